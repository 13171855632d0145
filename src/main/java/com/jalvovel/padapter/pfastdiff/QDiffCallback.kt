package com.jalvovel.padapter.pfastdiff

import com.mikepenz.fastadapter.commons.utils.DiffCallback

/**
 * Compares items by their equals only: an item equal to the old one is the same item, unchanged.
 */
class QDiffCallback<Item> : DiffCallback<Item> {

    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: Item, oldItemPosition: Int, newItem: Item, newItemPosition: Int): Any? = null

}
