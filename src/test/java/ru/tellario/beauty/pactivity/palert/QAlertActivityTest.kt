/*
 * Opens QAlertActivity through its Builder over a QContactActivity host. It checks that title,
 * message and buttons appear in order and that tapping a button sets that button's code as the
 * result, then returns to the host.
 */
package ru.tellario.beauty.pactivity.palert

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.pactivity.pcontact.QContactActivity

@RunWith(RobolectricTestRunner::class)
class QAlertActivityTest {

    private val driver = QAppDriver()

    @Test
    fun showsBuilderTitleMessageAndButtonsAndReturnsThePressedButtonId() {
        // The host activity is what show() launches the alert from.
        val host = driver.start(Intent(RuntimeEnvironment.getApplication(), QContactActivity::class.java)).waitFor(QContactActivity::class.java)
        QAlertActivity.Builder(7).title("Title").message("Message")
                .addButton(QAlertActivity.firstCode, "First").addButton(QAlertActivity.secondCode, "Second").show(host)
        val alert = driver.waitFor(QAlertActivity::class.java)
        assertEquals(listOf("Title", "Message", "First", "Second"), driver.texts())

        // Child 1 is "Second", as buttons are laid out in the order they were added.
        driver.tap(alert.buttonContainer.getChildAt(1))
        assertEquals(QAlertActivity.secondCode, shadowOf(alert).resultCode)
        driver.waitFor(QContactActivity::class.java)
    }
}
