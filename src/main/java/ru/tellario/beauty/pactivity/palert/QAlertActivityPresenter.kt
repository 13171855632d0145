/*
 * Presenter for the alert screen, adding nothing to its base class.
 */
package ru.tellario.beauty.pactivity.palert

import com.jalvovel.pmvp.pbase.QBasePresenter

class QAlertActivityPresenter: QBasePresenter<QAlertActivity, QAlertActivityPresenter>()
