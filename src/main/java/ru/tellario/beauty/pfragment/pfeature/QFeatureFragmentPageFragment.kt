/*
 * Renders one feature page from its arguments bundle. When the view is created, the title, text,
 * background color and drawable id that the pager adapter stored under the companion keys are
 * applied to the bound views. The fragment must be created with those arguments and be attached to
 * an activity, because both are dereferenced with !!.
 */
package ru.tellario.beauty.pfragment.pfeature

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.jalvovel.pview.QTextView

import ru.tellario.beauty.R

class QFeatureFragmentPageFragment : Fragment() {

    /**
     * These keys are shared with QFeatureActivityPageViewAdapter, which writes the bundle;
     * renaming a key on one side breaks the other.
     */
    companion object {
        val titleKey = "FEATURE_TITLE"
        val textKey = "FEATURE_TEXT"
        val imageIdKey = "FEATURE_IMAGE_ID"
        val backgroundColorKey = "FEATURE_BACKGROUND_COLOR"
    }

    @BindView(R.id.rootConstraintLayout)
    lateinit var rootConstraintLayout: View

    @BindView(R.id.titleTextView)
    lateinit var titleTextView: QTextView

    @BindView(R.id.textTextView)
    lateinit var textTextView: QTextView

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_feature_page, container, false)
        unbinder = ButterKnife.bind(this, view)
        val arguments = arguments!!

        titleTextView.text = arguments.getString(titleKey)
        textTextView.text = arguments.getString(textKey)
        // getInt returns 0 for a missing key, which gives a fully transparent background color.
        rootConstraintLayout.setBackgroundColor(arguments.getInt(backgroundColorKey))
        imageView.setImageDrawable(ContextCompat.getDrawable(activity!!, arguments.getInt(imageIdKey)))

        return view
    }

    override fun onDestroy() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroy()
    }
}
