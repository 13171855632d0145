/*
 * Tests that reading an int preference as a boolean throws QPreferenceRuntimeException rather than
 * returning the default.
 */
package com.jalvovel.putils

import android.app.Application
import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pexception.QPreferenceRuntimeException
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QPreferenceUtilsTest {

    @Test
    fun readingAnotherTypeThrows() {
        // The shared context is set to the Robolectric application before the preference helper is
        // first used.
        QBaseApplication.context = RuntimeEnvironment.getApplication()
        QPreferenceUtils.getInstance().putInt("count", 3)

        assertThrows(QPreferenceRuntimeException::class.java) {
            QPreferenceUtils.getInstance().getBoolean("count", false)
        }
    }

}
