/*
 * Shows the service list screen: a RecyclerView with inset spacing around each item, bound to the
 * presenter's FastItemAdapter, plus a banner pager adapter filled from the banner data model. When
 * the presenter builds its items it reads bannerPageViewAdapter, so onCreateView has to create
 * that adapter first. A scroll listener moves the first item's parallax view as the list scrolls.
 * The menu button opens the host activity's drawer. The presenter calls openServiceConstructor
 * when a service is clicked.
 */
package ru.tellario.beauty.pfragment.pservicelist

import android.graphics.Rect
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.jalvovel.padapter.pdecoration.QRecyclerViewInsetDecoration
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.putils.QDisplayUtils

import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pbase.QBaseAppFragment
import ru.tellario.beauty.pactivity.pconstructor.QConstructorActivity
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pdatabase.pentity.QServiceEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QBannerEntityDM
import ru.tellario.beauty.pmodel.pentity.QWizardBasketEntity

class QServiceListFragment : QBaseAppFragment<QServiceListFragment, QServiceListFragmentPresenter>() {

    @BindView(R.id.serviceRecyclerView)
    lateinit var serviceRecyclerView: RecyclerView

    lateinit var bannerPageViewAdapter: QServiceListBannerPageViewAdapter

    private var unbinder: Unbinder? = null

    /**
     * 10 dp in pixels, for example 30 px at density 3. It is used as the inset on every side and
     * as the base offset in the parallax formula.
     */
    private val itemSpacing = QDisplayUtils.dpToPx(10.0f).toInt()

    // Parallax effect for the first list item while it is scrolled
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Child 0 is the topmost laid-out child. The check below lets the effect run only
            // while adapter position 0 is on screen.
            val firstVisibleView = recyclerView?.getChildAt(0)

            if (firstVisibleView == null
                    || recyclerView?.getChildAdapterPosition(firstVisibleView) != 0) {
                return
            }

            // Items without a parallaxView return null, and the safe call then skips them.
            val parallaxImageView = firstVisibleView.findViewById<View>(R.id.parallaxView)

            // Example with spacing 30: top 50 gives -((50-30)/2) = -10, a shift upward of 10. Top
            // 51 also gives -10 because of integer division. Once top goes negative it is clamped
            // to 0, giving -((0-30)/2) = 15.
            parallaxImageView?.translationY =
                    -((Math.max(0, firstVisibleView.top) - itemSpacing) / 2).toFloat()
        }
    }

    override fun createPresenter(): QServiceListFragmentPresenter {
        return buildPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_service_list, container, false)
        unbinder = ButterKnife.bind(this, view)

        val serviceItemDecoration = QRecyclerViewInsetDecoration(
                Rect(itemSpacing, itemSpacing, itemSpacing, itemSpacing))
        serviceRecyclerView.addItemDecoration(serviceItemDecoration)
        serviceRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter belongs to the presenter, not the view, so onDestroyView detaches it again.
        serviceRecyclerView.adapter = presenter.getItemAdapter()
        serviceRecyclerView.addOnScrollListener(scrollListener)

        // The child fragment manager is used because the banner pages are fragments nested inside
        // this one.
        bannerPageViewAdapter = QServiceListBannerPageViewAdapter(childFragmentManager)
        bannerPageViewAdapter.setBannerEntities(
                QDataModel.getModel(QBannerEntityDM::class.java).getBannerEntities())

        return view
    }

    override fun onDestroyView() {

        // The listener and the adapter are detached before unbinding. This stops the
        // presenter-owned adapter from keeping the destroyed RecyclerView registered as its
        // observer.
        serviceRecyclerView.removeOnScrollListener(scrollListener)
        serviceRecyclerView.adapter = null
        unbinder?.unbind()
        unbinder = null

        super.onDestroyView()
    }

    @OnClick(R.id.menuButton)
    fun menuButtonClickHandler() {
        QAnalytics.trackEvent(QAnalytics.Event.MenuButtonClick)

        (activity as QMainActivity).run { drawerLayout.openDrawer(menuFrame) }
    }

    fun buildPresenter(): QServiceListFragmentPresenter {
        return QServiceListFragmentPresenter()
    }

    /**
     * The title is asserted non-null, so a service without a title throws before the screen opens.
     */
    fun openServiceConstructor(serviceEntity: QServiceEntity) {
        QAnalytics.trackEvent(
                QAnalytics.Event.ServiceList_ServiceClick,
                QAnalyticsBundle()
                        .putLong(QAnalytics.Params.Id, serviceEntity.id)
                .put(QAnalytics.Params.Service, serviceEntity.title!!)
                .bundle)

        val wizardBasketEntity = QWizardBasketEntity(serviceEntity)

        val intent = Intent(activity, QConstructorActivity::class.java)
        // The extra named PARAM_SERVICE_ID carries the whole basket entity, not an id.
        intent.putExtra("PARAM_SERVICE_ID", wizardBasketEntity)
        startActivity(intent)
        activity!!.overridePendingTransition(R.anim.slide_right_to_center,
                R.anim.slide_center_to_left)
    }

    companion object
}
