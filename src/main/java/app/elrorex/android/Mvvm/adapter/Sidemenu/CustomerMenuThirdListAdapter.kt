/*
 * A RecyclerView adapter that shows side-menu child entries as indented rows and passes taps on a
 * row to MenuClickInterface. Rows are bound from the mutable itemList, which is held by reference.
 * Each bind reads the selected store's theme from the NewSharedPreference singleton to tint the
 * row's text and arrow. It first tries a colour built from the alpha and hex of the theme's header
 * secondary colour object. If any step of that throws, it falls back to the plain
 * header_secondary_color string.
 */
package app.elrorex.android.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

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

class CustomerMenuThirdListAdapter constructor(
    var itemList: ArrayList<CustomerSideMenuRespnse.Childrensss>,
    var context: Context,
    var int: Int,
    val menuClickInterface: MenuClickInterface
) :
    RecyclerView.Adapter<CustomerMenuThirdListAdapter.AppListViewHolder>() {

    var customerMenuThirdListAdapter: CustomerMenuThirdListAdapter? = null
    var stringStatus: String? = null
    var statusPosition: String? = "0"
    /**
     * Only appends to itemList and never calls a notify method, so the caller must call
     * notifyDataSetChanged or a range notify afterwards before RecyclerView shows the new rows.
     */
    fun updateAppList(newAppList: List<CustomerSideMenuRespnse.Childrensss>) {
        itemList.addAll(newAppList)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_infulate_menuitem,
                parent,
                false
            )
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }


    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.bind(itemList[position])
        // The listener reads itemList[position] when clicked, so the list must not shrink
        // between binding and the tap or the index can go past its end.
        holder.mainLay!!.setOnClickListener {
            // The callback gets seven fields of the tapped item in this fixed order: objects,
            // type, url, object_id, post_content, title, post_date.
            menuClickInterface.menuClick(
                itemList[position].objects,
                itemList[position].type,
                itemList[position].url,
                itemList[position].object_id,
                itemList[position].post_content,
                itemList[position].title,
                itemList[position].post_date

                )

        }

    }


    /**
     * The views are looked up once in init and reused each time the holder is recycled. bind
     * dereferences them with !!, so the layout must contain every id that bind uses.
     */
    class AppListViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var dataItemName: TextView? = null
        var _recyclerMenu: RecyclerView? = null
        var ll_sideline: LinearLayout? = null
        var _portalappName: TextView? = null
        var progressdrawable: CircularProgressDrawable
        var mainLay: RelativeLayout? = null
        var _dataItemArrow: ImageView? = null
        var baseStyle: BaseStyle? = null

        init {
            dataItemName = view.findViewById(R.id._menuItemName)
            _recyclerMenu = view.findViewById(R.id._recyclerMenu)
            ll_sideline = view.findViewById(R.id.ll_sideline)
            _portalappName = view.findViewById(R.id._portalappName)
            mainLay = view.findViewById(R.id.mainLay)
            _dataItemArrow = view.findViewById(R.id._dataItemArrow)
            progressdrawable = view.context.getProgressDrawable()
        }

        fun bind(portalAppModel: CustomerSideMenuRespnse.Childrensss) {

            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The 30 is in raw pixels, not dp, so the visible indent shrinks on denser screens.
            lp.setMargins(30, 0, 0, 0)

            try {

                // The theme is read again on every bind. A null anywhere in this chain throws a
                // NullPointerException, which the outer catch turns into the fallback colour.
                baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
                if ("${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".isNotEmpty()) {

                    // Colour is built from the alpha as a percentage plus the hex value without '#'
                    val alphavalue = String.format(
                        "%.0f",
                        ("${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble()) / 1 * 100
                    )
                    // For example, "#1A2B3C" becomes "1A2B3C".
                    val hexvalue = "${baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex}".replace(
                        "#",
                        ""
                    )
                    "${baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha}"

                    // Joins the result of Utils.ChangeAlphavalue for the percentage string with
                    // the bare hex digits. Color.parseColor throws IllegalArgumentException on a
                    // format it does not accept, and the outer catch handles that.
                    val headerColor_primary = Utils.ChangeAlphavalue(alphavalue.toString()) + hexvalue

                    dataItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(headerColor_primary)))
                    _dataItemArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(headerColor_primary)))
                } else {
                    try {
                        // Used when the alpha string is empty: applies the single
                        // header_secondary_color string to the arrow and the text.
                        _dataItemArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_secondary_color)))
                        dataItemName!!.setTextColor(
                            Color.parseColor(
                                Helper.colorcodeverify(
                                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color
                                )
                            )
                        )
                    } catch (e: Exception) {
                        // Fallback colour unavailable; keep the default colours
                    }
                }
            } catch (e: Exception) {
                // Reached on any failure in the themed path, whether a null, a number parse or a
                // colour parse. It retries with the plain colour string, and if that fails too the
                // views keep whatever colours they already had.
                try {
                    _dataItemArrow!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_secondary_color)))
                    dataItemName!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_secondary_color
                            )
                        )
                    )
                } catch (e: Exception) {
                    // Fallback colour unavailable; keep the default colours
                }
            }
            // Applied whatever the outcome of the colouring, so every row gets the same indent.
            dataItemName!!.layoutParams = lp
            // Html.fromHtml renders tags and entities in the title instead of showing them as
            // literal text.
            dataItemName!!.text = Html.fromHtml(portalAppModel.title)

            // Both views are set to GONE on every bind, since a recycled holder must not keep an
            // earlier state.
            ll_sideline!!.visibility = View.GONE
            _dataItemArrow!!.visibility = View.GONE

        }



    }

}
