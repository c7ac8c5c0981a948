/*
 * Shows taxonomy categories as tappable rows in a RecyclerView, one for each CategoriesTaxonomy in
 * itemList. Binding hides the row arrow, labels the row with the HTML-decoded name or title, and
 * attaches a click handler to the row's parent layout. A tap calls the static _clickTag on
 * CustomerBottomPostsAndTaxnomyFragment with the item's id and name, so the adapter keeps no
 * selection state of its own.
 */
package app.elrorex.android.Mvvm.adapter.PostAndTaxonomy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import app.elrorex.android.R

class CustomeTagListCategoryAdapter(var itemList: ArrayList<CategoriesTaxonomy>, var context: Context,var categoryClickMethod: CategoryClickMethod) : RecyclerView.Adapter<CustomeTagListCategoryAdapter.AppListViewHolder>() {
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"
    /**
     * Adds in place to the list that the adapter reads its count and rows from.
     */
    fun updateAppList(newAppList: List<CategoriesTaxonomy>) {
        itemList.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_product_and_blog_category_vertically, parent, false)
        return AppListViewHolder(view)
    }
    override fun getItemCount(): Int {
        return itemList.size
    }


    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder._dataItemArrow.visibility = View.GONE
        holder.bind(itemList[position],context)
    }
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var categoryTaxonomy: List<CategoriesTaxonomy>
        var _menuItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var parentLayout = view.findViewById<RelativeLayout>(R.id.parentLayout)
        var _relativeCategoryClick = view.findViewById<RelativeLayout>(R.id._relativeCategoryClick)
        fun bind(taxonomy: CategoriesTaxonomy,context: Context) {
            var TitleName: String
            // Falls back to the title when the name is empty or cannot be read
            try {
                // For example, an empty name with a title of "A &amp; B" gives the label "A & B".
                TitleName = if (taxonomy.name.toString().isNotEmpty())  android.text.Html.fromHtml(taxonomy.name.toString()).toString() else android.text.Html.fromHtml(taxonomy.title.toString()).toString()
            } catch (e: Exception) {
                // This repeats the title conversion outside any try, so an exception thrown here
                // propagates out of bind.
                TitleName =  android.text.Html.fromHtml(taxonomy.title.toString()).toString()
            }
            // This is set on each bind and replaces any listener a reused holder had, so a tap
            // always reports the item bound last.
            parentLayout.setOnClickListener {
                try {
                    // This sends the raw name, not the decoded label, so any markup in the name
                    // reaches _clickTag unchanged. Any exception from the call is caught and
                    // ignored.
                    CustomerBottomPostsAndTaxnomyFragment._clickTag(taxonomy.id.toString(),taxonomy.name.toString())
                }catch (e : Exception){

                }
            }
            _menuItemName.text = TitleName
        }

    }
}
