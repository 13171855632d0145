/*
 * Presenter for the contact popup: on the first attach of its view it runs the base first-attach
 * handling, then tracks the ContactsPopup screen.
 */
package ru.tellario.beauty.pactivity.pcontact

import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import ru.tellario.beauty.pcommon.panalytics.QAnalytics

class QContactActivityPresenter : QBasePresenter<QContactActivity, QContactActivityPresenter>() {
  // Override methods

  override fun onFirstAttachView(view: QContactActivity) {
    attachContactView(view)
  }

  protected fun attachContactView(view: QContactActivity) {
    // The base first-attach work runs before the analytics call.
    super.onFirstAttachView(view)
    // Analytics
    QAnalytics.trackScreen(QAnalytics.Screen.ContactsPopup)
  }
}
