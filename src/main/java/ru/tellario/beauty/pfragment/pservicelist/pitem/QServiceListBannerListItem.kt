/*
 * Shows a list row holding a swipeable banner pager with a dot indicator that moves to the next
 * page every 5000 ms. bindView gives the pager the banner adapter that the item holds weakly,
 * selects the page passed to the constructor, attaches the holder's page listener and starts the
 * auto-scroll loop, and unbindView removes the listener and stops the loop. The holder runs the
 * loop through a Handler whose runnable reposts itself only while auto-scroll stays enabled, and a
 * user drag turns it off until the next bind. Page changes the user makes are sent to analytics,
 * while changes made by the loop are not.
 */
package ru.tellario.beauty.pfragment.pservicelist.pitem

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View

import butterknife.BindView
import butterknife.ButterKnife

import com.mikepenz.fastadapter.items.AbstractItem
import com.jalvovel.putils.QDisplayUtils

import java.lang.ref.WeakReference

import me.relex.circleindicator.CircleIndicator

import ru.tellario.beauty.R
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pfragment.pservicelist.QServiceListBannerPageViewAdapter

class QServiceListBannerListItem(bannerPageViewAdapter: QServiceListBannerPageViewAdapter, // Поля.
        private val position: Int

) : AbstractItem<QServiceListBannerListItem, QServiceListBannerListItem.QViewHolder>()
{


	// Методы.
	override fun getType(): Int = R.id.fragment_service_list_adapter_item_type_banner_list

	override fun getLayoutRes(): Int = R.layout.fragment_service_list_item_banner_list

	override fun getViewHolder(view: View): QViewHolder = QViewHolder(view)

	override fun unbindView(viewHolder: QServiceListBannerListItem.QViewHolder?)
	{
		// Stopping first keeps a recycled holder from changing pages after this item has left it.
		viewHolder?.stopAutoScroll()
		// Removing the listener here pairs with the add in bindView, so a holder that is bound
		// again does not collect two listeners that would report each flip twice.
		viewHolder?.bannerViewPager?.removeOnPageChangeListener(viewHolder.pageChangeListener)

		super.unbindView(viewHolder)
	}

	override fun bindView(viewHolder: QServiceListBannerListItem.QViewHolder, payloads: List<Any>?)
	{
		super.bindView(viewHolder, payloads)

		// If the weakly held adapter has already been collected, get() yields null and the pager
		// is left without an adapter.
		viewHolder.bannerViewPager.adapter = adapterRef.get()
		// position is the starting banner page from the constructor, not the row's place in the
		// list.
		viewHolder.bannerViewPager.currentItem = position
		viewHolder.pageViewIndicator.setViewPager(viewHolder.bannerViewPager)
		viewHolder.bannerViewPager.addOnPageChangeListener(viewHolder.pageChangeListener)

		// Restarts the 5000 ms countdown and re-enables scrolling that a drag during an earlier
		// binding may have turned off.
		viewHolder.startAutoScroll()
	}

	override fun attachToWindow(holder: QServiceListBannerListItem.QViewHolder?)
	{
		super.attachToWindow(holder)
	}

	override fun detachFromWindow(holder: QServiceListBannerListItem.QViewHolder?)
	{
		super.detachFromWindow(holder)
	}

	/**
	 * Every banner item compares equal to any object and all share hash 0, so the list adapter
	 * treats all banner items as one and the same.
	 */
	override fun equals(other: Any?): Boolean = true

	override fun hashCode(): Int = 0


	// Вложенные классы.
	class QViewHolder(view: View) : RecyclerView.ViewHolder(view)
	{
		// Поля.
		@BindView(R.id.bannerViewPager)
		lateinit var bannerViewPager: ViewPager

		@BindView(R.id.pageViewIndicator)
		lateinit var pageViewIndicator: CircleIndicator


		// Страница переключается автопрокруткой, такая смена не попадает в аналитику.
		private var pageChanging = false

		private val handler: android.os.Handler = android.os.Handler()

		private val autoScrollRunnable: Runnable = object : Runnable
		{
			override fun run()
			{
				scrollToNextPage()
			}
		}

		private var autoScrollEnabled: Boolean = true


		val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener
		{
			override fun onPageScrollStateChanged(state: Int)
			{

				// Once this flag is cleared, scrollToNextPage stops reposting itself until
				// startAutoScroll runs again.
				if (state == ViewPager.SCROLL_STATE_DRAGGING)
				{
					autoScrollEnabled = false
				}
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
			{
				//no-op
			}

			override fun onPageSelected(position: Int)
			{
				// The flag is true only while scrollToNextPage sets currentItem, so page
				// selections made by the loop skip analytics.
				if (!pageChanging)
				{
					val bundle = QAnalyticsBundle()
							.put(QAnalytics.Params.Page, position.toString())
							.bundle
					QAnalytics.trackEvent(QAnalytics.Event.ServiceList_BannerFlip, bundle)
					// A timer for the same event is started after each tracked flip.
					QAnalytics.startEventTimer(QAnalytics.Event.ServiceList_BannerFlip)
				}

				// This runs on every selection, including the ones made by the loop.
				bannerViewPager.callOnClick()
			}
		}


		// Конструктор.
		init
		{
			ButterKnife.bind(this, view)
			bannerViewPager.pageMargin = QDisplayUtils.dpToPx(10f).toInt()
		}


		// Методы.
		fun startAutoScroll()
		{
			autoScrollEnabled = true
			// Removing the pending run first means repeated calls leave only one run queued.
			handler.removeCallbacks(autoScrollRunnable)
			handler.postDelayed(autoScrollRunnable, 5000)
		}

		fun stopAutoScroll()
		{
			autoScrollEnabled = false
			handler.removeCallbacks(autoScrollRunnable)
		}

		// Переход к следующему баннеру по кругу.
		private fun scrollToNextPage()
		{
			if (autoScrollEnabled)
			{
				pageChanging = true

				// Example: with 3 pages and currentItem 2, the next page is (2 + 1) % 3 = 0, which
				// wraps around to the first banner.
				bannerViewPager.currentItem =
						(bannerViewPager.currentItem + 1) % bannerViewPager.adapter!!.count

				pageChanging = false

				// Reposting only inside this branch is what ends the loop once autoScrollEnabled
				// is false.
				handler.postDelayed(autoScrollRunnable, 5000)
			}
		}

	}


	// Поля.
	private var adapterRef: WeakReference<QServiceListBannerPageViewAdapter> = WeakReference(bannerPageViewAdapter)


}
