package android.support.v4.view

import android.content.Context
import android.util.AttributeSet

/**
 * Lives in the ViewPager package so it can override the package-private smoothScrollTo.
 */
class QSmoothViewPager : ViewPager {

    private val velocity = 1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Always scrolls with a fixed minimal velocity, so page changes settle slowly
    override fun smoothScrollTo(x: Int, y: Int, velocity: Int) {
        super.smoothScrollTo(x, y, this.velocity)
    }

}
