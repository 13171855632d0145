/*
 * Presenter for the order-complete screen whose only work is to log a screen-view analytics event.
 */
package ru.tellario.beauty.pactivity.pordercomplete

import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import ru.tellario.beauty.pcommon.panalytics.QAnalytics

class QOrderCompleteActivityPresenter : QBasePresenter<QOrderCompleteActivity, QOrderCompleteActivityPresenter>() {

    //region lifecycle
    override fun onFirstAttachView(view: QOrderCompleteActivity) = onFirstAttachActivity(view)

    /**
     * The screen is tracked only on first attach.
     */
    protected fun onFirstAttachActivity(view: QOrderCompleteActivity) {
        super.onFirstAttachView(view)

        QAnalytics.trackScreen(QAnalytics.Screen.OrderComplete)
    }
    //endregion

}
