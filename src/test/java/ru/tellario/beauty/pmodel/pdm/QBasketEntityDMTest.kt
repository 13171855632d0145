/*
 * Checks how the basket data model stores baskets, items, addresses and dates, on the catalogue
 * that the stub server loads before each test. The first test adds options twice and then sets an
 * address and a date. It asserts that one basket is left, holding only the second call's items,
 * and that the item table has just those rows. The second test checks two things: an option id
 * missing from the catalogue fails with a NullPointerException and later writes still work, and
 * setOptionCount inside a transaction stores a new item with its count.
 */
package ru.tellario.beauty.pmodel.pdm

import com.google.android.gms.maps.model.LatLng
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.pdatabase.pdao.QBasketItemEntityDAO
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pentity.QWizardOptionEntity

@RunWith(RobolectricTestRunner::class)
class QBasketEntityDMTest {

    @Before
    fun setUp() {
        // Starts the stub server and clears the preferences; the store starts empty for each test.
        QDataTests.start()
        // The options 101, 106 and 201 exist only after the catalogue is loaded.
        QDataTests.updateCatalogue()
    }

    @Test
    fun addToBasket_keepsOneBasketWithItsAddressAndDate() {
        val basketDM = QDataModel.getModel(QBasketEntityDM::class.java)
        basketDM.addToBasket(listOf(QWizardOptionEntity(101, 1)))
        // The second call replaces the first basket's contents rather than adding to them, so
        // option 101 is gone afterwards.
        val basket = basketDM.addToBasket(listOf(QWizardOptionEntity(201, 1), QWizardOptionEntity(106, 3)))
        val date = Date(1900000000000)
        basketDM.setBasketAddress(basket.id, "Литейный проспект, дом 46", LatLng(59.93802, 30.34866))
        basketDM.setBasketDate(basket.id, date)

        val baskets = basketDM.basketEntityList
        assertEquals(1, baskets.size)
        val stored = baskets[0]
        assertEquals(listOf(201L to 1, 106L to 3), stored.basketItemList.map { it.optionEntity!!.id to it.count })
        // Two rows in the item table: the items of the first call did not stay behind as orphans.
        assertEquals(2, basketDM.database.getDao(QBasketItemEntityDAO::class.java).getAll().size)
        assertEquals("Литейный проспект, дом 46", stored.address)
        assertEquals(59.93802, stored.latitude!!, 0.0)
        assertEquals(30.34866, stored.longitude!!, 0.0)
        assertEquals(date, stored.date)
    }

    @Test
    fun unknownOptionLeavesNoWriteOpenAndACountIsStoredForANewItem() {
        val basketDM = QDataModel.getModel(QBasketEntityDM::class.java)
        // Option 999 is not in the catalogue. If the failed call left a transaction open, the next
        // addToBasket would not complete normally.
        assertThrows(NullPointerException::class.java) { basketDM.addToBasket(listOf(QWizardOptionEntity(999, 1))) }
        basketDM.addToBasket(listOf(QWizardOptionEntity(101, 1)))

        val items = basketDM.database.getDao(QBasketItemEntityDAO::class.java)
        // setOptionCount is called on the DAO directly, so the test opens and commits the
        // transaction itself.
        basketDM.database.beginTransaction()
        items.setOptionCount(QDataModel.getModel(QOptionEntityDM::class.java).getOptionEntityById(106)!!, 3)
        basketDM.database.commitTransaction()
        // Option 106 had no item yet, so the call creates one with count 3 next to the existing
        // 101.
        assertEquals(listOf(101L to 1, 106L to 3), items.getAll().map { it.optionEntity!!.id to it.count })
    }
}
