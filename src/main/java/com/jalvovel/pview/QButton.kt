/*
 * Button whose typeface comes either from a font-name styled attribute read once in the
 * constructor or from the setters called later. Both routes end in the name setter, which loads
 * the typeface from the app's assets and assigns it; the resource setter first resolves the
 * string.
 */
package com.jalvovel.pview

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet
import com.jalvovel.R
import com.jalvovel.putils.QFontUtils

class QButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.support.v7.appcompat.R.attr.buttonStyle) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.QButton, defStyleAttr, 0)

        if (ta.hasValue(R.styleable.QTextView_fontName)) {
            val fontName = ta.getString(R.styleable.QButton_fontName)
            setTypeface(fontName)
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
