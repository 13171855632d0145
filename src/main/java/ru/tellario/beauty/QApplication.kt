/*
 * Sets up process-wide services once at application start, in a fixed order. The crash handler
 * goes first, so that failures in the later steps are already counted. Then come Realm, analytics,
 * locale and currency formatting, the Fresco image pipeline and OneSignal notifications. The crash
 * handler and the start-up check share one persisted counter under KEY_APP_CRASHED, and that
 * counter decides whether the preloader screen is forced open on the next launch.
 */
package ru.tellario.beauty

import android.content.Intent
import com.crashlytics.android.Crashlytics
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.listener.RequestListener
import com.onesignal.OneSignal
import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pexception.QDatabaseRuntimeException
import com.jalvovel.pexception.QPreferenceRuntimeException
import com.jalvovel.pextension.QLocaleUtils
import com.jalvovel.putils.QCurrencyUtils
import com.jalvovel.putils.QPreferenceUtils
import io.realm.Realm
import java.util.Currency
import java.util.HashSet
import ru.tellario.beauty.pactivity.ppreloader.QPreloaderActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pmodel.QDataModel

class QApplication : QBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        initCrashHandler()
        initRealm()
        initAnalytics()
        initCommon()
        initFresco()
        initOneSignal()
    }

    private fun initAnalytics() {
        QAnalytics.setDebug(false)
        QAnalytics.initTracker(R.xml.global_tracker)
    }

    private fun initCommon() {
        QLocaleUtils.locale = QLocaleUtils.russianLocale
        // The currency code and its format string both come from string resources.
        QCurrencyUtils.configure(Currency.getInstance(getString(R.string.currency)), getString(R.string.currency_format), false)
    }

    private fun initRealm() {
        Realm.init(this)
    }

    private fun initFresco() {
        // The listener set is empty, so the image pipeline runs with no request hooks.
        val requestListeners = HashSet<RequestListener>()
        val config = ImagePipelineConfig.newBuilder(QBaseApplication.context)
                .setRequestListeners(requestListeners)
                .build()
        Fresco.initialize(this, config)
    }

    private fun initOneSignal() {
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()
    }

    private fun initCrashHandler() {
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler(object : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(t: Thread, e: Throwable) {
                // Only the wrapped cause is checked, not the thrown exception itself. A preference
                // failure clears all stored preferences, so the counter read just below starts
                // again from 0 and is stored as 1.
                if (e.cause is QDatabaseRuntimeException) {
                    QDataModel.close()
                } else if (e.cause is QPreferenceRuntimeException) {
                    QPreferenceUtils.getInstance().clear()
                }
                val crashCount = QPreferenceUtils.getInstance().getInt("KEY_APP_CRASHED", 0)
                QPreferenceUtils.getInstance().putInt("KEY_APP_CRASHED", crashCount + 1)
                Crashlytics.logException(e)
                // Passing on to the previous handler keeps the platform's normal crash handling;
                // if none was installed the call is skipped.
                defaultHandler?.uncaughtException(t, e)
            }
        })

        // After the first crash the preloader is opened once; a further start resets the counter
        val crashCount = QPreferenceUtils.getInstance().getInt("KEY_APP_CRASHED", 0)
        if (crashCount == 1) {
            QPreferenceUtils.getInstance().putInt("KEY_APP_CRASHED", 2)

            val intent = Intent(this@QApplication, QPreloaderActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } else if (crashCount > 1) {
            QPreferenceUtils.getInstance().putInt("KEY_APP_CRASHED", 0)
        }
    }
}
