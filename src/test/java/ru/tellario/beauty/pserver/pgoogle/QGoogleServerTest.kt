/*
 * Calls the address API through QGoogleServer.execute, which the stub server answers. The test
 * covers suggestions for a text, the address nearest to a location and the details of a place. An
 * unknown place gives no result. When no server answers, execute returns null instead of throwing.
 */
package ru.tellario.beauty.pserver.pgoogle

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.QStubServer
import ru.tellario.beauty.pmodel.QDataTests

@RunWith(RobolectricTestRunner::class)
class QGoogleServerTest {

    @Before
    fun setUp() {
        QDataTests.start()
    }

    @Test
    fun getSuggestions_findsTheAddress() {
        // The search text is matched to stub address spb-addr-01.
        val result = QGoogleServer.execute(QGoogleServer.api.getSuggestions("Невский 28"))!!

        assertEquals("OK", result.status)
        assertEquals(listOf("spb-addr-01"), result.predictions.map { it.placeId })
        assertEquals("Невский проспект, 28", result.predictions[0].address)
    }

    @Test
    fun getAddressByLocation_findsTheNearestAddress() {
        // The location is passed as one "latitude,longitude" string; the nearest stub address is
        // spb-addr-01.
        val result = QGoogleServer.execute(QGoogleServer.api.getAddressByLocation("59.9358,30.3260"))!!

        assertEquals("OK", result.status)
        assertEquals("spb-addr-01", result.results[0].placeId)
        assertEquals("Невский проспект, 28", result.results[0].address)
    }

    @Test
    fun getPlaceDetails_givesTheLocationAndAddress() {
        val result = QGoogleServer.execute(QGoogleServer.api.getPlaceDetails("spb-addr-01"))!!

        assertEquals("OK", result.status)
        val place = result.result!!
        // The location is converted to LatLng before the comparison.
        assertEquals(listOf(59.935799, 30.32593), place.geometry!!.location!!.toLatLng().let { listOf(it.latitude, it.longitude) })
        // getAddress gives a longer form than the one in the suggestion list, with the city in
        // front.
        assertEquals("Санкт-Петербург, Невский проспект, дом 28", place.getAddress())

        // For an unknown place the answer still comes, but its result is null.
        assertNull(QGoogleServer.execute(QGoogleServer.api.getPlaceDetails("unknown"))!!.result)
    }

    @Test
    fun execute_noServer_givesNull() {
        QStubServer.stop()
        try {
            // With the stub server stopped the request cannot connect, and execute gives null.
            assertNull(QGoogleServer.execute(QGoogleServer.api.getPlaceDetails("spb-addr-01")))
        } finally {
            // Restarts the stub server even when the assertion fails, so that later tests still
            // find a server.
            QStubServer.start()
        }
    }
}
