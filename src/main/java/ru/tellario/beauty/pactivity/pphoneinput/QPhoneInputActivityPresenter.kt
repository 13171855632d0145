/*
 * Runs the phone-number entry screen. Each view change is wrapped in interactor.createState and
 * passed to perform, and its action gets isRestore and isRepeat flags that decide which side
 * effects run again. Typing enables or disables the send button. Enter or startSendPhone hides the
 * error, shows progress and then calls sendPhone, which registers the phone under
 * REQUEST_SEND_PHONE. sendPhoneCallback then either hides progress and opens confirmation or shows
 * the server error.
 */
package ru.tellario.beauty.pactivity.pphoneinput

import android.text.Editable
import android.view.KeyEvent
import android.view.View

import com.jalvovel.pmvp.pbase.QBaseView
import com.jalvovel.pmvp.pbase.QBasePresenterInteractor
import com.jalvovel.pmvp.pbase.QStateStrategy
import com.jalvovel.pserver.QCallback
import com.jalvovel.pserver.QServerError
import com.jalvovel.ptext.QTextWatcher

import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM

class QPhoneInputActivityPresenter: QBasePresenterInteractor<QPhoneInputActivity, QPhoneInputActivityPresenter>()
{
	/**
	 * Вызывается при первом присоединении view к presenter'у.
	 * */
	override fun onFirstAttachView(view: QPhoneInputActivity)
	{
		showPhoneInput(view)
	}

	/**
	 * Отдельный метод для обработки onFirstAttachView
	 * */
	protected fun showPhoneInput(view: QPhoneInputActivity)
	{
		// The base first-attach handling runs only here, so an override of showPhoneInput that
		// skips super loses it.
		super.onFirstAttachView(view)
		QAnalytics.trackScreen(QAnalytics.Screen.PhoneInput)

		// The keyboard opens on the first run and on a repeat, but not on a plain restore.
		perform(interactor.createState("showKeyboard", action = { view, _, isRestore, isRepeat ->

			if(!isRestore || isRepeat)
			{
				view.showKeyboard()
			}
		}))
	}

	val phoneEditTextWatcher = object: QTextWatcher()
	{
		override fun afterTextChanged(s: Editable)
		{
			val activity = view as? QPhoneInputActivity
			val isFilled = activity?.phoneEditText?.isFilled()
			// A state is posted only when the filled status differs from the button's current
			// enabled flag, so keystrokes that change nothing add no states. The action reads
			// isFilled again when it runs instead of using this value.
			if(activity != null && isFilled != null && isFilled != activity.sendButton?.isEnabled)
			{
				perform(interactor.createState(
					"SendButtonState",
					strategy = QStateStrategy.CLEAR_SAME,
					action = { view, _, _, _ ->
						view.sendButton.isEnabled = view.phoneEditText.isFilled()
					}))
			}
		}
	}

	fun startSendPhone()
	{
		perform(interactor.createState("startSendPhone", action = { view, presenter, isRestore, _ ->

			// Скрываем сообщение об ошибке
			view.hideError()

			view.showProgressBar(!isRestore) {

				// Отправку запускаем только если состояние не восстанавливается
				if (!isRestore)
					presenter.sendPhone()
			}
		}))
	}

	private fun sendPhone()
	{
		perform(interactor.createState("sendPhone", action = { view, presenter, isRestore, isRepeat ->

			if(!isRestore || isRepeat && !presenter.isRequestPending(REQUEST_SEND_PHONE))
			{
				QAnalytics.startEventTimer(QAnalytics.Event.PhoneRegistration_Send)
				QDataModel.getModel(QUserEntityDM::class.java).registerPhone(
					view.getEnteredPhone(),
					presenter.createRequest(REQUEST_SEND_PHONE, presenter.sendPhoneCallback))
			}

		}))
	}

	//
	// Keyboard
	//

	val enterKeyListener = object: View.OnKeyListener
	{
		override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean
		{
			// Matching only ACTION_DOWN keeps one Enter press from sending twice. Returning true
			// consumes the key.
			if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
			{
				startSendPhone()
				return true
			}

			return false
		}
	}

	//
	// HTTP
	//

	private val sendPhoneCallback = object: QCallback<Boolean, QServerError>
	{
		override fun onSuccess(result: Boolean)
		{
			showSuccess(result)
		}

		override fun onFailed(error: QServerError)
		{
			showFailure(error)
		}

		fun showSuccess(data: Boolean)
		{
			QAnalytics.trackEventWithResult(QAnalytics.Event.PhoneRegistration_Send)

			perform(interactor.createState("registerPhoneSuccess", action = { view, _, _, _ ->

				view.hideProgressBar(true, 350L)
			}))

			(view as? QPhoneInputActivity)?.openPhoneConfirm()
		}

		fun showFailure(error: QServerError)
		{
			QAnalytics.trackEventWithResult(QAnalytics.Event.PhoneRegistration_Send, error)

			perform(interactor.createState("registerPhoneFailed", action = { view, _, isRestore, _ ->

				view.hideProgressBar(!isRestore)
				view.showServerError(error)
			}))
		}
	}

	companion object
	{
		// This same key names the request in sendPhone and is the one checked by isRequestPending.
		private const val REQUEST_SEND_PHONE = "SEND_PHONE"
	}
}
