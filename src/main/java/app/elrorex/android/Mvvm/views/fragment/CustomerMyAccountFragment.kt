/*
 * Shows the customer account screen: a greeting header, cards for orders, profile, address,
 * settings, rewards, password change, login and logout, and the app version. Which cards show
 * depends on the stored IS_GUEST flag and on the selected store's settings and bottom-menu items,
 * all read from NewSharedPreference. onViewCreated binds views through initViews and colours the
 * header through setUiColor; onResume applies the language, which re-runs initViews, then sets the
 * final card state and, for a signed-in user, loads the profile through
 * CustomerUserDetailsViewModel. Card taps add fragments to R.id.homeContainer on the back stack
 * and fall back to activities when that throws. Navigation state is shared with other screens
 * through the preference strings "isBottom", "from" and "FromBottom", and many view references
 * live in the companion object.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.bottom_menu_items
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.CustomerUserDetailsViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerUserLogoutViewModel
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.ChangePassword.CustomerChangePasswordActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import app.elrorex.android.Mvvm.views.activity.MyProfile.CustomerMyProfileActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * Implements View.OnClickListener, so one onClick handles every card and toolbar button registered
 * in initViews; the logout card and the floating button use their own lambdas instead.
 */
class CustomerMyAccountFragment : Fragment(), View.OnClickListener {

    var _floatingMyApps: FloatingActionButton? = null
    var _imageBack: ImageView? = null
    var _imageHamburger: ImageView? = null
    var _lineardivider1: LinearLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _relativefragmnets: RelativeLayout? = null
    var _tootlbarHeading: TextView? = null
    var _viewProfile: View? = null
    var _webviewProfile: WebView? = null
    /**
     * Theme style of the selected store, cached by setUiColor; it stays null when the store has no
     * theme or base_style, and then no colouring is applied.
     */
    private var baseStyle: BaseStyle? = null
    /**
     * Bundle extra named "extra" from the hosting activity's intent; when present it takes
     * priority over the fragment arguments for reading "iv_back".
     */
    internal var bundle: Bundle? = null
    var change_password_text: TextView? = null
    /**
     * Logout confirmation dialog, kept as a field so the logout response observer can dismiss it
     * after the server replies.
     */
    private var deleteDialog: AlertDialog? = null
    var edit_address_text: TextView? = null
    var edit_profile_text: TextView? = null
    var first: String? = null
    var header_relate: RelativeLayout? = null
    /**
     * Language code from preferences, such as "en-US"; onResume splits it on "-" into first and
     * second.
     */
    var lan: String? = null
    var login_text: TextView? = null
    var logout_text: TextView? = null
    var mFragment: Fragment? = null
    /**
     * Blocking progress dialog built in onCreate and hidden by the user-details observer; it stays
     * null if its construction throws.
     */
    var mprogress: Progress? = null
    var my_order_text: TextView? = null
    /**
     * Inline progress bar that the logout observers show and hide.
     */
    var progress: ProgressBar? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var relateMain: RelativeLayout? = null
    var reward_line: LinearLayout? = null
    var reward_text: TextView? = null
    var second: String? = null
    var setting_text: TextView? = null
    var settings: CardView? = null
    var settingsLine: LinearLayout? = null
    var versionRelate: RelativeLayout? = null
    var versionofapp: TextView? = null
    /**
     * Assigned in onViewCreated, so observeLogOutData can only run after the view has been
     * created.
     */
    private lateinit var viewModelLogout: CustomerUserLogoutViewModel
    /**
     * Per-instance flag that keeps the logout observers from being attached twice; no code in this
     * class resets it.
     */
    private var logoutObserved = false
    private lateinit var viewModelUserDetails: CustomerUserDetailsViewModel
    /**
     * These values are filled from the user-details response; userId goes to the change-password
     * activity fallback and stays empty until that response arrives.
     */
    private var userFirstName: String = ""
    private var userLastName: String = ""
    private var userEmail: String = ""
    private var rewardPoints: String = ""
    private var userId: String = ""
    /**
     * Set by initViews to "profile" when the last bottom item it examines is a profile item,
     * otherwise to empty; onClick uses it to choose how the settings screen opens.
     */
    var isBottom: String = ""
    /**
     * Becomes true once the rewards plugin name is found among active_plugins; no code in this
     * class sets it back to false.
     */
    var wooRewardsPoints: Boolean? = false
    /**
     * Value of "iv_back" from the intent extra or the arguments; this class passes "yes" to the
     * screens it opens, and "yes" makes initViews show the back button unless an active profile
     * bottom item hides it.
     */
    private var bundleValue: String? = ""

