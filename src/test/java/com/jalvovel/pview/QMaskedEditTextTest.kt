/*
 * Tests QMaskedEditText by editing its Editable directly, as typing, pasting and deleting do, and
 * checks both the shown text and filledText. One test uses the default phone mask, the other a
 * mask, mask char, placeholder and allowed and denied chars taken from attributes.
 */
package com.jalvovel.pview

import android.app.Application
import com.jalvovel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QMaskedEditTextTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Replaces the selection, as typing or pasting does.
     */
    private fun QMaskedEditText.input(chars: String) {
        text!!.replace(selectionStart, selectionEnd, chars)
    }

    private fun QMaskedEditText.delete(index: Int) {
        text!!.delete(index, index + 1)
    }

    @Test
    fun defaultPhoneMask() {
        val editText = QMaskedEditText(context)
        assertEquals("+7 (", editText.text.toString())

        "916".forEach { editText.input(it.toString()) }
        // After the third digit the closing bracket and space are added at once, so the next input
        // starts in the first free slot.
        assertEquals("+7 (916) ", editText.text.toString())

        // Pasted text keeps only allowed chars, up to the free slots.
        editText.input("23-45-67x89")
        // Seven slots were left: 2 to 8 fill them, the dashes and x are dropped and the final 9
        // has no slot.
        assertEquals("+7 (916) 234-56-78", editText.text.toString())
        assertTrue(editText.isFilled())
        assertEquals("9162345678", editText.filledText)

        // Index 17 is the last 8.
        editText.delete(17)
        assertEquals("+7 (916) 234-56-7", editText.text.toString())
        assertFalse(editText.isFilled())

        // Backspace over a literal takes the digit before it.
        editText.delete(15)
        // The dash at 15 goes with the 6 before it, and the 7 moves up into the 6's slot.
        assertEquals("+7 (916) 234-57-", editText.text.toString())
        assertEquals("91623457", editText.filledText)

        val restored = QMaskedEditText(context)
        restored.onRestoreInstanceState(editText.onSaveInstanceState())
        assertEquals("+7 (916) 234-57-", restored.text.toString())
        assertEquals("91623457", restored.filledText)
    }

    @Test
    fun maskFromAttributes() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.mask, "**/**")
            .addAttribute(R.attr.mask_char, "*")
            .addAttribute(R.attr.show_mask, "true")
            .addAttribute(R.attr.show_mask_char, "_")
            .addAttribute(R.attr.allowed_chars, "abc")
            .addAttribute(R.attr.denied_chars, "b")
            .build()
        val editText = QMaskedEditText(context, attrs)

        editText.input("abxc")
        // b is allowed but also denied and x is not allowed, so only a and c fill slots; show_mask
        // shows the rest as _.
        assertEquals("ac/__", editText.text.toString())
        assertEquals("ac", editText.filledText)
    }

}
