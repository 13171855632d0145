/*
 * Presenter for the payment screen: it logs the screen view on first attach and owns the
 * WebChromeClient that reports page load progress to the attached activity.
 */
package ru.tellario.beauty.pactivity.ppayment

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import ru.tellario.beauty.pcommon.panalytics.QAnalytics

class QPaymentPresenter : QBasePresenter<QPaymentActivity, QPaymentPresenter>() {

    //region presenter
    override fun onFirstAttachView(view: QPaymentActivity) = onFirstAttachActivity(view)

    /**
     * Created once per presenter. Each progress update looks up the current view when it arrives
     * and is skipped when getActivity yields null.
     */
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            getActivity()?.updateProgress(newProgress)
        }
    }
    //endregion

    //region lifecycle
    protected fun onFirstAttachActivity(view: QPaymentActivity) {
        super.onFirstAttachView(view)

        QAnalytics.trackScreen(QAnalytics.Screen.Payment)
    }
    //endregion

    //region activity
    private fun getActivity() = view as QPaymentActivity?
    //endregion

    //region payment providers
    fun getChromeClient() = chromeClient
    //endregion

}
