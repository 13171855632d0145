/*
 * Opens QMainActivity for a signed-in user with a loaded catalogue and checks the side menu. Menu
 * buttons mark themselves selected right away, and the shown fragment changes only once the drawer
 * has closed. The site and policy buttons send view intents that driver.sentOut collects, the
 * contact button opens QContactActivity, and back moves the task to the background. The openMenu
 * extension presses the current fragment's menu button and waits for the drawer to open.
 */
package ru.tellario.beauty.pactivity.pmain

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pcontact.QContactActivity
import ru.tellario.beauty.pfragment.pfeature.QFeatureFragment
import ru.tellario.beauty.pfragment.pservicelist.QServiceListFragment
import ru.tellario.beauty.pmodel.QDataTests

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class QMainActivityTest {

    private val driver = QAppDriver()
    private lateinit var main: QMainActivity

    @Before
    fun open() {
        QDataTests.start()
        QDataTests.signIn("9005550301")
        QDataTests.updateCatalogue()
        main = driver.start(Intent(RuntimeEnvironment.getApplication(), QMainActivity::class.java)).waitFor(QMainActivity::class.java)
    }

    /**
     * A getter, so the drawer state is read again each time runUntil checks it.
     */
    private val drawerOpen get() = main.drawerLayout.isDrawerOpen(main.menuFrame)

    @Test
    fun menuButtonsSwapContentAfterDrawerClosesAndMarkSelected() {
        assertTrue(main.getCurrentFragment() is QServiceListFragment)
        assertTrue(main.serviceButton.isSelected)

        driver.openMenu(main)
        main.featureButton.performClick()
        // The selection changes as soon as the button is clicked, before the drawer has finished
        // closing.
        assertTrue(main.featureButton.isSelected)
        assertFalse(main.serviceButton.isSelected)
        // The fragment swap happens only after the drawer closes, so the test waits for both
        // conditions together.
        driver.runUntil { !drawerOpen && main.getCurrentFragment() is QFeatureFragment }

        driver.openMenu(main)
        main.serviceButton.performClick()
        driver.runUntil { !drawerOpen && main.getCurrentFragment() is QServiceListFragment }
        assertTrue(main.serviceButton.isSelected)
        assertFalse(main.featureButton.isSelected)
    }

    @Test
    fun siteAndPolicyOpenTheirPagesAndContactsOpenThePopup() {
        for (id in listOf(R.id.siteButton, R.id.policyButton)) {
            main.findViewById<View>(id).performClick()
            driver.runFor(100)
        }
        // sentOut keeps outgoing intents in the order they were sent, so the site URL comes before
        // the policy URL.
        assertEquals(listOf(main.getString(R.string.site_url), main.getString(R.string.policy_url)), driver.sentOut.map { it.data.toString() })

        main.findViewById<View>(R.id.contactButton).performClick()
        driver.waitFor(QContactActivity::class.java)
    }

    @Test
    fun backSendsTheTaskBack() {
        // Back must send the task to the background rather than finish the activity.
        main.onBackPressed()
        assertTrue(shadowOf(main).isTaskMovedToBack)
        assertFalse(main.isFinishing)
    }
}
