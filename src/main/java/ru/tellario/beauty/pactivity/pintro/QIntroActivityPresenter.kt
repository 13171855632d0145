/*
 * Holds the intro screen's state across view attachments: the current page, whether the last page
 * has been reached, and the pager adapter. On the first attach it logs the screen and starts the
 * analytics timers. On every attach it builds a new adapter from the intro data model, restores
 * the saved page and links the indicator. The page listener, installed by the activity, updates
 * this state on each selection. The first time the last page is selected, it queues a state
 * through the interactor that starts the start button's background transition.
 */
package ru.tellario.beauty.pactivity.pintro

import android.graphics.drawable.TransitionDrawable
import android.support.v4.view.ViewPager
import com.jalvovel.pmvp.pbase.QBasePresenterInteractor
import com.jalvovel.pmvp.pbase.QBaseView
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QIntroEntityDM

class QIntroActivityPresenter : QBasePresenterInteractor<QIntroActivity, QIntroActivityPresenter>() {

    var isEndReached: Boolean = false
        private set
    var currentPage: Int = 0
        private set
    var pageAdapter: QIntroActivityPageViewAdapter? = null
        private set

    /**
     * The listener is built once per presenter, so the same object is added to the pager of each
     * new activity.
     */
    val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            currentPage = position

            // pageAdapter is assigned in handleAttach, so a selection before any attach would
            // throw here. The check passes only once: with 3 pages, selecting position 2 sets
            // isEndReached, and later selections of position 2 skip this block.
            if (position == pageAdapter!!.count - 1 && !isEndReached) {
                isEndReached = true

                // The lambda receives the activity and the isRestored flag. When isRestored is
                // true, the duration is 0 and the button jumps straight to the final layer;
                // otherwise it animates over 400 ms.
                perform(interactor.createState { activity: QIntroActivity, presenter: QIntroActivityPresenter, isRestored: Boolean, isRetry: Boolean ->
                    val transitionDrawable = activity.startButton.background as TransitionDrawable
                    transitionDrawable.startTransition(if (isRestored) 0 else 400)
                })
            }

            QAnalytics.trackEvent(QAnalytics.Event.Intro_FlipPage,
                    QAnalyticsBundle().put(QAnalytics.Params.Page, currentPage.toString()).bundle)
            // The flip timer is started again after each flip event; it was first started in
            // handleFirstAttach.
            QAnalytics.startEventTimer(QAnalytics.Event.Intro_FlipPage)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun onAttachView(view: QIntroActivity) = handleAttach(view)

    override fun onFirstAttachView(view: QIntroActivity) = handleFirstAttach(view)

    protected fun handleFirstAttach(view: QIntroActivity) {
        super.onFirstAttachView(view)

        QAnalytics.trackScreen(QAnalytics.Screen.Intro)
        QAnalytics.startEventTimer(QAnalytics.Event.Intro_Next)
        QAnalytics.startEventTimer(QAnalytics.Event.Intro_FlipPage)
    }

    protected fun handleAttach(view: QIntroActivity) {
        super.onAttachView(view)

        val fragmentManager = view.supportFragmentManager
        // A new adapter is built on each attach because it is tied to the new activity's fragment
        // manager. The page index kept here then puts the pager back where it was.
        pageAdapter = QIntroActivityPageViewAdapter(fragmentManager)
        pageAdapter?.setIntroData(QDataModel.getModel(QIntroEntityDM::class.java).getIntroEntities())
        view.viewPager.adapter = pageAdapter
        view.viewPager.currentItem = currentPage
        view.pageViewIndicator.setViewPager(view.viewPager)
    }
}
