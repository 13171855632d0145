/*
 * Presenter for the option count screen; it adds nothing to its base class.
 */
package ru.tellario.beauty.pactivity.poptioncount

import com.jalvovel.pmvp.pbase.QBasePresenter

class QOptionCountActivityPresenter : QBasePresenter<QOptionCountActivity, QOptionCountActivityPresenter>() {

}
