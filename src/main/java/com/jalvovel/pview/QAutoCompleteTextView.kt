/*
 * Auto-complete text field that, during construction, reads an optional font name from its styled
 * attributes and applies the matching typeface, loaded from the app's assets through the name
 * setter. It also overrides the filtering threshold check.
 */
package com.jalvovel.pview

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import com.jalvovel.R
import com.jalvovel.putils.QFontUtils

/**
 * Auto-complete text view with custom font support.
 */
class QAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.autoCompleteTextViewStyle,
) : AutoCompleteTextView(context, attrs, defStyleAttr) {

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.QAutoCompleteTextView, defStyleAttr, android.R.attr.textViewStyle)

        if (ta.hasValue(R.styleable.QAutoCompleteTextView_fontName)) {
            val fontName = ta.getString(R.styleable.QAutoCompleteTextView_fontName)
            setTypeface(fontName)
        }
        ta.recycle()
    }

    /**
     * Sets the typeface loaded by name from the assets.
     * @param typefaceName Font name.
     */
    fun setTypeface(typefaceName: String) {
        val typeface = QFontUtils.loadTypeface(typefaceName, context.assets)
        setTypeface(typeface)
    }

    /**
     * Always true, so suggestions are filtered for any input length, including empty text, instead
     * of waiting for the threshold.
     */
    override fun enoughToFilter(): Boolean {
        return true
    }
}
