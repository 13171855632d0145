/*
 * Drives the phone confirmation screen: it runs a resend countdown, sends the entered code to the
 * user model and passes success or failure back to the activity. Each UI step is wrapped in a
 * named state through interactor.createState and perform. Its lambda receives the activity, the
 * presenter, a restored flag and an isRetry flag, and skips one-time work when restored is true.
 * The countdown keeps an absolute end time in timerEndTime, which is saved to and read back from
 * the Bundle. A Handler calls updateTimer every 500 ms while a view is attached. Input arrives
 * through textWatcher, which toggles the confirm button, and keyListener, which starts sending on
 * Enter.
 */
package ru.tellario.beauty.pactivity.pphoneconfirm

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import com.jalvovel.pmvp.pbase.QBasePresenterInteractor
import com.jalvovel.pmvp.pbase.QBaseView
import com.jalvovel.pmvp.pbase.QStateStrategy
import com.jalvovel.pserver.QCallback
import com.jalvovel.pserver.QServerError
import com.jalvovel.ptext.QTextWatcher
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pdatabase.pentity.QUserEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM
import java.util.concurrent.TimeUnit

class QPhoneConfirmActivityPresenter : QBasePresenterInteractor<QPhoneConfirmActivity, QPhoneConfirmActivityPresenter>() {
    override fun onAttachView(view: QPhoneConfirmActivity) {
        attachView(view as QPhoneConfirmActivity)
    }

    override fun onFirstAttachView(view: QPhoneConfirmActivity) {
        attachFirstView(view as QPhoneConfirmActivity)
    }

    protected fun attachFirstView(view: QPhoneConfirmActivity) {
        super.onFirstAttachView(view)
        QAnalytics.trackScreen(QAnalytics.Screen.PhoneConfirm)
        // On a replayed state the timer is not restarted, so the saved end time still holds; the
        // keyboard call runs on a fresh start or a retry.
        perform(interactor.createState("showKeyboardAndStartTimer",
                action = { act: QPhoneConfirmActivity, presenter, restored, isRetry ->
                    if (!restored || isRetry) {
                        act.hideKeyboardWithDelay()
                    }
                    if (!restored) {
                        // The end time is now plus 90000 ms, so the countdown starts at 90
                        // seconds.
                        presenter.startTimer(System.currentTimeMillis() + 90000)
                    }
                }))
    }

    protected fun attachView(view: QPhoneConfirmActivity) {
        super.onAttachView(view)
        // Resumes the display from the stored end time on every attach, because polling is stopped
        // on detach.
        updateTimer()
    }

    override fun onDetachView() {
        super.onDetachView()
        // Stops the polling chain while no view is attached; updateTimer also does nothing when
        // view is null.
        handler.removeCallbacks(timerRunnable)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as wall-clock time, so the time left after a restore is computed from the clock
        // and needs no counting.
        outState.putLong("timerEndTime", timerEndTime)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key gives 0, so the time left works out to 0 and the countdown shows zero.
        timerEndTime = savedInstanceState.getLong("timerEndTime", 0)
    }

    fun startTimer(endTime: Long) {
        timerEndTime = endTime
        handler.postDelayed(timerRunnable, 500)
    }

    // Shows the remaining seconds and keeps polling until the timer runs out
    fun updateTimer() {
        if (view != null) {
            // Example: with 45300 ms left, toSeconds truncates to 45; once the end has passed, max
            // clamps the value to 0, and at 0 no further tick is posted.
            val time = TimeUnit.MILLISECONDS.toSeconds(Math.max(0L, timerEndTime - System.currentTimeMillis()))
            view?.updateSendCodeTimer(time)
            if (time > 0) {
                handler.postDelayed(timerRunnable, 500)
            }
        }
    }

    fun startSendCode() {
        perform(interactor.createState("startSendCode",
                action = { act: QPhoneConfirmActivity, presenter, restored, _ ->
                    act.hideError()
                    act.showProgressBar(!restored) {
                        // Only a fresh run sends the code; a restored run just shows the progress
                        // bar again.
                        if (!restored) {
                            presenter.sendCode()
                        }
                    }
                }))
    }

    fun sendCode() {
        perform(interactor.createState("sendCode",
                action = { act: QPhoneConfirmActivity, presenter, restored, isRetry ->
                    if (!restored || isRetry && !presenter.isRequestPending(REQUEST_SEND_CODE)) {
                        QAnalytics.startEventTimer(QAnalytics.Event.PhoneConfirm_ConfirmCode)
                        QDataModel.getModel<QUserEntityDM>(QUserEntityDM::class.java).confirmCode(
                                act.phoneFromIntent, act.code,
                                presenter.createRequest(REQUEST_SEND_CODE, presenter.sendCodeCallback))
                    }
                }))
    }

    val textWatcher: QTextWatcher = object : QTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            val act: QPhoneConfirmActivity? = view
            val newState = act?.codeEditText?.isFilled()
            if (view != null && newState != null) {
                val oldState = view?.confirmButton?.isEnabled
                // A state is queued only when the filled flag differs from the button's enabled
                // flag, so typing in an already filled field queues nothing.
                if (newState != oldState) {
                    // The action reads isFilled again when it runs, rather than using the captured
                    // newState.
                    perform(interactor.createState("SendButtonState",
                            QStateStrategy.CLEAR_SAME,
                            { opAct: QPhoneConfirmActivity, _, _, _ ->
                                opAct.confirmButton.isEnabled = opAct.codeEditText.isFilled()
                            }))
                }
            }
        }
    }
    val keyListener = object : View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                startSendCode()
                // Returning true consumes Enter so nothing else handles it.
                return true
            }
            return false
        }
    }

    private var timerEndTime: Long = 0
    private val handler: Handler = Handler()
    private val timerRunnable = Runnable { updateTimer() }
    private val sendCodeCallback: QCallback<Any, Any> = object : QCallback<Any, Any> {
        override fun onSuccess(response: Any) {
            // The casts expect a QUserEntity on success and a QServerError on failure; any other
            // type throws ClassCastException.
            onUserConfirmed(response as QUserEntity)
        }

        override fun onFailed(error: Any) {
            onConfirmFailed(error as QServerError)
        }

        fun onUserConfirmed(userEntity: QUserEntity) {
            QAnalytics.trackEventWithResult(QAnalytics.Event.PhoneConfirm_ConfirmCode)
            perform(
                    interactor.createState("confirmCodeSuccess") { activity: QPhoneConfirmActivity, _, _, _ -> activity.openMainActivity() })
        }

        fun onConfirmFailed(error: QServerError) {
            QAnalytics.trackEventWithResult(QAnalytics.Event.PhoneConfirm_ConfirmCode, error)
            perform(
                    interactor.createState("confirmCodeFailed") { act: QPhoneConfirmActivity, _, restored, _ ->
                        act.hideProgressBar(!restored)
                        act.showError(error)
                    })
        }
    }

    companion object {
        /**
         * The shared key that links createRequest to the isRequestPending check.
         */
        private const val REQUEST_SEND_CODE = "SEND_CODE"
    }
}
