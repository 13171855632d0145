/*
 * Hosts the payment web page in a WebView with JavaScript enabled and loads the URL passed through
 * createIntent. A WebViewClient checks every navigation. When a URL carries the order-status
 * result query, the client logs the outcome and opens the payment-complete screen, passing on the
 * starting URL so payment can be retried from there. The presenter supplies the WebChromeClient,
 * which feeds load progress back into updateProgress to drive the progress bar. Back, by key or by
 * button, only finishes this screen.
 */
package ru.tellario.beauty.pactivity.ppayment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jalvovel.pextension.setPortrait
import com.jalvovel.pmvp.pview.QBaseActivity
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.ppaymentcomplete.QPaymentCompleteActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle

class QPaymentActivity : QBaseActivity<QPaymentPresenter>() {

    companion object {

        val EXTRA_PAYMENT_URL = "EXTRA_PAYMENT_URL"

        fun createIntent(context: Context, orderURL: String): Intent =
            Intent(context, QPaymentActivity::class.java)
                .putExtra(EXTRA_PAYMENT_URL, orderURL)
    }

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.webView)
    lateinit var webView: WebView

    override fun createPresenter() = QPaymentPresenter()

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPortrait(true)
        setContentView(R.layout.activity_payment)
        ButterKnife.bind(this)

        webView.settings.javaScriptEnabled = true
        webView.setWebViewClient(object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // For example, a URL with viewOrderStatus?result=success gives true. Any URL that
                // has this marker but no "success" substring anywhere gives false.
                if (url.contains("viewOrderStatus?result="))
                    openPaymentComplete(url.contains("success"))
                // The URL is loaded here explicitly because returning true stops the WebView's own
                // handling, so the page, including the result page, keeps loading in this view.
                view.loadUrl(url)
                // then it is not handled by default action
                return true
            }

        })
        webView.webChromeClient = (presenter as QPaymentPresenter).getChromeClient()

        webView.loadUrl(intent.getStringExtra(EXTRA_PAYMENT_URL))
    }
    //endregion

    override fun onBackPressed() {
        backButtonClickHandler()
    }

    //region onclick
    @OnClick(R.id.backButton)
    fun backButtonClickHandler() {
        finish()
    }


    //endregion

    //region progress
    fun updateProgress(progress: Int) {
        // For example, 40 shows the bar at 40 percent, while 100 hides it because the page has
        // finished loading. INVISIBLE keeps the bar's layout space.
        progressBar.setVisibility(if (progress < 100) View.VISIBLE else View.INVISIBLE)
        progressBar.setProgress(progress)
    }
    //endregion

    //region private functions
    private fun openPaymentComplete(paymentSuccess: Boolean) {

        QAnalytics.trackEvent(
            QAnalytics.Event.Payment_Complete,
            QAnalyticsBundle().putBoolean(QAnalytics.Params.Result, paymentSuccess).bundle)

        startActivity(QPaymentCompleteActivity.createIntent(
                this,
                intent.getStringExtra(EXTRA_PAYMENT_URL),
                paymentSuccess))
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
    }
    //endregion

}
