/*
 * Supplies the intro pager with a fresh page fragment for each entry of the intro data, passing
 * the entry's fields through the fragment arguments. FragmentStatePagerAdapter keeps only nearby
 * fragments and saves the state of the others, so getItem can be asked for the same position more
 * than once. The count stays zero until setIntroData is called.
 */
package ru.tellario.beauty.pactivity.pintro

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.jalvovel.putils.QDisplayUtils
import ru.tellario.beauty.pdatabase.pentity.QIntroEntity
import ru.tellario.beauty.pserver.plikelike.QServer
import java.util.ArrayList

class QIntroActivityPageViewAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private var introData: List<QIntroEntity> = ArrayList()

    fun setIntroData(introData: List<QIntroEntity>) {
        this.introData = introData
    }

    override fun getItem(position: Int): Fragment {
        val fragment = QIntroActivityPageFragment()

        val bundle = Bundle()
        bundle.putString(QIntroActivityPageFragment.titleKey, introData[position].title)
        bundle.putString(QIntroActivityPageFragment.textKey, introData[position].text)
        // The image is requested at half the display height; on a screen 1920 pixels tall, 960 is
        // passed. imageId must be non-null, or this line throws.
        bundle.putString(QIntroActivityPageFragment.imageUrlKey, QServer.buildImageUrl(introData[position].imageId!!, null, QDisplayUtils.getDisplayMetrics().heightPixels / 2, null, true))
        // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on a
        // string it cannot parse.
        bundle.putInt(QIntroActivityPageFragment.backgroundColorKey, Color.parseColor(introData[position].backgroundColor))
        fragment.arguments = bundle

        return fragment
    }

    override fun getCount(): Int = introData.size
}
