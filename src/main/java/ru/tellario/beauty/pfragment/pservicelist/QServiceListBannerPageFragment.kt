/*
 * Shows one page of the banner pager. The fragment reads the image URL, title, id and optional
 * link from its argument bundle, and loads the image through a Fresco controller whose listener
 * hides the progress bar. A click on the page either opens the link or records an analytics event
 * and starts QBannerActivity with the banner id. Every argument read uses a non-null assertion, so
 * the bundle must be set before onCreateView. The companion keys are the same ones
 * QServiceListBannerPageViewAdapter writes into that bundle.
 */
package ru.tellario.beauty.pfragment.pservicelist

import android.graphics.drawable.Animatable
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest

import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pbanner.QBannerActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pcommon.putils.QIntentUtils

class QServiceListBannerPageFragment : Fragment() {

    @BindView(R.id.imageView)
    lateinit var imageView: SimpleDraweeView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    private var unbinder: Unbinder? = null
    private var rootView: View? = null

    /**
     * Both the final image and a failure hide the spinner, so it goes away after a failed download
     * as well as after a successful one. Intermediate images leave it visible.
     */
    private val imageControllerListener = object : BaseControllerListener<ImageInfo?>() {

        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            progressBar.visibility = View.GONE
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            progressBar.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_service_list_item_banner, container, false)
        // Kept in a field so onDestroy can clear the click listener on this same view.
        this.rootView = rootView
        unbinder = ButterKnife.bind(this, rootView)

        // The URL is the one the adapter built for the display width. A fragment created without
        // arguments throws at this assertion.
        val imageRequest = ImageRequest.fromUri(
                arguments!!.getString(bannerImageUrlKey)
        )

        val draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(imageControllerListener)
                .build()

        imageView.controller = draweeController

        // Banners with an external link open it, the others open the banner screen
        rootView.setOnClickListener {
            // The presence of the key decides the branch, not its value. The adapter writes
            // bannerUrlKey only when the entity has a non-null url, so banners without a link go
            // to the banner screen.
            if (arguments!!.containsKey(bannerUrlKey)) {
                QIntentUtils.openUrl(activity!!, arguments!!.getString(bannerUrlKey))
            } else {
                // Bundle.getLong returns 0 when the key is absent, so a missing id reaches
                // analytics and the activity as 0.
                val bannerId = arguments!!.getLong(bannerIdKey)
                QAnalytics.trackEvent(
                        QAnalytics.Event.ServiceList_BannerClick,
                        QAnalyticsBundle()
                                .putLong(QAnalytics.Params.Id, bannerId)
                        .put(QAnalytics.Params.Banner, arguments!!.getString(bannerTitleKey))
                        .bundle)

                val intent = Intent(activity, QBannerActivity::class.java)
                intent.putExtra(QBannerActivity.bannerIdKey, bannerId)
                activity!!.startActivity(intent)
                activity!!.overridePendingTransition(R.anim.slide_right_to_center,
                        R.anim.slide_center_to_left)
            }
        }

        return rootView
    }

    override fun onDestroy() {

        // Dropping the listener releases the lambda, which captures this fragment and its
        // arguments.
        rootView?.setOnClickListener(null)

        // The field is nulled after unbinding, so a second pass through onDestroy does not unbind
        // again.
        unbinder?.unbind()
        unbinder = null

        super.onDestroy()
    }

    companion object {

        /**
         * QServiceListBannerPageViewAdapter writes these keys and this fragment reads them back. A
         * key renamed on one side must be renamed on the other.
         */
        val bannerIdKey = "BANNER_ID"
        val bannerTitleKey = "BANNER_TITLE"
        val bannerImageUrlKey = "BANNER_IMAGE_URL"
        val bannerUrlKey = "BANNER_URL"
    }
}
