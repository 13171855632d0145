/*
 * Masked input field that stores only the user's characters and rebuilds the visible text from the
 * mask plus those characters. Each edit passes through the three text-watcher callbacks in turn:
 * the first maps the edited display range to a range of entered characters, the second removes
 * that range and inserts the filtered new characters, and the third rebuilds the display and
 * places the cursor. Flags make each callback act once per edit, so the rebuild's own text change
 * is ignored.
 */
package com.jalvovel.pview

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import com.jalvovel.R
import com.jalvovel.ptype.QIntRange

class QMaskedEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle) : QEditText(context, attrs, defStyleAttr), TextWatcher {

    /**
     * Each callback acts only after the earlier ones ran for the same edit; all three stay set
     * until the last callback's rebuild finishes, so its setText is skipped.
     */
    private var beforeFlag = false
    private var changeFlag = false
    private var afterFlag = false
    private var selectionPosition = 0
    private var mask = "+7 (###) ###-##-##"
    private var maskChar = '#'
    private var placeholderChar = '_'
    private var allowedChars: String? = "1234567890"
    /**
     * For the default mask, textToMask holds the display position of each of the 10 slots, [4, 5,
     * 6, 9, 10, 11, 13, 14, 16, 17]; maskToText gives, per display position, the slot number or -1
     * for a literal.
     */
    private var textToMask = ArrayList<Int>()
    private var maskToText = ArrayList<Int>()
    /**
     * Entered characters only, in order; they always occupy the first slots, with no gaps.
     */
    private var filledChars = ArrayList<Char>()
    private var selectionRange = QIntRange()
    private var showMask = false
    private var deniedChars: String? = null

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.QMaskedEditText)
            if (ta.hasValue(R.styleable.QMaskedEditText_mask)) {
                mask = ta.getString(R.styleable.QMaskedEditText_mask)
            }
            if (ta.hasValue(R.styleable.QMaskedEditText_mask_char)) {
                maskChar = ta.getString(R.styleable.QMaskedEditText_mask_char)[0]
            }
            if (ta.hasValue(R.styleable.QMaskedEditText_show_mask)) {
                showMask = ta.getBoolean(R.styleable.QMaskedEditText_show_mask, false)
            }
            if (ta.hasValue(R.styleable.QMaskedEditText_show_mask_char)) {
                placeholderChar = ta.getString(R.styleable.QMaskedEditText_show_mask_char)[0]
            }
            if (ta.hasValue(R.styleable.QMaskedEditText_allowed_chars)) {
                allowedChars = ta.getString(R.styleable.QMaskedEditText_allowed_chars)
            }
            if (ta.hasValue(R.styleable.QMaskedEditText_denied_chars)) {
                deniedChars = ta.getString(R.styleable.QMaskedEditText_denied_chars)
            }
            ta.recycle()
        }
        init()
    }

    private fun init() {
        addTextChangedListener(this)

        // On focus the cursor goes to the first empty slot's display position, or to the end when
        // all slots are filled; it is left alone while the hint shows.
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && (filledChars.size > 0 || hint == null)) {
                if (filledChars.size == textToMask.size) {
                    setSelection(mask.length)
                } else {
                    setSelection(findNextInputIndex(textToMask[filledChars.size]))
                }
            }
        }
        // Indexes must exist before the first rebuild, which reads them; the initial setText runs
        // with the watcher suspended.
        buildMaskIndexes()
        suspendWatcher()
        updateText()
        resumeWatcher()
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        // Only entered characters are saved; the display is rebuilt from them and the mask on
        // restore.
        bundle.putString("text", filledChars.joinToString(""))
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Suspended so the base text restore and the rebuild are not handled as user edits.
            suspendWatcher()
            super.onRestoreInstanceState(state.getParcelable("superState"))
            val text = state.getString("text")
            filledChars.clear()
            for (i in 0 until text.length) {
                filledChars.add(text[i])
            }
            updateText()
            resumeWatcher()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    val filledText: String get() {
        return filledChars.joinToString("")
    }

    fun isFilled(): Boolean {
        return filledChars.size == textToMask.size
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (!beforeFlag) {
            beforeFlag = true
            // Deleting without inserting (count > 0, after == 0) is flagged so a backspace over a
            // literal can remove the preceding entered character.
            updateSelection(start, start + count, count > 0 && after == 0)
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        if (beforeFlag && !changeFlag) {
            changeFlag = true
            // Removal comes first so the free capacity counts the replaced characters; only the
            // characters this edit put into the display are then filtered and clipped, e.g. with 8
            // of 10 slots filled, pasting 12345 keeps 12.
            removeChars(selectionRange)
            var insert = filterChars(text.subSequence(start, start + count).toString())
            val maxLength = textToMask.size - filledChars.size // We cannot insert more than this

            if (insert.length > maxLength) {
                insert = insert.substring(0, maxLength) // It cannot be insert more data than maxLength
            }
            insertChars(selectionRange.start, insert)
            updateCursor(selectionRange.start, insert.length)
        }
    }


    override fun afterTextChanged(s: Editable) {
        if (beforeFlag && changeFlag && !afterFlag) {
            afterFlag = true
            updateText()
            setSelection(selectionPosition)

            resumeWatcher()
        }
    }

    private fun suspendWatcher() {
        beforeFlag = true
        changeFlag = true
        afterFlag = true
    }

    private fun resumeWatcher() {
        beforeFlag = false
        changeFlag = false
        afterFlag = false
    }

    private fun updateText() {
        if (filledChars.isEmpty() && hint != null) {
            // with a hint and no entered text the hint is shown instead of the mask
            selectionPosition = 0
            setText(null)
        } else {
            setText(buildMaskedText(showMask))
        }
    }

    private fun buildMaskIndexes() {
        textToMask.clear()
        maskToText.clear()

        for (i in 0..mask.length - 1) {
            if (mask[i] == maskChar) {
                textToMask.add(i)
                maskToText.add(textToMask.size - 1)
            } else {
                maskToText.add(-1)
            }
        }
    }

    private fun insertChars(startIndex: Int, insertedStr: String) {
        for (i in 0..insertedStr.toString().length - 1) {
            filledChars.add(startIndex + i, insertedStr[i])
        }
    }

    private fun removeChars(range: QIntRange) {
        for (i in range.end - 1 downTo range.start)
            filledChars.removeAt(i)
    }

    private fun updateCursor(start: Int, length: Int) {
        // Inserting one character at slot 2 moves the cursor to slot 3, display position 9; once
        // the last slot is filled it goes to the mask's end.
        selectionPosition = if(start + length > textToMask.size-1) mask.length else textToMask[start + length]
    }

    private fun buildMaskedText(showMask: Boolean): String {
        // Past the last entered character, slots get the placeholder when showMask is set;
        // otherwise output stops, keeping the literals up to the first empty slot.
        val sb = StringBuffer()
        var filledCharIndex = 0
        for (i in 0..maskToText.size - 1) {
            if (maskToText[i] == -1) {
                sb.append(mask[i])
            } else {
                if (filledCharIndex < filledChars.size) {
                    sb.append(filledChars[filledCharIndex])
                } else if (showMask) {
                    sb.append(placeholderChar)
                } else {
                    break
                }
                filledCharIndex++
            }
        }
        return sb.toString()
    }

    private fun updateSelection(start: Int, end: Int, deleteSingleChar: Boolean) {
        val startTmp: Int
        val endTmp: Int
        val text = buildMaskedText(showMask = false)

        startTmp = Math.min(start, text.length)
        endTmp = Math.min(end, text.length)

        val startInput = findNextInputIndex(startTmp)
        var endInput = findNextInputIndex(endTmp)
        if (endInput < startInput) {
            endInput = startInput
        }

        // Each end moves forward to the next input position and becomes a slot index, or the slot
        // count when no input position follows.
        selectionRange.start = if (startInput < maskToText.size) maskToText[startInput] else textToMask.size
        selectionRange.end = if (endInput < maskToText.size) maskToText[endInput] else textToMask.size

        // Example: with 123 entered the display is "+7 (123) "; backspace on the closing bracket
        // gives positions 7 and 8, both advancing to slot 3, so the range is empty and its start
        // moves back to slot 2, deleting the 3.
        if (deleteSingleChar && selectionRange.start == selectionRange.end && startTmp < endTmp && startInput > 0) {
            // It seems the last input character is going to be deleted. However, we prefer the previous character should be deleted.
            val prevInput = findPrevInputIndex(startInput - 1)
            val prevCharIndex = maskToText[prevInput]
            if (prevCharIndex != -1) {
                selectionRange.start = prevCharIndex
            }
        }
    }

    private fun filterChars(text: String): String {
        // Denied characters are removed first, then only allowed ones are kept; a null list skips
        // its step, and by default only digits pass.
        val filtered = deniedChars?.let {
            val denied = it
            text.filter { !denied.contains(it) }
        } ?: text


        return allowedChars?.let {
            val allowed = it
            filtered.filter { allowed.contains(it) }
        } ?: filtered
    }

    private fun findNextInputIndex(index: Int): Int {
        // Returns the first input position at or after index, or the mask length when none
        // remains.
        var pos: Int = if (index > mask.length) mask.length else index // don't go beyond the length
        while (pos < mask.length && maskToText[pos] == -1) {
            ++pos
        }
        return pos
    }

    private fun findPrevInputIndex(index: Int): Int {
        var pos: Int = index
        // Past the end this returns the mask length; otherwise it walks back, stopping at 0 even
        // on a literal, which the caller then ignores.
        if (pos >= mask.length) {
            return mask.length
        }
        while (pos > 0 && maskToText[pos] == -1) {
            --pos
        }
        return pos
    }
}
