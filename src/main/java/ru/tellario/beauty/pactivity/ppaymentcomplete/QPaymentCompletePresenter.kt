package ru.tellario.beauty.pactivity.ppaymentcomplete

import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import ru.tellario.beauty.pcommon.panalytics.QAnalytics

class QPaymentCompletePresenter : QBasePresenter<QPaymentCompleteActivity, QPaymentCompletePresenter>() {

    //region lifecycle
    override fun onFirstAttachView(view: QPaymentCompleteActivity) = onFirstAttachActivity(view as QPaymentCompleteActivity)

    protected fun onFirstAttachActivity(view: QPaymentCompleteActivity) {
        // Reached through onFirstAttachView, whose cast throws ClassCastException for any other
        // view. The screen is tracked only on first attach.
        super.onFirstAttachView(view)

        QAnalytics.trackScreen(QAnalytics.Screen.PaymentComplete)
    }
    //endregion

}
