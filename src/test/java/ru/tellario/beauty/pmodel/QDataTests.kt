package ru.tellario.beauty.pmodel

import com.jalvovel.pserver.QServerError
import com.jalvovel.putils.QPreferenceUtils
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import ru.tellario.beauty.QStubServer
import ru.tellario.beauty.pdatabase.pentity.QUserEntity
import ru.tellario.beauty.pmodel.pdm.QUpdateDataEntityDM
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM

/**
 * Steps the data tests share, done through the data models as the app does them.
 */
object QDataTests {

    const val TEL = "9001234567"

    /**
     * Starts the stub server and drops the preferences of earlier tests: the preference holder is a
     * singleton that outlives each test's application (the Realm stand-in starts empty by itself).
     */
    fun start() {
        QStubServer.start()
        QPreferenceUtils.getInstance().clear()
    }

    fun updateCatalogue() {
        QTestCallback<Boolean, QServerError>()
                .also { QDataModel.getModel(QUpdateDataEntityDM::class.java).updateData(it) }
                .success()
    }

    fun register(tel: String = TEL): QTestCallback<Boolean, QServerError> {
        return QTestCallback<Boolean, QServerError>()
                .also { QDataModel.getModel(QUserEntityDM::class.java).registerPhone(tel, it) }
    }

    fun confirm(code: String, tel: String = TEL): QTestCallback<QUserEntity, QServerError> {
        return QTestCallback<QUserEntity, QServerError>()
                .also { QDataModel.getModel(QUserEntityDM::class.java).confirmCode(tel, code, it) }
    }

    fun signIn(tel: String = TEL): QUserEntity {
        register(tel).success()
        return confirm(QStubServer.codeFor(tel), tel).success()
    }

    /**
     * Puts a backend in the stub server's place that runs beforeAnswer and then answers every
     * request with this JSON; the stub server is back afterwards.
     */
    fun <T> withBackendAnswering(json: String, beforeAnswer: () -> Unit = {}, block: () -> T): T {
        QStubServer.stop()
        val backend = HttpServer.create(InetSocketAddress("127.0.0.1", QStubServer.PORT), 0)
        backend.createContext("/") { exchange ->
            beforeAnswer()
            val bytes = json.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        backend.start()
        try {
            return block()
        } finally {
            backend.stop(0)
            QStubServer.start()
        }
    }
}
