/*
 * Checks the catalogue update through the update data model, in three cases. First, the services,
 * categories, options, banners and discounts are stored with their links. Second, isNeedUpdateData
 * is true until an update has run and again once the update interval has passed since the stored
 * update time. Third, an answer whose links cannot be resolved fails with code 201. In that case
 * the earlier catalogue and the stored update time stay as they were.
 */
package ru.tellario.beauty.pmodel.pdm

import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pserver.QServerError
import com.jalvovel.putils.QPreferenceUtils
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.R
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.QTestCallback

@RunWith(RobolectricTestRunner::class)
class QUpdateDataEntityDMTest {

    /**
     * Getters, so every use asks QDataModel for the model again.
     */
    private val updateDM get() = QDataModel.getModel(QUpdateDataEntityDM::class.java)
    private val serviceDM get() = QDataModel.getModel(QServiceEntityDM::class.java)

    @Before
    fun setUp() {
        QDataTests.start()
    }

    @Test
    fun updateData_storesTheCatalogueWithItsLinks() {
        QDataTests.updateCatalogue()

        // visible services by weight; hidden service 5 is stored but not listed
        assertEquals(listOf(3L, 1L, 2L, 4L), serviceDM.getServiceEntities().map { it.id })
        // getServiceById still returns a hidden service; only getServiceEntities leaves it out.
        assertFalse(serviceDM.getServiceById(5).visible)
        val combined = serviceDM.getServiceById(3)
        // Service 3 contains services 1 and 2 and also has its own category 6 with options 301 and
        // 302.
        assertEquals(listOf(1L, 2L), combined.serviceEntities.map { it.id })
        assertEquals(listOf(6L), combined.categoryEntities.map { it.id })
        assertEquals(listOf(301L, 302L), combined.categoryEntities[0].optionEntities.map { it.id })
        val banner = QDataModel.getModel(QBannerEntityDM::class.java).getBannerById(1)!!
        assertEquals(listOf(101L, 201L, 104L, 203L), banner.bannerOptionEntities.map { it.optionEntity!!.id })
        // Each banner option links back to the very same banner object, not to a copy of it.
        banner.bannerOptionEntities.forEach { assertSame(banner, it.bannerEntity) }
        val discounts = QDataModel.getModel(QDiscountEntityDM::class.java).getDiscountEntities()
        // Discount 2 is linked to its options 101 and 201.
        assertEquals(listOf(101L, 201L), discounts.first { it.id == 2L }.optionEntities.map { it.id })
    }

    @Test
    fun isNeedUpdateData_untilAnUpdateAndAfterTheInterval() {
        // start() cleared the preferences, so no update time is stored and an update is due.
        assertTrue(updateDM.isNeedUpdateData())

        QDataTests.updateCatalogue()
        assertFalse(updateDM.isNeedUpdateData())

        // The interval comes from a string resource in milliseconds, since it is subtracted from
        // Date().time.
        val interval = QBaseApplication.context.getString(R.string.update_data_time).toLong()
        // Backdating the stored update time by exactly the interval makes an update due again.
        QPreferenceUtils.getInstance().putLong(updateDM.UPDATE_TIME, Date().time - interval)
        assertTrue(updateDM.isNeedUpdateData())
    }

    @Test
    fun updateData_brokenAnswer_rollsBackAndFailsWith201() {
        QDataTests.updateCatalogue()
        // The update time of the good update, compared again after the failure.
        val updatedAt = QPreferenceUtils.getInstance().getLong(updateDM.UPDATE_TIME, 0)

        // the only service names a category the answer does not have
        val broken = """{"services":[{"id":9,"title":"X","contains":[],"categories":[99]}],"categories":[],"options":[]}"""
        // A plain backend replaces the stub server for this one call and serves the broken JSON.
        // The stub server is started again afterwards.
        val error = QDataTests.withBackendAnswering(broken) {
            QTestCallback<Boolean, QServerError>().also { updateDM.updateData(it) }.failure()
        }

        // 201 is the code for an answer that cannot be stored; its description is the
        // malformed-answer text.
        assertEquals(201, error.code)
        assertEquals(QBaseApplication.context.getString(R.string.server_error_malformed), error.description)
        // The first update's services, their links and option 101 are all still there, so the
        // failed update changed nothing.
        assertEquals(listOf(3L, 1L, 2L, 4L), serviceDM.getServiceEntities().map { it.id })
        assertEquals(listOf(1L, 2L), serviceDM.getServiceById(3).serviceEntities.map { it.id })
        assertNotNull(QDataModel.getModel(QOptionEntityDM::class.java).getOptionEntityById(101))
        // A failed update does not touch the update time, so isNeedUpdateData gives the same
        // result as before it.
        assertEquals(updatedAt, QPreferenceUtils.getInstance().getLong(updateDM.UPDATE_TIME, 0))
    }
}
