/*
 * Supplies the banner pager with pages. For each position it builds a new
 * QServiceListBannerPageFragment whose bundle carries the banner's id, its title, an image URL
 * sized to the display width and, when present, the external url. setBannerEntities must run
 * before the pager calls getCount or getItem, because reading the lateinit list earlier throws.
 */
package ru.tellario.beauty.pfragment.pservicelist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.jalvovel.putils.QDisplayUtils

import ru.tellario.beauty.pdatabase.pentity.QBannerEntity
import ru.tellario.beauty.pserver.plikelike.QServer

class QServiceListBannerPageViewAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private lateinit var bannerEntities: List<QBannerEntity>

    fun setBannerEntities(bannerEntities: List<QBannerEntity>) {
        this.bannerEntities = bannerEntities
    }

    override fun getItem(position: Int): Fragment? {

        val fragment = QServiceListBannerPageFragment()

        val bannerEntity = bannerEntities[position]

        val bundle = Bundle()
        // The id, the title and imageOrderId are asserted non-null, so a banner missing any of
        // them throws when its page is created.
        bundle.putLong(QServiceListBannerPageFragment.bannerIdKey, bannerEntity.id!!)
        bundle.putString(QServiceListBannerPageFragment.bannerTitleKey, bannerEntity.title!!)
        // The display width in pixels is passed so the image URL is built for a full-width banner.
        bundle.putString(QServiceListBannerPageFragment.bannerImageUrlKey, QServer.buildImageUrl(
                bannerEntity.imageOrderId!!, QDisplayUtils.getDisplayMetrics().widthPixels, null, null, true))

        val bannerUrl = bannerEntity.url
        // Leaving the key out for a null url is what sends the fragment's click to QBannerActivity
        // instead of opening a link.
        if (bannerUrl != null) {
            bundle.putString(QServiceListBannerPageFragment.bannerUrlKey, bannerUrl)
        }

        fragment.arguments = bundle

        return fragment
    }

    override fun getCount(): Int {
        return bannerEntities.size
    }
}
