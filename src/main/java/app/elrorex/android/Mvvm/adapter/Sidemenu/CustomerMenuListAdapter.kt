/*
 * Shows a side-menu list of customer entries, each row colored with the selected store's secondary
 * header color and titled with its HTML-decoded title. onCreateViewHolder inflates a row,
 * AppListViewHolder.bind styles it and resets it to collapsed, and onBindViewHolder attaches the
 * click handler. Clicking a row with no children passes that entry's fields to menuClickInterface.
 * Clicking a row with children toggles its nested list and refills it through setDataRecyclerView
 * with a new CustomerMenuSecondListAdapter. The stringStatus and statusPosition fields are written
 * on every toggle click.
 */
package app.elrorex.android.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerMenuListAdapter(
    var itemList: ArrayList<CustomerSideMenuRespnse>,
    var context: Context,
    val menuClickInterface: MenuClickInterface
) : RecyclerView.Adapter<CustomerMenuListAdapter.AppListViewHolder>() {

    /**
     * Replaced on every expand or collapse click, so it holds only the child adapter of the row
     * toggled last.
     */
    var customerMenuSecondListAdapter: CustomerMenuSecondListAdapter? = null
    /**
     * Starts at "2" and is set to "2" again on each toggle click.
     */
    var stringStatus: String? = "2"
    /**
     * Holds the index of the last toggled row as a string, starting at "0".
     */
    var statusPosition: String? = "0"

    /**
     * Appends to the shared itemList without filtering duplicates, and calls no notify method, so
     * new rows appear only once the RecyclerView is refreshed some other way.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuRespnse>) {
        itemList.addAll(newAppList)
    }

    /**
     * Views are looked up once per inflated row and kept nullable. bind dereferences them with !!,
     * so a missing id throws inside the try blocks and skips that step.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dataItemName: TextView?
        var _recyclerMenu: RecyclerView?
        var mainLay: RelativeLayout?
        var _dataItemArrow: ImageView?
        var _dataItemupArrow: ImageView?
        var _portalappName: TextView?
        var baseStyle: BaseStyle? = null
        var progressdrawable: CircularProgressDrawable
        var ll_sideline: LinearLayout?

        init {
            dataItemName = view.findViewById(R.id._menuItemName)
            _recyclerMenu = view.findViewById(R.id._recyclerMenu)
            ll_sideline = view.findViewById(R.id.ll_sideline)
            mainLay = view.findViewById(R.id.mainLay)
            _dataItemArrow = view.findViewById(R.id._dataItemArrow)
            _dataItemupArrow = view.findViewById(R.id._dataItemupArrow)
            _portalappName = view.findViewById(R.id._portalappName)
            progressdrawable = getProgressDrawable(view.context)
        }

        /**
         * Works in three separate try blocks for color, title and visibility, so a failure in one
         * step still lets the later steps run.
         */
        fun bind(portalAppModel: CustomerSideMenuRespnse, context: Context) {
            try {
                try {
                    // Read from the shared preference store on every bind. If the store or its
                    // theme is null, the fallback in the catch also throws, and the outer empty
                    // catch leaves the row with its layout defaults.
                    baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
                    if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString().isNotEmpty()) {
                        // The first color's alpha is parsed as a Double and multiplied by 100, so
                        // an alpha of 0.5 becomes 50.0.
                        val secondaryOpacity = (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!!.get(
                            0
                        ).alpha.toString()
                            .toDouble() / 1 * 100)
                        // Formatting with "%.0f" drops the decimals, so 50.0 becomes "50".
                        val secondaryOpacityString = java.lang.String.format(
                            "%.0f", secondaryOpacity
                        )
                        // Strips the "#" so that only the hex digits remain, for example "#FF0000"
                        // becomes "FF0000".
                        val secondaryColorCode = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!!.get(
                            0
                        ).hex.toString().replace("#", "")
                        val Opacitycolor: String = baseStyle!!.header_secondary_color_object!!.app_data!!.colors?.get(
                            0
                        )!!.alpha.toString()
                        // The prefix that Utils.ChangeAlphavalue builds from the percentage string
                        // is placed in front of the hex digits. The result then goes through
                        // Helper.colorcodeverify before Color.parseColor.
                        val secondaryColorCodedata: String =
                            Utils.ChangeAlphavalue(secondaryOpacityString) + secondaryColorCode
                        // The text and both arrows use the same computed color, so they always
                        // match.
                        dataItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(secondaryColorCodedata)))
                        _dataItemArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(secondaryColorCodedata)));
                        _dataItemupArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(secondaryColorCodedata)));
                    } else {
                        // Without an opacity value, use the plain secondary header color
                        _dataItemArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)));
                        _dataItemupArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)));
                        dataItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)));
                    }
                } catch (e: Exception) {
                    _dataItemArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)));
                    _dataItemupArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)));
                    dataItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color)));
                }
            } catch (e: Exception) {
            }
            try {
                Log.e("MenuType", "1")
                try {
                    // The title is decoded twice, so entity-escaped markup such as "&lt;b&gt;"
                    // first becomes tags and then plain text.
                    val htmlAsSpanned = android.text.Html.fromHtml(
                        android.text.Html.fromHtml(
                            portalAppModel.title,0
                        ).toString(), android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                    )
                    // Html.fromHtml places U+FFFC object-replacement characters where images such
                    // as <img> tags were. Those characters are removed below so no placeholder
                    // glyph is shown.
                    var plainTitle = htmlAsSpanned.toString()
                    Log.e("Removehtml", plainTitle)
                    dataItemName!!.text = plainTitle.replace("\uFFFC","")
                } catch (_: Exception) {
                    try {
                        // This is reached only if the double decode throws. It decodes once and
                        // sets the Spanned directly, so formatting spans are kept.
                        dataItemName!!.text = (android.text.Html.fromHtml(portalAppModel.title))
                    } catch (e: Exception) {
                    }
                }
                // The font is applied whichever title path succeeded, as long as the
                // ResourcesCompat.getFont call does not throw.
                val typeface =
                    ResourcesCompat.getFont(context, R.font.poppinssemibold)
                dataItemName!!.typeface = typeface
                // The side line is hidden on every bind, whatever the entry.
                ll_sideline!!.visibility = View.GONE
            } catch (_: Exception) {
            }
            try {
                // Every bind resets the row to collapsed, so a recycled holder never shows a
                // nested list that was expanded for a different entry. Scrolling a row out of view
                // and back also collapses it.
                _recyclerMenu?.visibility = View.GONE
                _dataItemupArrow?.visibility = View.GONE
                if (portalAppModel.children.isEmpty()) {
                    _dataItemArrow!!.visibility = View.GONE
                } else {
                   _dataItemArrow!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Every row uses the same layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder =
        AppListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_infulate_menuitem,
                parent, false
            )
        )

    override fun getItemCount(): Int = itemList.size
    /**
     * The listener captures the position given at bind time and reads itemList[position] when
     * clicked.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.bind(itemList[position], context)
        try {
            holder.mainLay!!.setOnClickListener(View.OnClickListener {
                try {
                    // A row without children is a leaf. Its objects, type, url, object_id,
                    // post_content, title and post_date are passed to menuClick in that order.
                    if (itemList[position].children.isEmpty()) {
                        menuClickInterface.menuClick(
                            itemList[position].objects, itemList[position].type,
                            itemList[position].url, itemList[position].object_id,
                            itemList[position].post_content, itemList[position].title,
                            itemList[position].post_date
                        )
                    } else {
                        try {
                            // Visibility of the nested list is the only expanded state. When it is
                            // visible the row collapses and shows the down arrow; otherwise it
                            // expands and shows the up arrow.
                            if (holder._recyclerMenu!!.visibility == View.VISIBLE) {
                                holder._dataItemupArrow!!.visibility = View.GONE
                                holder._dataItemArrow!!.visibility = View.VISIBLE
                                holder._recyclerMenu!!.visibility = View.GONE
                            } else {
                                holder._dataItemupArrow!!.visibility = View.VISIBLE
                                holder._dataItemArrow!!.visibility = View.GONE
                                holder._recyclerMenu!!.visibility = View.VISIBLE
                            }
                            stringStatus = "2"
                            statusPosition = position.toString()
                            // Runs after both expand and collapse, so the child list is rebuilt
                            // even when it is being hidden.
                            setDataRecyclerView(holder, position)
                        } catch (e: Exception) {
                            e.printStackTrace();
                        }
                    }

                } catch (e: Exception) {
                    // If the leaf check or the menuClick call throws, the row is treated as
                    // expandable and toggled as in the branch above.
                    try {
                        if (holder._recyclerMenu!!.visibility == View.VISIBLE) {
                            holder._dataItemupArrow!!.visibility = View.GONE
                            holder._dataItemArrow!!.visibility = View.VISIBLE
                            holder._recyclerMenu!!.visibility = View.GONE
                        } else {
                            holder._dataItemupArrow!!.visibility = View.VISIBLE
                            holder._dataItemArrow!!.visibility = View.GONE
                            holder._recyclerMenu!!.visibility = View.VISIBLE
                        }
                        stringStatus = "2"
                        statusPosition = position.toString()
                        setDataRecyclerView(holder, position)
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a new child adapter over an empty list, attaches it to this row's nested
     * RecyclerView, and then hands it the entry's children.
     */
    private fun setDataRecyclerView(holder: AppListViewHolder, position: Int) {
        var list: java.util.ArrayList<CustomerSideMenuRespnse.Children> = ArrayList()
        customerMenuSecondListAdapter = CustomerMenuSecondListAdapter(
            list,
            context,
            1,
            menuClickInterface
        )

        holder._recyclerMenu!!.setLayoutManager(LinearLayoutManager(holder._recyclerMenu!!.context))
        // This call replaces the manager set on the previous line, so the nested list ends up
        // vertical and not reversed.
        holder._recyclerMenu!!.setLayoutManager(
            LinearLayoutManager(
                holder._recyclerMenu!!.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        holder._recyclerMenu!!.isNestedScrollingEnabled = true
        holder._recyclerMenu!!.setAdapter(customerMenuSecondListAdapter)
        // The children are passed in only after the adapter is attached to the nested
        // RecyclerView.
        customerMenuSecondListAdapter!!.updateAppList(itemList[position].children)


    }


}
