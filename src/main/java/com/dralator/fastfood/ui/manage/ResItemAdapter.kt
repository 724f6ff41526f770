/*
 * Shows a list of payment details, one row per key in listData, with each key's value looked up in
 * the JSON string payRes. The value is shown under the key's capitalized name. Rows whose value is
 * empty are hidden. Keys containing "amount" get a rupee format and a fixed text size. payRes is
 * parsed again on every bind.
 */
package com.dralator.fastfood.ui.manage

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralator.fastfood.R
import com.dralator.fastfood.utils.Constant
import org.json.JSONException
import org.json.JSONObject

/**
 * listData sets the order and number of rows, and payRes holds the values for those keys.
 */
class ResItemAdapter(private val mContext: Context, private val listData: List<String>, private val payRes: String) : RecyclerView.Adapter<ResItemAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once per inflated layout, so binding only sets their content.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtCategory: TextView
        var txtTitle: TextView
        var ll_layout: LinearLayout


        init {
            txtCategory = itemView.findViewById<TextView>(R.id.txtCategory)
            txtTitle = itemView.findViewById<TextView>(R.id.txtTitle)
            ll_layout = itemView.findViewById<LinearLayout>(R.id.ll_layout)


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val v = LayoutInflater.from(mContext).inflate(R.layout.row_item_pay_details, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads the holder's current adapter position instead of the position parameter.
        val title = listData[holder.bindingAdapterPosition]
        try {
            val json = JSONObject(payRes)
            // getString throws JSONException when the key is missing, and that exception is caught
            // below.
            val data = json.getString(title)
            // True for both null and "", so either one hides the row.
            if (TextUtils.isEmpty(data)) {
                holder.itemView.visibility = View.GONE
            } else {
                // A reused row may have been hidden for an empty value.
                holder.itemView.visibility = View.VISIBLE
                holder.txtCategory.text = Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY)
                holder.txtTitle.text = Constant.capitalizeWords(title)
                // Values for keys containing "amount" are in paise and are divided by 100. For
                // example, "12345" is shown as "₹ 123.45".
                if (title.toString().contains("amount")) {

                    // Replaces the HTML text set above with the rupee-formatted value.
                    holder.txtCategory.text = Html.fromHtml("₹ " + data.toDouble() / 100, Html.FROM_HTML_MODE_LEGACY)
                    // The dimension is already in pixels.
                    holder.txtCategory.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        mContext.resources.getDimension(com.intuit.sdp.R.dimen._10sdp)
                    )
                }
            }
        } catch (e: JSONException) {
            // After an exception the row keeps whatever text and visibility it was last bound
            // with.
            e.printStackTrace()
        }
    }

    /**
     * The count comes from listData, not from the keys in payRes.
     */
    override fun getItemCount(): Int {
        return listData.size
    }

}
