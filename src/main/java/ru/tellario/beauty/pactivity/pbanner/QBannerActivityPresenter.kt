/*
 * Keeps the banner pager's list and selected page across the activity's lifecycle. The banner list
 * is loaded from the data model once, when the presenter is built. On first attach, it picks the
 * page from the banner id in the launching intent and starts screen tracking and a page-flip
 * timer. On every attach, it gives the pager its adapter and moves it to currentPage. The page
 * number survives recreation through the saved-state bundle under the key currentPage.
 */
package ru.tellario.beauty.pactivity.pbanner

import android.os.Bundle
import com.jalvovel.pmvp.pbase.QBasePresenterInteractor
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalytics.Event
import ru.tellario.beauty.pcommon.panalytics.QAnalytics.Screen
import ru.tellario.beauty.pdatabase.pentity.QBannerEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QBannerEntityDM

class QBannerActivityPresenter : QBasePresenterInteractor<QBannerActivity, QBannerActivityPresenter>() {

    private val bannerEntities: List<QBannerEntity> = QDataModel
            .getModel(QBannerEntityDM::class.java)
            .getBannerEntities()

    private var currentPage = 0

    override fun onAttachView(view: QBannerActivity) {
        setupPager(view)
    }

    override fun onFirstAttachView(view: QBannerActivity) {
        selectPageFromIntent(view)
    }

    fun getBannerEntities() = bannerEntities

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    /**
     * The base onFirstAttachView is called from here, because the override above delegates to this
     * method without calling super.
     */
    protected fun selectPageFromIntent(view: QBannerActivity) {
        super.onFirstAttachView(view)

        QAnalytics.trackScreen(Screen.Banner)

        QAnalytics.startEventTimer(Event.Banner_FlipPage)

        val bannerId = view.intent.getLongExtra(QBannerActivity.bannerIdKey, -1)
        // -1 when no banner with this id exists
        currentPage = bannerEntities.indexOfFirst { it.id == bannerId }
    }

    /**
     * The base onAttachView is called from here, because the override above delegates to this
     * method without calling super.
     */
    protected fun setupPager(view: QBannerActivity) {
        super.onAttachView(view)

        view.viewPager.adapter = view.getPageAdapter()
        view.viewPager.currentItem = currentPage
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("currentPage", currentPage)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Falls back to the first page when the key is absent.
        currentPage = savedInstanceState.getInt("currentPage", 0)
    }
}
