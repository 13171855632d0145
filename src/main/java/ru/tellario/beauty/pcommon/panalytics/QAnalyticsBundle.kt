/*
 * Wraps a Bundle in a chaining builder keyed by QAnalytics.Params, to pass as event data.
 */
package ru.tellario.beauty.pcommon.panalytics

import android.os.Bundle

import ru.tellario.beauty.pcommon.panalytics.QAnalytics.Params

class QAnalyticsBundle {
    val bundle: Bundle

    init {
        bundle = Bundle()
    }

    /**
     * Each put returns this builder; a second put for the same param replaces the first value.
     */
    fun put(param: Params, value: String): QAnalyticsBundle {
        bundle.putString(param.value, value)
        return this
    }

    fun putLong(param: Params, value: Long): QAnalyticsBundle {
        bundle.putLong(param.value, value)
        return this
    }

    fun putInt(param: Params, value: Int): QAnalyticsBundle {
        bundle.putInt(param.value, value)
        return this
    }

    fun putBoolean(param: Params, value: Boolean): QAnalyticsBundle {
        bundle.putBoolean(param.value, value)
        return this
    }
}
