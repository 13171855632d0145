/*
 * Scroll view that passes every scroll-position change to an optional callback after the base
 * class has handled it. The callback receives new x, new y, old x and old y, in that order;
 * setting null stops the forwarding.
 */
package com.jalvovel.pview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Scroll view that reports scroll changes to a listener.
 */
class QScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.scrollViewStyle,
) : ScrollView(context, attrs, defStyleAttr) {
    private var scrollListener: ((Int, Int, Int, Int) -> Unit)? = null

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        scrollListener?.invoke(scrollX, scrollY, oldScrollX, oldScrollY)
    }

    fun setOnScrollChangedListener(listener: ((Int, Int, Int, Int) -> Unit)?) {
        scrollListener = listener
    }
}
