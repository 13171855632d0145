package com.jalvovel.putils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object QKeyboardUtils {

    fun showKeyboard(activity: Activity, view: View) {
        view.requestFocus()
        inputMethodManager(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Posted, so it runs after the focus changes under way; without a view the window's decor view
     * gives the token.
     */
    fun hideKeyboard(activity: Activity, view: View?) {
        val target = view ?: activity.window.decorView
        target.post { hideKeyboardNow(activity, target) }
    }

    fun hideKeyboardNow(activity: Activity, view: View) {
        inputMethodManager(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun inputMethodManager(activity: Activity) =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

}
