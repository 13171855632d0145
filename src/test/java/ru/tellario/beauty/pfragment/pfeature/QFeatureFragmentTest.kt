/*
 * Opens main for a signed-in user, switches to QFeatureFragment through the menu and pages through
 * its four pages. The indicator dots follow the selected page, and the service button appears only
 * on the last page. Tapping that button brings back the service list and marks the menu's service
 * button as selected.
 */
package ru.tellario.beauty.pfragment.pfeature

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pactivity.pmain.openMenu
import ru.tellario.beauty.pfragment.pservicelist.QServiceListFragment
import ru.tellario.beauty.pmodel.QDataTests

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class QFeatureFragmentTest {

    private val driver = QAppDriver()

    @Test
    fun fourPagesTheLastShowsServicesButtonWhichShowsServiceList() {
        QDataTests.start()
        QDataTests.signIn("9005550401")
        QDataTests.updateCatalogue()
        val main = driver.start(Intent(RuntimeEnvironment.getApplication(), QMainActivity::class.java)).waitFor(QMainActivity::class.java)
        driver.openMenu(main)
        main.featureButton.performClick()
        // The fragment changes only after the drawer closes, so the test waits for it.
        driver.runUntil { main.getCurrentFragment() is QFeatureFragment }
        val features = main.getCurrentFragment() as QFeatureFragment

        assertEquals(4, features.viewPager.adapter!!.count)
        // On the first three pages the service button is hidden entirely.
        for (position in 0 until 3) {
            features.viewPager.currentItem = position
            driver.runFor(500)
            assertEquals(List(4) { it == position }, driver.dots(features.pageViewIndicator))
            assertEquals(View.GONE, features.serviceButton.visibility)
        }
        features.viewPager.currentItem = 3
        driver.runFor(500)
        assertEquals(List(4) { it == 3 }, driver.dots(features.pageViewIndicator))
        assertEquals(View.VISIBLE, features.serviceButton.visibility)
        // On the last page the button is visible and fully faded in.
        assertEquals(1f, features.serviceButton.alpha)

        features.serviceButton.performClick()
        driver.runUntil { main.getCurrentFragment() is QServiceListFragment }
        assertTrue(main.serviceButton.isSelected)
    }
}
