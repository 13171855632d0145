/*
 * Shows one intro page. onCreateView inflates the page layout, binds its views, and fills the
 * title, text, background colour and image from the argument bundle, read under the companion
 * keys. The arguments must be set before the view is created, as the pager adapter does; a
 * fragment without them throws at the !!. The ButterKnife unbinder is kept from creation and
 * released in onDestroy.
 */
package ru.tellario.beauty.pactivity.pintro

import android.graphics.PointF
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvovel.pview.QTextView
import ru.tellario.beauty.R

class QIntroActivityPageFragment : Fragment() {

    private var unbinder: Unbinder? = null

    @BindView(R.id.imageView)
    lateinit var imageView: SimpleDraweeView

    @BindView(R.id.rootConstraintLayout)
    lateinit var rootConstraintLayout: View

    @BindView(R.id.textTextView)
    lateinit var textTextView: QTextView

    @BindView(R.id.titleTextView)
    lateinit var titleTextView: QTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_intro_page, container, false)

        unbinder = ButterKnife.bind(this, view)

        val arguments = arguments!!
        titleTextView.text = arguments.getString(titleKey)
        textTextView.text = arguments.getString(textKey)
        // The colour is read as an int, so a missing key gives 0, which is fully transparent.
        rootConstraintLayout.setBackgroundColor(arguments.getInt(backgroundColorKey))

        // With a focus-crop scale type, Fresco crops around this point, which is centred
        // horizontally and anchored to the top edge.
        imageView.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))
        imageView.setImageURI(arguments.getString(imageUrlKey))

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        unbinder?.unbind()
    }

    companion object {
        val titleKey = "INTRO_TITLE"
        val textKey = "INTRO_TEXT"
        val imageUrlKey = "INTRO_IMAGE_URL"
        val backgroundColorKey = "INTRO_BACKGROUND_COLOR"
    }
}
