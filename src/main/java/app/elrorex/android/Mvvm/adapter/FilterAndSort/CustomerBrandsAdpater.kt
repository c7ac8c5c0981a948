/*
 * Shows brand names with checkboxes and keeps the checked set in
 * NewSharedPreference.customerSelectBrandArrayList as SelectBrands(name, brandId, listId) entries.
 * Each bind decodes the brand name from HTML, copies the stored entries into selectedBrand and
 * wires a click listener. Checking a box appends an entry to the stored list, and unchecking
 * removes entries by name. After that, the checkbox state is set from the stored list.
 * getBrandsList swaps the rows in place, and filter writes its matches into
 * CustomerBrandsActivity.genericFilterDataArrayList.
 */
package app.elrorex.android.Mvvm.adapter.FilterAndSort

import android.content.Context
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.SelectBrands
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.FilterAndSort.CustomerBrandsActivity
import app.elrorex.android.R

import java.util.Locale

/**
 * brandsList and termId are parallel lists: index i of each describes the same brand.
 * positionSelected becomes the listId of every entry this adapter adds.
 */
class CustomerBrandsAdpater(
    var mContext: Context, var brandsList: ArrayList<String>,
    var termId: ArrayList<String>, var positionElement: String, var positionSelected: String
) : RecyclerView.Adapter<CustomerBrandsAdpater.ViewHolder>() {
    internal var isSelected: Boolean = false
    internal lateinit var selectedBrand: ArrayList<SelectBrands>
    var pos = -1
    /**
     * Holds the result of the last name comparison in onBindViewHolder and is shared by all rows.
     */
    var _isStatus:Boolean? = false


    /**
     * Both lists are cleared and refilled in place, so other holders of the same list objects see
     * the new contents. An exception while copying is swallowed and leaves the lists partly
     * filled.
     */
    fun getBrandsList(brandsList_: ArrayList<String>, brandId: ArrayList<String>) {
        brandsList.clear()
        termId.clear()
        try {
            notifyDataSetChanged()
            brandsList.addAll(brandsList_)
            termId.addAll(brandId)

        } catch (e: Exception) {
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerBrandsAdpater.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.brands_listview_item, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: CustomerBrandsAdpater.ViewHolder, position: Int) {
        // A recycled holder may still show the previous row's tick. This reset leaves the box
        // unchecked unless the final loop finds a match.
        holder.brandcheck.setChecked(false)
        val brand = brandsList[position]
        val brandId = termId[position]
        // Decodes HTML entities, so a stored name such as "A&amp;B" is shown and compared as
        // "A&B".
        val brand_name = Html.fromHtml(brand, Html.FROM_HTML_MODE_LEGACY).toString()
        holder.name.text = brand_name
        // Rebuilt on every bind. A stored entry whose name, brandId or listId is null throws at !!
        // and is skipped by the catch.
        selectedBrand = ArrayList<SelectBrands>()


        for (i in 0 until NewSharedPreference.getInstance().customerSelectBrandArrayList.size) {
            try {
                val name = NewSharedPreference.getInstance().customerSelectBrandArrayList[i].name!!
                val brandId = NewSharedPreference.getInstance().customerSelectBrandArrayList[i].brandId!!.toString()
                val listId = NewSharedPreference.getInstance().customerSelectBrandArrayList[i].listId!!.toString()
                val brands = SelectBrands(name, brandId, listId)
                selectedBrand.add(brands)
                Log.e("CheckDemo", NewSharedPreference.getInstance().customerSelectBrandArrayList[i].brandId.toString())
            } catch (e: Exception) {
            }
        }

        holder.brandcheck.setOnClickListener {
            // Read after the click has toggled the box, so true means the user has just checked
            // it.
            val checked = holder.brandcheck.isChecked
            if (checked) {
                // The new entry stores the raw brand string, not the decoded brand_name.
                val brands = SelectBrands(brand, brandId.toString(), positionSelected.toString())
                selectedBrand = ArrayList<SelectBrands>(NewSharedPreference.getInstance().customerSelectBrandArrayList)
                // Appends without checking whether this brand is already stored, so checking the
                // same brand twice stores it twice.
                selectedBrand.add(brands)
                                for (i in 0 until NewSharedPreference.getInstance().customerSelectBrandArrayList.size) {
                                    Log.e("Test", NewSharedPreference.getInstance().customerSelectBrandArrayList[i].brandId.toString())
                                }
                // The stored list is replaced by selectedBrand, which holds a copy of the current
                // stored entries plus this click.
                NewSharedPreference.getInstance().setCustomerSelectBrandArrayList(selectedBrand)

            } else {
                // Unchecking matches on the raw brand string, not the Html-decoded name; the
                // getter returns a copy, so the shortened list is stored back.
                val stored = NewSharedPreference.getInstance().customerSelectBrandArrayList
                stored.removeAll { it.name.toString() == brand }
                NewSharedPreference.getInstance().setCustomerSelectBrandArrayList(stored)
            }
            for (brands in NewSharedPreference.getInstance().customerSelectBrandArrayList) {

                Log.e("SelectedBrands", brands.name + " , " + brands.listId)

            }
        }
        // Stored entries are scanned in turn; the box is checked when an entry's name equals
        // the decoded brand_name, and the scan stops there.
        for (brands in NewSharedPreference.getInstance().customerSelectBrandArrayList) {

            Log.e("SelectedBrands", brands.name + " , " + brands.listId)
            try {
                if (brands.name == brand_name){
                    _isStatus = true
                    _setStatus(holder, _isStatus!!)
                    break
                }else{
                    // A non-matching entry sets the box unchecked and the scan goes on. With an
                    // empty stored list the box keeps the unchecked state from the reset at the
                    // top.
                    _isStatus = false
                    _setStatus(holder, _isStatus!!)
                }
            }catch (e:Exception){
            }

        }
    }
    /**
     * Sets the checkbox to z.
     */
    private fun _setStatus(holder: ViewHolder, z: Boolean) {
        if (z) {
            holder.brandcheck.setChecked(true)
        } else {
            holder.brandcheck.setChecked(false)
        }
    }
    /**
     * Lowercases the query in the default locale. An empty query copies every brand; otherwise a
     * brand matches when it contains the query, so "ad" matches "Adidas". Results go into the
     * activity's static list, while getItemCount still follows brandsList.
     */
    fun filter(filter: String) {
        val genericFilterText = filter.toLowerCase(Locale.getDefault())
        // The !! throws if the activity's list is null.
        val genericFilterDataArrayList = CustomerBrandsActivity.genericFilterDataArrayList!!
        genericFilterDataArrayList.clear()
        if (genericFilterText.length == 0) {
            CustomerBrandsActivity.genericFilterDataArrayList!!.addAll(brandsList)
        } else
            for (d in brandsList) {
                if (d!!.toLowerCase(Locale.getDefault()).contains(genericFilterText)) {
                    CustomerBrandsActivity.genericFilterDataArrayList!!.add(d)
                }
            }
        this.notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return brandsList.size
    }

    /**
     * Looks up the row views once per holder, so binds reuse them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentLay = itemView.findViewById<RelativeLayout>(R.id.parentLay)
        var name = itemView.findViewById<TextView>(R.id.name)
        var brandcheck = itemView.findViewById<CheckBox>(R.id.brandcheck)

    }
}
