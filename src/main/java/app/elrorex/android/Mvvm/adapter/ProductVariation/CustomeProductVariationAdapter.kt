/*
 * Lists variation strings as rows with a checkbox and reports taps to a VariationItemClick. Each
 * bind recomputes the shared status field for that row: it is false when the row's displayed text
 * equals _defaultValue, which checks the box, and true otherwise, which unchecks it. A tap checks
 * the tapped row's box and sends the raw list string to adapterClick. Other rows change only when
 * they are rebound.
 */
package app.elrorex.android.Mvvm.adapter.ProductVariation

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.presenter.VariationItemClick
import app.elrorex.android.R

class CustomeProductVariationAdapter(var itemList: ArrayList<String>, var variationItemClick: VariationItemClick,
                                     var context: Context, var _defaultValue: String): RecyclerView.Adapter<CustomeProductVariationAdapter.AppListViewHolder>()
{

    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    val positions:Int? = 0
    /**
     * Overwritten on every bind and passed straight to the holder, so it only reflects the row
     * most recently bound.
     */
    var status :Boolean = true

    fun updateAppList(newAppList: ArrayList<String>, position:Int)
    {
        // Replaces the contents of the list object that itemList refers to in place, rather than
        // pointing itemList at newAppList.
        itemList.clear()
        itemList.addAll(newAppList)
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        var variation = view.findViewById<TextView>(R.id.variation)
        var relativeView = view.findViewById<RelativeLayout>(R.id.relativeView)
        var _linearVariationLayout = view.findViewById<LinearLayout>(R.id._linearVariationLayout)
        var checkbox_variation = view.findViewById<CheckBox>(R.id.checkbox_variation)

        fun bind(status:Boolean)
        {
            // A false status marks the default row and checks the box. True unchecks it, so a
            // recycled holder does not keep an earlier row's check.
            if (!status)
            {
                checkbox_variation.isChecked = true
            }
            else
            {
                checkbox_variation.isChecked = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.variation_item, parent, false))
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        try
        {
            // Stored values may carry the HTML-escaped ampersand "&amp;"; it is shown as "&".
            holder.variation.text = itemList[position].toString().replace("&amp;", "&")
        }
        catch (_:Exception)
        {
            holder.variation.text = itemList[position].toString()
        }


        try {
            Log.e("FirstChar", itemList[position].toString().capitalize())
        }catch (_:Exception){}

        status = if (_defaultValue == "" && _defaultValue == null)
        {
            true
        }
        else
        {
            // Compares the displayed text after the "&amp;" replacement, so _defaultValue must
            // match the unescaped form.
            if (holder.variation.text.toString().equals(_defaultValue))
            {
                false
            }
            else
                {
                    true
                }
        }

        holder._linearVariationLayout.setOnClickListener {
            holder.checkbox_variation.isChecked = true
            // Sends the raw entry, not the shown text. For example, an item "Red &amp; Blue" is
            // shown and matched against _defaultValue as "Red & Blue" but is reported as "Red
            // &amp; Blue". The position used is the one captured when this row was bound.
            variationItemClick.adapterClick(itemList[position].toString())
        }
        holder.bind(status)
    }

}
