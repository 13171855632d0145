/*
 * Presenter for the payment-result screen that only logs a screen-view analytics event.
 */
package ru.tellario.beauty.pactivity.ppaymentcomplete

import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import ru.tellario.beauty.pcommon.panalytics.QAnalytics

class QPaymentCompletePresenter : QBasePresenter<QPaymentCompleteActivity, QPaymentCompletePresenter>() {

    //region lifecycle
    override fun onFirstAttachView(view: QPaymentCompleteActivity) = onFirstAttachActivity(view)

    protected fun onFirstAttachActivity(view: QPaymentCompleteActivity) {
        // The screen is tracked only on first attach.
        super.onFirstAttachView(view)

        QAnalytics.trackScreen(QAnalytics.Screen.PaymentComplete)
    }
    //endregion

}
