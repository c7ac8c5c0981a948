package app.elrorex.android.Mvvm.views.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.R

class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(),
    MenuClickInterface,
    MenuClickIncludeInterface,
    View.OnClickListener,
    MenuClickICategoryInterface,
    DefaultMenuClick {


    private lateinit var ivSetting: ImageView
    private lateinit var ivUser: ImageView
    private lateinit var ivMyApps: ImageView
    private var _menuItemNameMyAccont: TextView? = null
    private var powered_text: TextView? = null
    private var _menuItemNameMyApps: TextView? = null

    private var poweredLin: RelativeLayout? = null
    private var mainLaysetting: LinearLayout? = null
    private var mainLaymyaccount: LinearLayout? = null
    private var mainLayMyApps: LinearLayout? = null

    private var baseStyle: BaseStyle? = null
    private var _linearblog: RelativeLayout? = null

    // Sets which side menu entries, labels and the powered-by text are visible
    // for the current store and user settings.
    private fun defaultMenuCondition() {

         // The My Apps row is hidden in every case; demo builds only show its icon and set its
         // label.
         if (wacApp.IS_DEMO){
            mainLayMyApps!!.visibility= View.GONE
            ivMyApps.visibility= View.VISIBLE
            _menuItemNameMyApps!!.setText(R.string.my_apps_side_menu)

        }
        else{
            mainLayMyApps!!.visibility= View.GONE
            ivMyApps.visibility= View.GONE
        }
        // Each block below has its own try so that missing store settings in one section do not
        // stop the later sections from running.
        try {
            // Any null along this chain throws and is swallowed, leaving the blog row with its
            // layout visibility.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable==true)
            {
                _linearblog!!.visibility= View.VISIBLE
            }
            else
                _linearblog!!.visibility= View.GONE

            }
        catch (e:Exception){
            e.printStackTrace()
        }



        try {
            // Both outcomes hide poweredLin; a status of 0 only loads the powered-by text, and a
            // missing add-on or theme leaves the view untouched through the catch.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature?.status == 0) {
                poweredLin!!.visibility = View.GONE
                powered_text!!.setText(R.string.powered_by)

            } else {
                poweredLin!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

        try {

            // disable_login_signup_module is compared as text, so any value whose string form is
            // not exactly "0" takes this branch and shows the settings entry instead of the
            // account entry.
            if (NewSharedPreference.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module!!.toString() != "0") {
                try {
                    // The null comparison can never be true: toString() on a non-null value never
                    // returns null, and a null app_name throws at the !! and falls into the catch,
                    // which uses header_app_name instead.
                    if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == "") || (NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == null)) {
                        _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                    } else {
                        _menuItemNameMyAccont!!.setText(NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString())
                    }
                } catch (e: Exception) {
                    // Reached when app_name is null or the label view is missing; a null baseStyle
                    // or header_app_name throws again here and escapes to the outermost catch.
                    _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                }
                mainLaysetting!!.visibility = View.VISIBLE
                ivSetting.visibility=View.VISIBLE
                ivUser.visibility = View.GONE
                try {
                    // A single enabled bottom-menu item whose item_type contains "settings" hides
                    // the side-menu settings row, so settings is not offered in both places; a
                    // missing item list leaves the row visible.
                    for (item in NewSharedPreference!!.getInstance()!!.selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                        if ((item.status==1) && (item.item_type.contains("settings"))){
                            mainLaysetting!!.visibility= View.GONE
                        }

                    }

                }catch (e:Exception){
                    e.printStackTrace()
                }
            } else {
                // Service "5" shows the account row without the ivSetting change made in the other
                // branch, so ivSetting keeps whatever visibility it already had.
                if (NewSharedPreference.getInstance()!!.selectedNewStore!!.service.toString() != "5") {
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    ivUser.visibility = View.VISIBLE
                    mainLaysetting!!.visibility = View.GONE
                    ivSetting.visibility=View.VISIBLE
                    try {
                        // These reads do not use their results; they only throw if getInstance()
                        // returns null, which skips the label logic below through the outer catch.
                        NewSharedPreference.getInstance()!!.getString(Constants.name)
                        NewSharedPreference.getInstance()!!.getString(Constants.lname)
                        val isguestUser=NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)

                        // Guest and signed-in users get identical label logic, so IS_GUEST
                        // currently changes nothing in this method.
                        if (isguestUser==true){
                            try {
                                if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == "") || (NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == null)) {
                                    _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                                } else {
                                   _menuItemNameMyAccont!!.setText(NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString())
                                }
                            } catch (e: Exception) {
                                try {
                                    _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        }
                        else{
                            try {
                                if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == "") || (NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == null)) {
                                    _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                                } else {
                                    _menuItemNameMyAccont!!.setText(NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString())
                                }
                            } catch (e: Exception) {
                                try {
                                    _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    mainLaymyaccount!!.visibility = View.VISIBLE
                    ivUser.visibility = View.VISIBLE
                    mainLaysetting!!.visibility = View.GONE

                    try {
                        NewSharedPreference.getInstance()!!.getString(Constants.name)
                        NewSharedPreference.getInstance()!!.getString(Constants.lname)
                        try {
                            if ((NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == "") || (NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() == null)) {
                                _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                            } else {
                                _menuItemNameMyAccont!!.setText(NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString())
                            }
                        } catch (e: Exception) {
                            try {
                                _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                // This runs after either service branch and overwrites the label they set, so the
                // store app_name wins whenever it is non-empty; a null app_name throws here and
                // keeps the earlier label.
                try {
                    if (NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString() != "") {
                        _menuItemNameMyAccont!!.setText(NewSharedPreference.getInstance()!!.selectedNewStore!!.app_name!!.toString())
                    } else {
                        _menuItemNameMyAccont!!.setText(baseStyle!!.header_app_name!!.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        catch (e:Exception){
            e.printStackTrace()
        }

        }


}
