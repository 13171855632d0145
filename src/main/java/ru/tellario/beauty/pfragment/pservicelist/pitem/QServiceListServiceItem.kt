/*
 * Shows one service row with its title, its start price formatted through the price_value_from
 * string, and an optional image loaded from a server URL. Two items are equal when their entities
 * share an id, and the hash comes from that same id, so items built for the same service match.
 * bindView sets the image width on every bind because holders are reused, using 80 dp when the
 * entity has an image and 0 when it has none.
 */
package ru.tellario.beauty.pfragment.pservicelist.pitem

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView
import com.mikepenz.fastadapter.items.AbstractItem
import com.jalvovel.putils.QCurrencyUtils
import com.jalvovel.putils.QDisplayUtils

import ru.tellario.beauty.R
import ru.tellario.beauty.pdatabase.pentity.QServiceEntity
import ru.tellario.beauty.pserver.plikelike.QServer

class QServiceListServiceItem(// Поля.
		val serviceEntity: QServiceEntity

) : AbstractItem<QServiceListServiceItem, QServiceListServiceItem.QViewHolder>()
{


	// Методы.
	override fun equals(other: Any?): Boolean = other != null && other is QServiceListServiceItem &&
			serviceEntity.id == other.serviceEntity.id

	/**
	 * Built from the same id that equals compares, so equal items always get equal hashes.
	 */
	override fun hashCode(): Int = serviceEntity.id.toInt()

	override fun getType(): Int = R.id.fragment_service_list_adapter_item_type_service

	override fun getLayoutRes(): Int = R.layout.fragment_service_list_item_service

	override fun getViewHolder(view: View): QServiceListServiceItem.QViewHolder = QViewHolder(view)

	override fun bindView(viewHolder: QServiceListServiceItem.QViewHolder, payloads: List<Any>?)
	{
		super.bindView(viewHolder, payloads)



		val context = viewHolder.itemView.context



		viewHolder.titleTextView.text = serviceEntity.title
		viewHolder.priceTextView.text = context.getString(R.string.price_value_from, QCurrencyUtils.formatAmount(serviceEntity.startPrice))



		if (serviceEntity.imageId != null)
		{
			// The width is set before the URL is built so that the image is requested at the pixel
			// width the view will have.
			viewHolder.imageView.layoutParams.width = QDisplayUtils.dpToPx(80f).toInt()

			viewHolder.imageView.setImageURI(QServer.buildImageUrl(serviceEntity.imageId!!, null, viewHolder.imageView.layoutParams.width))
		}
		else
		{
			// With no image, the width is set to 0 and no image URI is set.
			viewHolder.imageView.layoutParams.width = 0
		}
	}


	// Вложенные классы.
	class QViewHolder(view: View) : RecyclerView.ViewHolder(view)
	{
		// Поля.
		@BindView(R.id.rootConstraintLayout)
		lateinit var rootConstraintLayout: ConstraintLayout

		@BindView(R.id.titleTextView)
		lateinit var titleTextView: TextView

		@BindView(R.id.priceTextView)
		lateinit var priceTextView: TextView

		@BindView(R.id.imageView)
		lateinit var imageView: SimpleDraweeView


		// Конструктор.
		init
		{
			ButterKnife.bind(this, view)
		}

	}


}
