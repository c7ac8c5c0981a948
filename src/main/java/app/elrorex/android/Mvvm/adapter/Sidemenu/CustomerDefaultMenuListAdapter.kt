/*
 * A RecyclerView adapter for side-menu rows, built from a list of custom_pro_menus. Each row shows
 * the item name and an icon that Glide loads from a URL. The URL is built from the store currently
 * selected in NewSharedPreference. The text and icon colours come from that store's theme base
 * style, and a tap on a row is passed to DefaultMenuClick. Each step of bind has its own
 * try/catch, so a missing store or theme field only affects that one step and the row still binds.
 */
package app.elrorex.android.Mvvm.adapter.Sidemenu

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.custom_pro_menus
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.R

import com.bumptech.glide.Glide

class CustomerDefaultMenuListAdapter(
        private val mContext: Context,
        private var defaultMenuItem: ArrayList<custom_pro_menus>,
        private var defaultMenuClick: DefaultMenuClick,
        ) :
        RecyclerView.Adapter<CustomerDefaultMenuListAdapter.ViewHolder>() {

    /**
     * Empties the adapter's own list and refills it from menu without sending any change
     * notification. If menu is the same list object as defaultMenuItem, clear() empties it first
     * and nothing is added back.
     */
    fun updateMultiList(menu : ArrayList<custom_pro_menus>){
        defaultMenuItem.clear()
        defaultMenuItem.addAll(menu)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.infulate_defaultmenu_item, parent, false)
        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click handler and context are passed in on every bind, so the holder keeps no
        // reference to the adapter.
        holder.bind(defaultMenuItem[position],mContext,defaultMenuClick)
    }

    override fun getItemCount(): Int {
        return defaultMenuItem.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        private val tvDefaultMenuItem: TextView
        private val rlDefault : RelativeLayout
        private val ivMenu : ImageView
        /**
         * Set again at the start of every bind. If that lookup throws, the value from this
         * holder's previous bind stays in place.
         */
        private var baseStyle: BaseStyle?=null

        var progressdrawable: CircularProgressDrawable = getProgressDrawable(itemView.context)

        init {
            tvDefaultMenuItem = itemView.findViewById(R.id._menuItemDefault)
            rlDefault = itemView.findViewById(R.id._relativeDefault)
            ivMenu = itemView.findViewById(R.id._imageMenu)
        }





        /**
         * Works in order: theme style, icon URL and visibility, row visibility and name, colours,
         * then the click listener.
         */
        fun bind(data: custom_pro_menus,context: Context,defaultMenuClick: DefaultMenuClick) {
            Log.e("MenuType","4")

           try {
                // Any null along the store, theme chain throws and is only logged. The colour step
                // below then falls back or gives up.
                baseStyle = NewSharedPreference
                        .getInstance()
                        .selectedNewStore!!.theme!!.base_style
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Stays empty if every URL build below throws, and the icon is then hidden.
            var full_image_url_default_menu=""
            try {

                var menutypeName: String? = ""
                // item_icon_type picks the icon directory name, and any other value gives "". Only
                // the flaticon branch uses safe calls, so a missing directory there gives null
                // rather than an exception.
                menutypeName =   when (data.item_icon_type) {
                    "regular" -> {
                     NewSharedPreference
                        .getInstance()
                        .selectedNewStore!!.aws_directory!!.icons!!.regular
                }
                    "light" -> {
                        NewSharedPreference
                                .getInstance()
                                .selectedNewStore!!.aws_directory!!.icons!!.light
                    }
                    "bold" -> {
                        NewSharedPreference
                                .getInstance()
                                .selectedNewStore!!.aws_directory!!.icons!!.bold
                    }
                    "flaticon" -> {
                        NewSharedPreference
                                .getInstance()
                                .selectedNewStore?.aws_directory?.icons?.flaticon
                    }
                    else -> {

                        ""
                    }
                }
                Log.e("_imagePathMenus",data.item_icon)

                try {
                    // The URL format depends on item_icon_newtype, not on item_icon_type. A
                    // flaticon item becomes aws_url/user_id/app_id/icons/item_icon, and any other
                    // item becomes aws_url/directory/item_icon.
                    if (data.item_icon_newtype == "flaticon") {
                        var imagepath = ""
                        var userid = ""
                        var app_Id = ""

                        // Without a login screen user id, the app icon screen ids are used
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id == 0) {
                            userid = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.user_id.toString()
                            app_Id = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.app_id.toString()
                        } else {
                            userid = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id.toString()
                            app_Id = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.app_id.toString()
                        }
                        imagepath = NewSharedPreference.getInstance().selectedNewStore!!.aws_url.toString() + "/$userid/$app_Id/icons/${data.item_icon}"
                        full_image_url_default_menu=imagepath
                        Log.e("image_url_Menu1",full_image_url_default_menu)
                    } else {
                        full_image_url_default_menu= NewSharedPreference
                                .getInstance().selectedNewStore!!.aws_url.toString() + "/$menutypeName/${data.item_icon}"
                        Log.e("image_url_Menu2",full_image_url_default_menu)
                    }
                } catch (e: Exception) {
                    // Reached when the flaticon path throws, for example because a theme screen is
                    // missing. It falls back to the directory-based URL.
                    try {
                        full_image_url_default_menu= NewSharedPreference
                                .getInstance().selectedNewStore!!.aws_url.toString() + "/$menutypeName/${data.item_icon}"

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    // An empty directory name or URL makes the icon INVISIBLE, so it keeps its
                    // space. A null directory, as from a flaticon type with no flaticon entry,
                    // fails the !! and makes the icon GONE.
                    if (menutypeName!!.toString() != "") {
                        if (full_image_url_default_menu != "") {
                            Glide.with(context).load(full_image_url_default_menu).into(ivMenu)
                            Log.e("image_url_Menu3",full_image_url_default_menu)
                        } else {
                            ivMenu.visibility = View.INVISIBLE
                        }
                    } else {
                        ivMenu.visibility = View.INVISIBLE
                    }
                } catch (e: Exception) {
                    ivMenu.visibility = View.GONE
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
           try {
                // Only status 1 counts as enabled, and any other value hides the row.
                if (data.status == 1) {
                    rlDefault.visibility = View.VISIBLE
                    tvDefaultMenuItem.text = data.item_name
                } else {
                    // A disabled item stays in the list but its row is hidden. Because holders are
                    // reused, binding an enabled item sets the row back to visible.
                    rlDefault.visibility = View.GONE
                }
                } catch (e: Exception) {
                    e.printStackTrace()

            }
           try {

                // Turns the first colour's alpha into a whole-number percent: an alpha of 0.5
                // gives "50" and 0.875 rounds to "88". The hex has its '#' removed, so "#1A2B3C"
                // becomes "1A2B3C", and the alpha part from Utils.ChangeAlphavalue is put in front
                // of it.
                val s = String.format("%.0f", (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1)*100)
                val code = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","")
                val finalcode = Utils.ChangeAlphavalue(s) + code
                Utils.setTextColor(finalcode,tvDefaultMenuItem)
                try {
                    Log.e("flat icon",data.item_icon_flaticon_color)

                    // The icon is tinted only when the flaticon colour is exactly "Blank" or
                    // "black". The comparison is case-sensitive, so "Black" leaves the icon
                    // untinted.
                    if(data.item_icon_flaticon_color.equals("Blank") || data.item_icon_flaticon_color.equals("black")) {
                        Utils.setColorFilter(finalcode, ivMenu)
                    }

                }catch (e : Exception){
                    // Any failure while checking the flaticon colour still tints the icon with the
                    // header colour.
                    Utils.setColorFilter(finalcode, ivMenu)
                }

            } catch (e: Exception) {
                // If the colour-object path fails, the plain header_secondary_color string is used
                // for the text and, under the same "Blank"/"black" rule, for the icon.
                try {
                    Utils.setTextColor(baseStyle!!.header_secondary_color,tvDefaultMenuItem)
                    Log.e("flat icon",data.item_icon_flaticon_color)
                    if(data.item_icon_flaticon_color.equals("Blank") || data.item_icon_flaticon_color.equals("black"))
                        Utils.setColorFilter(baseStyle!!.header_secondary_color, ivMenu)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // A null slug, post_type or item_name is passed as "", and a missing
                // web_view_settings value as "null", so the tap still reaches the listener.
                rlDefault.setOnClickListener{
                    // The lambda captures this bind's data, and each new bind replaces the
                    // listener. A reused holder therefore reports the item most recently bound to
                    // it. The five web_view_settings values are passed as strings.
                    defaultMenuClick.defaultItemMenuClick(data.item_type,data.slug ?: "",data.post_type ?: ""
                        ,data.individual_selected_item_id, data.item_title, data.rest_base,data.item_name ?: "",data.web_view_url,
                        data.web_view_settings?.show_app_header.toString(),data.web_view_settings?.show_web_view_header.toString()
                        ,data.web_view_settings?.show_web_view_footer.toString(),data.web_view_settings?.hide_html_element_by_class.toString()
                        ,data.web_view_settings?.hide_html_element_by_id.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }
}
