/*
 * Checks how QApplication starts under Robolectric: that onCreate installs its uncaught-exception
 * handler and sets up analytics, currency formatting, Fresco and push, and how that handler reacts
 * to crashes. Crashes are simulated by calling the default handler directly. A new process start
 * is simulated by attaching and creating another QApplication on the same base context, so the
 * crash counter in preferences and the handler chain carry over from one start to the next. Tests
 * that count crashes reset both through freshStart first.
 */
package ru.tellario.beauty

import android.content.Intent
import com.facebook.drawee.backends.pipeline.Fresco
import com.jalvovel.pexception.QDatabaseRuntimeException
import com.jalvovel.pexception.QPreferenceRuntimeException
import com.jalvovel.putils.QCurrencyUtils
import com.jalvovel.putils.QPreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.tellario.beauty.pactivity.ppreloader.QPreloaderActivity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QIntroEntityDM
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM

@RunWith(RobolectricTestRunner::class)
class QApplicationTest {

    /**
     * The base context of this application is reused by every simulated start, and its shadow
     * records the activities those starts open.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read again on each access, because both the handler and onCreate change it; 0 when the key
     * is absent.
     */
    private val crashCount get() = QPreferenceUtils.getInstance().getInt("KEY_APP_CRASHED", 0)

    /**
     * The handler always gets a RuntimeException and sees the given cause only through getCause;
     * with no argument that cause is null.
     */
    private fun crash(cause: Throwable? = null) =
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), RuntimeException(cause))

    /** A new process start: a new application object attached as Robolectric attaches its own. */
    private fun startAgain(): Intent? {
        // callAttach gives the new object the same base context, so preferences and the database
        // are shared with the earlier starts.
        QApplication().also { shadowOf(it).callAttach(app.baseContext) }.onCreate()
        // Null when this start opened no activity.
        return shadowOf(app).nextStartedActivity
    }

    /** The preference holder outlives the test: a crash count left at 1 would make the next test's application open the preloader. */
    @After
    fun dropCrashCount() = QPreferenceUtils.getInstance().clear()

    @Test
    fun onCreateRunsEveryInitStep() {
        // Joined as "tag: msg" so each expectation below matches one whole log line.
        val logs = ShadowLog.getLogs().map { it.tag + ": " + it.msg }
        // startsWith rather than equals, so a nested or anonymous handler class declared inside
        // QApplication also matches.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler()!!.javaClass.name.startsWith(QApplication::class.java.name))
        assertTrue(logs.contains("GoogleAnalytics: newTracker: global_tracker"))
        assertEquals("700 ₽", QCurrencyUtils.formatAmount(700))
        assertTrue(Fresco.hasBeenInitialized())
        assertTrue(logs.contains("OneSignal: init: inFocusDisplaying=Notification unsubscribeWhenNotificationsAreDisabled=true"))
    }

    /** A fresh process: no handler from earlier tests' applications (each chains onto the one before), no stale preferences. */
    private fun freshStart() {
        QDataTests.start()
        // With no earlier handler, the new application's handler is the only one in the chain.
        Thread.setDefaultUncaughtExceptionHandler(null)
        startAgain()
        // Drops what this start queued, so the next startAgain returns only its own activity.
        shadowOf(app).clearNextStartedActivities()
    }

    @Test
    fun startAfterOneCrashOpensPreloaderInNewTaskAndTheStartAfterResets() {
        freshStart()
        crash()
        assertEquals(1, crashCount)

        val intent = startAgain()!!
        assertEquals(QPreloaderActivity::class.java.name, intent.component!!.className)
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with both flags requires both to be set and still allows other flags.
        assertEquals(newTask, intent.flags and newTask)

        // The start that opened the preloader reset the counter to 0, so the starts after it open
        // nothing.
        assertNull(startAgain())
        assertEquals(0, crashCount)
        assertNull(startAgain())
    }

    @Test
    fun crashIsLoggedBeforeThePlatformHandlerEndsTheProcess() {
        QDataTests.start()
        // Set before startAgain so the new application's handler chains onto it; it throws
        // ThreadDeath where the platform would end the process.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> throw ThreadDeath() }
        startAgain()
        // The ThreadDeath passes out of the chain and is swallowed here; the log check passes only
        // if logging ran before delegating.
        try { crash() } catch (e: ThreadDeath) {}
        assertTrue(ShadowLog.getLogs().any { it.tag == "Crashlytics" && it.msg == "logException" })
    }

    @Test
    fun databaseCauseClosesDataModelPreferenceCauseClearsPreferences() {
        freshStart()
        QDataTests.signIn("9005550001")
        crash(QDatabaseRuntimeException())
        // After the database-caused crash the signed-in user is no longer returned.
        assertNull(QDataModel.getModel(QUserEntityDM::class.java).getUser())

        QDataModel.getModel(QIntroEntityDM::class.java).setIntroFlag(true)
        crash(QPreferenceRuntimeException(ClassCastException()))
        assertFalse(QDataModel.getModel(QIntroEntityDM::class.java).getIntroFlag())
        // 1 after two crashes: the count is still stored after preferences were cleared.
        assertEquals(1, crashCount)
    }
}
