/*
 * Checks that trackEvent(Preloader_LoadData) writes a log line under the FirebaseAnalytics tag
 * that starts with the Loading_Data event name.
 */
package ru.tellario.beauty.pcommon.panalytics

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class QAnalyticsTest {

    @Test
    fun trackEvent_logsTheFirebaseEventUnderTheEventsName() {
        QAnalytics.trackEvent(QAnalytics.Event.Preloader_LoadData)

        val logged = ShadowLog.getLogsForTag("FirebaseAnalytics").last().msg
        assertTrue(logged, logged.startsWith("logEvent: Loading_Data "))
    }
}
