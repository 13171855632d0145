/*
 * Checks that the address data model keeps a single address: nothing before the first save, and
 * after two saves only the second one, with all of its fields.
 */
package ru.tellario.beauty.pmodel.pdm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.pdatabase.pdao.QOrderAddressEntityDAO
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests

@RunWith(RobolectricTestRunner::class)
class QOrderAddressEntityDMTest {

    @Before
    fun setUp() {
        QDataTests.start()
    }

    @Test
    fun saveAddress_keepsOnlyTheLastAddress() {
        val addressDM = QDataModel.getModel(QOrderAddressEntityDM::class.java)
        // The store starts empty, so there is no address yet and the result is null.
        assertNull(addressDM.getAddress())

        addressDM.saveAddress("spb-addr-01", "Невский проспект, дом 28", "5", 59.935799, 30.32593)
        addressDM.saveAddress("spb-addr-05", "Литейный проспект, дом 46", "12", 59.93802, 30.34866)

        // The table holds one row, so the second save replaced the first address.
        assertEquals(1, addressDM.database.getDao(QOrderAddressEntityDAO::class.java).getAll().size)
        val saved = addressDM.getAddress()!!
        assertEquals("spb-addr-05", saved.placeId)
        assertEquals("Литейный проспект, дом 46", saved.address)
        assertEquals("12", saved.room)
        // The location comes back exactly as saved, so the test compares with a tolerance of 0.
        assertEquals(59.93802, saved.latitude, 0.0)
        assertEquals(30.34866, saved.longitude, 0.0)
    }
}
