/*
 * Builds and holds the service list content: a single FastItemAdapter containing an optional
 * banner item followed by one item per service. That list is diffed in on every view attach. After
 * loading, handleAttach restarts the app through QPreloaderActivity when the update data model
 * reports that the data is outdated. One click hook routes events: a service item opens the
 * constructor on the fragment, and a banner item records the pager's current page. That page
 * survives through saved state and is passed to each new banner item.
 */
package ru.tellario.beauty.pfragment.pservicelist

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.jalvovel.padapter.pfastdiff.QDiffCallback
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView

import ru.tellario.beauty.pactivity.ppreloader.QPreloaderActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pfragment.pservicelist.pitem.QServiceListBannerListItem
import ru.tellario.beauty.pfragment.pservicelist.pitem.QServiceListServiceItem
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QServiceEntityDM
import ru.tellario.beauty.pmodel.pdm.QUpdateDataEntityDM

class QServiceListFragmentPresenter : QBasePresenter<QServiceListFragment, QServiceListFragmentPresenter>() {
    private var bannerItem: QServiceListBannerListItem? = null
    /**
     * Holds the page last reported by a banner click or restored from state. Each new banner item
     * is given this value.
     */
    private var currentBannerPage = 0

    private val itemAdapter = FastItemAdapter<IItem<*, *>>()

    init {
        itemAdapter.setHasStableIds(false)

        // onBind decides which view receives clicks: the root layout for service rows and the
        // ViewPager for banner rows. That is why v can be cast to ViewPager in the banner branch.
        itemAdapter.withEventHook(object : ClickEventHook<IItem<*, *>>() {
            override fun onClick(v: View, i: Int, fastAdapter: FastAdapter<IItem<*, *>>,
                                 item: IItem<*, *>) {

                if (item is QServiceListServiceItem) {
                    // The fragment is null while no view is attached, and the safe call then drops
                    // the click.
                    fragment?.openServiceConstructor(item.serviceEntity)
                } else if (item is QServiceListBannerListItem) {
                    setCurrentBannerPage((v as ViewPager).currentItem)
                }
            }

            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                if (viewHolder is QServiceListServiceItem.QViewHolder) {
                    return viewHolder.rootConstraintLayout
                } else if (viewHolder is QServiceListBannerListItem.QViewHolder) {
                    return viewHolder.bannerViewPager
                } else {
                    return super.onBind(viewHolder)
                }
            }
        })
    }

    /**
     * Null when no view is attached.
     */
    private val fragment: QServiceListFragment?
        get() = view

    /**
     * Both hooks delegate to methods that call super themselves, so anyone changing those methods
     * must keep the super calls.
     */
    override fun onAttachView(view: QServiceListFragment) {
        handleAttach(view)
    }

    override fun onFirstAttachView(view: QServiceListFragment) {
        handleFirstAttach(view)
    }

    fun getItemAdapter(): FastItemAdapter<IItem<*, *>> {
        return itemAdapter
    }

    fun setCurrentBannerPage(currentBannerPage: Int) {
        this.currentBannerPage = currentBannerPage
    }

    protected fun handleFirstAttach(view: QServiceListFragment) {
        super.onFirstAttachView(view)

        QAnalytics.trackScreen(QAnalytics.Screen.ServiceList)
    }

    protected fun handleAttach(view: QServiceListFragment) {
        super.onAttachView(view)

        // Runs after super.onAttachView because loadItems asserts a non-null fragment. It also
        // runs before the update check, so the list is filled even when a restart follows.
        loadItems()

        // Data is outdated: restart from the preloader in a fresh task
        if (QDataModel.getModel(QUpdateDataEntityDM::class.java).isNeedUpdateData()) {
            val intent = Intent(view.activity, QPreloaderActivity::class.java)
            // NEW_TASK together with CLEAR_TASK discards the current task, so Back cannot return
            // to this outdated list.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            view.startActivity(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(KEY_BANNER_STATE, currentBannerPage)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Falls back to page 0 when the key is absent.
        currentBannerPage = savedInstanceState.getInt(KEY_BANNER_STATE, 0)
    }

    private fun loadItems() {
        val items = ArrayList<IItem<*, *>>()

        val bannerPageViewAdapter = fragment!!.bannerPageViewAdapter
        // The banner row is added only when the pager has at least one page. Reading count
        // requires the fragment to have already set the banner list.
        if (bannerPageViewAdapter.count > 0) {
            items.add(QServiceListBannerListItem(bannerPageViewAdapter, currentBannerPage).apply {
                this@QServiceListFragmentPresenter.bannerItem = this
            })
        }

        items.addAll(QDataModel.getModel(QServiceEntityDM::class.java)
                .getServiceEntities()
                .map { serviceEntity ->
                    QServiceListServiceItem(serviceEntity)
                }
                .toList())

        // Diffs the new list against the current one with QDiffCallback, so a repeat attach
        // updates only the rows that changed. The final true enables move detection.
        FastAdapterDiffUtil.set(itemAdapter.itemAdapter, items, QDiffCallback<IItem<*, *>>(), true)
    }

    companion object {
        private const val KEY_BANNER_STATE = "serviceListBannerCurrentPage"
    }
}
