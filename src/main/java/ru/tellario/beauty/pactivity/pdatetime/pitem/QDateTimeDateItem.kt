/*
 * Shows one calendar day as a row in a RecyclerView list driven by FastAdapter. The adapter
 * inflates the layout and asks for a holder through getViewHolder. It then calls bindView, which
 * routes into bindViewHolder. The holder finds its two text views with ButterKnife once. Each bind
 * fills them from the item's date, labelling the current day and the next day with string
 * resources instead of a number and month name. Equality and hash come from the date alone.
 */
package ru.tellario.beauty.pactivity.pdatetime.pitem

import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.mikepenz.fastadapter.items.AbstractItem
import com.jalvovel.putils.QDateUtils
import com.jalvovel.pview.QTextView
import ru.tellario.beauty.R
import java.util.Calendar
import java.util.Date

class QDateTimeDateItem(val date: Date) : AbstractItem<QDateTimeDateItem, RecyclerView.ViewHolder>() {

    override fun getType(): Int = R.id.activity_datetime_list_adapter_item_date

    override fun getLayoutRes(): Int = R.layout.activity_datetime_list_item_date

    override fun getViewHolder(view: View): RecyclerView.ViewHolder = newViewHolder(view)

    /**
     * The cast assumes the holder came from getViewHolder; a holder of any other class throws
     * ClassCastException.
     */
    override fun bindView(viewHolder: RecyclerView.ViewHolder?, payloads: MutableList<Any>?) = bindViewHolder(viewHolder as QViewHolder, payloads)

    fun newViewHolder(view: View): QViewHolder = QViewHolder(view)

    fun bindViewHolder(viewHolder: QViewHolder, payloads: MutableList<Any>?) {
        // The AbstractItem binding runs first, so the base class's handling is applied before the
        // texts are set.
        super.bindView(viewHolder, payloads)

        val context = viewHolder.itemView.context

        viewHolder.dayTextView.text = QDateUtils.weekdayShortName(date)

        if (QDateUtils.isSameDay(date, QDateUtils.now())) {
            viewHolder.dateTextView.text = context.getString(R.string.today)
        } else if (QDateUtils.isSameDay(date, QDateUtils.addToDate(QDateUtils.now(), Calendar.DATE, 1))) {
            viewHolder.dateTextView.text = context.getString(R.string.tomorrow)
        } else {
            viewHolder.dateTextView.text = QDateUtils.format(QDateUtils.dayPattern, date) + " " + QDateUtils.monthName(date)
        }
    }

    override fun equals(other: Any?): Boolean = if (other is QDateTimeDateItem) date == other.date else false

    override fun hashCode(): Int = date.hashCode()

    class QViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.dayTextView)
        lateinit var dayTextView: QTextView

        @BindView(R.id.dateTextView)
        lateinit var dateTextView: QTextView

        init {
            // Binding in init means the view lookups run once per holder rather than on every
            // bind.
            ButterKnife.bind(this, itemView)
        }
    }
}