    /**
     * Registers the back handler with this fragment as lifecycle owner, so it only takes effect
     * while the fragment is at least started, and builds the progress dialog once per instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getActivity()?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {

                        // A previous press that set FromBottom to "1" makes this press clear the
                        // flag and close the activity. With isBottom "1" and from "home", the
                        // first press only sets FromBottom and the second press finishes.
                        if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            requireActivity().finish()
                        } else if (NewSharedPreference.getInstance().getString("isBottom") != "1" && NewSharedPreference.getInstance().getString("isBottom") != "0") {
                            NewSharedPreference.getInstance().putString("FromBottom", "")
                            requireActivity().finish()
                        } else {
                            // When the screen was reached from the side menu or the login card,
                            // both flags are reset and the top back-stack entry is popped,
                            // returning to the previous screen.
                            if (NewSharedPreference.getInstance().getString("from") == "sidemenu" || NewSharedPreference.getInstance().getString(
                                    "from"
                                ) == "profile"
                            ) {
                                NewSharedPreference.getInstance().putString("isBottom", "")
                                NewSharedPreference.getInstance().putString("from", "")
                                val manager: FragmentManager = parentFragmentManager
                                manager.popBackStack()
                                parentFragmentManager.beginTransaction()
                                    .remove(manager.findFragmentByTag("FirstFragment")!!)
                            } else {
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                            }
                        }

                    } catch (e: Exception) {

                    }
                }
            })
        // Any failure here, such as the context not being a FragmentActivity, leaves mprogress
        // null.
        try {
            mprogress = Progress(context as FragmentActivity)
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {

        }

    }

    /**
     * Back navigation for a bottom-menu screen. With isBottom "1" it either pops back when from is
     * "sidemenu" or returns to home by checking the home tab and rebuilding the back stack around
     * CustomerHomeFragment. Any other isBottom value closes the activity, and every exception is
     * swallowed.
     */
    private fun onBackFragment() {


        try {
            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {


                if (NewSharedPreference.getInstance().getString("from") == "sidemenu") {
                    NewSharedPreference.getInstance().putString("isBottom", "")
                    parentFragmentManager.popBackStack()
                } else {

                    // The index of the last item whose item_type is "home" picks a tab by position
                    // among five fixed menu ids. For items [search, cart, home] the id is "2", so
                    // action_category is checked; no match or an index above 4 checks nothing.
                    val bottomNavStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                    var id = ""
                    for (i in 0 until bottomNavStyle!!.size) {
                        val menuItems = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                        if (menuItems!![i].item_type == "home") {
                            id = "" + i
                            Log.e("isBottom", "" + id)
                        } else {
                            Log.e("isBottom", "" + 2)
                        }
                    }
                    when (id) {
                        "0" -> {
                            (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                        }
                        "1" -> {
                            (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                        }
                        "2" -> {
                            (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                        }
                        "3" -> {
                            (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                        }
                        "4" -> {
                            (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                        }
                    }
                    // isBottom "0" marks the state after returning home; the back handler in
                    // onCreate treats "0" like "1" when it decides whether to finish.
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    val nextFragment: Fragment = CustomerHomeFragment()
                    val fragmentManager = fragmentManager
                    val fragmentTransaction = fragmentManager!!.beginTransaction()
                    // Pops every entry first and then replaces the container, so home ends up as
                    // the single back-stack entry, tagged "FirstFragment" for later lookups by
                    // that tag.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.replace(R.id.homeContainer, nextFragment, "FirstFragment")
                    fragmentTransaction.commit()
                }
            } else {

                (context as Activity).finish()
            }
        } catch (e: Exception) {

        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_customer_my_account, container, false)
        // The activity is kept in the companion so that initViews and onHiddenChanged can read
        // greeting strings from it; the static reference remains after this fragment is destroyed.
        CustomerMyAccountFragment.activity = requireActivity()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity intent extra wins over the fragment arguments. With neither present,
        // arguments!! throws, the catch keeps bundleValue empty, and initViews takes the branch
        // without a back button.
        bundle = requireActivity().intent.getBundleExtra("extra")
        if (bundle != null) {
            bundleValue = bundle!!.getString("iv_back")
        } else {
            try {
                bundleValue = arguments!!.getString("iv_back")
            } catch (e: Exception) {
            }
        }

        // Both view models are scoped to this fragment and are recreated with it, while their
        // observers elsewhere in this class use the activity as owner.
        viewModelUserDetails = ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)
        viewModelLogout = ViewModelProvider(this).get(CustomerUserLogoutViewModel::class.java)
        // initViews must run before setUiColor, because setUiColor reads the view fields that
        // initViews assigns.
        initViews(view)
        setUiColor()
    }

    /**
     * Binds views, sets localized labels and click listeners, then decides visibility from the
     * bottom menu, bundleValue and the guest flag. It runs from onViewCreated and again on every
     * onResume through applyLanguage, so each step must stay safe to repeat. The whole body sits
     * in one try, so an exception, for example a store without a theme, silently skips every later
     * step, including the listeners.
     */
    private fun initViews(v: View) {

        try {
            // name, mail, the cards and the separators are companion fields, so each call
            // overwrites references shared by every instance of this fragment.
            name = v.findViewById(R.id.name)
            _lineardivider1 = v.findViewById(R.id._lineardivider1)
            _floatingMyApps = v.findViewById(R.id._floatingMyApps)
            change_password = v.findViewById(R.id.change_password)
            progress = v.findViewById(R.id.progress)
            textRewardPoints = v.findViewById(R.id.rewardsPoints)
            card_myrewards = v.findViewById(R.id.card_myrewards)
            mail = v.findViewById(R.id.mail)
            settings = v.findViewById(R.id.settings)
            settingsLine = v.findViewById(R.id.settingsLine)
            orderCard = v.findViewById(R.id.my_orders)
            profileCard = v.findViewById(R.id.my_profile)
            my_address = v.findViewById(R.id.my_address)
            logIn = v.findViewById(R.id.logInCard)
            login_seprator = v.findViewById(R.id.login_seprator)
            reward_line = v.findViewById(R.id.reward_line)
            ll_myorderseprator = v.findViewById(R.id.ll_myorderseprator)
            ll_changepasswordseprator = v.findViewById(R.id.ll_changepasswordseprator)
            header_relate = v.findViewById(R.id.header)
            versionRelate = v.findViewById(R.id.versionlayout)
            relateMain = v.findViewById(R.id.relateMain)
            versionofapp = v.findViewById(R.id.versionofapp)
            logOut = v.findViewById(R.id.Logout)
            _relativeToolbar = v.findViewById(R.id._relativeToolbar1)
            _relativefragmnets = v.findViewById(R.id._relativefragmnets)
            _webviewProfile = v.findViewById(R.id._webviewProfile)
            relateBack = v.findViewById(R.id.relateBack1)
            relateHamburger = v.findViewById(R.id.relateHamburger1)
            _tootlbarHeading = v.findViewById(R.id._tootlbarHeading1)
            // The version label is the localized prefix followed by Constants.APP_CODE_VERSION.
            versionofapp!!.text = getString(R.string.version) + Constants.APP_CODE_VERSION
            login_text = v.findViewById(R.id.login_text)
            reward_text = v.findViewById(R.id.reward_text)
            edit_profile_text = v.findViewById(R.id.edit_profile_text)
            edit_address_text = v.findViewById(R.id.edit_address_text)
            my_order_text = v.findViewById(R.id.my_order_text)
            setting_text= v.findViewById(R.id.setting_text)
            logout_text= v.findViewById(R.id.logout_text)
            change_password_text= v.findViewById(R.id.change_password_text)
            _imageBack = v.findViewById(R.id._imageBack)
            _imageHamburger = v.findViewById(R.id._imageHamburger1)
            // Setting the labels in code lets the later call from applyLanguage refresh them from
            // the resources of the newly applied language.
            login_text!!.setText(R.string.Login)
            reward_text!!.setText(R.string.myRewards)
            edit_profile_text!!.setText(R.string.my_profle)
            try{
                edit_address_text!!.text = resources.getString(R.string.myaddress)
            }catch (e :Exception){
            }
            my_order_text!!.setText(R.string.My_Orders)
            setting_text!!.setText(R.string.settings)
            change_password_text!!.setText(R.string.change_password)
            logout_text!!.setText(R.string.logout_title)
            orderCard!!.setOnClickListener(this)
            profileCard!!.setOnClickListener(this)
            // my_address and change_password are looked up again through getView(), which is
            // already set when onViewCreated calls this method.
            view!!.findViewById<CardView>(R.id.my_address).setOnClickListener(this)
            logIn!!.setOnClickListener(this)
            settings!!.setOnClickListener(this)
            view!!.findViewById<CardView>(R.id.change_password).setOnClickListener(this)
            relateBack!!.setOnClickListener(this)
            relateHamburger!!.setOnClickListener(this)
            Log.e("valueOfPrefrences", "" + NewSharedPreference.getInstance().selectedNewStore?.store_authorization)
            var bottomNavStyle: ArrayList<bottom_menu_items>? = null
            try {
                bottomNavStyle =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items

                // Each item overwrites isBottom, so the last item decides: [home, profile, cart]
                // gives an empty value and [home, cart, profile] gives "profile". An item with a
                // null item_type throws, and the break keeps the value set by the items before it.
                for (i in bottomNavStyle!!) {
                    try {
                        if (i.item_type == "profile") {
                            Log.e("isBottom", "" + 1)
                            isBottom = i.item_type!!
                        } else {
                            Log.e("isBottom", "" + 2)
                            isBottom = ""
                        }
                    } catch (e: Exception) {
                        break
                    }

                }
            } catch (e: Exception) {
            }
            try {
                bottomNavStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items

                // Only items with status 1 count as active; an active item whose type contains
                // "profile" shows the settings card and its divider line.
                for (bottomNavPark in bottomNavStyle!!) {
                    if (bottomNavPark.status == 1) {
                        try {
                            if (wacApp.IS_DEMO == true) {
                                _floatingMyApps!!.visibility = View.GONE
                            } else {
                                _floatingMyApps!!.visibility = View.GONE
                            }
                        } catch (e: java.lang.Exception) {
                            _floatingMyApps!!.visibility = View.GONE
                        }
                        val title = bottomNavPark.item_type!!
                        if (title.contains("profile")) {
                            settings!!.visibility = View.VISIBLE
                            _floatingMyApps!!.visibility = View.GONE
                            settingsLine!!.visibility = View.VISIBLE
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // A bundleValue of "yes" comes from screens this class opens with "iv_back" set. It
            // shows the back button, which an active profile bottom item then hides again.
            if (bundleValue == "yes") {
                try {
                    relateBack!!.visibility = View.VISIBLE
                    try {

                        bottomNavStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                        if (bottomNavStyle != null) {
                            for (bottomNavPark in bottomNavStyle) {
                                if (bottomNavPark.status == 1) {
                                    val title = bottomNavPark.item_type!!
                                    if (title.contains("profile")) {
                                        _tootlbarHeading!!.text = getString(R.string._myAccount)
                                        relateBack!!.visibility = View.GONE
                                        _floatingMyApps!!.visibility = View.GONE
                                        // An empty or null menu_type hides the hamburger and gives
                                        // relateClick1 a 20 by 40 pixel top-left margin; any other
                                        // menu type shows the hamburger.
                                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == "" || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == null) {
                                            try {
                                                val param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                                                param.setMargins(20, 40, 0, 0)
                                                view!!.findViewById<RelativeLayout>(R.id.relateClick1).layoutParams = param
                                            } catch (e: Exception) {
                                            }
                                            relateHamburger!!.visibility = View.GONE
                                        } else {
                                            relateHamburger!!.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                    if (wacApp.IS_DEMO == true) {
                        _floatingMyApps!!.visibility = View.GONE
                    } else {
                        _floatingMyApps!!.visibility = View.GONE
                    }


                } catch (e: java.lang.Exception) {
                    _floatingMyApps!!.visibility = View.GONE
                }
                _tootlbarHeading!!.text = getString(R.string._myAccount)
            } else {
                // Without "yes", the back button keeps the visibility from its layout. An active
                // profile item applies the same heading, hamburger and margin rules, here to
                // relateClick instead of relateClick1.
                try {

                    bottomNavStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items

                    if (bottomNavStyle != null) {
                        for (bottomNavPark in bottomNavStyle) {
                            if (bottomNavPark.status == 1) {

                                val title = bottomNavPark.item_type!!
                                if (title.contains("profile")) {
                                    _tootlbarHeading!!.text = getString(R.string._myAccount)
                                    relateBack!!.visibility = View.GONE
                                    _floatingMyApps!!.visibility = View.GONE
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == "" || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == null) {
                                        try {
                                            val param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                                            param.setMargins(20, 40, 0, 0)
                                            view!!.findViewById<RelativeLayout>(R.id.relateClick).layoutParams = param
                                        } catch (e: Exception) {
                                        }
                                        relateHamburger!!.visibility = View.GONE
                                    } else {
                                        relateHamburger!!.visibility = View.VISIBLE
                                    }
                                } else {
                                    try {
                                        _tootlbarHeading!!.text = getString(R.string._myAccount)
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // The code treats IS_GUEST false as the signed-out state: logout stores false, and
            // this branch shows the guest greeting and hides the account cards.
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                try {
                    view!!.findViewById<TextView>(R.id.name).text = getString(R.string.hi) + " " + getString(R.string.guest) + "!"
                    view!!.findViewById<TextView>(R.id.mail).visibility = View.GONE
                    orderCard!!.visibility = View.GONE
                    profileCard!!.visibility = View.GONE
                    view!!.findViewById<CardView>(R.id.my_address).visibility = View.GONE

                    // Store service 5 hides the login card for a signed-out user here; onResume
                    // later refines this choice with store_authorization.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5) {
                        logIn!!.visibility = View.GONE
                    } else {
                        logIn!!.visibility = View.VISIBLE
                    }
                    logOut!!.visibility = View.GONE
                    versionRelate!!.visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.login_seprator).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.ll_myorderseprator).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.ll_changepasswordseprator).visibility = View.GONE
                    view!!.findViewById<CardView>(R.id.change_password).visibility = View.GONE

                } catch (e: java.lang.Exception) {
                }
            } else {

                try {
                    // The greeting falls back in order: first and last name, then profileName,
                    // then the greeting alone. With both names empty and profileName "Ann", it
                    // reads the hi string, a space, "Ann" and "!".
                    view!!.findViewById<TextView>(R.id.name).text = if (
                            Utils.isEmpty(NewSharedPreference.getInstance().getString(Constants.name)) &&
                            Utils.isEmpty(NewSharedPreference.getInstance().getString(Constants.lname))) {
                        if (Utils.isEmpty(NewSharedPreference.getInstance().getString(Constants.profileName))) {
                            CustomerMyAccountFragment.activity!!.getString(R.string.hi) + "!"
                        } else {
                            CustomerMyAccountFragment.activity!!.getString(R.string.hi) + " " + NewSharedPreference.getInstance().getString(Constants.profileName) + "!"

                        }
                    } else {
                        CustomerMyAccountFragment.activity!!.getString(R.string.hi) + " " + NewSharedPreference.getInstance().getString(Constants.name) + " " +
                                NewSharedPreference.getInstance().getString(Constants.lname) + "!"
                    }

                } catch (e: java.lang.Exception) {
                    view!!.findViewById<TextView>(R.id.name).text = ""
                }
                logIn!!.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.login_seprator).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_changepasswordseprator).visibility = View.VISIBLE

                try {
                    // Service 5 combined with store_authorization 2 hides the orders, profile and
                    // address cards. Otherwise an active bottom item containing "orders" hides
                    // only the orders card and its separator.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5 &&
                        NewSharedPreference.getInstance().selectedNewStore!!.store_authorization == 2
                    ) {
                        orderCard!!.visibility = View.GONE
                        profileCard!!.visibility = View.GONE
                        view!!.findViewById<CardView>(R.id.my_address).visibility = View.GONE
                    } else {
                        try {
                            bottomNavStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                            if (bottomNavStyle != null) {
                                for (bottomNavPark in bottomNavStyle) {
                                    if (bottomNavPark.status == 1) {


                                        if (bottomNavPark.item_type!!.contains("orders")) {
                                            orderCard!!.visibility = View.GONE
                                            view!!.findViewById<LinearLayout>(R.id.ll_myorderseprator).visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }

                        profileCard!!.visibility = View.VISIBLE
                        view!!.findViewById<CardView>(R.id.my_address).visibility = View.VISIBLE
                    }
                } catch (e: java.lang.Exception) {
                }
                logOut!!.visibility = View.VISIBLE
                versionRelate!!.visibility = View.VISIBLE
            }
            // Builds a fresh dialog on each tap and replaces deleteDialog. The dialog cannot be
            // cancelled by back or by an outside touch, so the user has to choose yes or no.
            logOut!!.setOnClickListener {
                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                deleteDialog = builder.create()
                deleteDialog?.setOnCancelListener {

                }
                deleteDialog?.setMessage(getString(R.string.want_to_logout))
                deleteDialog?.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
                    DialogInterface.OnClickListener { dialog, which ->
                        NewSharedPreference.getInstance().putString(Const.expiration, "")
                        NewSharedPreference.getInstance().putString(Const.cookie_hash, "")
                        NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, "")
                        NewSharedPreference.getInstance().putString(Const.wordpress_, "")
                        // When offline, only the no-internet screen opens and the dialog stays up;
                        // the server logout and the remaining cleanup do not run.
                        if (!Helper.isConnected(requireContext())) {
                            val intent = Intent(context, NoInternetActivityNew::class.java)
                            startActivity(intent)
                        } else {

                            try {
                                // Deletes the whole cache directory, then signs out of Google
                                // sign-in. The Facebook permission revoke runs asynchronously, and
                                // its callback performs the Facebook and Firebase sign-out.
                                File(requireActivity().cacheDir.path).deleteRecursively()
                                if (wacApp.mGoogleSignInClient != null) {
                                    wacApp.mGoogleSignInClient!!.signOut()
                                    wacApp.mGoogleSignInClient!!.revokeAccess()
                                }
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    GraphRequest(AccessToken.getCurrentAccessToken(),
                                        "/me/permissions/",
                                        null,
                                        HttpMethod.DELETE,
                                        GraphRequest.Callback {
                                            LoginManager.getInstance().logOut()
                                            FirebaseAuth.getInstance().signOut()
                                        }).executeAsync()
                                }
                            } catch (e: Exception) {
                            }
                            // Sends the server logout and, on first use, attaches its observers;
                            // the local cleanup below runs at once and does not wait for the
                            // response.
                            observeLogOutData()
                            // The cart tables are emptied on a background thread, so they may
                            // still be clearing while the guest layout is shown.
                            clearCartTable()

                            NewSharedPreference.getInstance().putString(Const.expiration, "")
                            NewSharedPreference.getInstance().putString(Const.cookie_hash, "")
                            NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, "")
                            NewSharedPreference.getInstance().putString(Const.wordpress_, "")
                            // Local session reset: tokens, names, and reward and coupon values are
                            // blanked, and IS_GUEST is set to false, which the lifecycle methods
                            // here read as signed out.
                            NewSharedPreference.getInstance().removeloginsession()
                            NewSharedPreference.getInstance().removeCoupon()
                            NewSharedPreference.getInstance().removeSearchData()
                            NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
                            NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, "")
                            NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, "")
                            NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")

                            NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
                            NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
                            NewSharedPreference.getInstance().putString(Constants.name, "")
                            NewSharedPreference.getInstance().putString(Constants.lname, "")
                            NewSharedPreference.getInstance().putString(Constants.profileName, "")
                            NewSharedPreference.getInstance().putString("user_id", "")
                            NewSharedPreference.getInstance().putString("Atributes", "")
                            if (wacApp.mGoogleSignInClient != null) {
                                wacApp.mGoogleSignInClient!!.signOut()
                                wacApp.mGoogleSignInClient!!.revokeAccess()
                            }
                            if (AccessToken.getCurrentAccessToken() != null) {
                                GraphRequest(AccessToken.getCurrentAccessToken(),
                                    "/me/permissions/",
                                    null,
                                    HttpMethod.DELETE,
                                    GraphRequest.Callback {
                                        LoginManager.getInstance().logOut()
                                        FirebaseAuth.getInstance().signOut()
                                    }).executeAsync()
                            }
                            // Switches the visible screen to the guest layout right away, without
                            // waiting for onResume.
                            view!!.findViewById<TextView>(R.id.name).text = getString(R.string.hi) + " " + getString(R.string.guest) + "!"
                            view!!.findViewById<TextView>(R.id.mail).visibility = View.GONE
                            orderCard!!.visibility = View.GONE
                            profileCard!!.visibility = View.GONE
                            view!!.findViewById<CardView>(R.id.my_address).visibility = View.GONE
                            try {
                                // For service 5 the login card shows unless store_authorization is
                                // 2, and other services hide it. The disable_login_signup_module
                                // check right after overrides this: 0 shows the card and any other
                                // value hides it.
                                if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5) {

                                    if (NewSharedPreference.getInstance().selectedNewStore!!.store_authorization != 2) {
                                        logIn!!.visibility = View.VISIBLE
                                    } else {
                                        logIn!!.visibility = View.GONE
                                    }
                                } else {
                                    logIn!!.visibility = View.GONE
                                }
                            } catch (e: java.lang.Exception) {
                            }

                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                                logIn!!.visibility = View.VISIBLE
                            } else {
                                logIn!!.visibility = View.GONE
                            }
                            logOut!!.visibility = View.GONE
                            versionRelate!!.visibility = View.VISIBLE
                            view!!.findViewById<CardView>(R.id.card_myrewards).visibility = View.GONE
                            reward_line!!.visibility = View.GONE
                            view!!.findViewById<CardView>(R.id.change_password).visibility = View.GONE
                            // Anchors the version block to the bottom of its RelativeLayout parent
                            // once the account cards are gone.
                            val layoutParams3 = versionRelate!!.layoutParams as RelativeLayout.LayoutParams
                            layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            deleteDialog?.dismiss()

                        }
                    })
                // "No" only dismisses the dialog and leaves every stored value untouched.
                deleteDialog?.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no),
                    DialogInterface.OnClickListener { dialog, which -> deleteDialog?.dismiss() })
                deleteDialog?.setCanceledOnTouchOutside(false)
                deleteDialog?.setCancelable(false)
                deleteDialog?.show()
            }
            // Vibrates for 80 ms. Both targets start with NEW_TASK and CLEAR_TOP, and the host
            // activity is then finished.
            _floatingMyApps!!.setOnClickListener {
                try {
                    val vibs = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibs.vibrate(80)
                    if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                        val loginActivity = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
                        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(loginActivity)
                        (context as Activity).finish()

                    } else {
                        // Without a portal session the portal login opens instead.
                        val loginActivity = Intent(requireActivity(), Portal_Login_Activity::class.java)
                        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(loginActivity)
                        (context as Activity).finish()
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Sends the logout request on each call but attaches observers only once per fragment
     * instance. The observers use the activity as owner, so they keep running after this
     * fragment's view is gone while still referring to this instance's views.
     */
    private fun observeLogOutData() {
        viewModelLogout.fetchLogoutData("logout")
        // Observers are bound to the activity and added on the first logout tap only.
        if (logoutObserved) return
        logoutObserved = true
        viewModelLogout.loading.observe(requireActivity(), { isLoading ->
            if (isLoading != null) {
                // A non-null loading value shows the inline bar, and a non-null error value hides
                // it.
                progress!!.visibility = View.VISIBLE

            }
        })
        viewModelLogout.defaultError.observe(requireActivity(), { isError ->
            if (isError != null) {
                progress!!.visibility = View.GONE

            }
        })
        // A non-null response repeats the local session reset and the provider sign-outs from the
        // dialog, then starts NewMainActivity; the dialog is dismissed last.
        viewModelLogout.logoutResponse.observe(requireActivity(), Observer<CustomerUserDetailsModel?> { returnedResponse ->
            if (returnedResponse != null) {
                NewSharedPreference.getInstance().removeloginsession()
                NewSharedPreference.getInstance().removeCoupon()
                NewSharedPreference.getInstance().removeSearchData()
                NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)

                NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
                NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
                NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")
                NewSharedPreference.getInstance().putString(Constants.name, "")
                NewSharedPreference.getInstance().putString(Constants.lname, "")
                NewSharedPreference.getInstance().putString(Constants.profileName, "")
                NewSharedPreference.getInstance().putString("user_id", "")
                NewSharedPreference.getInstance().putString("Atributes", "")
                if (wacApp.mGoogleSignInClient != null) {
                    wacApp.mGoogleSignInClient!!.signOut()
                    wacApp.mGoogleSignInClient!!.revokeAccess()
                }
                if (AccessToken.getCurrentAccessToken() != null) {
                    GraphRequest(AccessToken.getCurrentAccessToken(),
                        "/me/permissions/",
                        null,
                        HttpMethod.DELETE,
                        GraphRequest.Callback {
                            LoginManager.getInstance().logOut()
                            FirebaseAuth.getInstance().signOut()
                        }).executeAsync()
                }
                startActivity(Intent(context, NewMainActivity::class.java))
                // Closes this screen only when it was opened with an "iv_back" value.
                if (bundleValue == "iv_back") {
                    (context as Activity).finish()
                }
                deleteDialog?.dismiss()
            }
        })
    }

    /**
     * Colours the header from the store theme's base_style in three steps: the background from
     * header_primary_color or from a WebView painted with portal_data, the text and icon tints
     * from header_secondary_color or its first app_data colour with alpha, and the toolbar font
     * from assets. Each step has its own try, so a bad colour in one step leaves the other steps
     * applied.
     */
    private fun setUiColor() {

        try { //set header color
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            if (baseStyle != null) {
                try {

                    // An empty portal_data paints the toolbar, fragment area and header with the
                    // solid primary colour and the divider with grey. A non-empty portal_data
                    // becomes the background of a visible WebView instead. A null portal_data
                    // throws, and the catch paints only the toolbar and the header.
                    if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                        _relativefragmnets!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                        _lineardivider1!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify("#707070")))
                        header_relate!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                    } else if (baseStyle!!.header_primary_color_object!!.portal_data!!.isNotEmpty()) {
                        val html = "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data + ";</body>"
                        _webviewProfile!!.visibility = View.VISIBLE
                        val texts = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                        _webviewProfile!!.loadDataWithBaseURL("", texts, "text/html", "UTF-8", null)
                    }
                } catch (e: Exception) {
                    try {
                        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                        header_relate!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                    } catch (e: Exception) {
                    }
                }
                // set font color
                try {
                    // When the first colour has no hex value, the plain header_secondary_color is
                    // used; an empty colors list throws and reaches the same colours through the
                    // catch.
                    if (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                        view!!.findViewById<TextView>(R.id.name).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                        view!!.findViewById<TextView>(R.id.mail).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                        _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    } else {
                        val t: Double = 1.toDouble()
                        // alpha is scaled to a percent and formatted without decimals, so 0.8
                        // gives 80.0 and then "80". That text goes through Utils.ChangeAlphavalue,
                        // and the result is placed before the hex digits, whose "#" is stripped
                        // first.
                        val alphaPercent: Double = (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble() / t) * 100.0
                        val alphaText = String.format("%.0f", alphaPercent)
                        val header_secondary_color = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#", "")
                        val primary_header_opacity_b = baseStyle!!.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                        val header_secondary_coloring = Utils.ChangeAlphavalue(alphaText) + header_secondary_color
                        view!!.findViewById<TextView>(R.id.name).setTextColor(Color.parseColor(Helper.colorcodeverify(header_secondary_coloring)))
                        view!!.findViewById<TextView>(R.id.mail).setTextColor(Color.parseColor(Helper.colorcodeverify(header_secondary_coloring)))
                        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(header_secondary_coloring)))
                        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(header_secondary_coloring)))
                        _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(header_secondary_coloring)))
                    }
                } catch (e: Exception) {
                    try {
                        view!!.findViewById<TextView>(R.id.name).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                        view!!.findViewById<TextView>(R.id.mail).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                        _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    } catch (e: Exception) {
                    }
                }
                val myFont: String
                // The font path is header_font_name plus ".ttf" under assets/fonts, so "Lato"
                // gives "fonts/Lato.ttf"; a null name or a missing asset throws and the toolbar
                // keeps its current font.
                val splitedFont: String = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name!!
                myFont = "$splitedFont.ttf"
                _tootlbarHeading!!.typeface = Typeface.createFromAsset(requireContext().assets, "fonts/$myFont")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the profile and observes the result with the activity as owner. The observer caches
     * email, names and id in preferences, writes the greeting and email, and shows the reward
     * points. onResume calls this only for a signed-in user.
     */
    fun getUserDetails() {
        Log.e("AccessToken", NewSharedPreference.getInstance().getString(Const.ACCESS_TOKEN).toString())
        viewModelUserDetails.fetchUserDetails("profile")
        viewModelUserDetails.userDetails.observe(requireActivity(), Observer<CustomerUserDetailsModel> {
            mprogress!!.hide()
            try {
                userFirstName = it.first_name.toString()
                userLastName = it.last_name.toString()
                userEmail = it.email.toString()
                // A null email becomes empty. A null first_name empties both first and last name,
                // so the greeting falls back to the single name field.
                if (it.email == null) {
                    userEmail = ""
                }
                if (it.first_name == null) {
                    userFirstName = ""
                    userLastName = ""
                }
                mprogress!!.hide()
                userId = it.id.toString()
                try {
                    NewSharedPreference.getInstance().putString(Constants.email, userEmail)
                    NewSharedPreference.getInstance().putString(Constants.name, it.first_name.toString())
                    NewSharedPreference.getInstance().putString(Constants.lname, it.last_name.toString())
                    NewSharedPreference.getInstance().putString(Constants.profileName, it.name.toString())
                    try {
                        NewSharedPreference.getInstance().putString("user_id", it.id.toString())
                        Log.e("user_id", NewSharedPreference.getInstance().getString("user_id"))
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Both names non-empty give the hi string, the first and last name, and "!".
                // Otherwise the name field is used, and an empty name leaves only the hi string
                // and "!".
                if (userFirstName.isNotEmpty() && userLastName.isNotEmpty()) {
                    try {
                        view!!.findViewById<TextView>(R.id.name).text = getString(R.string.hi) + " " + userFirstName + " " + userLastName + "!"
                    } catch (e: java.lang.Exception) {
                        view!!.findViewById<TextView>(R.id.name).text = ""
                        mprogress!!.hide()
                    }
                } else {
                    try {
                        if (Utils.isEmpty(it.name.toString())) {
                            view!!.findViewById<TextView>(R.id.name).text = getString(R.string.hi) + "!"
                        } else {
                            view!!.findViewById<TextView>(R.id.name).text = getString(R.string.hi) + " " + it.name + "!"
                        }
                    } catch (e: java.lang.Exception) {
                        view!!.findViewById<TextView>(R.id.name).text = ""
                        mprogress!!.hide()
                    }
                }
                view!!.findViewById<TextView>(R.id.mail).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.mail).text = userEmail
                try {
                    // The reward balance is followed by a space and the localized points suffix,
                    // so a balance of 120 shows "120" then the pts string.
                    rewardPoints = it.ams_rewards_points_balance.toString()
                    textRewardPoints!!.text = rewardPoints + " " + getString(R.string.pts)
                } catch (e: Exception) {
                    e.printStackTrace()
                    mprogress!!.hide()
                }
            } catch (e: java.lang.Exception) {
                try {
                    view!!.findViewById<TextView>(R.id.name).text = getString(R.string.hi) + "!"
                } catch (e: java.lang.Exception) {
                    mprogress!!.hide()
                }
            }
        })
    }

    /**
     * Applies the guest or signed-in layout, then the stored language, which re-runs initViews and
     * resets visibility, and then the signed-in or guest layout again. This last block decides
     * what the user sees and, for a signed-in user, starts the profile fetch.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                getView()!!.findViewById<TextView>(R.id.name).text = getString(R.string.hi) + " " + getString(R.string.guest) + "!"
                getView()!!.findViewById<TextView>(R.id.mail).visibility = View.GONE
                orderCard!!.visibility = View.GONE
                profileCard!!.visibility = View.GONE
                getView()!!.findViewById<CardView>(R.id.my_address).visibility = View.GONE

                try {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5) {

                        if (NewSharedPreference.getInstance().selectedNewStore!!.store_authorization != 2) {
                            logIn!!.visibility = View.VISIBLE
                        } else {
                            logIn!!.visibility = View.GONE
                        }
                    } else {
                        logIn!!.visibility = View.GONE
                    }
                } catch (e: java.lang.Exception) {
                }
                logOut!!.visibility = View.GONE
                versionRelate!!.visibility = View.VISIBLE
                getView()!!.findViewById<LinearLayout>(R.id.login_seprator).visibility = View.GONE
                getView()!!.findViewById<LinearLayout>(R.id.ll_myorderseprator).visibility = View.GONE
                getView()!!.findViewById<LinearLayout>(R.id.ll_changepasswordseprator).visibility = View.GONE
                getView()!!.findViewById<CardView>(R.id.change_password).visibility = View.GONE

            } else {
                logIn!!.visibility = View.GONE
                getView()!!.findViewById<LinearLayout>(R.id.login_seprator).visibility = View.VISIBLE
                getView()!!.findViewById<LinearLayout>(R.id.ll_changepasswordseprator).visibility = View.VISIBLE

                try {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5 &&
                        NewSharedPreference.getInstance().selectedNewStore!!.store_authorization == 2
                    ) {
                        orderCard!!.visibility = View.VISIBLE
                        profileCard!!.visibility = View.VISIBLE
                        getView()!!.findViewById<CardView>(R.id.my_address).visibility = View.VISIBLE
                    } else {
                        try {
                            val bottomNavStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                            if (bottomNavStyle != null) {
                                for (bottomNavPark in bottomNavStyle) {
                                    if (bottomNavPark.status == 1) {


                                        if (bottomNavPark.item_type!!.contains("orders")) {
                                            orderCard!!.visibility = View.GONE
                                            getView()!!.findViewById<LinearLayout>(R.id.ll_myorderseprator).visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                        profileCard!!.visibility = View.VISIBLE
                        getView()!!.findViewById<CardView>(R.id.my_address).visibility = View.VISIBLE
                    }
                } catch (e: java.lang.Exception) {
                }

                logOut!!.visibility = View.VISIBLE
                versionRelate!!.visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
        }
        try {
            // Splits codes such as "ar-SA" into "ar" and "SA". A code without "-" throws on
            // strings[1], and the catch keeps the whole code, so "fa" stays "fa".
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)!!

            val strings = lan!!.split("-")
            first = strings[0]
            second = strings[1]
        } catch (e: Exception) {
            first = lan
        }

        // Arabic, Persian and the old Hebrew code switch relateMain to right-to-left; every other
        // value uses left-to-right.
        if (first == "ar" || first == "fa" || first == "iw") {
            relateMain!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            relateMain!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        // applyLanguage calls initViews, which overwrites the visibility set by the block above.
        applyLanguage(context as Activity, lan!!)
        try {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {

                getView()!!.findViewById<TextView>(R.id.name).text = getString(R.string.hi) + " " + getString(R.string.guest) + "!"
                getView()!!.findViewById<TextView>(R.id.mail).visibility = View.GONE
                orderCard!!.visibility = View.GONE
                profileCard!!.visibility = View.GONE
                getView()!!.findViewById<CardView>(R.id.my_address).visibility = View.GONE

                try {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5) {

                        if (NewSharedPreference.getInstance().selectedNewStore!!.store_authorization != 2) {
                            logIn!!.visibility = View.VISIBLE
                        } else {
                            logIn!!.visibility = View.GONE

                        }
                    } else {
                        logIn!!.visibility = View.GONE
                    }
                } catch (e: java.lang.Exception) {
                }
                logOut!!.visibility = View.GONE
                versionRelate!!.visibility = View.VISIBLE
                getView()!!.findViewById<CardView>(R.id.card_myrewards).visibility = View.GONE
                reward_line!!.visibility = View.GONE
                getView()!!.findViewById<CardView>(R.id.change_password).visibility = View.GONE
                // disable_login_signup_module decides the login card last and overrides the
                // service and store_authorization result just above: 0 shows the card.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                    logIn!!.visibility = View.VISIBLE
                } else {
                    logIn!!.visibility = View.GONE
                }
            } else {
                // The profile request goes out on every resume of a signed-in screen.
                getUserDetails()
                logIn!!.visibility = View.GONE
                getView()!!.findViewById<LinearLayout>(R.id.login_seprator).visibility = View.VISIBLE
                getView()!!.findViewById<LinearLayout>(R.id.ll_changepasswordseprator).visibility = View.VISIBLE
                versionRelate!!.visibility = View.VISIBLE
                versionofapp!!.visibility = View.VISIBLE
                versionofapp!!.text = getString(R.string.version) + Constants.APP_CODE_VERSION
                // This condition matches the one used in onViewCreated: service 5 with
                // store_authorization 2 hides the account cards.
                if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5 && NewSharedPreference.getInstance().selectedNewStore!!.store_authorization == 2) {
                    orderCard!!.visibility = View.GONE
                    profileCard!!.visibility = View.GONE
                    getView()!!.findViewById<CardView>(R.id.my_address).visibility = View.GONE
                } else {
                    try {
                        val bottomNavStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                        if (bottomNavStyle != null) {
                            // Each active item overwrites the orders card state, so the last
                            // active item decides: active [home, orders] hides the card, while
                            // [orders, cart] shows it together with its separator.
                            for (bottomNavPark in bottomNavStyle) {
                                if (bottomNavPark.status == 1) {


                                    if (bottomNavPark.item_type!!.contains("orders")) {
                                        orderCard!!.visibility = View.GONE
                                    } else {
                                        orderCard!!.visibility = View.VISIBLE
                                        getView()!!.findViewById<LinearLayout>(R.id.ll_myorderseprator).visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    profileCard!!.visibility = View.VISIBLE
                    getView()!!.findViewById<CardView>(R.id.my_address).visibility = View.VISIBLE

                }
                // The rewards card and its line follow wooRewardsPoints, which is set once any
                // active plugin name matches the rewards plugin string.
                val activePlugins = NewSharedPreference.getInstance().selectedNewStore!!.active_plugins
                try {
                    for (plugin in activePlugins!!) {
                        if (plugin.name == "WooCommerce Points and Rewards") {
                            wooRewardsPoints = true
                        }
                    }
                } catch (e: Exception) {
                }
                getView()!!.findViewById<CardView>(R.id.change_password).visibility = View.VISIBLE

                if (wooRewardsPoints == true) {
                    getView()!!.findViewById<CardView>(R.id.card_myrewards).visibility = View.VISIBLE
                    reward_line!!.visibility = View.VISIBLE
                } else {
                    getView()!!.findViewById<CardView>(R.id.card_myrewards).visibility = View.GONE
                    reward_line!!.visibility = View.GONE
                }
                logOut!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies the language through Utils.applyLanguage on the fragment context, then re-runs
     * initViews so the labels set in code are read again; requireView throws when the fragment has
     * no view.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        Utils.applyLanguage(requireContext(), language)
        initViews(requireView())
    }

    /**
     * Opens the target of the tapped card or toolbar button. Fragment targets are added, not
     * replaced, on R.id.homeContainer and pushed on the back stack, so this screen stays
     * underneath; when that throws, most cases start an activity instead.
     */
    override fun onClick(v: View?) {
        var id = ""
        when (v!!.id) {
            R.id.my_orders -> {
                try {
                    Log.e("isStatusBottom", "true")
                    try {
                        val bundle = Bundle()
                        // Passes "iv_back" "yes" in the arguments, the same key that this class
                        // reads in onViewCreated.
                        bundle.putString("iv_back", "yes")
                        val mFragment: Fragment = CustomerMyOrdersFragment()
                        mFragment.arguments = bundle
                        val mFragmentManager = fragmentManager
                        val fragmentTransaction = mFragmentManager!!.beginTransaction()
                        val countHistory = mFragmentManager.backStackEntryCount

                        fragmentTransaction.addToBackStack(null)
                        // "FirstFragment" is the tag that the back handlers in this class look up
                        // by name.
                        fragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
                        fragmentTransaction.commit()
                    } catch (e: java.lang.Exception) {
                    }
                } catch (e: Exception) {
                    try {
                        val intent = Intent(context, CustomerMyOrdersActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            R.id.my_profile -> {
                try {
                    // Setting isBottom to "1" first makes the back handler from onCreate follow
                    // its bottom-menu rules instead of finishing the activity.
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val mFragment: Fragment = CustomerMyProfileFragment()
                    mFragment.arguments = bundle
                    val mFragmentManager = fragmentManager
                    val fragmentTransaction = mFragmentManager!!.beginTransaction()
                    val countHistory = mFragmentManager.backStackEntryCount

                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
                    fragmentTransaction.commit()
                } catch (e: java.lang.Exception) {
                    try {
                        val intent = Intent(context, CustomerMyProfileActivity::class.java)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            R.id.my_address -> {
                try {
                    Log.e("isStatusBottom", "true")

                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val mFragment: Fragment = CustomerMyAddressFragment()
                    mFragment.arguments = bundle
                    val mFragmentManager = fragmentManager
                    val fragmentTransaction = mFragmentManager!!.beginTransaction()
                    val countHistory = mFragmentManager.backStackEntryCount

                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
                    fragmentTransaction.commit()
                } catch (e: java.lang.Exception) {
                    try {
                        val intent = Intent(context, CustomerMyProfileActivity::class.java)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            R.id.change_password -> {

                try {
                    Log.e("isStatusBottom", "true")

                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val mFragment: Fragment = CustomerChangePasswordFragment()
                    mFragment.arguments = bundle
                    val mFragmentManager = fragmentManager
                    val fragmentTransaction = mFragmentManager!!.beginTransaction()
                    val countHistory = mFragmentManager.backStackEntryCount

                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
                    fragmentTransaction.commit()
                } catch (e: java.lang.Exception) {
                    try {
                        val intent = Intent(context, CustomerChangePasswordActivity::class.java)
                        // The fallback passes userId, which stays empty until getUserDetails has
                        // received a response.
                        intent.putExtra("customer_id", userId)
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            R.id.logInCard -> {
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    // "profile" is one of the two from values for which the back handlers in this
                    // class pop the back stack.
                    NewSharedPreference.getInstance().putString("from", "profile")
                    val mFragment: Fragment = CustomerSigninFragment()
                    val mFragmentManager = fragmentManager
                    val mFragmentTransaction = mFragmentManager!!.beginTransaction()
                    val countHistory = mFragmentManager.backStackEntryCount

                    mFragmentTransaction.addToBackStack(null)
                    mFragmentTransaction.hide(CustomerMyAccountFragment())
                    mFragmentTransaction.add(R.id.homeContainer, mFragment, "OpenBlog")
                    mFragmentTransaction.commit()
                } catch (e: Exception) {
                    // If adding the fragment throws, the login activity opens with "ViaLogin",
                    // location and "bottom" stored, and the keyboard is closed.
                    NewSharedPreference.getInstance().putString("ViaLogin", "1")
                    startActivity(Intent(context, NewCustomerLoginActivity::class.java))
                    NewSharedPreference.getInstance().putString(Constants.location, "account")
                    NewSharedPreference.getInstance().putString("bottom", "bottom")
                    Helper.closeKeyboard(context as Activity)
                }
            }
            // Mirrors the back handler. With isBottom "1" or "0" and from "sidemenu" or "profile",
            // it resets both flags and pops; any other isBottom value clears FromBottom and
            // finishes the activity; any other from value does nothing.
            R.id.relateBack1 -> {
                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1" || NewSharedPreference.getInstance().getString("isBottom") == "0") {

                        if (NewSharedPreference.getInstance().getString("from") == "sidemenu" || NewSharedPreference.getInstance().getString(
                                "from"
                            ) == "profile"
                        ) {
                            NewSharedPreference.getInstance().putString("isBottom", "")
                            NewSharedPreference.getInstance().putString("from", "")
                            val manager: FragmentManager = parentFragmentManager
                            manager.popBackStack()
                            try {
                                val fragmentTransaction: FragmentTransaction = parentFragmentManager.beginTransaction()
                                try {

                                    val fragment = manager.findFragmentByTag("FirstFragment")
                                    try {
                                        fragmentTransaction.remove(fragment!!)
                                    } catch (e: Exception) {
                                    }

                                } catch (e: Exception) {
                                }
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        requireActivity().finish()
                    }

                } catch (e: java.lang.Exception) {

                }
            }
            R.id.settings -> {

                try {
                    // isBottom is non-empty only when initViews found "profile" as the last bottom
                    // item, and then settings opens with a back button. Otherwise the settings
                    // tab, if there is one, is looked up and checked first.
                    if (isBottom != "") {
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        val manager: FragmentManager = this@CustomerMyAccountFragment.requireFragmentManager()
                        val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
                        val mFragment: Fragment = CustomerSettingsFragment()
                        val mFragmentManager = fragmentManager
                        mFragment.arguments = bundle
                        val mFragmentTransaction = mFragmentManager!!.beginTransaction()
                        val count = mFragmentManager.backStackEntryCount
                        mFragmentTransaction.addToBackStack(null)
                        mFragmentTransaction.add(R.id.homeContainer, mFragment, "OpenBlog")
                        mFragmentTransaction.commit()
                    } else {
                        NewSharedPreference.getInstance().putString("isBottommenu", "2")
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        // select the settings tab of the bottom menu, if there is one
                        try {
                            Log.e("isStatusBottom", "true")
                            var bottomNavStyle: ArrayList<bottom_menu_items>? = null
                            bottomNavStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                            var id = ""
                            // The index of the last "settings" item picks a tab by position, so
                            // index 3 checks action_cart; no settings item leaves id empty.
                            for (i in 0 until bottomNavStyle!!.size) {
                                val menuItems = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                                if (menuItems!![i].item_type == "settings") {
                                    id = "" + i
                                    Log.e("isBottom", "" + id)
                                } else {
                                    Log.e("isBottom", "" + 2)
                                }
                            }
                            when (id) {
                                "0" -> {
                                    (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                                }
                                "1" -> {
                                    (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                                }
                                "2" -> {
                                    (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                                }
                                "3" -> {
                                    (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                                }
                                "4" -> {
                                    (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                                }
                            }
                            NewSharedPreference.getInstance().putString("from", "home")

                            val manager: FragmentManager = this@CustomerMyAccountFragment.requireFragmentManager()
                            val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
                            val mFragment: Fragment = CustomerSettingsFragment()
                            val mFragmentManager = fragmentManager
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            // With no settings tab, FromBottom becomes "0" and the screen gets
                            // "iv_back" "yes"; with a tab, FromBottom stays "1" and no arguments
                            // are passed.
                            if (id == "") {
                                NewSharedPreference.getInstance().putString("FromBottom", "0")
                                val bundle = Bundle()
                                bundle.putString("iv_back", "yes")
                                mFragment.arguments = bundle
                            }
                            val mFragmentTransaction = mFragmentManager!!.beginTransaction()
                            val count = mFragmentManager.backStackEntryCount
                            mFragmentTransaction.addToBackStack(null)
                            mFragmentTransaction.add(R.id.homeContainer, mFragment, "OpenBlog")
                            mFragmentTransaction.commit()
                        } catch (e: java.lang.Exception) {
                            // If anything in the tab lookup throws, settings still opens, with a
                            // back button.
                            val bundle = Bundle()
                            bundle.putString("iv_back", "yes")
                            val manager: FragmentManager = this@CustomerMyAccountFragment.requireFragmentManager()
                            val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
                            val mFragment: Fragment = CustomerSettingsFragment()
                            val mFragmentManager = fragmentManager
                            mFragment.arguments = bundle
                            val mFragmentTransaction = mFragmentManager!!.beginTransaction()
                            val count = mFragmentManager.backStackEntryCount
                            mFragmentTransaction.addToBackStack(null)
                            mFragmentTransaction.add(R.id.homeContainer, mFragment, "OpenBlog")

                            mFragmentTransaction.commit()
                        }
                    }
                } catch (e: java.lang.Exception) {

                }
            }
            R.id.relateHamburger1 -> {
                // select the main menu tab of the bottom menu, if there is one
                try {
                    // Looks up the "main_menu" item the same way and stores FromBottom "0" when
                    // one exists. The side-menu fragment then opens whether or not a tab was
                    // found.
                    val bottomNavStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                    id = ""
                    for (i in 0 until bottomNavStyle!!.size) {
                        val menuItems = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                        if (menuItems!![i].item_type == "main_menu") {
                            id = "" + i
                            Log.e("isBottom", "" + id)
                            NewSharedPreference.getInstance().putString("FromBottom", "0")
                        } else {
                            Log.e("isBottom", "" + 2)
                        }
                    }
                    when (id) {
                        "0" -> {
                            (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).setChecked(true)
                        }
                        "1" -> {
                            (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).setChecked(true)
                        }
                        "2" -> {
                            (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).setChecked(true)
                        }
                        "3" -> {
                            (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).setChecked(true)
                        }
                        "4" -> {
                            (getActivity() as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).setChecked(true)
                        }
                    }
                } catch (e: Exception) {
                }
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val mFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                    val mFragmentManager = fragmentManager
                    val mFragmentTransaction = mFragmentManager!!.beginTransaction()
                    val count = mFragmentManager.backStackEntryCount
                    mFragmentTransaction.addToBackStack(null)
                    mFragmentTransaction.add(R.id.homeContainer, mFragment, "FirstFragment")
                    mFragmentTransaction.commit()
                } catch (e: java.lang.Exception) {
                    // If adding the side-menu fragment throws, the side menu opens as its own
                    // activity.
                    startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
                }
            }

        }


    }

    /**
     * Empties the cart table of each of the two DAOs, each in its own Observable on the io
     * scheduler. This is fire-and-forget: results are not read, and the caller does not wait.
     */
    private fun clearCartTable() {
        try {
            val handler = Handler()
            var db: AppDataBase? = null
            db = AppDataBase.getAppDatabase(requireContext())
            Observable.fromCallable { db?.roomDao()?.deleteTableCart() }.doOnNext { a: Unit? ->

            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            Observable.fromCallable { db?.recentRoomDao()?.deleteTableCart() }.doOnNext { a: Unit? ->

            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()

        } catch (e: Exception) {
        }
    }

    /**
     * When the fragment is shown again and IS_GUEST is true, which this code treats as signed in,
     * it rebuilds the signed-in layout from stored preferences without a network call. The reward
     * balance comes from "RewardBalance", and the email and names come from the cached profile
     * values.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden == false && NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            try {

                val activePlugins = NewSharedPreference.getInstance().selectedNewStore!!.active_plugins
                try {
                    for (plugin in activePlugins!!) {
                        if (plugin.name == "WooCommerce Points and Rewards") {
                            wooRewardsPoints = true
                            card_myrewards!!.visibility = View.VISIBLE
                            textRewardPoints!!.text = NewSharedPreference.getInstance().getString("RewardBalance") + " " + CustomerMyAccountFragment.activity!!.getString(R.string.pts)
                        }
                    }
                } catch (e: Exception) {
                }
                try {
                    mail!!.visibility = View.VISIBLE
                    name!!.visibility = View.VISIBLE
                    mail!!.text = NewSharedPreference.getInstance().getString(Constants.email)
                    // With both names empty, the greeting uses profileName directly, with no
                    // further fallback.
                    name!!.text = if (
                            Utils.isEmpty(NewSharedPreference.getInstance().getString(Constants.name)) &&
                            Utils.isEmpty(NewSharedPreference.getInstance().getString(Constants.lname))) {
                        CustomerMyAccountFragment.activity!!.getString(R.string.hi) + " " + NewSharedPreference.getInstance().getString(Constants.profileName) + "!"

                    } else {
                        CustomerMyAccountFragment.activity!!.getString(R.string.hi) + " " + NewSharedPreference.getInstance().getString(Constants.name) + " " +
                                NewSharedPreference.getInstance().getString(Constants.lname) + "!"
                    }

                } catch (e: java.lang.Exception) {
                    getView()!!.findViewById<TextView>(R.id.name).text = ""
                }
                logIn!!.visibility = View.GONE
                logIn!!.visibility = View.GONE
                login_seprator!!.visibility = View.VISIBLE

                change_password!!.visibility = View.VISIBLE

                try {
                    // Service 5 combined with store_authorization 2 hides the account cards, as it
                    // does in initViews.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service == 5 &&
                        NewSharedPreference.getInstance().selectedNewStore!!.store_authorization == 2
                    ) {
                        orderCard!!.visibility = View.GONE
                        profileCard!!.visibility = View.GONE
                        my_address!!.visibility = View.GONE
                        my_address!!.visibility = View.GONE
                    } else {
                        try {
                            val bottomNavStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items
                            if (bottomNavStyle != null) {
                                for (bottomNavPark in bottomNavStyle) {
                                    if (bottomNavPark.status == 1) {


                                        if (bottomNavPark.item_type!!.contains("orders")) {
                                            orderCard!!.visibility = View.GONE
                                            ll_myorderseprator!!.visibility = View.GONE
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                        profileCard!!.visibility = View.VISIBLE
                        my_address!!.visibility = View.VISIBLE

                        orderCard!!.visibility = View.VISIBLE
                        ll_myorderseprator!!.visibility = View.VISIBLE
                    }
                } catch (e: java.lang.Exception) {
                }
                logOut!!.visibility = View.VISIBLE

            } catch (e: java.lang.Exception) {
            }
        }
        if (hidden) {
            Log.e("hidden", "true");
        }
    }

    /**
     * Builds a LinearGradient whose line crosses the centre of a width by height box, with the
     * angle taken as 360 minus angle. For width 200, height 100 and angle 90, the line runs from
     * (0, 50) to (200, 50), left to right; angle 0 gives (100, 0) to (100, 100), top to bottom.
     */
    private fun createGradient(width: Float, height: Float, colos: IntArray, location: FloatArray, mode: Shader.TileMode, angle: Double): LinearGradient {
        Log.e("Height", (height).toString());
        Log.e("Width", (width).toString());
        val mAngle = 360 - angle;
        val angleInRadians = Math.toRadians(mAngle);
        Log.e("angleInRadians", angleInRadians.toString());
        val x0 = width / 2 * (1 + Math.sin(angleInRadians));
        val x1 = width / 2 * (1 - Math.sin(angleInRadians));
        val y0 = height / 2 * (1 - Math.cos(angleInRadians));
        val y1 = height / 2 * (1 + Math.cos(angleInRadians));
        return LinearGradient(x0.toFloat(), y0.toFloat(), x1.toFloat(), y1.toFloat(), colos, location, mode)
    }


    /**
     * Reads the default display metrics of the given activity and returns heightPixels; it mirrors
     * getScreenWidth.
     */
    fun getScreenHeight(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }
    /**
     * Returns the width in pixels of the default display.
     */
    fun getScreenWidth(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * Static holders for views and the activity, shared by every instance of this fragment.
     * initViews and onCreateView overwrite them, and onHiddenChanged reads from them.
     */
    companion object {
        var mail: TextView? = null
        var name: TextView? = null
        var orderCard: CardView? = null
        var profileCard: CardView? = null
        var my_address: CardView? = null
        var login_seprator: LinearLayout? = null
        var ll_myorderseprator: LinearLayout? = null
        var ll_changepasswordseprator: LinearLayout? = null
        var logIn: CardView? = null
        var logOut: CardView? = null
        var change_password: CardView? = null
        var textRewardPoints: TextView? = null
        var card_myrewards: CardView? = null
        var activity: Activity? = null

        /**
         * Returns a fragment without arguments, so "iv_back" can then come only from the activity
         * intent.
         */
        fun newInstance(): Fragment {
            return CustomerMyAccountFragment()
        }
    }
}
