/*
 * Shows one time slot as a RecyclerView row for FastAdapter, formatted from its Date, and marks
 * slots that cannot be chosen. Creation and binding go through getViewHolder and bindView, which
 * hand off to newViewHolder and bindViewHolder. The holder finds its views with ButterKnife when
 * it is built. Equality and hash use only the time, so the enabled flag does not make two items
 * for the same moment differ.
 */
package ru.tellario.beauty.pactivity.pdatetime.pitem

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.mikepenz.fastadapter.items.AbstractItem
import com.jalvovel.putils.QDateUtils
import com.jalvovel.pview.QTextView
import ru.tellario.beauty.R
import java.util.Date

class QDateTimeTimeItem(val time: Date, private val enabled: Boolean) : AbstractItem<QDateTimeTimeItem, RecyclerView.ViewHolder>() {

    override fun getType(): Int = R.id.activity_datetime_list_adapter_item_time

    override fun getLayoutRes(): Int = R.layout.activity_datetime_list_item_time

    override fun getViewHolder(view: View): RecyclerView.ViewHolder = newViewHolder(view)

    override fun bindView(viewHolder: RecyclerView.ViewHolder?, payloads: MutableList<Any>?) = bindViewHolder(viewHolder as QViewHolder, payloads)

    fun newViewHolder(view: View): QViewHolder = QViewHolder(view)

    fun bindViewHolder(viewHolder: QViewHolder, payloads: MutableList<Any>?) {
        super.bindView(viewHolder, payloads)

        viewHolder.timeTextView.text = QDateUtils.format(QDateUtils.timePattern, time)
        // Disabling the root row stops it reacting to touches, and an alpha of 0.3 fades it so the
        // state can be seen. Enabled rows are set back to 1.0 explicitly because a recycled holder
        // keeps whatever values it was last given.
        viewHolder.rootView.setEnabled(enabled)
        viewHolder.rootView.alpha = if (enabled) 1.0f else 0.3f
    }

    override fun equals(other: Any?): Boolean = if (other is QDateTimeTimeItem) time == other.time else false

    override fun hashCode(): Int = time.hashCode()

    class QViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.rootView)
        lateinit var rootView: RelativeLayout

        @BindView(R.id.timeTextView)
        lateinit var timeTextView: QTextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
