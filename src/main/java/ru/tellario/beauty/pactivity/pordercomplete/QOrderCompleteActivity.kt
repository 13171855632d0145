/*
 * Shows the screen reached after an order is placed and offers two ways out. The payment button
 * opens the payment web page for the URL passed in through createIntent. The back-to-start button
 * returns to the main screen, and the system back key takes this same path, so both log the same
 * analytics event. Callers should build the intent with createIntent so the payment URL extra is
 * there when the payment button is pressed.
 */
package ru.tellario.beauty.pactivity.pordercomplete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import butterknife.ButterKnife
import butterknife.OnClick
import com.jalvovel.pextension.setPortrait
import com.jalvovel.pmvp.pview.QBaseActivity
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pactivity.ppayment.QPaymentActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics

class QOrderCompleteActivity : QBaseActivity<QOrderCompleteActivityPresenter>() {

    companion object {

        private val EXTRA_PAYMENT_URL = "EXTRA_PAYMENT_URL"

        fun createIntent(context: Context, paymentUrl: String): Intent =
                Intent(context, QOrderCompleteActivity::class.java)
                        .putExtra(EXTRA_PAYMENT_URL, paymentUrl)
    }

    override fun createPresenter() = QOrderCompleteActivityPresenter()

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPortrait(true)
        setContentView(R.layout.activity_order_complete)
        ButterKnife.bind(this)
    }
    //endregion

    //region onclick
    @OnClick(R.id.backToStartButton)
    fun backToStartButtonClickHandler() {

        QAnalytics.trackEvent(QAnalytics.Event.BackButtonClick)

        val backIntent = Intent(this, QMainActivity::class.java)
        // If the main screen is already in the task, this flag closes every screen stacked above
        // it, so this screen is not left in the back stack.
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(backIntent)
        overridePendingTransition(R.anim.slide_left_to_center, R.anim.slide_center_to_right)
    }

    @OnClick(R.id.paymentButton)
    fun paymentButtonClickHandler() {

        QAnalytics.trackEvent(QAnalytics.Event.OrderComplete_PaymentClick)

        // The URL is read from the launching intent at click time and passed on unchanged, so the
        // payment screen loads the page this screen was opened for.
        val paymentUrl = intent.getStringExtra(EXTRA_PAYMENT_URL)
        startActivity(QPaymentActivity.createIntent(this, paymentUrl))
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
    }
    //endregion

    override fun onBackPressed() {
        backToStartButtonClickHandler()
    }

}
