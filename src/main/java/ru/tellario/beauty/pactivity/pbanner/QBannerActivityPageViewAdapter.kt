/*
 * Supplies the banner pager with one fragment per banner. Each fragment gets only the banner's id
 * in its arguments, under the fragment's key, rather than the whole entity.
 */
package ru.tellario.beauty.pactivity.pbanner

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import ru.tellario.beauty.pdatabase.pentity.QBannerEntity

class QBannerActivityPageViewAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager) {

    private var bannerEntities: List<QBannerEntity> = mutableListOf()

    /**
     * Only the reference is swapped, and getCount and getItem read the new list from then on.
     */
    fun setBannerEntities(bannerEntities: List<QBannerEntity>) {
        this.bannerEntities = bannerEntities
    }

    override fun getItem(position: Int): Fragment = QBannerActivityPageFragment().also {

        it.arguments = Bundle().also { bundle ->
            bundle.putLong(QBannerActivityPageFragment.bannerIdKey, bannerEntities[position].id!!)
        }
    }

    override fun getCount() = bannerEntities.size
}
