/*
 * Launches the app on fresh data, reaches QIntroActivity and walks through every tutorial page
 * that QDataTests.tutorial() provides. On each page it checks the indicator dots, the title, the
 * text, the background colour and that the image loaded. It then checks that the start button
 * changes from the off colour to the primary colour, and that tapping it stores the intro flag and
 * opens phone input. startColour reads the colour of a real rendered pixel, which the native
 * graphics mode makes possible.
 */
package ru.tellario.beauty.pactivity.pintro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pphoneinput.QPhoneInputActivity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QIntroEntityDM

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QIntroActivityTest {

    private val driver = QAppDriver()

    /** The colour the start button's background paints now. */
    private fun startColour(intro: QIntroActivity): Int {
        // The drawable is given explicit 8x8 bounds before drawing, and the centre pixel is read
        // so that the edges of the background do not affect the result.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        intro.startButton.background.apply { setBounds(0, 0, 8, 8) }.draw(Canvas(bitmap))
        return bitmap.getPixel(4, 4)
    }

    @Test
    fun pagesShowTheTutorialLastPageLightsStartWhichSetsIntroFlagAndOpensPhoneInput() {
        QDataTests.start()
        val intro = driver.launchApp().waitFor(QIntroActivity::class.java)
        val tutorial = QDataTests.tutorial()
        val pager = intro.viewPager
        assertEquals(tutorial.size, pager.adapter!!.count)
        assertEquals(ContextCompat.getColor(intro, R.color.intro_start_button_off), startColour(intro))

        for (position in tutorial.indices) {
            // Each page is selected directly, then 500 ms pass so that the indicator and the page
            // can settle.
            pager.currentItem = position
            driver.runFor(500)
            // Exactly one dot must be active, the one at the selected position.
            assertEquals(List(tutorial.size) { it == position }, driver.dots(intro.pageViewIndicator))
            // instantiateItem is used here to get the page fragment for this position so its views
            // can be read.
            val page = pager.adapter!!.instantiateItem(pager, position) as QIntroActivityPageFragment
            val item = tutorial[position]
            assertEquals(item["title"].asString, page.titleTextView.text.toString())
            assertEquals(item["description"].asString, page.textTextView.text.toString())
            // The tutorial's colour string, parsed with Color.parseColor, must equal the colour of
            // the page root's ColorDrawable.
            assertEquals(Color.parseColor(item["background_color"].asString), (page.rootConstraintLayout.background as ColorDrawable).color)
            // Waits until the page's image hierarchy actually holds a loaded image.
            driver.runUntil { page.imageView.hierarchy.hasImage() }
        }
        // The background is drawn once before the clock advances. Its colour 500 ms later must be
        // the primary colour.
        startColour(intro)
        driver.runFor(500)
        assertEquals(ContextCompat.getColor(intro, R.color.primary), startColour(intro))

        intro.startButton.performClick()
        driver.waitFor(QPhoneInputActivity::class.java)
        // Tapping start must save the intro flag that QIntroEntityDM reads.
        assertTrue(QDataModel.getModel(QIntroEntityDM::class.java).getIntroFlag())
    }
}
