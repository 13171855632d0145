/*
 * Tests that the fontName attribute makes QTextView use the typeface QFontUtils loads from that
 * asset path.
 */
package com.jalvovel.pview

import android.app.Application
import com.jalvovel.R
import com.jalvovel.putils.QFontUtils
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QTextViewTest {

    @Test
    fun appliesTheFontNamedByFontName() {
        val context = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fontName, "fonts/book.ttf").build()

        val textView = QTextView(context, attrs)

        val font = QFontUtils.loadTypeface("fonts/book.ttf", context.assets)
        assertNotNull(font)
        // assertSame holds only if loadTypeface hands back the same object for a path on each
        // call.
        assertSame(font, textView.typeface)
    }

}
