/*
 * Runs a portrait-only screen where the user types a confirmation code into a masked field, with
 * the presenter's text watcher and key listener attached in onCreate and detached in onDestroy.
 * The remaining public methods update the view: a countdown on the resend button, an error label
 * that fades in and out, a progress bar that blocks touches while shown, and a jump to the main
 * screen in a fresh task. The phone number is read from the launching intent under the companion
 * key, and Back sends the task to the background instead of closing the screen.
 */
package ru.tellario.beauty.pactivity.pphoneconfirm

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewCompat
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
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.putils.QIntentUtils

class QPhoneConfirmActivity : QBaseAppActivity<QPhoneConfirmActivity, QPhoneConfirmActivityPresenter>() {

    @BindView(R.id.codeEditText)
    lateinit var codeEditText: QMaskedEditText

    @BindView(R.id.confirmButton)
    lateinit var confirmButton: QButton

    @BindView(R.id.confirmProgressBar)
    lateinit var confirmProgressBar: ProgressBar

    @BindView(R.id.errorTextView)
    lateinit var errorTextView: QTextView

    @BindView(R.id.sendCodeButton)
    lateinit var sendCodeButton: QButton


    /**
     * Builds a new presenter each time the base class asks for one.
     */
    override fun createPresenter() = newPresenter()


    fun newPresenter(): QPhoneConfirmActivityPresenter = QPhoneConfirmActivityPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setPortrait(true)


        setContentView(R.layout.activity_phone_confirm)


        ButterKnife.bind(this)


        // Both listeners are taken from the presenter so that onDestroy can remove these same
        // instances.
        codeEditText.addTextChangedListener(presenter.textWatcher)

        codeEditText.setOnKeyListener(presenter.keyListener)


        // enableTransitionType exists only from API 16, so older devices skip the CHANGING
        // animation, which animates views whose bounds change during a layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            val parent = findViewById(R.id.rootConstraintLayout) as ViewGroup

            parent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }


    override fun onDestroy() {
        // The listeners are detached before super.onDestroy while the view and the presenter are
        // still reachable.
        codeEditText.removeTextChangedListener(presenter.textWatcher)

        codeEditText.setOnKeyListener(null)


        super.onDestroy()
    }


    @OnClick(R.id.siteButton)
    fun siteButtonClickHandler() {
        QIntentUtils.openUrl(this, getString(R.string.site_url))
    }

    @OnClick(R.id.phoneButton)
    fun phoneButtonClickHandler() {
        QIntentUtils.dial(this, getString(R.string.call_center_phone))
    }


    @OnClick(R.id.confirmButton)
    fun confirmButtonClickHandler() {
        presenter.startSendCode()
    }


    @OnClick(R.id.sendCodeButton)
    fun sendCodeButtonClickHandler() {
        QAnalytics.trackEvent(QAnalytics.Event.PhoneConfirm_ResendCode)


        QKeyboardUtils.hideKeyboard(this, codeEditText)


        // No property is animated here, so this only waits 400 ms before running the end action.
        // That gives the keyboard time to hide before the screen finishes.
        ViewCompat.animate(codeEditText).setDuration(400L).withEndAction(Runnable {
            finish()


            overridePendingTransition(
                    R.anim.slide_left_to_center,

                    R.anim.slide_center_to_right
            )
        }).start()
    }


    override fun onBackPressed() {
        // Keeps this activity alive in the background instead of finishing it, so Back never
        // returns to an earlier screen from here.
        moveTaskToBack(true)
    }


    fun updateSendCodeTimer(timerSeconds: Long) {
        // Zero means the wait is over, so the button is enabled at full opacity. Any other value
        // only changes the label.
        if (timerSeconds == 0L) {
            // Кнопка <SendCodeButton/> активна.
            sendCodeButton.isEnabled = true

            sendCodeButton.alpha = 1F


            sendCodeButton.text = this.getString(R.string.phone_confirm_send_code)
        } else {
            // For example, 125 seconds gives minutes 2 and seconds 5 for the formatted wait text.
            val minutes = (timerSeconds / 60).toInt()

            val seconds = (timerSeconds % 60).toInt()


            sendCodeButton.text = this.getString(R.string.phone_confirm_send_code_wait, minutes, seconds)
        }
    }


    fun hideKeyboardWithDelay() {
        // Same 400 ms delay trick as the resend handler. The keyboard is hidden only after the
        // wait ends.
        ViewCompat.animate(codeEditText).setDuration(400L).withEndAction(Runnable {
            QKeyboardUtils.hideKeyboardNow(this@QPhoneConfirmActivity, codeEditText)
        }).start()
    }


    val code: String
        get() = codeEditText.filledText


    /**
     * Returns the extra that the launching code stored under phoneKey.
     */
    val phoneFromIntent: String
        get() = intent.getStringExtra(phoneKey)


    fun openMainActivity() {
        val intent = Intent(this, QMainActivity::class.java)

        // CLEAR_TASK together with NEW_TASK wipes the current task, so this screen and any screens
        // below it are gone once the main screen starts.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
        )


        startActivity(intent)


        overridePendingTransition(
                R.anim.slide_right_to_center,

                R.anim.slide_center_to_left
        )
    }


    fun showError(error: QServerError?) {
        // Falls back to the generic unknown-error text when the error itself or its description is
        // null.
        errorTextView.text = (error?.description
                ?: this.getString(R.string.server_error_unknown))


        errorTextView.animate().alpha(1F).setDuration(400L).start()
    }


    fun hideError() {
        ViewCompat.animate(errorTextView).alpha(0F).setDuration(400L).start()
    }


    fun showProgressBar(
            animated: Boolean,

            afterShow: (() -> Unit)?
    ) {
        // Touches are blocked at once, before any fade begins, so no input reaches the screen
        // while the bar appears.
        setTouchBlocked(true)


        // afterShow runs only after the 400 ms fade-in ends, or immediately when the change is not
        // animated.
        if (animated) {
            ViewCompat.animate(confirmProgressBar
            ).alpha(1F
            ).setDuration(400L
            ).setInterpolator(AccelerateInterpolator()
            ).withEndAction((
                    {
                        afterShow?.invoke()
                    }
                    )).start()
        } else {
            confirmProgressBar.alpha = 1F

            afterShow?.invoke()
        }
    }


    fun hideProgressBar(
            animated: Boolean,

            afterHide: (() -> Unit)? = null
    ) {
        // Touches are unblocked right away, even though an animated fade-out still has 400 ms to
        // run.
        setTouchBlocked(false)


        if (animated) {
            ViewCompat.animate(confirmProgressBar
            ).alpha(0F
            ).setDuration(400L
            ).setInterpolator(DecelerateInterpolator()
            ).withEndAction((
                    {
                        afterHide?.invoke()
                    }
                    )).start()
        } else {
            confirmProgressBar.alpha = 0F

            afterHide?.invoke()
        }
    }

    companion object {

        /**
         * Intent extra key for the phone number. The setter is restricted, while reads are public
         * so callers can build the intent.
         */
        var phoneKey: String = "PHONE"
            protected set

    }
}
