/*
 * Drives the address screen with QAppDriver against the catalogue loaded by QDataTests. Typed text
 * brings suggestions, and picking one moves the map camera. A room number then enables Next, which
 * saves the address and writes it with its coordinates into the basket before the date-time screen
 * opens. Other tests check prefill from a saved address, reverse geocoding after a map drag, that
 * a missing basket id closes the screen, and that QAddressSearchData survives serialization. Each
 * screen test opens through open(), which needs the catalogue loaded in loadCatalogue.
 */
package ru.tellario.beauty.pactivity.paddress

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.paddress.pmodel.QAddressSearchData
import ru.tellario.beauty.pactivity.pdatetime.QDateTimeActivity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QBasketEntityDM
import ru.tellario.beauty.pmodel.pdm.QOrderAddressEntityDM
import ru.tellario.beauty.pmodel.pentity.QWizardOptionEntity
import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPrediction

@RunWith(RobolectricTestRunner::class)
class QAddressActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own driver.
     */
    private val driver = QAppDriver()

    @Before
    fun loadCatalogue() {
        QDataTests.start()
        // Loads the catalogue before each test, and open() puts option 401 from it into the
        // basket.
        QDataTests.updateCatalogue()
    }

    /** Puts a haircut in the basket and opens the address screen for it, as the constructor does. */
    private fun open(): QAddressActivity {
        // One unit of option 401; the returned basket's id is the extra the screen needs.
        val basket = QDataModel.getModel(QBasketEntityDM::class.java).addToBasket(listOf(QWizardOptionEntity(401, 1)))
        val intent = Intent(RuntimeEnvironment.getApplication(), QAddressActivity::class.java)
                .putExtra(QAddressActivity.PARAM_ENTITY_ID, basket.id)
        // The extra 500 ms of looper time lets the screen finish loading before the caller
        // asserts.
        return driver.start(intent).waitFor(QAddressActivity::class.java).also { driver.runFor(500) }
    }

    /**
     * Coordinates become a two-element list, so assertEquals compares and prints both degrees at
     * once.
     */
    private val LatLng.degrees get() = listOf(latitude, longitude)

    /**
     * Reads each suggestion's short address from the autocomplete adapter; empty when the adapter
     * holds nothing.
     */
    private fun QAddressActivity.dropdown() = (0 until addressEditText.adapter.count)
            .map { (addressEditText.adapter.getItem(it) as QGMPrediction).address }

    @Test
    fun typedAddressIsSuggestedPickedWithRoomSavedAndSetInBasketBeforeDateTime() {
        val address = open()
        // Next starts disabled while the address is empty.
        assertFalse(address.nextButton.isEnabled)

        address.addressEditText.setText("Невский")
        // Suggestions arrive asynchronously, so the test waits until the adapter has items.
        driver.runUntil { address.addressEditText.adapter.count > 0 }
        assertEquals(listOf("Невский проспект, 28", "Невский проспект, 100"), address.dropdown())
        assertTrue(address.addressEditText.isPopupShowing)
        // Index 1 is the second suggestion, "Невский проспект, 100".
        address.addressEditText.setListSelection(1)
        address.addressEditText.performCompletion()
        // Waits on the camera rather than the text, because the point is looked up after the text
        // is set.
        driver.runUntil { address.getCameraTarget().degrees == listOf(59.93237, 30.35564) }
        assertEquals("Невский проспект, 100", address.addressEditText.text.toString())
        // Still disabled: an address alone is not enough without a room.
        assertFalse(address.nextButton.isEnabled)

        address.roomEditText.setText("12")
        // Gives the room text change 100 ms to reach the Next button.
        driver.runFor(100)
        address.nextButton.performClick()

        driver.waitFor(QDateTimeActivity::class.java)
        val saved = QDataModel.getModel(QOrderAddressEntityDM::class.java).getAddress()!!
        // The saved address is the long form with the city, not the short suggestion text.
        assertEquals(listOf("spb-addr-02", "Санкт-Петербург, Невский проспект, дом 100", "12"), listOf(saved.placeId, saved.address, saved.room))
        val basket = QDataModel.getModel(QBasketEntityDM::class.java).basketEntityList.single()
        // The basket address is the saved address plus ", кв. " and the room.
        assertEquals("Санкт-Петербург, Невский проспект, дом 100, кв. 12", basket.address)
        assertEquals(listOf(59.93237, 30.35564), listOf(basket.latitude, basket.longitude))
    }

    @Test
    fun lastAddressIsPrefilledAndDraggingTheMapAsksReverseGeocoding() {
        // Saved before open() so the screen can prefill from it.
        QDataModel.getModel(QOrderAddressEntityDM::class.java)
                .saveAddress("spb-addr-02", "Санкт-Петербург, Невский проспект, дом 100", "12", 59.93237, 30.35564)
        val address = open()
        assertEquals("Санкт-Петербург, Невский проспект, дом 100", address.addressEditText.text.toString())
        assertEquals("12", address.roomEditText.text.toString())
        assertTrue(address.nextButton.isEnabled)
        assertEquals(listOf(59.93237, 30.35564), address.getCameraTarget().degrees)
        // Prefilling puts no suggestions into the dropdown.
        assertEquals(emptyList<String>(), address.dropdown())

        val map = (address.supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).view!!
        val time = SystemClock.uptimeMillis()
        // A press then a 30 by 20 pixel move counts as a drag of the map.
        map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 130f, 120f, 0))
        // The drag leads to a reverse geocoding lookup whose result fills the adapter.
        driver.runUntil { address.addressEditText.adapter.count > 0 }

        assertNotEquals(listOf(59.93237, 30.35564), address.getCameraTarget().degrees)
        // The new camera point gives exactly one suggestion.
        assertEquals(listOf("Невский проспект, 100"), address.dropdown())
        assertTrue(address.addressEditText.isPopupShowing)

        address.addressClearButton.performClick()
        address.roomEditText.setText("14")
        driver.runFor(100)
        // With the address cleared, Next turns off even though a room is entered.
        assertFalse(address.nextButton.isEnabled)
    }

    @Test
    fun withoutBasketIdClosesAtOnce() {
        // Uses activity instead of waitFor, because this screen closes as soon as it starts.
        val address = driver.start(Intent(RuntimeEnvironment.getApplication(), QAddressActivity::class.java)).activity
        driver.runFor(100)
        assertTrue(address.isDestroyed)
    }

    @Test
    fun mapPointSearchSurvivesSerialization() {
        // A Java serialization round trip of a search made from a map point.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(QAddressSearchData(QDataTests.ADDRESS_LOCATION)) }
        val data = ObjectInputStream(bytes.toByteArray().inputStream()).readObject() as QAddressSearchData
        assertEquals(QDataTests.ADDRESS_LOCATION.degrees, data.latLng!!.degrees)
    }
}
