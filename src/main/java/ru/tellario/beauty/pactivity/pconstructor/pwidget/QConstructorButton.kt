/*
 * Shows one option of a category as a tappable card with a title, an optional subtitle, a price
 * and an optional image, and reports taps to a listener held through a WeakReference. bind must
 * run before setSelected, setCount or a tap, because updateState reads the lateinit optionEntity.
 * Selection and enabled state are kept on the inner root layout, not on this frame. count holds a
 * chosen quantity, which selection drives and deselection clears.
 */
package ru.tellario.beauty.pactivity.pconstructor.pwidget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.facebook.drawee.view.SimpleDraweeView
import com.jalvovel.putils.QCurrencyUtils
import com.jalvovel.putils.QDisplayUtils
import com.jalvovel.pview.QTextView

import java.lang.ref.WeakReference

import ru.tellario.beauty.R
import ru.tellario.beauty.pdatabase.pentity.QCategoryEntity
import ru.tellario.beauty.pdatabase.pentity.QCategoryEntity.TYPE
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity
import ru.tellario.beauty.pserver.plikelike.QServer

class QConstructorButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
  : FrameLayout(context, attrs, defStyle) {

  interface QConstructorButtonListener {
    fun onButtonClicked(button: QConstructorButton)
  }

  @BindView(R.id.imageView) lateinit var imageView: SimpleDraweeView
  @BindView(R.id.priceTextView) lateinit var priceTextView: QTextView
  @BindView(R.id.rootConstraintLayout) lateinit var rootConstraintLayout: ConstraintLayout
  @BindView(R.id.subtitleTextView) lateinit var subtitleTextView: QTextView
  @BindView(R.id.titleTextView) lateinit var titleTextView: QTextView

  private var unbinder: Unbinder?

  private lateinit var categoryEntity: QCategoryEntity
  lateinit var optionEntity: QOptionEntity

  private var type: TYPE = TYPE.CHECKBOX
  private var count: Int = 0

  private var required: Boolean = false

  private var delegate: WeakReference<QConstructorButtonListener>? = null

  init {
    // Inflates the layout into this view and binds the annotated fields, so they are usable from
    // here on.
    unbinder = ButterKnife.bind(this, (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.widget_constructor_button, this, true))
  }

  fun bind(categoryEntity: QCategoryEntity, optionEntity: QOptionEntity): QConstructorButton {
    this.categoryEntity = categoryEntity
    this.optionEntity = optionEntity

    // Any category type value other than the checkbox value is treated as a radio option.
    type = if (categoryEntity.type == TYPE.CHECKBOX.value) TYPE.CHECKBOX else TYPE.RADIO
    required = categoryEntity.required > 0

    titleTextView.setText(optionEntity.title)
    if (optionEntity.text != null) { subtitleTextView.setText(optionEntity.text) }
    // The option price must be non-null; bind throws otherwise, and updateState relies on the same
    // rule.
    priceTextView.setText(QCurrencyUtils.formatAmount(optionEntity.price!!))

    if (optionEntity.imageId != null) {
      // The image is requested from the server at the same pixel size as its width; without an
      // image, width 0 collapses that column.
      val imageSize = QDisplayUtils.Display.dpToPx(70F).toInt()
      imageView.layoutParams.width = imageSize
      imageView.setImageURI(QServer.buildImageUrl(optionEntity.imageId!!, imageSize))
    } else {
      imageView.layoutParams.width = 0
    }

    // The toggle happens before the delegate is called, so the listener sees the new state.
    rootConstraintLayout.setOnClickListener {
      isSelected = !isSelected
      delegate?.get()?.onButtonClicked(this)
    }

    return this
  }

  /**
   * Acts only on a real change, so repeated calls do not reset count or refresh the price again.
   */
  override fun setSelected(selected: Boolean) {
    if (isSelected != selected) {
      rootConstraintLayout.isSelected = selected
      if (!selected) { count = 0 }
      updateState()
    }
  }

  override fun isSelected(): Boolean {
    return rootConstraintLayout.isSelected
  }

  override fun setEnabled(enabled: Boolean) {
    rootConstraintLayout.isEnabled = enabled
  }

  fun setDelegate(listener: QConstructorButtonListener?) {
    delegate = if (listener != null) WeakReference(listener) else null
  }

  fun getCategoryEntity(): QCategoryEntity {
    return categoryEntity
  }


  fun getType(): TYPE {
    return type
  }

  fun setCount(count: Int) {
    // A positive count selects the button and zero deselects it; for example setCount(2) on an
    // unselected button selects it, stores 2, then shows the quantity price.
    isSelected = count > 0
    this.count = count

    updateState()
  }

  fun getCount(): Int {
    return count
  }

  private fun updateState() {
    // A selected radio option of a required category cannot be tapped again to deselect it
    if (type == TYPE.RADIO && (required || !isSelected)) { rootConstraintLayout.isEnabled = !isSelected }

    // The quantity form of the price appears only for a selected option that allows more than one
    // unit and has a nonzero count.
    if (isSelected && optionEntity.maxCount > 1 && count != 0) {
      priceTextView.setText(context.getString(R.string.activity_constructor_price, count.toString(), QCurrencyUtils.formatAmount(optionEntity.price!!)))
    } else {
      priceTextView.setText(QCurrencyUtils.formatAmount(optionEntity.price!!))
    }
  }
}
