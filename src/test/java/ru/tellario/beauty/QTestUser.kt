package ru.tellario.beauty

import com.jalvovel.pserver.QServerError
import ru.tellario.beauty.pdatabase.pentity.QUserEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QTestCallback
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM

/** Signs a user in through the real models and the stub server's one-time code, as the phone screens do. */
object QTestUser {

    fun signIn(tel: String = "9001234567"): QUserEntity {
        val users = QDataModel.getModel(QUserEntityDM::class.java)
        QTestCallback<Boolean, QServerError>().also { users.registerPhone(tel, it) }.success()
        return QTestCallback<QUserEntity, QServerError>().also { users.confirmCode(tel, QStubServer.codeFor(tel), it) }.success()
    }
}
