/*
 * Feeds address predictions into a dropdown, one TextView row per prediction showing its address.
 * Its filter never narrows anything: filtering hands back the whole current prediction list, and a
 * chosen item is turned into its address text.
 */
package ru.tellario.beauty.pactivity.paddress.padapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

import ru.tellario.beauty.pserver.pgoogle.presponse.QGMPrediction

class QAddressAdapter(context: Context,
                      private val layoutResId: Int,
                      private val predictions: List<QGMPrediction> = ArrayList()):
        ArrayAdapter<QGMPrediction>(context, layoutResId, predictions) {

    private val filter = KNoFilter()

    /**
     * Replaces ArrayAdapter's default filter, which would drop predictions whose text does not
     * match what was typed.
     */
    inner class KNoFilter : Filter() {
        override fun convertResultToString(resultValue: Any?): String? {
            return when (resultValue) {
                is QGMPrediction -> resultValue.address
                else -> null
            }
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            // фильтрации нет: всегда отдаём текущий список подсказок
            return FilterResults().apply {
                values = predictions
                count = predictions.size
            }
        }

        // Only notifies, because filtering never changes the backing list.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null) {
            view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutResId, null)
        }
        (view as TextView).text = predictions[position].address
        return view
    }

    override fun getFilter(): Filter = filter
}
