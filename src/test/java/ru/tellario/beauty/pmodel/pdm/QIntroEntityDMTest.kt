/*
 * Loads the intro pages from the stub server through the intro data model. It compares the stored
 * pages with the stub's tutorial file, sorted by weight, field by field. A second load must
 * replace the stored pages rather than add to them.
 */
package ru.tellario.beauty.pmodel.pdm

import com.jalvovel.pserver.QServerError
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.pdatabase.pentity.QIntroEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.QTestCallback

@RunWith(RobolectricTestRunner::class)
class QIntroEntityDMTest {

    /**
     * A getter, so every use asks QDataModel for the model again.
     */
    private val introDM get() = QDataModel.getModel(QIntroEntityDM::class.java)

    @Before
    fun setUp() {
        QDataTests.start()
    }

    @Test
    fun loadIntroData_storesTheTutorialPagesInOrder() {
        // The expected pages are read straight from the stub's data file, in weight order.
        val tutorial = QDataTests.tutorial()

        // Waits until the load's callback reports success and returns the pages the callback
        // received.
        val loaded = load()

        assertEquals(tutorial.size, loaded.size)
        val pages = introDM.getIntroEntities()
        // The file's description field is stored as text on the page.
        assertEquals(tutorial.map { it["title"].asString }, pages.map { it.title })
        assertEquals(tutorial.map { it["description"].asString }, pages.map { it.text })
        assertEquals(tutorial.map { it["image_id"].asInt }, pages.map { it.imageId })
        // The order of the pages matters: each field list is compared in weight order.
        assertEquals(tutorial.map { it["background_color"].asString }, pages.map { it.backgroundColor })

        // a second load replaces the pages instead of adding to them
        load()
        assertEquals(tutorial.size, introDM.getIntroEntities().size)
    }

    private fun load(): List<QIntroEntity> {
        // The callback runs the main looper until the server's answer has been delivered.
        return QTestCallback<List<QIntroEntity>, QServerError>().also { introDM.loadIntroData(it) }.success()
    }
}
