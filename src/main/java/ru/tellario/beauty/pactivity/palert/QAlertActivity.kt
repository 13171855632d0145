/*
 * Shows an alert as its own activity and reports the pressed button through the activity result.
 * Builder collects the title, message and buttons into an AlertData. show passes that AlertData
 * serialized in the "data" extra and starts the activity with the alert id as request code.
 * onCreate reads it back, fills the texts and adds one button per entry. A click returns that
 * button's id as the result code and closes the screen with a fade.
 */
package ru.tellario.beauty.pactivity.palert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.jalvovel.pextension.setPortrait
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pview.QBaseActivity
import com.jalvovel.pview.QButton
import com.jalvovel.pview.QTextView

import java.io.Serializable

import ru.tellario.beauty.R

class QAlertActivity : QBaseActivity<QAlertActivityPresenter>() {

    @BindView(R.id.titleTextView)
    lateinit var titleTextView: QTextView

    @BindView(R.id.messageTextView)
    lateinit var messageTextView: QTextView

    @BindView(R.id.buttonContainer)
    lateinit var buttonContainer: LinearLayout

    fun newPresenter() : QAlertActivityPresenter {
        return QAlertActivityPresenter()
    }

    private lateinit var data: AlertData

    override fun createPresenter(): QAlertActivityPresenter = newPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPortrait(true)
        setContentView(R.layout.dialog_alert)
        ButterKnife.bind(this)

        val layoutInflater = LayoutInflater.from(this)

        // Throws if the activity is started without the "data" extra, so it has to be launched
        // through Builder.show.
        data = intent.getSerializableExtra("data") as AlertData

        titleTextView.text = data.title
        messageTextView.text = data.message

        // Builder never sets cancelable, so its alerts ignore touches outside and close only
        // through a button or back.
        setFinishOnTouchOutside(data.cancelable)

        for (button in data.buttons) {
            val buttonView = layoutInflater.inflate(R.layout.dialog_alert_button,
                    buttonContainer, false) as QButton
            buttonView.text = button.text
            // A color of 0 keeps the layout's text color; otherwise it is a color resource id.
            // Builder always passes 0.
            if (button.color != 0) {
                buttonView.setTextColor(ContextCompat.getColor(this, button.color))
            }
            // The button id becomes the caller's result code; Activity.RESULT_CANCELED is also 0,
            // which is what a back press returns.
            buttonView.setOnClickListener { finishWithResult(button.id) }
            buttonContainer.addView(buttonView)
        }
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
        overridePendingTransition(R.anim.hold, R.anim.fade_out)
    }

    class AlertData(
            val id: Int,
            var title: String = "",
            var message: String = "",
            var cancelable: Boolean = false,
            val buttons: ArrayList<Button> = ArrayList()): Serializable

    class Button(val id: Int, val text: String, val color: Int): Serializable

    class Builder(id: Int = 0) {

        private val data: AlertData = AlertData(id)

        fun title(title: String): Builder {
            data.title = title
            return this
        }

        fun message(message: String): Builder {
            data.message = message
            return this
        }

        fun addButton(id: Int, buttonText: String): Builder {
            data.buttons.add(Button(id, buttonText, 0))
            return this
        }

        fun show(activity: Activity) {
            val intent = Intent(activity, QAlertActivity::class.java).apply {
                putExtra("data", this@Builder.data)
            }
            // The caller's onActivityResult tells alerts apart by requestCode and buttons by
            // resultCode; with the default id 0, such alerts all share request code 0.
            activity.startActivityForResult(intent, data.id)
            activity.overridePendingTransition(R.anim.fade_in, R.anim.hold)
        }
    }

    companion object {
        val firstCode: Int = 1
        val secondCode: Int = 2
    }
}
