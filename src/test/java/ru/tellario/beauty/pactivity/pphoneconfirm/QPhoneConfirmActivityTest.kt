/*
 * Checks the code confirmation screen, which is always reached the way the app reaches it: the
 * phone is entered in QPhoneInputActivity and sent. The tests enter the code that QStubServer
 * issued for that phone, or a different one, and check the button state, the error, the main
 * screen's task flags and the stored user with its token. The resend test moves the app clock
 * through the 90-second countdown and reads the seconds left back from the button's text.
 */
package ru.tellario.beauty.pactivity.pphoneconfirm

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.QStubServer
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pactivity.pphoneinput.QPhoneInputActivity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM

@RunWith(RobolectricTestRunner::class)
// The resend timer reads System.currentTimeMillis(): instrumenting this screen's package makes that the app time runFor moves.
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["ru.tellario.beauty.pactivity.pphoneconfirm"])
class QPhoneConfirmActivityTest {

    private val driver = QAppDriver()

    /**
     * Each test starts from fresh data and a running server.
     */
    @Before
    fun start() = QDataTests.start()

    /** Phone input sends the phone and opens this screen, as in the app. */
    private fun open(tel: String): QPhoneConfirmActivity {
        val input = driver.start(Intent(RuntimeEnvironment.getApplication(), QPhoneInputActivity::class.java))
                .waitFor(QPhoneInputActivity::class.java)
        input.phoneEditText.setText(tel)
        // The 100 ms let the typed phone settle, so the send button is enabled before it is
        // tapped.
        driver.runFor(100).tap(input.sendButton)
        return driver.waitFor(QPhoneConfirmActivity::class.java)
    }

    @Test
    fun serverCodeConfirmsStoresUserWithTokenAndOpensMainInNewTask() {
        val screen = open("9005550201")
        assertFalse(screen.confirmButton.isEnabled)
        // codeFor gives the code the server issued for this phone.
        screen.codeEditText.setText(QStubServer.codeFor("9005550201"))
        driver.runFor(100)
        assertTrue(screen.confirmButton.isEnabled)

        driver.tap(screen.confirmButton)
        val main = driver.waitFor(QMainActivity::class.java)
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Both flags must be set, which opens main in a new task and clears the old one.
        assertEquals(newTask, main.intent.flags and newTask)
        val user = QDataModel.getModel(QUserEntityDM::class.java).getUser()!!
        assertEquals("9005550201", user.phone)
        // The stored user must have a token after confirmation.
        assertNotNull(user.token)
    }

    @Test
    fun wrongCodeShowsErrorAndScreenStaysUsable() {
        val screen = open("9005550202")
        val code = QStubServer.codeFor("9005550202")
        // Enters a code that is sure to be wrong: 0000, or 1111 if the real code happens to be
        // 0000.
        screen.codeEditText.setText(if (code == "0000") "1111" else "0000")
        driver.runFor(100).tap(screen.confirmButton)
        // Waits until the error text has faded in completely.
        driver.runUntil { screen.errorTextView.alpha == 1f }
        assertTrue(screen.errorTextView.text.isNotBlank())
        // The progress bar is hidden again, so the screen can be used for a new try.
        assertEquals(0f, screen.confirmProgressBar.alpha)

        screen.codeEditText.setText(code)
        driver.runFor(100).tap(screen.confirmButton)
        driver.waitFor(QMainActivity::class.java)
    }

    @Test
    fun resendCountsDownFrom90SecondsThenReturnsToPhoneInput() {
        val screen = open("9005550203")
        // Finds the one value from 1 to 90 whose wait string, built from its minutes and seconds,
        // matches the button text. For example, 85 is formatted with 1 and 25. single throws if no
        // value or more than one value matches.
        val secondsLeft = { (1..90).single { screen.sendCodeButton.text.toString() == screen.getString(R.string.phone_confirm_send_code_wait, it / 60, it % 60) } }
        driver.runFor(600)
        // About 0.6 s into the 90 s countdown the wait string shows 85 to 89 seconds left. The
        // range allows for time already spent while opening the screen.
        assertTrue(secondsLeft() in 85..89)
        driver.runFor(80000)
        // At about 80.6 s, roughly 9 seconds remain, checked as 5 to 9.
        assertTrue(secondsLeft() in 5..9)
        assertFalse(screen.sendCodeButton.isEnabled)

        // At about 90.6 s the countdown has ended, and the button shows its plain label again.
        driver.runFor(10000)
        assertEquals(screen.getString(R.string.phone_confirm_send_code), screen.sendCodeButton.text.toString())
        assertTrue(screen.sendCodeButton.isEnabled)
        assertEquals(1f, screen.sendCodeButton.alpha)
        // Resend leads back to phone input.
        driver.tap(screen.sendCodeButton)
        driver.waitFor(QPhoneInputActivity::class.java)
    }
}
