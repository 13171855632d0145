/*
 * Turns a list of feature entities into pager pages. Each position gets a new
 * QFeatureFragmentPageFragment whose arguments carry that entity's title, text, image id and
 * background color under the page fragment's keys. setEntities must run before the pager requests
 * items.
 */
package ru.tellario.beauty.pfragment.pfeature

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import ru.tellario.beauty.pdatabase.pentity.QFeatureEntity

class QFeatureActivityPageViewAdapter (fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager) {

    private var entities: List<QFeatureEntity>? = null

    fun setEntities(entities: List<QFeatureEntity>) {
        this.entities = entities
    }

    override fun getItem(i: Int): Fragment {
        val fragment = QFeatureFragmentPageFragment()
        val bundle = Bundle()
        bundle.putString(QFeatureFragmentPageFragment.titleKey, entities!![i].title)
        bundle.putString(QFeatureFragmentPageFragment.textKey, entities!![i].text)
        bundle.putInt(QFeatureFragmentPageFragment.imageIdKey, entities!![i].imageId)
        bundle.putInt(QFeatureFragmentPageFragment.backgroundColorKey, entities!![i].backgroundColor)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        // An unset list counts as zero pages, so the pager has no position to request through the
        // !! lookups in getItem.
        return entities?.size ?: 0
    }

}
