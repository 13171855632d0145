/*
 * Splash screen that shows the logo and a progress bar, then hands off to the intro, main or
 * phone-input screen. The presenter calls the view methods to animate the views, report errors and
 * choose the next screen. Each open method starts its screen with a slide transition and finishes
 * this activity, so the preloader never stays in the back stack. An error opens an alert with a
 * single repeat button. Its result comes back through onActivityResult, which hands control back
 * to the presenter.
 */
package ru.tellario.beauty.pactivity.ppreloader

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar

import butterknife.BindView
import butterknife.ButterKnife

import com.jalvovel.pextension.setPortrait
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pview.QBaseActivity
import com.jalvovel.pserver.QServerError

import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.palert.QAlertActivity
import ru.tellario.beauty.pactivity.pintro.QIntroActivity
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pactivity.pphoneinput.QPhoneInputActivity

class QPreloaderActivity: QBaseActivity<QPreloaderActivityPresenter>() {
    companion object

    @BindView(R.id.logoImageView)
    lateinit var logoImageView: ImageView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    override fun createPresenter(): QPreloaderActivityPresenter {
        return buildPresenter()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // When the activity is not the task root, it closes before inflating the layout or binding
        // views. The lateinit views then stay unset, so the show and hide methods must not run in
        // that case.
        if (!isTaskRoot) {
            finish()
            return
        }

        setPortrait(true)
        setContentView(R.layout.activity_preloader)
        ButterKnife.bind(this)
    }

    fun buildPresenter(): QPreloaderActivityPresenter {
        return QPreloaderActivityPresenter()
    }

    fun openIntro() {
        this.startActivity(Intent(this, QIntroActivity::class.java))
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
        finish()
    }

    fun openMain() {
        this.startActivity(Intent(this, QMainActivity::class.java))
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
        finish()
    }

    fun openPhoneInput() {
        this.startActivity(Intent(this, QPhoneInputActivity::class.java))
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
        finish()
    }

    /**
     * The callback runs after the 400 ms fade ends, or at once when not animated. The progress-bar
     * methods follow the same contract.
     */
    fun showLogo(isAnimated: Boolean, callback: (() -> Unit)?) {
        if (isAnimated) {
            ViewCompat.animate(logoImageView).alpha(1f).setDuration(400L).setInterpolator(AccelerateInterpolator()).withEndAction { callback?.invoke() }.start()
        } else {
            logoImageView.alpha = 1f
            callback?.invoke()
        }
    }

    fun showProgressBar(isAnimated: Boolean, callback: (() -> Unit)?) {
        if (isAnimated) {
            // The 400 ms start delay matches the logo fade. If both start together, the bar
            // appears only after the logo is fully shown.
            ViewCompat.animate(progressBar).alpha(1f).setDuration(400L).setInterpolator(AccelerateInterpolator()).withEndAction { callback?.invoke() }.setStartDelay(400L).start()
        } else {
            progressBar.alpha = 1f
            callback?.invoke()
        }
    }

    fun hideProgressBar(isAnimated: Boolean, callback: (() -> Unit)?) {
        if (isAnimated) {
            ViewCompat.animate(progressBar).alpha(0f).setDuration(400L).setInterpolator(DecelerateInterpolator()).withEndAction { callback?.invoke() }.start()
        } else {
            progressBar.alpha = 0f
            callback?.invoke()
        }
    }

    fun showError(requestCode: Int, error: QServerError?) {
        hideProgressBar(true, null)
        // A null error, or a null message or description, falls back to the generic server-error
        // strings.
        QAlertActivity.Builder(requestCode).title(error?.message ?: getString(R.string.server_error)).message(error?.description ?: getString(R.string.server_error_unknown)).addButton(QAlertActivity.firstCode, getString(R.string.repeat)).show(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1000 with the alert's first button is handled. Any other result is
        // ignored.
        if (requestCode == 1000 && resultCode == QAlertActivity.firstCode) {
            (presenter as QPreloaderActivityPresenter).showProgressBar()
        }
    }
}
