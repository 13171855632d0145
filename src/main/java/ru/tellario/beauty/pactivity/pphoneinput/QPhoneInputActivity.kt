/*
 * Collects a phone number in a masked edit text, routes typing and the enter key to the presenter
 * through listeners attached in onCreate and detached in onDestroy, and sends button clicks to it
 * or to link and dialer intents. Methods on the activity show the keyboard, fade an error text and
 * a touch-blocking progress bar in or out, and read the filled phone to open the confirmation
 * screen. Back sends the task to the background instead of finishing.
 */
package ru.tellario.beauty.pactivity.pphoneinput

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.jalvovel.pextension.setPortrait
import com.jalvovel.pserver.QServerError
import com.jalvovel.putils.QKeyboardUtils
import com.jalvovel.pview.QButton
import com.jalvovel.pview.QMaskedEditText
import com.jalvovel.pview.QTextView

import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pbase.QBaseAppActivity
import ru.tellario.beauty.pactivity.pphoneconfirm.QPhoneConfirmActivity
import ru.tellario.beauty.pcommon.putils.QIntentUtils

/**
 * The activity shows a phone input View and opens the phone confirmation screen.
 * @see QPhoneInputActivityPresenter
 */
class QPhoneInputActivity : QBaseAppActivity<QPhoneInputActivity, QPhoneInputActivityPresenter>() {
    @BindView(R.id.phoneEditText)
    lateinit var phoneEditText: QMaskedEditText
    @BindView(R.id.sendProgressBar)
    lateinit var sendProgressBar: ProgressBar
    @BindView(R.id.sendButton)
    lateinit var sendButton: QButton
    @BindView(R.id.errorTextView)
    lateinit var errorTextView: QTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPortrait(true)
        setContentView(R.layout.activity_phone_input)
        ButterKnife.bind(this)
        // Both listeners come from the presenter, so text changes and key presses reach it instead
        // of being handled here.
        phoneEditText.addTextChangedListener((presenter as QPhoneInputActivityPresenter).phoneEditTextWatcher)
        phoneEditText.setOnKeyListener((presenter as QPhoneInputActivityPresenter).enterKeyListener)
        // Enabling the CHANGING transition needs API 16; it also assumes the root layout declares
        // a LayoutTransition, since getLayoutTransition returns null otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            val rootConstraintLayout = findViewById<View>(R.id.rootConstraintLayout) as ViewGroup
            rootConstraintLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    override fun createPresenter() = QPhoneInputActivityPresenter()

    override fun onDestroy() {
        // Removes the watcher obtained the same way as in onCreate and clears the key listener
        // before super.onDestroy.
        phoneEditText.removeTextChangedListener((presenter as QPhoneInputActivityPresenter).phoneEditTextWatcher)
        phoneEditText.setOnKeyListener(null)
        super.onDestroy()
    }

    /*
    *   Butter knife callbacks
     */
    @OnClick(R.id.policyButton)
    fun policyButtonClickHandler() = QIntentUtils.openUrl(this, getString(R.string.policy_url))

    @OnClick(R.id.siteButton)
    fun siteButtonClickHandler() = QIntentUtils.openUrl(this, getString(R.string.site_url))

    @OnClick(R.id.phoneButton)
    fun phoneButtonClickHandler() = QIntentUtils.dial(this, getString(R.string.call_center_phone))

    @OnClick(R.id.sendButton)
    fun nextButtonClickHandler() = (presenter as QPhoneInputActivityPresenter).startSendPhone()

    override fun onBackPressed() {
        // Moves the whole task to the background, so this activity is not finished and stays on
        // the back stack.
        moveTaskToBack(true)
    }

    fun showKeyboard() {
        // The animation changes no property and serves only as a 400 ms delay before the keyboard
        // is shown.
        ViewCompat.animate(phoneEditText)
                .setDuration(400)
                .withEndAction(Runnable {
                    QKeyboardUtils.showKeyboard(this, phoneEditText)
                })
                .start()
    }

    fun getEnteredPhone(): String {
        // The same value is passed to the confirmation screen under phoneKey.
        return phoneEditText.filledText
    }

    fun openPhoneConfirm() {
        val intent = Intent(this, QPhoneConfirmActivity::class.java)
        intent.putExtra(QPhoneConfirmActivity.phoneKey, getEnteredPhone())
        startActivity(intent)
        // Called right after startActivity so the slide animations apply to this transition.
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
    }

    fun showServerError(error: QServerError?) {
        // A null error or a null description both fall back to the unknown-error string.
        errorTextView.setText(error?.description ?: getString(R.string.server_error_unknown))
        errorTextView.animate()
                .alpha(1f)
                .setDuration(400)
                .start()
    }

    fun hideError() {
        ViewCompat.animate(errorTextView)
                .alpha(0f)
                .setDuration(400)
                .start()
    }

    fun showProgressBar(animation: Boolean, onFinishCallback: (() -> Unit)?) {
        // Touches are blocked before the fade starts, so input is refused while the progress bar
        // appears.
        setTouchBlocked(true)
        if (animation) {
            ViewCompat.animate(sendProgressBar)
                    .alpha(1f)
                    .setDuration(400)
                    .setInterpolator(AccelerateInterpolator())
                    .withEndAction(Runnable {
                        onFinishCallback?.invoke()
                    })
                    .start()
        } else {
            // Without animation, the bar becomes visible at once and the callback runs
            // synchronously.
            sendProgressBar.alpha = 1f
            onFinishCallback?.invoke()
        }
    }

    fun hideProgressBar(animation: Boolean, delay: Long = 0, onFinishCallback: (() -> Unit)? = null) {
        // Touches are unblocked immediately, not after the delay; with delay 500, touches work for
        // 500 ms plus the 400 ms fade before the callback runs.
        setTouchBlocked(false)
        if (animation) {
            ViewCompat.animate(sendProgressBar)
                    .alpha(0f)
                    .setDuration(400)
                    .setStartDelay(delay)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction(Runnable {
                        onFinishCallback?.invoke()
                    })
                    .start()
        } else {
            sendProgressBar.alpha = 0f
            onFinishCallback?.invoke()
        }
    }
}
