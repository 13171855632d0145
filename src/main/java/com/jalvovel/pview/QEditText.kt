/*
 * Open edit text, extended by the masked input field, that loads a typeface by name from the app's
 * assets. The name comes from a font-name styled attribute during construction or from the setters
 * later; the resource setter resolves the string and delegates to the name setter.
 */
package com.jalvovel.pview

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet
import com.jalvovel.R
import com.jalvovel.putils.QFontUtils

open class QEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.support.v7.appcompat.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.QEditText, defStyleAttr, 0)

        if (ta.hasValue(R.styleable.QEditText_fontName)) {
            val fontName = ta.getString(R.styleable.QEditText_fontName)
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
