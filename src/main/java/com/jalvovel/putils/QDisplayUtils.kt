package com.jalvovel.putils

import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * Metrics of the whole display, so no context is needed.
 */
class QDisplayUtils {

    companion object Display {

        fun getDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics

        fun dpToPx(dp: Float): Float = dp * getDisplayMetrics().density

    }

}
