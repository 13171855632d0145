/*
 * Checks QPhoneInputActivity on fresh data. It covers the phone mask and when the send button
 * becomes enabled, the send that opens QPhoneConfirmActivity with the bare digits, the connection
 * error shown when the server is stopped, and the site, policy and call buttons. Those three
 * buttons are checked through the intents that driver.sentOut records.
 */
package ru.tellario.beauty.pactivity.pphoneinput

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pactivity.pphoneconfirm.QPhoneConfirmActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class QPhoneInputActivityTest {

    private val driver = QAppDriver()
    private lateinit var screen: QPhoneInputActivity

    @Before
    fun open() {
        QDataTests.start()
        val app = RuntimeEnvironment.getApplication()
        screen = driver.start(Intent(app, QPhoneInputActivity::class.java)).waitFor(QPhoneInputActivity::class.java)
    }

    @Test
    fun fullPhoneEnablesSendWhichRegistersItAndOpensConfirmWithItsDigits() {
        screen.phoneEditText.setText("900555010")
        driver.runFor(100)
        // Nine digits are not a full phone number, so send stays disabled.
        assertFalse(screen.sendButton.isEnabled)
        screen.phoneEditText.setText("9005550101")
        driver.runFor(100)
        // The field shows the ten digits through the +7 mask.
        assertEquals("+7 (900) 555-01-01", screen.phoneEditText.text.toString())
        assertTrue(screen.sendButton.isEnabled)

        driver.tap(screen.sendButton)
        val confirm = driver.waitFor(QPhoneConfirmActivity::class.java)
        // The confirm screen receives the digits only, without the mask.
        assertEquals("9005550101", confirm.intent.getStringExtra("PHONE"))
        QStubServer.codeFor("9005550101")
    }

    @Test
    fun serverErrorShowsInErrorTextAndScreenStaysUsable() {
        screen.phoneEditText.setText("9005550102")
        // The server is stopped after typing, so only the send itself fails.
        QStubServer.stop()
        driver.tap(screen.sendButton)
        driver.runUntil { screen.errorTextView.alpha == 1f }
        // A failed connection shows the server_error_connection string.
        assertEquals(screen.getString(R.string.server_error_connection), screen.errorTextView.text.toString())

        QStubServer.start()
        // The server is restarted and 500 ms pass before the second tap, which must succeed.
        driver.runFor(500).tap(screen.sendButton)
        driver.waitFor(QPhoneConfirmActivity::class.java)
    }

    @Test
    fun siteAndPolicyOpenTheirPagesAndCallButtonCallsTheCentre() {
        for (id in listOf(R.id.siteButton, R.id.policyButton, R.id.phoneButton)) {
            screen.findViewById<android.view.View>(id).performClick()
            driver.runFor(100)
        }
        // The actions follow the click order: two view intents, then a call intent.
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_CALL), driver.sentOut.map { it.action })
        assertEquals(listOf(screen.getString(R.string.site_url), screen.getString(R.string.policy_url), "tel:" + screen.getString(R.string.call_center_phone)),
                driver.sentOut.map { it.data.toString() })
    }
}
