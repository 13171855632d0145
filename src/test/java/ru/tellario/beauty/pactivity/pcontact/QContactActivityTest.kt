/*
 * Opens the contact popup and checks the intent each button sends out, recorded by driver.sentOut
 * as "action data". Call, mail and WhatsApp always send the same links. Each social button sends
 * its web link unless the package manager resolves the app deep link, and then sends that deep
 * link. A second test checks that tapping the backdrop finishes the popup.
 */
package ru.tellario.beauty.pactivity.pcontact

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.R

@RunWith(RobolectricTestRunner::class)
class QContactActivityTest {

    private val driver = QAppDriver()
    private lateinit var popup: QContactActivity
    /**
     * Each entry holds a button id, the string of its app deep link, and the string of its web
     * link.
     */
    private val socials = listOf(
            Triple(R.id.vkontakteButton, R.string.social_vkontakte_app, R.string.social_vkontakte),
            Triple(R.id.facebookButton, R.string.social_facebook_app, R.string.social_facebook),
            Triple(R.id.instagramButton, R.string.social_instagram_app, R.string.social_instagram),
            Triple(R.id.telegramButton, R.string.social_telegram_app, R.string.social_telegram))

    @Before
    fun open() {
        popup = driver.start(Intent(RuntimeEnvironment.getApplication(), QContactActivity::class.java)).waitFor(QContactActivity::class.java)
    }

    /** Presses the buttons in turn and returns the intents they sent out as "action data". */
    private fun press(vararg ids: Int): List<String> {
        // Cleared so the result holds only the intents from these presses.
        driver.sentOut.clear()
        for (id in ids) {
            popup.findViewById<View>(id).performClick()
            // Lets each click's work run before the next press.
            driver.runFor(100)
        }
        return driver.sentOut.map { it.action + " " + it.data }
    }

    @Test
    fun callMailAndSocialButtonsOpenDeepLinksWhenResolvedElseWeb() {
        assertEquals(listOf(Intent.ACTION_CALL + " tel:" + popup.getString(R.string.call_center_phone),
                Intent.ACTION_SENDTO + " " + popup.getString(R.string.support_email),
                Intent.ACTION_VIEW + " " + popup.getString(R.string.social_whatsapp)),
                press(R.id.phoneButton, R.id.mailButton, R.id.whatsappButton))

        val ids = socials.map { it.first }.toIntArray()
        // No activity resolves the deep links yet, so every social button falls back to its web
        // link.
        assertEquals(socials.map { Intent.ACTION_VIEW + " " + popup.getString(it.third) }, press(*ids))

        for ((_, app, _) in socials) {
            // Any package and class name work here; the resolver only has to be present.
            val resolver = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "social.app"; name = "social.app.Open" } }
            shadowOf(popup.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(popup.getString(app))), resolver)
        }
        assertEquals(socials.map { Intent.ACTION_VIEW + " " + popup.getString(it.second) }, press(*ids))
    }

    @Test
    fun backdropClosesThePopup() {
        // The root view is the backdrop around the popup.
        popup.findViewById<View>(R.id.rootView).performClick()
        assertTrue(popup.isFinishing)
    }
}
