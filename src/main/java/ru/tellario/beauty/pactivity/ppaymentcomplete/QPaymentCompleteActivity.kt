/*
 * Shows the result of a payment, chosen by the success flag that the payment screen passes through
 * createIntent together with the original payment URL. On success only the success message is
 * shown. On failure the payment button is also shown, and pressing it reopens the payment screen
 * with the stored URL. The back-to-start button and the system back key both return to the main
 * screen and log the same event.
 */
package ru.tellario.beauty.pactivity.ppaymentcomplete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jalvovel.pextension.setPortrait
import com.jalvovel.pmvp.pview.QBaseActivity
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pactivity.ppayment.QPaymentActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics

class QPaymentCompleteActivity : QBaseActivity<QPaymentCompletePresenter>() {

    companion object {

        private val EXTRA_PAYMENT_URL = "EXTRA_PAYMENT_URL"
        private val EXTRA_PAYMENT_SUCCESS = "EXTRA_PAYMENT_SUCCESS"

        fun createIntent(context: Context, paymentUrl: String, paymentSuccess: Boolean): Intent =
            Intent(context, QPaymentCompleteActivity::class.java)
                .putExtra(EXTRA_PAYMENT_URL, paymentUrl)
                .putExtra(EXTRA_PAYMENT_SUCCESS, paymentSuccess)
    }

    @BindView(R.id.messageTextView)
    lateinit var messageTextView: TextView
    @BindView(R.id.paymentButton)
    lateinit var paymentButton: Button

    override fun createPresenter() = QPaymentCompletePresenter()

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPortrait(true)
        setContentView(R.layout.activity_payment_complete)
        ButterKnife.bind(this)

        // The default of false means an intent without this extra is treated as a failed payment
        // and shows the retry button.
        if (intent.getBooleanExtra(EXTRA_PAYMENT_SUCCESS, false)) {
            // success
            paymentButton.setVisibility(View.GONE)
            messageTextView.text = getString(R.string.activity_payment_complete_message_success_text)
        } else {
            // failed
            paymentButton.setVisibility(View.VISIBLE)
            messageTextView.text = getString(R.string.activity_payment_complete_message_failed_text)
        }
    }
    //endregion

    //region onclick
    @OnClick(R.id.paymentButton)
    fun paymentButtonClickHandler() {

        QAnalytics.trackEvent(QAnalytics.Event.PaymentComplete_PaymentClick)

        // This is the URL the payment screen was first opened with, so a retry starts the payment
        // page over from its start.
        val paymentUrl = intent.getStringExtra(EXTRA_PAYMENT_URL)
        startActivity(QPaymentActivity.createIntent(this, paymentUrl))
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
    }

    @OnClick(R.id.backToStartButton)
    fun backToStartButtonClickHandler() {

        QAnalytics.trackEvent(QAnalytics.Event.BackButtonClick)

        val backIntent = Intent(this, QMainActivity::class.java)
        // If the main screen is already in the task, this flag closes every screen above it, so
        // the payment flow is not left in the back stack.
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(backIntent)
        overridePendingTransition(R.anim.slide_left_to_center, R.anim.slide_center_to_right)
    }
    //endregion

    override fun onBackPressed() {
        backToStartButtonClickHandler()
    }
}
