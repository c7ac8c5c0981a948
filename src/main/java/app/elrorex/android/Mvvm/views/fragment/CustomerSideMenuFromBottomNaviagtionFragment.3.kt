package app.elrorex.android.Mvvm.views.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils

// Fragment that shows the side menu reached from the bottom navigation.
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(),
    MenuClickInterface, MenuClickIncludeInterface,
    View.OnClickListener,
    MenuClickICategoryInterface,
    DefaultMenuClick {
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null



    private fun applyLanguage(language: String) {

        Utils.applyLanguage(requireContext(), language)



    }

    private var _defaultFromrecyclerMenu: RecyclerView? = null

    private  var _recyclerMenu: RecyclerView? = null
    private var _recyclerMenuData: RecyclerView? = null
    private  var _recyclerMenuCategory: RecyclerView? = null

    private var adapterDefaultMenu: CustomerDefaultMenuListAdapter? = null


    override fun onResume() {
        super.onResume()


        try {
            // Any null along this store, theme and menu chain throws and is caught below, so the
            // custom menu is then left untouched.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.custom_pro_menus!!.size > 0) {
                try {
                    // Checked in its own try so a failing menu_type lookup still lets the custom
                    // menu list below be filled; only the visibility switch is skipped.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() == "custom_pro") {
                        //custom menu code added:

                        _recyclerMenuData!!.setVisibility(View.GONE)
                        _recyclerMenuCategory!!.setVisibility(View.GONE)
                        _recyclerMenu!!.setVisibility(View.GONE)
                        _defaultFromrecyclerMenu!!.setVisibility(View.VISIBLE)
                        // end  custom Menu code added

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // custom menu code
                val customMenu = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.custom_pro_menus!!
                val layoutManager: RecyclerView.LayoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

                // The layout manager and adapter are set again on every resume, before the adapter
                // receives the current custom_pro_menus list.
                _defaultFromrecyclerMenu!!.layoutManager = layoutManager
                _defaultFromrecyclerMenu!!.adapter = adapterDefaultMenu

                adapterDefaultMenu!!.updateMultiList(customMenu)
                //customMenu cde end
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Resets the "FromMenu" flag to "0" each time this fragment resumes.
            NewSharedPreference.getInstance().putString("FromMenu", "0")
        }  catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code such as "en-US" gives first "en" and second "US".
            val languageCode = lan!!.split("-")
            first = languageCode[0]
            // With a code that has no "-", such as "en", index 1 does not exist and this throws,
            // so the catch sets first to the whole code.
            second = languageCode[1]
        } catch (e: Exception) {
            first = lan
        }
        // Runs on every resume, outside the try above.
        applyLanguage(lan!!)
        defaultMenuCondition()
    }

}
