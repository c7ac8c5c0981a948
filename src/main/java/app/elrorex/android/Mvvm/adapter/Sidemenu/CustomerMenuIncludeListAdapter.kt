/*
 * RecyclerView adapter that shows each side-menu include entry as a themed row with its HTML title
 * and passes taps to a MenuClickIncludeInterface. Each bind reads the selected store's theme from
 * NewSharedPreference to colour the title and arrow, and falls back from the colour object to the
 * plain header secondary colour. Exceptions are caught, so a row can end up partly styled instead
 * of crashing. updateAppList refills the list in place without notifying, so nothing redraws until
 * a notify method runs.
 */
package app.elrorex.android.Mvvm.adapter.Sidemenu

import android.annotation.SuppressLint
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
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * itemList is the caller's ArrayList, and updateAppList changes it in place.
 */
class CustomerMenuIncludeListAdapter(
    var itemList: ArrayList<CustomerSideMenuIncludeRespnse>,
    var context: Context,
    val menuClickIncludeInterface: MenuClickIncludeInterface

) : RecyclerView.Adapter<CustomerMenuIncludeListAdapter.AppListViewHolder>() {
    var customerMenuSecondListAdapter: CustomerMenuSecondListAdapter? = null
    var stringStatus: String? = "2"
    var statusPosition: String? = "0"


    /**
     * Finds its child views once per inflated row, and RecyclerView reuses it across positions.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var baseStyle: BaseStyle? = null
        var dataItemName = view.findViewById<TextView>(R.id._menuItemName)
        var _recyclerMenu = view.findViewById<RecyclerView>(R.id._recyclerMenu)

        var ll_sideline = view.findViewById<LinearLayout>(R.id.ll_sideline)
        var mainLay = view.findViewById<RelativeLayout>(R.id.mainLay)
        var _dataItemArrow = view.findViewById<ImageView>(R.id._dataItemArrow)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var progressdrawable = view.context.getProgressDrawable()

        @SuppressLint("SuspiciousIndentation")
        fun bind(portalAppModel: CustomerSideMenuIncludeRespnse, context: Context) {

            // Any exception not caught inside, such as a null title, skips every step after it,
            // including the font and visibility changes.
            try {


                Log.e("MenuType", 3.toString() + "")


                try {
                    // If no store or theme is selected, the !! throws and control moves to the
                    // plain-colour fallback, which then usually fails too.
                    baseStyle =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

                    // alpha (0..1) expressed as a percentage
                    var colorval =
                        (baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString().toDouble() / 1) * 100
                    // Rounds to a whole number, for example alpha 0.5 gives 50.0 and "50", and
                    // 0.333 gives 33.3 and "33".
                    var strvalue = String.format("%.0f", colorval)

                    var strcolor =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace(
                            "#",
                            ""
                        )

                    var alphavalue =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                    // The converted alpha goes in front of the hex digits, whose leading # was
                    // removed above, so the result is passed through colorcodeverify before
                    // parsing.
                    var finalcolorcode = Utils.ChangeAlphavalue(strvalue.toString()) + strcolor

                    dataItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(finalcolorcode)))


                } catch (e: Exception) {

                    // Uses the theme's plain header secondary colour string when the colour object
                    // is missing or cannot be parsed. If this fails too, the title keeps its
                    // previous colour.
                    try {
                        dataItemName!!.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color
                                )
                            )
                        )
                    } catch (e: Exception) {
                    }

                }


                // A missing theme here leaves the arrow untinted; the title, font and visibility
                // steps below still run.
                try {
                    _dataItemArrow!!.setColorFilter(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color
                            )
                        )
                    )
                } catch (e: Exception) {
                }

                // A null title throws here, so the row keeps whatever text its recycled view last
                // showed.
                dataItemName.text = Html.fromHtml(portalAppModel.title!!.rendered.toString())
                val font = ResourcesCompat.getFont(context, R.font.poppinssemibold)
                dataItemName.typeface = font

                // Both are hidden for every row, so the arrow tint set above is never visible.
                ll_sideline.visibility = View.GONE
                _dataItemArrow.visibility = View.GONE


            } catch (e: Exception) {
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_menuitem, parent, false)
        return AppListViewHolder(v)
    }

    override fun getItemCount() = itemList.size

    /**
     * The click listener is replaced on each bind and reads itemList at the position captured now,
     * so a list changed without rebinding gives the item that is at that index when tapped.
     */
    override fun onBindViewHolder(holder: CustomerMenuIncludeListAdapter.AppListViewHolder, position: Int) {
        holder.bind(itemList[position], context)

        holder.mainLay.setOnClickListener {

            // A null title or rendered text throws on tap, not at bind time.
            menuClickIncludeInterface.menuClickInclude(itemList[position].link, itemList[position].title!!.rendered!!, itemList[position].content.rendered, itemList[position].date, itemList[position].id)


        }


    }


    /**
     * Clears first, so passing itemList itself leaves the list empty.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuIncludeRespnse>) {
        itemList.clear()
        itemList.addAll(newAppList)

    }
}
