package ru.tellario.beauty.pmodel

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalvovel.pserver.QServerError
import com.jalvovel.putils.QPreferenceUtils
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Date
import ru.tellario.beauty.QStubServer
import ru.tellario.beauty.pdatabase.pentity.QBasketEntity
import ru.tellario.beauty.pdatabase.pentity.QUserEntity
import ru.tellario.beauty.pmodel.pdm.QBasketEntityDM
import ru.tellario.beauty.pmodel.pdm.QOrderEntityDM
import ru.tellario.beauty.pmodel.pdm.QUpdateDataEntityDM
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM
import ru.tellario.beauty.pmodel.pentity.QWizardOptionEntity
import ru.tellario.beauty.pserver.plikelike.presponse.QOrderResponse

/**
 * Steps the data tests share, done through the data models as the app does them.
 */
object QDataTests {

    const val TEL = "9001234567"
    const val ADDRESS = "Санкт-Петербург, Невский проспект, дом 100, кв. 12"
    val ADDRESS_LOCATION = LatLng(59.93237, 30.35564)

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

    /** The stub server's tutorial pages (stubs/server/data/tutorial.json) in the order of their weight. */
    fun tutorial(): List<JsonObject> = Gson().fromJson(File("stubs/server/data/tutorial.json").readText(), JsonArray::class.java)
            .map { it.asJsonObject }.sortedBy { it["weight"].asInt }

    /** A basket of these options, one of each, addressed as the address screen does. */
    fun addressedBasket(vararg optionIds: Long): QBasketEntity {
        val baskets = QDataModel.getModel(QBasketEntityDM::class.java)
        val basket = baskets.addToBasket(optionIds.map { QWizardOptionEntity(it, 1) })
        baskets.setBasketAddress(basket.id, ADDRESS, ADDRESS_LOCATION)
        return basket
    }

    /** Dates the basket tomorrow and sends the baskets as the date/time screen does; returns the payment URL. */
    fun sendOrder(basket: QBasketEntity): String {
        val baskets = QDataModel.getModel(QBasketEntityDM::class.java)
        baskets.setBasketDate(basket.id, Date(Date().time + 86400000))
        return QTestCallback<QOrderResponse, QServerError>()
                .also { QDataModel.getModel(QOrderEntityDM::class.java).sendOrder(baskets.basketEntityList, it) }
                .success().paymentUrl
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
     * request with this JSON, or a path of byPath with its own; the stub server is back afterwards.
     */
    fun <T> withBackendAnswering(json: String, beforeAnswer: () -> Unit = {}, byPath: Map<String, String> = emptyMap(), block: () -> T): T {
        QStubServer.stop()
        val backend = HttpServer.create(InetSocketAddress("127.0.0.1", QStubServer.PORT), 0)
        backend.createContext("/") { exchange ->
            beforeAnswer()
            val bytes = (byPath[exchange.requestURI.path] ?: json).toByteArray()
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
