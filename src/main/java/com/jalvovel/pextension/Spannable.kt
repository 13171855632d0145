/*
 * Adds a strikethrough or colour span over length characters starting at from, then returns the
 * same Spannable so calls can chain. For example, from 2 and length 3 cover indices 2 to 4.
 */
package com.jalvovel.pextension

import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan

fun Spannable.applyStrikethrough(
    from: Int,
    length: Int
): Spannable {
    setSpan(StrikethroughSpan(), from, from + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun Spannable.applyForegroundColor(
    color: Int,
    from: Int,
    length: Int
): Spannable {
    setSpan(ForegroundColorSpan(color), from, from + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
