/*
 * Sends an order for banner 1's options through the order data model to the stub server. It then
 * checks both the response and the order that the stub recorded. The setUp order matters: the
 * catalogue gives the options and their prices, and signing in stores a user before the order is
 * sent.
 */
package ru.tellario.beauty.pmodel.pdm

import com.google.android.gms.maps.model.LatLng
import com.jalvovel.pserver.QServerError
import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.QStubServer
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.QTestCallback
import ru.tellario.beauty.pserver.plikelike.presponse.QOrderResponse

@RunWith(RobolectricTestRunner::class)
class QOrderEntityDMTest {

    @Before
    fun setUp() {
        QDataTests.start()
        QDataTests.updateCatalogue()
        // Registers the phone and confirms it with the code the stub server issued for it.
        QDataTests.signIn()
    }

    @Test
    fun sendOrder_postsTheBasketAndGetsTheOrderIdAndPaymentUrl() {
        val bannerDM = QDataModel.getModel(QBannerEntityDM::class.java)
        val basketDM = QDataModel.getModel(QBasketEntityDM::class.java)
        // Banner 1's order options are 101, 201, 104 and 203, one of each.
        val basket = basketDM.addToBasket(bannerDM.getOrderOptions(bannerDM.getBannerById(1)!!))
        basketDM.setBasketAddress(basket.id, "Невский проспект, дом 28", LatLng(59.935799, 30.32593))
        // GregorianCalendar uses the default time zone, and the expected datetime_start below is
        // the same local time without a zone.
        basketDM.setBasketDate(basket.id, GregorianCalendar(2030, Calendar.MARCH, 14, 10, 30).time)

        val response = QTestCallback<QOrderResponse, QServerError>()
                .also { QDataModel.getModel(QOrderEntityDM::class.java).sendOrder(basketDM.basketEntityList, it) }
                .success()

        // The stub server keeps the JSON body of the last order it received.
        val order = QStubServer.lastOrder()!!
        assertEquals(order["id"].asInt, response.orderId)
        // The stub builds the payment URL from its own port and the new order id.
        assertEquals("http://localhost:${QStubServer.PORT}/pay/${response.orderId}", response.paymentUrl)
        assertEquals(listOf(101L to 1, 201L to 1, 104L to 1, 203L to 1), order["options"].asJsonArray.map {
            it.asJsonObject["attribute_value"].asLong to it.asJsonObject["count"].asInt
        })
        assertEquals("android_1.5", order["source"].asString)
        // 3800 less discounts 2 (500) and 3 (300)
        assertEquals(3000, order["total_order"].asInt)
        // The discount ids are sent as one comma-separated string, and their order is not checked.
        assertEquals(setOf("2", "3"), order["discounts"].asString.split(",").toSet())
        // The date goes out as local date and time to the second.
        assertEquals("2030-03-14T10:30:00", order["datetime_start"].asString)
        assertEquals("Невский проспект, дом 28", order["address"].asString)
        assertEquals(59.935799, order["address_lat"].asDouble, 0.0)
        assertEquals(30.32593, order["address_lon"].asDouble, 0.0)
    }
}
