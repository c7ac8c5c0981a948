package app.elrorex.android.Mvvm.views.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.MyAccount.CustomerMyAccountActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.Settings.CustomerSettingsActivity
import app.elrorex.android.R

// Click handling for the side menu entries: opens the matching screen,
// or dials, mails or shares as configured for the store.
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

    /**
     * Each branch is chosen by the clicked view's id. The view must not be null.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id._imageMyApps -> {
                // The portal session flag decides between the portal apps screen and the portal
                // login. Both paths finish the current activity, so going back does not return to
                // this menu.
                if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)){
                    startActivity(Intent(requireActivity(), Portal_MyApps_Activity::class.java))
                    requireActivity().finish()
                }else{
                    startActivity(Intent(requireActivity(), Portal_Login_Activity::class.java))
                    requireActivity().finish()
                }
            }
            R.id._imageSetting -> {

                // This stays empty when no bottom menu item has type "settings". Otherwise it
                // holds the index of the last matching item as text. For example, items [home,
                // search, settings] give "2".
                var isBottom=""
                try{
                    try{
                        // Checks the bottom navigation item that holds the settings entry
                        for(item in 0 until  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(item).item_type.equals("settings")) {
                                Log.e("isBottom",""+item)
                                isBottom="" + item
                            }else{
                                Log.e("isBottom","2")

                            }
                        }
                        if(isBottom!=null) {
                            // Only indexes 0 to 4 match a bottom navigation tab. Any other index,
                            // or an empty value, leaves the checked tab unchanged.
                            when (isBottom) {
                                "0" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_home
                                    ).setChecked(true)
                                }

                                "1" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_search
                                    ).setChecked(true)

                                }
                                "2" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_category
                                    ).setChecked(true)
                                }

                                "3" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_cart
                                    ).setChecked(true)
                                }

                                "4" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_account
                                    ).setChecked(true)
                                }

                            }
                        }
                    }catch (e:Exception){
                        // A failed lookup, such as a missing theme or a host that is not
                        // NewMainActivity, is only logged. The settings screen still opens below.
                        e.printStackTrace()
                    }
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("isBottommenu","1")
                    NewSharedPreference.getInstance().putString("from","sidemenu")
                    val firstFragment: Fragment
                    firstFragment = CustomerSettingsFragment()
                    val fragmentVM: FragmentManager?
                    fragmentVM = this@CustomerSideMenuFromBottomNaviagtionFragment.fragmentManager
                    // FromBottom is cleared first, so a value left by an earlier click does not
                    // carry over.
                    NewSharedPreference.getInstance().putString("FromBottom","")
                    // When settings is not a bottom tab, FromBottom becomes "0" and the screen
                    // gets iv_back so it shows a back arrow.
                    if(isBottom.equals("")){
                        NewSharedPreference.getInstance().putString("FromBottom","0")

                        val i = Bundle()
                        i.putString("iv_back", "yes")
                        firstFragment.arguments = i
                    }
                    // fragmentManager can be null when the fragment is detached. The `!!` then
                    // throws, and the outer catch opens the settings activity instead.
                    val transactionVM: FragmentTransaction = fragmentVM!!.beginTransaction()
                    fragmentVM.backStackEntryCount
                    transactionVM.addToBackStack(null)
                    // add keeps the current fragment under the new one. With the back-stack entry,
                    // Back removes only the settings fragment.
                    transactionVM.add(R.id.homeContainer, firstFragment, "FirstFragment")
                    transactionVM.commit()
                }catch (e:Exception){

                    // The activity fallback always asks for the back arrow. Unlike the profile
                    // fallback, it does not finish the host activity.
                    startActivity(Intent(requireActivity() as Context, CustomerSettingsActivity::class.java).
                    putExtra("extra",Bundle().apply {
                        putString("iv_back", "yes")
                    }))
                }

            }

            R.id._imageUser ->{

                // This stays empty when no bottom menu item has type "profile". Otherwise it holds
                // the index of the last match as text.
                var isBottom=""
                try{
                    try{
                        // Checks the bottom navigation item that holds the profile entry
                        for(item in 0 until  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size){
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(item).item_type.equals("profile")) {
                                Log.e("isBottom",""+item)
                                // FromBottom is set to "1" only when a profile item is found.
                                // Nothing in this branch resets it otherwise, so an earlier value
                                // stays.
                                NewSharedPreference.getInstance().putString("FromBottom","1")

                                isBottom="" + item
                            }else{
                                Log.e("isBottom","2")

                            }
                        }
                        if(isBottom!=null) {
                            when (isBottom) {
                                "0" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_home
                                    ).setChecked(true)
                                }

                                "1" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_search
                                    ).setChecked(true)

                                }
                                "2" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_category
                                    ).setChecked(true)
                                }

                                "3" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_cart
                                    ).setChecked(true)
                                }

                                "4" ->{
                                    (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(
                                        R.id.action_account
                                    ).setChecked(true)
                                }

                            }
                        }
                    }catch (e:Exception){
                        // A failed lookup is only logged, and the account screen still opens.
                        e.printStackTrace()
                    }
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    NewSharedPreference.getInstance().putString("from","sidemenu")
                    val firstFragment: Fragment
                    firstFragment = CustomerMyAccountFragment()
                    val fragmentVM: FragmentManager?
                    fragmentVM = this@CustomerSideMenuFromBottomNaviagtionFragment.fragmentManager
                    // This condition is the reverse of the settings branch. Here the back arrow is
                    // passed only when profile is one of the bottom tabs.
                    if(!isBottom.equals("")){
                        val i = Bundle()
                        i.putString("iv_back", "yes")
                        firstFragment.arguments = i
                    }
                    val transactionVM: FragmentTransaction = fragmentVM!!.beginTransaction()
                    fragmentVM.backStackEntryCount
                    transactionVM.addToBackStack(null)
                    transactionVM.add(R.id.homeContainer, firstFragment, "FirstFragment")
                    transactionVM.commit()
                }catch (e:Exception){
                    // If the fragment route fails, the account activity opens with the back arrow,
                    // and the host activity is finished.
                    startActivity(Intent(requireActivity() as Context, CustomerMyAccountActivity::class.java).
                    putExtra("extra",Bundle().apply {
                        putString("iv_back", "yes")
                    }))
                    requireActivity().finish()
                }
            }

            R.id._linearblog -> {
                try {
                    Log.e("isStatusBottom","true")
                    NewSharedPreference.getInstance().putString("isBottom","1")
                    val bundle06 = Bundle()
                    // The blog fragment reads its section title from this label.
                    bundle06.putString(Constants.SECTION_NAME_LABEL, "Blogs")
                    val transactionVM: FragmentTransaction
                    val blogsFragment: Fragment = CustomerBlogPaggereFregment()
                    val fragmentVM: FragmentManager = this@CustomerSideMenuFromBottomNaviagtionFragment.fragmentManager!!
                    blogsFragment.setArguments(bundle06)
                    transactionVM = fragmentVM.beginTransaction()
                    fragmentVM.backStackEntryCount
                    transactionVM.addToBackStack(null)
                    // The "OpenBlog" tag lets the blog fragment be found later by tag. add leaves
                    // the menu fragment underneath.
                    transactionVM.add(R.id.homeContainer, blogsFragment, "OpenBlog")
                    transactionVM.commit()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id._relateSkip ->{

                try {
                    // isBottom "0" records that the side menu flow has been left.
                    NewSharedPreference.getInstance().putString("isBottom","0")

                    val fragmentHomeM = parentFragmentManager
                    // popBackStack is asynchronous. The pop runs after this click handler returns,
                    // not before the lookups below.
                    fragmentHomeM.popBackStack()
                    try {
                        val transactionVM: FragmentTransaction = fragmentHomeM.beginTransaction()
                        // These tags name fragments that other screens may have added. Any of them
                        // can be absent, which gives null.
                        val OpenMyOrder = fragmentHomeM.findFragmentByTag("myorders")
                        val OpenProduct = fragmentHomeM.findFragmentByTag("OpenProduct")
                        val firstFragment = fragmentHomeM.findFragmentByTag("FirstFragmentHome")
                        // Each removal has its own try, so a missing fragment does not stop the
                        // removal of the others.
                        try {
                            transactionVM.remove(firstFragment!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            transactionVM.remove(OpenMyOrder!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            transactionVM.remove(OpenProduct!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    // Only failures outside the inner blocks reach here, for example a fragment
                    // that is no longer attached. The host activity is then finished.
                    requireActivity().finish()
                }

            }

            R.id._relativeCall -> {
                try {
                    // The string template turns a null phone value into the text "null". That text
                    // is not empty, so a null value still passes this check.
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_phone_value()}" != "") {
                        // ACTION_DIAL only fills in the dialer and needs no call permission. The
                        // user places the call.
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_phone_value())
                        startActivity(intent)
                    }
                    // A value of "2" means the number is taken from the business details instead.
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_phone_value()}" == "2") {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_business_details()!!.getBusiness_contact_phone())
                        startActivity(intent)
                    }
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    activityNotFoundException.printStackTrace()
                }
            }

            R.id._relativeEmail -> {
                try {
                    // As with the phone value, a null email value becomes "null" and passes this
                    // check.
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_email_value()}" != "") {
                        // ACTION_VIEW with a mailto URI opens a mail app addressed to the given
                        // email.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(
                            "mailto:" + NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                                .getApp_settings()!!.getCustomer_information()!!
                                .getBusiness_email_value()
                        )
                        startActivity(intent)
                    }
                    // A value of "2" means the address is taken from the business details.
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getBusiness_email_value()}" == "2") {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(
                            "mailto:" + NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!
                                .getApp_settings()!!.getApp_business_details()!!
                                .getBusiness_contact_email()
                        )
                        startActivity(intent)
                    }
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    activityNotFoundException.printStackTrace()
                }
            }

            R.id._relativeShare -> {
                // This stays null when the share value is empty and no fallback below sets it. The
                // share text is then null.
                var appShareurl: String? = null
                try {
                    // A non-empty share value is used directly as the text to share.
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getShare_app_value()}" != "") {
                        appShareurl = "${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getShare_app_value()}"
                    }
                    // A value of "2" means the general settings share url is used. If that url is
                    // empty, the Play Store listing for this package is used instead.
                    if ("${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getCustomer_information()!!.getShare_app_value()}" == "2") {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getApp_share_url()
                                .equals("")
                        ) {
                            appShareurl =
                                "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
                        } else {
                            appShareurl = "${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getApp_share_url()}"
                        }
                    }
                } catch (e: Exception) {
                    // Falls back to the general share url, or the store listing when none is set
                    try {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getApp_share_url()
                                .equals("")
                        ) {
                            appShareurl =
                                "https://play.google.com/store/apps/details?id=" + requireActivity().packageName
                        } else {
                            appShareurl = "${NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getGeneral_settings()!!.getApp_share_url()}"
                        }
                    } catch (e: Exception) {
                        // If the general settings cannot be read either, the url is left as it
                        // was.
                        e.printStackTrace()
                    }
                }
                val share = Intent(Intent.ACTION_SEND)
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen share target open as its own document
                // in the recents list.
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, appShareurl)
                try {
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(share, "Share via"))
                } catch (e: ActivityNotFoundException) {
                    // The catch tries the chooser a second time. A second
                    // ActivityNotFoundException is not caught and leaves onClick.
                    startActivity(Intent.createChooser(share, "Share via"))
                }
            }

        }
    }


}
