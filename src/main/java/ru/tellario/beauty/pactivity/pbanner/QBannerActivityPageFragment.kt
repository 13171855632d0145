/*
 * Shows one banner as a pager page. It looks up the banner by the id in the fragment arguments and
 * hands it to the presenter. It then fills the image, title and text from the banner, and the
 * price and duration from the presenter's order receipt. The image loads through Fresco at screen
 * width, with a progress bar kept visible until loading ends either way. Scrolling shifts the
 * image at half speed. The order button has the presenter put the banner in the basket and opens
 * the address screen for the new basket entry.
 */
package ru.tellario.beauty.pactivity.pbanner

import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.jalvovel.pextension.applyForegroundColor
import com.jalvovel.pextension.applyStrikethrough
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pview.QBaseFragment
import com.jalvovel.putils.QCurrencyUtils
import com.jalvovel.putils.QDisplayUtils
import com.jalvovel.pview.QScrollView
import com.jalvovel.pview.QTextView

import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.paddress.QAddressActivity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QBannerEntityDM
import ru.tellario.beauty.pserver.plikelike.QServer

class QBannerActivityPageFragment: QBaseFragment<QBannerActivityPageFragment, QBannerActivityPageFragmentPresenter>() {

    @BindView(R.id.titleTextView)
    lateinit var titleTextView: QTextView

    @BindView(R.id.textTextView)
    lateinit var textTextView: QTextView

    @BindView(R.id.priceTextView)
    lateinit var priceTextView: QTextView

    @BindView(R.id.durationTextView)
    lateinit var durationTextView: QTextView

    @BindView(R.id.scrollView)
    lateinit var scrollView: QScrollView

    @BindView(R.id.imageView)
    lateinit var imageView: SimpleDraweeView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    private var unbinder: Unbinder? = null

    /**
     * onFinalImageSet and onFailure both hide the progress bar.
     */
    private val imageListener = object : BaseControllerListener<ImageInfo>() {
        // Fires only for the final image, so the bar stays visible through any intermediate
        // images.
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            progressBar.setVisibility(View.GONE)
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            progressBar.setVisibility(View.GONE)
        }
    }

    fun newPresenter(): QBannerActivityPageFragmentPresenter {
        return QBannerActivityPageFragmentPresenter()
    }

    override fun createPresenter() = newPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_banner_page, container, false)
        unbinder = ButterKnife.bind(this, view)

        val bannerEntityDM = QDataModel.getModel(QBannerEntityDM::class.java)
        // Arguments must exist or the !! throws; an unknown banner id returns no view, before the
        // presenter is given a banner.
        val bannerEntity = bannerEntityDM.getBannerById(arguments!!.getLong(bannerIdKey)) ?: return null
        (presenter as QBannerActivityPageFragmentPresenter).setBannerEntity(bannerEntity)

        // The image is requested at the full screen width in pixels, and imageId must be non-null.
        val imageRequest = ImageRequest.fromUri(QServer.buildImageUrl(bannerEntity.imageId!!, QDisplayUtils.getDisplayMetrics().widthPixels, null, null, true))
        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(imageListener)
                .build())

        titleTextView.text = bannerEntity.title
        textTextView.text = bannerEntity.text

        val orderReceipt = (presenter as QBannerActivityPageFragmentPresenter).getOrderReceipt()
        val orderPrice = QCurrencyUtils.formatAmount(orderReceipt.finalPrice)
        // With a discount, the final price is shown next to the crossed-out full price; otherwise
        // only the final price is shown.
        if (orderReceipt.discount.amount > 0) {
            val fullPrice = QCurrencyUtils.formatAmount(orderReceipt.price)
            val priceText = context!!.getString(R.string.price_value, orderPrice, fullPrice)
            // SPANNABLE makes the TextView keep a Spannable buffer, so the cast below succeeds and
            // the spans change the shown text in place.
            priceTextView.setText(priceText, TextView.BufferType.SPANNABLE)
            val spannableString = priceTextView.text as Spannable
            // Offset orderPrice.length + 1 assumes price_value puts the final price first and one
            // separator before the full price; a three-character final price puts the full price
            // at index 4.
            spannableString.applyStrikethrough(orderPrice.length + 1, fullPrice.length)
                    .applyForegroundColor(ContextCompat.getColor(activity!!, R.color.grey_dark),
                            orderPrice.length + 1, fullPrice.length)
        } else {
            priceTextView.setText(orderPrice, TextView.BufferType.SPANNABLE)
        }

        durationTextView.text = context!!.getString(R.string.duration_value_from, orderReceipt.duration.toString())

        // Moves the image down by half the vertical scroll, clamped at 0 for negative offsets:
        // scrolling 300 px shifts it 150 px.
        scrollView.setOnScrollChangedListener { l, t, oldl, oldt ->
            imageView.translationY = Math.max(0, t) / 2f
        }

        return view
    }

    override fun onDestroy() {
        // Safe to call when onCreateView never bound anything, since unbinder is then still null.
        unbinder?.unbind()
        unbinder = null
        super.onDestroy()
    }

    @OnClick(R.id.orderButton)
    fun orderButtonClickHandler() {
        // The id of the returned basket entity is what tells the address screen which entry to
        // work on.
        val basketEntity = (presenter as QBannerActivityPageFragmentPresenter).addBannerToBasket()
        startActivity(Intent(activity, QAddressActivity::class.java)
                .putExtra(QAddressActivity.PARAM_ENTITY_ID, basketEntity.id))
        activity!!.overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
    }

    companion object {
        /**
         * Argument key for the banner id read in onCreateView.
         */
        val bannerIdKey = "BANNER_ID"
    }
}
