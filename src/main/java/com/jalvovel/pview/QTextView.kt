/*
 * Text view that, outside the layout editor preview, first applies a text appearance from
 * defStyleRes, then reads an optional font name from its styled attributes and applies a typeface
 * loaded from the app's assets. The setters mirror those of the button and edit text.
 */
package com.jalvovel.pview

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.jalvovel.R
import com.jalvovel.putils.QFontUtils

open class QTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle, defStyleRes: Int = android.R.attr.textViewStyle) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // Skipped in the layout editor preview, where only the styled attributes below apply.
        if (!isInEditMode) {
            setTextAppearance(context, defStyleRes);
        }

        val ta = context.obtainStyledAttributes(attrs, R.styleable.QTextView, defStyleAttr, defStyleRes)

        if (ta.hasValue(R.styleable.QTextView_fontName)) {
            val fontName = ta.getString(R.styleable.QTextView_fontName)
            // A null font name leaves the default typeface in place.
            fontName?.let { setTypeface(it) }
        }
        ta.recycle()
    }

    fun setTypeface(typefaceName: String) {
        val mTypeface = QFontUtils.loadTypeface(typefaceName, context.assets)
        typeface = mTypeface
    }

    fun setTypeface(typefaceResId: Int) {
        setTypeface(context.getString(typefaceResId))
    }
}
