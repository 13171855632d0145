/*
 * RecyclerView item decoration that copies one fixed Rect into each child's offsets, whatever its
 * position; it draws nothing.
 */
package com.jalvovel.padapter.pdecoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Gives every item the same insets.
 */
class QRecyclerViewInsetDecoration(private val insets: Rect) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(insets)
    }

}
