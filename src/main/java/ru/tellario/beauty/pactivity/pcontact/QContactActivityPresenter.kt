package ru.tellario.beauty.pactivity.pcontact

import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import ru.tellario.beauty.pcommon.panalytics.QAnalytics

class QContactActivityPresenter : QBasePresenter<QContactActivity, QContactActivityPresenter>() {
  // Override methods

  override fun onFirstAttachView(baseView: QContactActivity) {
    // Throws ClassCastException if this presenter is attached to any view other than
    // QContactActivity.
    attachContactView(baseView as QContactActivity)
  }

  protected fun attachContactView(view: QContactActivity) {
    super.onFirstAttachView(view)
    // Analytics
    QAnalytics.trackScreen(QAnalytics.Screen.ContactsPopup)
  }
}
