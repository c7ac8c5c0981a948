package app.elrorex.android.Mvvm.views.activity.MainActivity

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils.ChangeAlphavalue
import app.elrorex.android.Mvvm.utils.wacApp.Companion.IS_DEMO
import app.elrorex.android.Utils.Helper.colorcodeverify
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    ViewTreeObserver.OnGlobalLayoutListener {
    private var navigationView: BottomNavigationView? = null
    private var navigation_line: TextView? = null
    private var _floatingMyApps: FloatingActionButton? = null
    private var _webview_navigation: WebView? = null
    private var baseStyle: BaseStyle? = null

    // Applies the theme colours to the bottom navigation, its border line, its text and icons,
    // sets up the status bar and shows the floating button only in demo mode.
    private fun setUiColor() {
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            try {
                // A non-empty portal_data switches to the object-based theme, where the background
                // is drawn by the WebView behind the bar. Otherwise the flat colour fields are
                // used for background, line, text and icons.
                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour_object!!.portal_data!!.isNullOrEmpty()==false){
                    // Clearing the tint first lets icons keep their own colours unless a later
                    // step assigns a tint list.
                    navigationView!!.itemIconTintList=null
                    _webview_navigation!!.visibility= View.VISIBLE
                    //New type  object
                    val data = "<body style=\"background:${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour_object!!.portal_data!!};</body>"
                    val data1 = "<html><body>${data}" +"<p style=\"color:green;\"></p>\n" +"</body></html>"
                    // An empty base URL and a null history URL are passed, so the markup is
                    // rendered as plain inline HTML.
                    _webview_navigation!!.loadDataWithBaseURL("",data1,"text/html","UTF-8",null)
                    try {
                        // Alpha is read as a fraction and turned into a percentage before it goes
                        // to ChangeAlphavalue. For example, alpha 0.5 gives 50.0, which formats as
                        // "50".
                        val opacity1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                        // "%.0f" rounds to a whole number, so 0.333 becomes 33.3 and is passed on
                        // as "33".
                        val opacity=String.format("%.0f",opacity1)
                        val v_bottom_menu_border_colour1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour_object!!.app_data!!.colors!![0].hex!!.replace("#","")
                        val v_bottom_menu_border_colour2 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour_object!!.app_data!!.colors!![0].alpha.toString()
                        // The alpha prefix goes in front of the hex digits, with any "#" stripped
                        // from them, so the result is in ARGB order for Color.parseColor.
                        val v_item_selected_color=ChangeAlphavalue(opacity.toString())+""+v_bottom_menu_border_colour1
                        navigation_line!!.setBackgroundColor(Color.parseColor(colorcodeverify(v_item_selected_color)))
                    }catch (e: Exception) {
                    }

                    // Text colours sit in their own try block, so a broken text colour does not
                    // undo the border line set above.
                    try {
                        val parseDouble1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_text_colour_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                        val opacity1=String.format("%.0f",parseDouble1)
                        val v_text_color=ChangeAlphavalue(opacity1.toString())+""+NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_text_colour_object!!.app_data!!.colors!![0].hex!!.replace("#","")

                        Log.e("selectedcolor", "2")
                        var v_Selected_text_color=""
                        val parseDouble = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_text_colour_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                        val opacity=String.format("%.0f",parseDouble)
                        val selected_text_colour_object = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_text_colour_object!!.app_data!!.colors!![0].hex!!.replace("#","")
                        val opacity_v_Selected_text= ChangeAlphavalue(opacity.toString())
                        v_Selected_text_color=opacity_v_Selected_text+""+selected_text_colour_object
                        // The unchecked state comes first and the checked state second.
                        // ColorStateList picks the first matching entry, so swapping them would
                        // change which colour shows for the selected item.
                        val states = arrayOf(
                            intArrayOf(-android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_checked)
                        )
                        val colors = intArrayOf(
                            Color.parseColor(colorcodeverify(v_text_color)),
                            Color.parseColor(colorcodeverify(v_Selected_text_color))
                        )

                        val myList = ColorStateList(states, colors)
                        Log.e("selectedcolor", "$v_text_color//$v_Selected_text_color")
                        navigationView!!.setItemTextColor(myList)

                        try {
                            // Only the first item's item_icon_newtype is tested, and it is tested
                            // on every pass. Either all icons get the text tint list or none do.
                            for(data in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!! ) {
                                Log.e("isCreash", data.item_icon_newtype.toString())
                                // The value is compared with the literal text "null", not with a
                                // Kotlin null.
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![0].item_icon_newtype == "null"){
                                    navigationView!!.itemIconTintList=myList

                                }

                            }
                        }catch (e: Exception) {
                            Log.e("isCreash", "1")
                        }

                        try {
                            for(data in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!! ){
                                Log.e("ICONCOLOR", data.item_icon_flaticon_color.toString())
                                // This holds only when the colour is the literal text "null". The
                                // "black" check then has no effect. Each matching item sets the
                                // same tint on the whole bar, so the last match decides.
                                if (!data.item_icon_flaticon_color.equals("black") && data.item_icon_flaticon_color.equals("null")){


                                    // An empty icon hex leaves the tint from the earlier steps in
                                    // place.
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_colour_object!!.app_data!!.colors!![0].hex!="") {
                                        val parseDouble = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_colour_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                                        val opacity=String.format("%.0f",parseDouble)
                                        val selected_text_colour_object = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_colour_object!!.app_data!!.colors!![0].hex!!.replace("#","")
                                        val opacity_v_Selected_text= ChangeAlphavalue(opacity.toString())
                                        val v_text_color=opacity_v_Selected_text+""+selected_text_colour_object
                                        Log.e("selectedcolor", "2")
                                        var v_Selected_text_color=""
                                        // Selected icons take their own colour and alpha, separate
                                        // from the unselected icon colour parsed above.
                                        val parseDouble2 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_icon_colour_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1*100
                                        val opacity2=String.format("%.0f",parseDouble2)
                                        val selected_text_colour_object2 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_icon_colour_object!!.app_data!!.colors!![0].hex!!.replace("#","")
                                        val opacity_v_Selected_text2= ChangeAlphavalue(opacity2.toString())
                                        v_Selected_text_color=opacity_v_Selected_text2+""+selected_text_colour_object2

                                        val states = arrayOf(
                                            intArrayOf(-android.R.attr.state_checked),
                                            intArrayOf(android.R.attr.state_checked)
                                        )
                                        val colors2 = intArrayOf(
                                            Color.parseColor(colorcodeverify(v_text_color)),
                                            Color.parseColor(colorcodeverify(v_Selected_text_color))
                                        )

                                        val myList = ColorStateList(states, colors2)

                                        Log.e("ICONCOLOR", data.item_icon_flaticon_color.toString())

                                        navigationView!!.itemIconTintList=myList
                                    }
                                }
                            }
                        }catch (e: Exception) {
                            Log.e("selectedcolor", "12")
                        }

                    }catch (e: Exception) {
                        Log.e("selectedcolor", "12")
                    }

                }else{
                    // The same unchecked-then-checked order applies here. One list serves both
                    // icons and text, so they always share colours on this path.
                    val states = arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                    )
                    val colors = intArrayOf(
                        Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_and_text_colour)),
                        Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_item_colour))
                    )

                    val myList = ColorStateList(states, colors)
                    navigationView!!.itemIconTintList=myList
                    navigationView!!.itemTextColor=myList
                    navigationView!!.setBackgroundColor(Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour)))
                    navigation_line!!.setBackgroundColor(Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour)))
                }

            }catch (e: Exception) {
                // Fallback path, reached when any value in the outer block is null, a list is
                // empty or a colour fails to parse. It styles the bar from the plain colour
                // strings. If these also fail, the bar keeps whatever colours it had and nothing
                // is reported.
                try {
                    Log.e("selectedcolor", "old23")
                    val states = arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked)
                    )
                    val colors = intArrayOf(
                        Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_icon_and_text_colour)),
                        Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_selected_item_colour))
                    )

                    val myList = ColorStateList(states, colors)
                    navigationView!!.itemIconTintList=myList
                    navigationView!!.itemTextColor=myList
                    navigationView!!.setBackgroundColor(Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_bg_colour)))
                    navigation_line!!.setBackgroundColor(Color.parseColor(colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_style!!.bottom_menu_border_colour)))
                }catch (e: Exception) {
                }

            }
            // The status bar setup runs after either theme path. An exception earlier in the outer
            // block skips it, though, because it sits inside that block.
            val window: Window = window

            try {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Asking for a fullscreen layout lets content draw under the now transparent
                // status bar. This works together with clearing the translucent flag above.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }catch (e: Exception) {
        }

        try {
            // Demo mode is the only case that shows the button. A null or false IS_DEMO hides it.
            if (IS_DEMO == true){
                _floatingMyApps!!.visibility=View.VISIBLE
            }else{
                _floatingMyApps!!.visibility=View.GONE
            }
        }catch (e: Exception) {
            // If the button itself is null, this line throws again, outside any try block.
            _floatingMyApps!!.visibility=View.GONE
        }

    }
}
