/*
 * Lets app activities freeze user input by laying a full-window view over the decor view. Blocking
 * hides the keyboard and moves focus to the overlay, and unblocking removes the overlay. Because
 * of the blockView null checks, a call that repeats the current state does nothing.
 */
package ru.tellario.beauty.pactivity.pbase

import android.view.View
import android.view.ViewGroup
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import com.jalvovel.pmvp.pview.QBaseActivity
import com.jalvovel.putils.QKeyboardUtils

abstract class QBaseAppActivity<V : QBaseView<P>, P : QBasePresenter<V, P>> : QBaseActivity<P>() {

    private var blockView: View? = null
    /**
     * Returning true consumes every touch, so no view beneath the overlay receives it.
     */
    private val blockListener = View.OnTouchListener { v, event -> true }

    // Adds or removes a full-screen overlay that swallows all touches
    fun setTouchBlocked(isTouchBlocked: Boolean) {
        if (isTouchBlocked && blockView == null) {
            val decorView = window.decorView as ViewGroup
            val currentFocus = window.currentFocus

            QKeyboardUtils.hideKeyboard(this, currentFocus)

            blockView = View(this).also {
                it.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                it.setOnTouchListener(blockListener)
                // Making the overlay focusable lets requestFocus pull focus away from the view
                // that had it.
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.isClickable = true
                it.requestFocus()
            }
            decorView.addView(blockView)
        } else if (!isTouchBlocked && blockView != null) {
            val decorView = window.decorView as ViewGroup
            blockView!!.also {
                it.setOnTouchListener(null)
            }
            decorView.removeView(blockView)
            blockView = null
        }
    }
}
