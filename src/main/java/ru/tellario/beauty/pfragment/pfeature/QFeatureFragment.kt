/*
 * Hosts the feature carousel screen: it inflates the pager, the indicator and the service button,
 * while QFeatureFragmentPresenter owns the adapter and the current page. Each selected page is
 * written back to the presenter, fades the service button in only on the last page, and is
 * reported to analytics. The service button opens the service list and the menu button opens the
 * host's drawer, so the host activity must be a QMainActivity.
 */
package ru.tellario.beauty.pfragment.pfeature

import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.putils.QDisplayUtils
import com.jalvovel.pview.QButton

import me.relex.circleindicator.CircleIndicator

import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pbase.QBaseAppFragment
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pfragment.pservicelist.QServiceListFragment

class QFeatureFragment : QBaseAppFragment<QFeatureFragment, QFeatureFragmentPresenter>() {

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager

    @BindView(R.id.pageViewIndicator)
    lateinit var pageViewIndicator: CircleIndicator

    @BindView(R.id.serviceButton)
    lateinit var serviceButton: QButton

    private var unbinder: Unbinder? = null

    override fun createPresenter(): QFeatureFragmentPresenter {
        return newPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_feature, container, false)
        unbinder = ButterKnife.bind(this, view)

        // view pager
        viewPager.setPageMargin(QDisplayUtils.dpToPx(10f).toInt())
        // The listener reads the presenter's adapter on every selection; the adapter stays null
        // until the presenter attaches, and the check below skips the button handling in that
        // case.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                (presenter as QFeatureFragmentPresenter).currentPage = position
                if ((presenter as QFeatureFragmentPresenter).adapter != null) {
                    // Last page: with the presenter's four features, count - 1 is 3, so selecting
                    // page 3 fades the button in over 400 ms.
                    if (position == (presenter as QFeatureFragmentPresenter).adapter!!.count - 1) {
                        val duration = 400
                        ViewCompat.animate(serviceButton)
                            .alpha(1f)
                            .setDuration(duration.toLong())
                            .withStartAction {
                                // The button is made visible when the animation starts so the
                                // fade-in can be seen, since it begins GONE with alpha 0.
                                val visibility = View.VISIBLE
                                serviceButton.visibility = visibility
                            }
                            .start()
                    } else if (position < (presenter as QFeatureFragmentPresenter).adapter!!.count - 1 &&
                        serviceButton.visibility == View.VISIBLE) {
                        // The button fades out only while it is visible, so flipping between
                        // earlier pages does not start an animation on a button that is already
                        // hidden.
                        val duration = 400
                        ViewCompat.animate(serviceButton)
                            .alpha(0f)
                            .setDuration(duration.toLong())
                            .withEndAction {
                                // GONE is set only after the fade ends, so the button disappears
                                // once it is fully transparent.
                                val visibility = View.GONE
                                serviceButton.visibility = visibility
                            }
                            .start()
                    }
                }
                // The flip event is logged with the new page index, and then its timer is started
                // again from this selection.
                QAnalytics.trackEvent(
                        QAnalytics.Event.Features_FlipPage,
                        QAnalyticsBundle()
                            .put(QAnalytics.Params.Page, position.toString())
                            .bundle)
                QAnalytics.startEventTimer(QAnalytics.Event.Features_FlipPage)
            }
        })
        // The button starts hidden and transparent, which is the state the last-page fade-in
        // expects.
        serviceButton.visibility = View.GONE
        serviceButton.alpha = 0f

        return view
    }

    override fun onDestroy() {
        // Listeners are cleared before unbinding, so the page listener, which touches the bound
        // button, is detached first.
        viewPager.clearOnPageChangeListeners()
        unbinder?.unbind()
        unbinder = null
        super.onDestroy()
    }

    @OnClick(R.id.serviceButton)
    fun startButtonClickHandler() {
        QAnalytics.trackEvent(QAnalytics.Event.Features_ServicesClick)
        (activity as QMainActivity).replaceFragment(QServiceListFragment(), true)
    }

    @OnClick(R.id.menuButton)
    fun menuButtonClickHandler() {
        QAnalytics.trackEvent(QAnalytics.Event.MenuButtonClick)
        (activity as QMainActivity).run { drawerLayout.openDrawer(menuFrame) }    }

    fun newPresenter(): QFeatureFragmentPresenter {
        return QFeatureFragmentPresenter()
    }
}
