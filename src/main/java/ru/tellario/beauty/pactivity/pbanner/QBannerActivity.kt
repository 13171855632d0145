/*
 * Hosts the banner pager screen. onCreate builds a page adapter over the banner entities the
 * presenter supplies. Each page change is reported to the presenter as the current page. It is
 * also tracked as a flip event carrying that banner's id and title. The back button closes the
 * screen.
 */
package ru.tellario.beauty.pactivity.pbanner

import android.os.Bundle
import android.support.v4.view.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.jalvovel.pextension.setPortrait
import com.jalvovel.pmvp.pbase.QBasePresenter

import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pbase.QBaseAppActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pdatabase.pentity.QBannerEntity

class QBannerActivity: QBaseAppActivity<QBannerActivity, QBannerActivityPresenter>() {

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    /**
     * Returns null until onCreate has built the adapter.
     */
    fun getPageAdapter() = pageAdapter

    fun newPresenter(): QBannerActivityPresenter {
        return QBannerActivityPresenter()
    }

    private var pageAdapter: QBannerActivityPageViewAdapter? = null

    override fun createPresenter() = newPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPortrait(true)
        setContentView(R.layout.activity_banner)
        ButterKnife.bind(this)

        pageAdapter = QBannerActivityPageViewAdapter(supportFragmentManager).apply {
            // The adapter is given the presenter's list, and page positions later index into that
            // same list.
            setBannerEntities((presenter as QBannerActivityPresenter).getBannerEntities())
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                (presenter as QBannerActivityPresenter).setCurrentPage(position)

                // The id and title must be non-null, or the !! below throws inside the page
                // callback.
                val bannerEntity = (presenter as QBannerActivityPresenter).getBannerEntities()[position] as QBannerEntity
                QAnalytics.trackEvent(QAnalytics.Event.Banner_FlipPage, QAnalyticsBundle()
                        .putLong(QAnalytics.Params.Id, bannerEntity.id!!)
                        .put(QAnalytics.Params.Name, bannerEntity.title!!)
                        .bundle)
                // Started right after the flip for this page is tracked, so it begins as the new
                // page appears.
                QAnalytics.startEventTimer(QAnalytics.Event.Banner_FlipPage)
            }
        })
    }

    @OnClick(R.id.backButton)
    fun backButtonClickHandler() {
        finish()
        overridePendingTransition(R.anim.slide_left_to_center, R.anim.slide_center_to_right)
    }

    companion object {

        val bannerIdKey = "PARAM_BANNER_ID"
    }
}
