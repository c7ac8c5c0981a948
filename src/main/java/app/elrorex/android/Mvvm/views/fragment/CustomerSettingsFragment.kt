/*
 * Builds the customer settings screen as a fragment. It reads the selected store's theme and
 * add-on configuration from NewSharedPreference and uses it to show or hide the site, currency,
 * language, chat, terms and account-deletion rows, to label and colour the toolbar, and to wire
 * each row to the fragment, activity or chat window it opens. onViewCreated stores the root view
 * in the companion object, reads the "iv_back" flag, then calls initViews and setUiColor; onResume
 * runs initViews again through applyLanguage, and onHiddenChanged applies the saved locale
 * directly. Preference keys such as "FromBottom", "isBottom" and "toggle_checked" are written here
 * and read back by the back-press callback and by later setup passes. Account deletion goes
 * through CustomerDeleteAccountViewModel, and its result clears the saved session and restarts the
 * app at the login screen.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.elrorex.android.Mvvm.model.CustomerLanguageModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.SubscriptionAddOns
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.viewmodel.CustomerDeleteAccountViewModel
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.Chat.CustomerCustomScriptActivity
import app.elrorex.android.Mvvm.views.activity.Chat.CustomerOthersChat
import app.elrorex.android.Mvvm.views.activity.Chat.CustomerTawktoActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.MultiSiteActivity.CustomerMultiSiteActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper.colorcodeverify
import app.elrorex.android.Utils.Helper.isConnected

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowErrorType
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowUtils
import com.livechatinc.inappchat.ChatWindowView
import com.livechatinc.inappchat.models.NewMessageModel

import java.util.Locale

/**
 * Also serves as the LiveChat ChatWindowEventsListener: it is registered on the chat window
 * created from the chat row and receives that window's visibility, error, file-picker and
 * activity-result callbacks.
 */
class CustomerSettingsFragment : Fragment(), ChatWindowEventsListener {



    /**
     * View references found by findViewById in initViews; each initViews pass assigns them again,
     * so after onViewCreated they refer to the current inflated layout.
     */
    private var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _imageHamburger: ImageView? = null
    private var relateBack: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var rv_site: RelativeLayout? = null
    private var siteLin: RelativeLayout? = null
    private var rv_currency: RelativeLayout? = null
    private var rv_language: RelativeLayout? = null
    private var rv_chat: RelativeLayout? = null
    private var rv_deleteAccount: RelativeLayout? = null
    private var text_site: TextView? = null
    private var _floatingMyApps: FloatingActionButton? = null
    private var deleteAccount: TextView? = null
    private var switch_toggle: Switch? = null
    private var language_arrow: ImageView? = null
    private var siteArrow: ImageView? = null
    /**
     * Only assigned through setSpMain; reading it through getSpMain before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var spMain: NewSharedPreference
    /**
     * The "extra" bundle from the host activity's intent, read in onViewCreated; it is null when
     * the activity was started without one.
     */
    private var bundle: Bundle? = null
    private var show_site_url: Boolean? = false
    private var subscription_add_ons = SubscriptionAddOns()
    /**
     * Saved language code and its parts split on the dash, refreshed in onResume and
     * onHiddenChanged; for "pt-br", first is "pt" and second is "br", while a code with no dash
     * leaves first equal to the whole code.
     */
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null
    /**
     * The store's base style, loaded in setUiColor and used only there.
     */
    private var baseStyle: BaseStyle? = null
    /**
     * The "iv_back" value from the activity bundle or the fragment arguments. "yes" shows the back
     * arrow with the Settings heading, and when the screen came from the bottom bar an empty value
     * makes the back-press callback finish the activity.
     */
    private var bundleValue: String? = ""
    /**
     * Starts as the embedded chat window from the layout and is replaced by the instance created
     * when the livechat module is opened; onActivityResult forwards to whichever instance is
     * current.
     */
    private var chatWindowView: ChatWindowView? = null
    private var lang: String? = ""
    /**
     * Confirmation dialog for account deletion, built again on each tap of the delete row.
     */
    private var deleteDialog: AlertDialog? = null
    /**
     * Created in initViews, so observeUserDeleteAccount has to run after that; the delete dialog
     * only calls it from a click, which comes later.
     */
    private lateinit var userDeleteAccountViewModel: CustomerDeleteAccountViewModel
    /**
     * Set once the delete-account observer is attached, so repeat calls only send the request
     * again and add no second observer.
     */
    private var deleteObserved = false

    /**
     * Exposed only through getREQUEST_CODE; the file picker below starts with the request code
     * that the chat library passes in.
     */
    private val REQUEST_CODE = 3

    /**
     * Registers a back-press callback with this fragment as its lifecycle owner, so the dispatcher
     * only uses it while the fragment is started and drops it when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.apply {
            onBackPressedDispatcher?.addCallback(
                this@CustomerSettingsFragment,
                object : OnBackPressedCallback(true) {
                    // When the screen was reached from the bottom navigation ("FromBottom" is "1",
                    // set in initViews), an empty "iv_back" argument clears the flag and finishes
                    // the whole activity, while any other value pops this fragment. Without the
                    // flag, the fragment is simply popped.
                    override fun handleOnBackPressed() {
                        try {
                            if (NewSharedPreference.getInstance().getString("FromBottom").equals("1")) {
                                try {
                                    // With no arguments the !! throws and is ignored, so
                                    // bundleValue keeps whatever onViewCreated stored, initially
                                    // "".
                                    val extras = arguments
                                    bundleValue = extras!!.getString("iv_back")

                                } catch (ignored: Exception) {
                                }
                                try {
                                    // A missing "iv_back" key yields null, which is not "", so
                                    // that case pops the back stack rather than finishing.
                                    if (bundleValue == "") {
                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        requireActivity().finish()
                                    } else {
                                        parentFragmentManager?.popBackStack()
                                    }
                                } catch (ignored: Exception) {
                                    // If popping or finishing throws, finishing is tried once
                                    // more, and after that the activity's own back handling.
                                    try {
                                        NewSharedPreference.getInstance().putString("FromBottom", "")
                                        requireActivity().finish()
                                    } catch (ignored: Exception) {
                                        try {
                                            this@CustomerSettingsFragment.requireActivity()
                                                .onBackPressed()
                                        } catch (ignored: Exception) {
                                        }
                                    }

                                }

                            } else {
                                parentFragmentManager?.popBackStack()
                            }

                        } catch (ignored: Exception) {
                            try {
                                this@CustomerSettingsFragment.requireActivity()
                                    .onBackPressed()
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                })
        }
    }

    /**
     * Goes back through the activity's back handling; if that throws, it removes this fragment
     * directly with a transaction on its fragment manager.
     */
    private fun onBackFragment() {
        try {
            requireActivity().onBackPressed()
        } catch (ignored: Exception) {
            val fm = fragmentManager
            val transaction = fm!!.beginTransaction()
            if (fm.backStackEntryCount > 0) {
            }
            transaction.remove(this)
            transaction.commit()
        }
    }


    /**
     * These views and the root view live at class level, so every instance of this fragment shares
     * them and they hold the views of whichever instance ran initViews last; applyLanguage and
     * onHiddenChanged read the root view from here.
     */
    companion object {
        var view: View? = null
        var mainLin: LinearLayout? = null
        var _tootlbarHeading: TextView? = null
        var currency: TextView? = null
        var language: TextView? = null
        var text_curency: TextView? = null
        var text_Language: TextView? = null
        var terms_condition: TextView? = null
        var push_notification: TextView? = null
        var livechat: TextView? = null
        var site: TextView? = null
        var tandc_arrow: ImageView? = null
        var rv_tandc: RelativeLayout? = null


        /**
         * Creates the fragment with no arguments; if the activity has no "extra" bundle either,
         * bundleValue stays "".
         */
        fun newInstance(): Fragment {
            return CustomerSettingsFragment()
        }

    }



    /**
     * The accessor pairs below only read or replace their backing fields. A view set through them
     * is overwritten on the next initViews pass, which looks every view up again and attaches the
     * listeners to those views.
     */
    fun get_imageBack(): ImageView? {
        return _imageBack
    }

    fun set_imageBack(_imageBack: ImageView?) {
        this._imageBack = _imageBack
    }

    fun get_imageHamburger(): ImageView? {
        return _imageHamburger
    }

    fun set_imageHamburger(_imageHamburger: ImageView?) {
        this._imageHamburger = _imageHamburger
    }

    fun getLanguage_arrow(): ImageView? {
        return language_arrow
    }

    fun setLanguage_arrow(language_arrow: ImageView?) {
        this.language_arrow = language_arrow
    }

    fun getSiteArrow(): ImageView? {
        return siteArrow
    }

    fun setSiteArrow(siteArrow: ImageView?) {
        this.siteArrow = siteArrow
    }

    fun getText_site(): TextView? {
        return text_site
    }

    fun setText_site(text_site: TextView?) {
        this.text_site = text_site
    }

    fun getDeleteAccount(): TextView? {
        return deleteAccount
    }

    fun setDeleteAccount(deleteAccount: TextView?) {
        this.deleteAccount = deleteAccount
    }

    fun getSwitch_toggle(): Switch? {
        return switch_toggle
    }

    fun setSwitch_toggle(switch_toggle: Switch?) {
        this.switch_toggle = switch_toggle
    }

    fun getRelateBack(): RelativeLayout? {
        return relateBack
    }

    fun setRelateBack(relateBack: RelativeLayout?) {
        this.relateBack = relateBack
    }

    fun getRelateHamburger(): RelativeLayout? {
        return relateHamburger
    }

    fun setRelateHamburger(relateHamburger: RelativeLayout?) {
        this.relateHamburger = relateHamburger
    }

    fun get_relativeToolbar(): RelativeLayout? {
        return _relativeToolbar
    }

    fun set_relativeToolbar(_relativeToolbar: RelativeLayout?) {
        this._relativeToolbar = _relativeToolbar
    }

    fun getRv_site(): RelativeLayout? {
        return rv_site
    }

    fun setRv_site(rv_site: RelativeLayout?) {
        this.rv_site = rv_site
    }

    fun getSiteLin(): RelativeLayout? {
        return siteLin
    }

    fun setSiteLin(siteLin: RelativeLayout?) {
        this.siteLin = siteLin
    }

    fun getRv_currency(): RelativeLayout? {
        return rv_currency
    }

    fun setRv_currency(rv_currency: RelativeLayout?) {
        this.rv_currency = rv_currency
    }

    fun getRv_language(): RelativeLayout? {
        return rv_language
    }

    fun setRv_language(rv_language: RelativeLayout?) {
        this.rv_language = rv_language
    }

    fun getRv_chat(): RelativeLayout? {
        return rv_chat
    }

    fun setRv_chat(rv_chat: RelativeLayout?) {
        this.rv_chat = rv_chat
    }

    fun getRv_deleteAccount(): RelativeLayout? {
        return rv_deleteAccount
    }

    fun setRv_deleteAccount(rv_deleteAccount: RelativeLayout?) {
        this.rv_deleteAccount = rv_deleteAccount
    }

    fun get_floatingMyApps(): FloatingActionButton? {
        return _floatingMyApps
    }

    fun set_floatingMyApps(_floatingMyApps: FloatingActionButton?) {
        this._floatingMyApps = _floatingMyApps
    }


    /**
     * Replaced from the store theme during initViews, so a value set here lasts only until the
     * next pass.
     */
    fun getSubscription_add_ons(): SubscriptionAddOns {
        return subscription_add_ons
    }

    fun setSubscription_add_ons(subscription_add_ons: SubscriptionAddOns) {
        this.subscription_add_ons = subscription_add_ons
    }

    internal fun getSpMain(): NewSharedPreference {
        return spMain
    }

    internal fun setSpMain(spMain: NewSharedPreference) {
        this.spMain = spMain
    }

    internal fun getBundle(): Bundle? {
        return bundle
    }

    internal fun setBundle(bundle: Bundle?) {
        this.bundle = bundle
    }

    fun getShow_site_url(): Boolean? {
        return show_site_url
    }

    fun setShow_site_url(show_site_url: Boolean?) {
        this.show_site_url = show_site_url
    }



    fun getLan(): String? {
        return lan
    }

    fun setLan(lan: String?) {
        this.lan = lan
    }

    fun getFirst(): String? {
        return first
    }

    fun setFirst(first: String?) {
        this.first = first
    }

    fun getSecond(): String? {
        return second
    }

    fun setSecond(second: String?) {
        this.second = second
    }



    fun getLang(): String? {
        return lang
    }

    fun setLang(lang: String?) {
        this.lang = lang
    }


    fun getChatWindowView(): ChatWindowView? {
        return chatWindowView
    }

    fun setChatWindowView(chatWindowView: ChatWindowView?) {
        this.chatWindowView = chatWindowView
    }


    fun getREQUEST_CODE(): Int {
        return REQUEST_CODE
    }


    /**
     * Inflates the settings layout without attaching it to the container; all lookups and wiring
     * happen in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customer_settings, container, false)
    }

    /**
     * Order matters here. The root view is stored before initViews reads it back from the
     * companion object, and setUiColor runs after initViews because it tints the back and
     * hamburger images that initViews looks up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CustomerSettingsFragment.view = requireView()
        // The activity's "extra" bundle takes precedence over the fragment's own arguments as the
        // source of "iv_back".
        bundle = requireActivity().intent.getBundleExtra("extra")
        _floatingMyApps =
            view.findViewById(R.id._floatingMyApps)
        // Draws the My Apps button at 70 percent opacity.
        _floatingMyApps!!.alpha = 0.7f
        try {

            val extras = bundle
            // When the activity bundle exists, every branch hides the My Apps button. When it does
            // not, "iv_back" comes from the arguments and the button stays visible unless the
            // "isBottom" check in initViews hides it.
            if (bundle != null) {
                bundleValue= extras!!.getString("iv_back")
                try {
                    if (wacApp.IS_DEMO == true) {
                        _floatingMyApps!!.visibility = View.GONE
                    } else {
                        _floatingMyApps!!.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    _floatingMyApps!!.visibility = View.GONE
                }

            } else {
                val extras = arguments
                bundleValue = extras!!.getString("iv_back")
            }

        } catch (ignored: Exception) {

        }

        // Vibrates for 80 ms, then opens the portal's app list when a portal session is saved, or
        // the portal login otherwise. Both intents clear the activities above the target, and the
        // host activity is finished.
        _floatingMyApps!!.setOnClickListener {
            val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(80)
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intent = Intent(requireContext(), Portal_MyApps_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                (context as Activity).finish()
            } else {

                val intent = Intent(requireContext(), Portal_Login_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                (context as Activity).finish()
            }
        }
        initViews(CustomerSettingsFragment.view!!)
        setUiColor()

    }

    /**
     * Looks up every view, sets localised texts, wires the listeners and then uses the stored
     * store configuration to decide which rows are visible. It runs from onViewCreated and again
     * from applyLanguage on each onResume, so each step has to tolerate being repeated on the same
     * views.
     */
    fun initViews(v: View) {
        // Everything sits in one try block. The first exception, such as a null in one of the !!
        // chains over the store configuration, skips all remaining setup and only logs "islog",
        // leaving later rows as the layout defines them.
        try {

            _imageBack = v.findViewById(R.id._imageBack)
            _imageHamburger = v.findViewById(R.id._imageHamburger)
            relateBack = v.findViewById(R.id.relateBack)
            relateHamburger = v.findViewById(R.id.relateHamburger)


            // The hamburger first finds the index of the last bottom-menu item whose item_type is
            // "main_menu" and checks the matching bottom navigation entry, then opens the side
            // menu; for items [home, search, main_menu] the index is 2 and action_category is
            // checked.
            relateHamburger!!.setOnClickListener(View.OnClickListener {
                try {
                    var isBottom: String? = ""
                    for (i in NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.indices) {

                        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type.equals(
                                "main_menu"
                            )
                        ) {
                            Log.e("isBottom", i.toString())
                            isBottom = i.toString()

                        } else {
                            Log.e("isBottom", "2")
                        }

                    }

                    // Indices 0 to 4 map in order to home, search, category, cart and account.
                    // When no item matches, isBottom stays "" and nothing is checked; higher
                    // indices are also ignored, and a host other than NewMainActivity fails the
                    // cast inside the try.
                    if (isBottom != null) {
                        when (isBottom) {
                            "0" -> {
                                (activity as NewMainActivity).getNavigationView()!!.menu.findItem(
                                    R.id.action_home
                                ).isChecked = true
                            }
                            "1" -> {
                                (activity as NewMainActivity).getNavigationView()!!.menu.findItem(
                                    R.id.action_search
                                ).isChecked = true
                            }
                            "2" -> {
                                (activity as NewMainActivity).getNavigationView()!!.menu.findItem(
                                    R.id.action_category
                                ).isChecked = true
                            }
                            "3" -> {
                                (activity as NewMainActivity).getNavigationView()!!.menu.findItem(
                                    R.id.action_cart
                                ).isChecked = true
                            }
                            "4" -> {
                                (activity as NewMainActivity).getNavigationView()!!.menu.findItem(
                                    R.id.action_account
                                ).isChecked = true
                            }
                        }
                    }


                } catch (ignored: Exception) {
                }


                // Records "isBottom" as "1", which later hides the My Apps button, and adds the
                // side menu over homeContainer with a back-stack entry so Back returns here; if
                // the transaction throws, the side menu activity is started instead.
                try {

                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                    val fm = fragmentManager
                    val transaction = fm!!.beginTransaction()
                    if (fm.backStackEntryCount > 0) {
                    }
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                } catch (ignored: Exception) {
                    startActivity(
                        Intent(
                            requireActivity()!!,
                            CustomerSideMenuActivity::class.java
                        )
                    )
                }

            })

            // The companion-object views are assigned here as well, so they follow the latest
            // layout that ran initViews.
            _relativeToolbar = v.findViewById(R.id._relativeToolbar)
            mainLin = v.findViewById(R.id.mainLin)
            _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
            rv_currency = v.findViewById(R.id.rv_currency)

            rv_tandc = v.findViewById(R.id.rv_tandc)
            rv_site = v.findViewById(R.id.rv_site)
            siteArrow = v.findViewById(R.id.siteArrow)

            text_site = v.findViewById(R.id.sub_text_site)
            text_curency =
                v.findViewById(R.id.sub_text_currency)
            text_Language =
                v.findViewById(R.id.sub_text_language)
            livechat = v.findViewById(R.id.livechat)
            push_notification =
                v.findViewById(R.id.pushnotificationText)


            terms_condition =
                v.findViewById(R.id.tandc)

            deleteAccount = v.findViewById(R.id.deleteAccount)
            site =
                v.findViewById(R.id.text_site)
            siteLin = v.findViewById(R.id.siteLin)
            currency = v.findViewById(R.id.text_curency)
            language = v.findViewById(R.id.text_Language)
            language_arrow = v.findViewById(R.id.language_arrow)
            tandc_arrow = v.findViewById(R.id.tandc_arrow)
            rv_language = v.findViewById(R.id.rv_language)
            rv_chat = v.findViewById(R.id.rv_chat)
            rv_deleteAccount = v.findViewById(R.id.rv_deleteAccount)
            switch_toggle = v.findViewById(R.id.switch_toggle)
            chatWindowView = v.findViewById(R.id.embedded_chat_window)

            // The labels are loaded from string resources on every pass, so after applyLanguage
            // has changed the locale they appear in the new language.
            push_notification!!.setText(R.string.push_notification)
            livechat!!.setText(R.string._chatwithus)
            site!!.setText(
                R.string.site
            )
            currency!!.setText(R.string._currency)
            language!!.setText(R.string.language)
            terms_condition!!.setText(
                R.string.terms_condition
            )
            deleteAccount!!.setText(
                R.string._deleteAccount
            )

            // The back arrow pops this fragment; if the fragment manager throws, it falls back to
            // the activity's back handling.
            relateBack!!.setOnClickListener {
                try {
                    parentFragmentManager.popBackStack()
                } catch (ignored: Exception) {
                    try {
                        requireActivity().onBackPressed()
                    } catch (ignored: Exception) {
                    }
                }
            }

            // The provider is scoped to this fragment, so repeated initViews passes get the same
            // view model instance.
            userDeleteAccountViewModel =
                ViewModelProvider(this).get(CustomerDeleteAccountViewModel::class.java)

            // Builds a confirmation dialog that Back and outside touches cannot dismiss, so the
            // user has to answer yes or no.
            rv_deleteAccount!!.setOnClickListener {
                deleteDialog = AlertDialog.Builder(requireContext()).create()
                deleteDialog?.setOnCancelListener {

                }
                deleteDialog?.setMessage(getString(R.string._deletemessage))

                deleteDialog?.setButton(
                    DialogInterface.BUTTON_POSITIVE, getString(R.string.yes)
                ) { dialog, whichButton ->

                    try {

                        // The four cookie values are blanked before the connectivity check, so
                        // they are cleared even when the device is offline and no request is sent.
                        NewSharedPreference.getInstance().putString(Const.expiration, "")
                        NewSharedPreference.getInstance().putString(Const.cookie_hash, "")
                        NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, "")
                        NewSharedPreference.getInstance().putString(Const.wordpress_, "")

                        // Offline, the no-internet screen opens and the dialog stays up. Online,
                        // the delete request starts and the dialog closes without waiting for the
                        // result.
                        if (!isConnected(requireContext())) {
                            startActivity(
                                Intent(
                                    context,
                                    NoInternetActivityNew::class.java
                                )
                            )
                        } else {
                            observeUserDeleteAccount()
                            deleteDialog?.dismiss()
                        }

                    } catch (e: Exception) {
                    }
                }
                deleteDialog?.setButton(
                    DialogInterface.BUTTON_NEGATIVE, getString(R.string.no)
                ) { dialog, whichButton ->
                    deleteDialog?.dismiss()
                }
                deleteDialog?.setCanceledOnTouchOutside(false)
                deleteDialog?.setCancelable(false)
                deleteDialog?.show()
            }

            // The notification switch defaults to on: an empty "toggle_checked" is stored as "1"
            // before the switch reads it.
            if (NewSharedPreference.getInstance().getString("toggle_checked").toString().equals("")) {
                NewSharedPreference.getInstance().putString("toggle_checked", "1")
            }

            switch_toggle!!.isChecked =
                NewSharedPreference.getInstance().getString("toggle_checked").equals("1")
            // Each change persists "1" or "0" under "toggle_checked"; in this class the key is
            // read only to set the switch's initial state above.
            switch_toggle!!.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    NewSharedPreference.getInstance().putString("toggle_checked", "1")
                } else {
                    NewSharedPreference.getInstance().putString("toggle_checked", "0")
                }
            }

            // "yes" means the screen was opened with a back arrow, so the arrow and the Settings
            // heading are shown.
            if (bundleValue.equals("yes")) {
                if (!bundleValue.isNullOrEmpty()) {
                    relateBack!!.visibility = View.VISIBLE
                    this.requireView()
                        .findViewById<TextView>(R.id._tootlbarHeading).text =
                        getString(R.string.Settings)
                } else {
                    try {
                        relateBack!!.visibility = View.GONE
                        for (i in NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.indices) {
                            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                    i
                                )!!.status == 1
                            ) {
                                if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                        i
                                    )!!.item_type!!.contains("settings")
                                ) {
                                    relateBack!!.visibility = View.GONE
                                    this.requireView()
                                        .findViewById<TextView>(R.id._tootlbarHeading).text =
                                        NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                            i
                                        )!!.item_name.toString()
                                }

                            }
                        }
                        try {
                            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.menu!!.menu_type != "" && NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.menu!!.menu_type != null) {

                                try {
                                    if (bundleValue.equals("yes")) {
                                        if (!bundleValue.isNullOrEmpty()) {
                                            relateBack!!.visibility = View.VISIBLE
                                            this.requireView()
                                                .findViewById<TextView>(R.id._tootlbarHeading).text =
                                                getString(R.string.Settings)
                                        } else {
                                            relateBack!!.visibility = View.GONE
                                            NewSharedPreference.getInstance()
                                                .putString("FromBottom", "1")
                                            relateHamburger!!.visibility = View.VISIBLE
                                        }
                                    } else {
                                        relateBack!!.visibility = View.GONE
                                        NewSharedPreference.getInstance()
                                            .putString("FromBottom", "1")
                                        relateHamburger!!.visibility = View.VISIBLE
                                    }
                                } catch (ignored: Exception) {
                                    relateBack!!.visibility = View.GONE
                                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                                    relateHamburger!!.visibility = View.VISIBLE
                                }


                            } else {
                                relateHamburger!!.visibility = View.GONE
                            }
                        } catch (ignored: Exception) {
                        }
                    } catch (ignored: Exception) {

                    }
                }
            } else {
                // Otherwise the back arrow is hidden and the heading comes from the bottom menu.
                // Each enabled item (status 1) whose item_type contains "settings" sets the
                // heading to its item_name, so the last such item wins. A null bottom_menu_items
                // throws through !!, and the menu-type check below is then skipped as well.
                try {
                    relateBack!!.visibility = View.GONE
                    for (i in NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!!.indices) {
                        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                i
                            )!!.status == 1
                        ) {
                            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                    i
                                )!!.item_type!!.contains("settings")
                            ) {
                                relateBack!!.visibility = View.GONE
                                this.requireView()
                                    .findViewById<TextView>(R.id._tootlbarHeading).text =
                                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.get(
                                        i
                                    )!!.item_name.toString()
                            }

                        }
                    }
                    // A non-empty menu_type shows the hamburger and sets "FromBottom" to "1",
                    // which makes the back-press callback consult "iv_back"; an empty or null type
                    // hides the hamburger, and a null menu throws so the hamburger keeps its
                    // layout state.
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.menu!!.menu_type != "" && NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.menu!!.menu_type != null) {

                            try {
                                if (bundleValue.equals("yes")) {
                                    if (!bundleValue.isNullOrEmpty()) {
                                        relateBack!!.visibility = View.VISIBLE
                                        this.requireView()
                                            .findViewById<TextView>(R.id._tootlbarHeading).text =
                                            getString(R.string.Settings)
                                    } else {
                                        relateBack!!.visibility = View.GONE
                                        NewSharedPreference.getInstance().putString("FromBottom", "1")
                                        relateHamburger!!.visibility = View.VISIBLE
                                    }
                                } else {
                                    relateBack!!.visibility = View.GONE
                                    NewSharedPreference.getInstance().putString("FromBottom", "1")
                                    relateHamburger!!.visibility = View.VISIBLE
                                }
                            } catch (ignored: Exception) {
                                relateBack!!.visibility = View.GONE
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                relateHamburger!!.visibility = View.VISIBLE
                            }


                        } else {
                            relateHamburger!!.visibility = View.GONE
                        }
                    } catch (ignored: Exception) {
                    }
                } catch (ignored: Exception) {

                }
            }

            // "isBottom" is set to "1" by the hamburger, language and tawk.to paths of this class;
            // once it is set, the My Apps button is hidden on later passes.
            try {
                if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                    _floatingMyApps!!.visibility = View.GONE
                }
            } catch (ignored: Exception) {
            }

            // The site row is hidden when the multisite feature status is exactly 0. With any
            // other status, null included, it is hidden only when the store has no connected
            // stores. A null anywhere in the chain leaves the row as the layout defines it.
            try {

                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.multisite_support_feature!!.status != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.multisite_support_feature!!.status == 0) {
                    rv_site!!.visibility = View.GONE
                } else {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store!!.size == 0) {
                        rv_site!!.visibility = View.GONE
                    }
                }
            } catch (ignored: Exception) {
            }


            // With more than one connected store, the parent store's show_site_url flag decides
            // the URL line (1 shows it, anything else hides it). With one store or none, the URL
            // is shown and the arrow is hidden.
            try {
                if (NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store!!.size > 1) {
                    for (value in NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store!!) {

                        if (value.is_parent == 1) {
                            if (value.show_site_url == 1) {
                                text_site!!.visibility = View.VISIBLE
                            } else {
                                text_site!!.visibility = View.GONE
                            }
                        }

                    }

                } else {
                    text_site!!.visibility = View.VISIBLE
                    siteArrow!!.visibility = View.GONE
                }
            } catch (ignored: Exception) {
            }



            // When the URL line is hidden, siteLin gets new WRAP_CONTENT params with a 40-pixel
            // left margin and a 75-pixel top margin. New params carry no positioning rules, so the
            // rules from the layout file no longer apply.
            if (text_site!!.visibility == View.GONE) {
                val params =
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                params.setMargins(40, 75, 0, 0)
                siteLin!!.layoutParams = params
            }

            text_site!!.text =
                NewSharedPreference.getInstance().selectedNewStore!!.site_url.toString()
                    .replace("https://", "").toString()

            text_curency!!.text =
                NewSharedPreference.getInstance().selectedNewStore!!.currency.toString()
            // Each entry pairs a display name with a code such as "ja" or "pt-br", and the codes
            // are compared with the store language below.
            val languageList = arrayOf(
                CustomerLanguageModel("Arabic", "\u0639\u0631\u0628\u064a", "ar-ar"),
                CustomerLanguageModel("Catalan", "Catal\u00e0", "ca-ca"),
                CustomerLanguageModel("Catalan (Balear)", "Catal\u00e0 (Balear)", "ca-bal"),
                CustomerLanguageModel("Chinese (China)", "\u7b80\u4f53\u4e2d\u6587", "zh-cn"),
                CustomerLanguageModel("Chinese (Hong Kong)", "\u9999\u6e2f\u4e2d\u6587\u7248", "ab-bc"),
                CustomerLanguageModel("Chinese (Taiwan)", "\u7e41\u9ad4\u4e2d\u6587", "ab"),
                CustomerLanguageModel("Dutch", "Nederlands", "nl-nl"),
                CustomerLanguageModel("Dutch (Belgium)", "Nederlands (Belgi\u00eb)", "nl-be"),
                CustomerLanguageModel("Danish", "Dansk", "da-dk"),
                CustomerLanguageModel("English (Australia)", "English (Australia)", "en-au"),
                CustomerLanguageModel("English (Canada)", "English (Canada)", "en-ca"),
                CustomerLanguageModel("English (New Zealand)", "English (New Zealand)", "en-nz"),
                CustomerLanguageModel("English (South Africa)", "English (South Africa)", "en-sa"),
                CustomerLanguageModel("English (UK)", "English (UK)", "en-gb"),
                CustomerLanguageModel("English (United States)", "English (United States)", "en-us"),
                CustomerLanguageModel("French (Belgium)", "Fran\u00e7ais de Belgique", "fr-be"),
                CustomerLanguageModel("French (Canada)", "Fran\u00e7ais du Canada", "fr-ca"),
                CustomerLanguageModel("French (France)", "Fran\u00e7ais", "fr-fr"),
                CustomerLanguageModel("German", "Deutsch", "de-de"),
                CustomerLanguageModel("German (Switzerland)", "Deutsch (Schweiz)", "de-ch"),
                CustomerLanguageModel("Hebrew", "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea", "iw-il"),
                CustomerLanguageModel("Hindi", "\u0939\u093f\u0928\u094d\u0926\u0940", "hi-in"),
                CustomerLanguageModel("Spanish (Argentina)", "Espa\u00f1ol de Argentina", "es-ar"),
                CustomerLanguageModel("Italian", "Italiano", "it-it"),
                CustomerLanguageModel("Japanese", "\u65e5\u672c\u8a9e", "ja"),
                CustomerLanguageModel("Korean", "\ud55c\uad6d\uc5b4", "ko-kr"),
                CustomerLanguageModel("Polish", "Polskie", "pl-jp"),
                CustomerLanguageModel("Persian", "\u0641\u0627\u0631\u0633\u06cc", "fa-ir"),
                CustomerLanguageModel(
                    "Persian (Afghanistan)",
                    "\u0641\u0627\u0631\u0633\u06cc (\u0627\u0641\u063a\u0627\u0646\u0633\u062a\u0627\u0646)",
                    "fa-af"
                ),
                CustomerLanguageModel("Portuguese (Brazil)", "Portugu\u00eas do Brasil", "pt-br"),
                CustomerLanguageModel("Portuguese (Portugal)", "Portugu\u00eas", "pt-pt"),
                CustomerLanguageModel("Russian", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "ru-ru"),
                CustomerLanguageModel("Spanish (Chile)", "Espa\u00f1ol de Chile", "es-cl"),
                CustomerLanguageModel("Spanish (Colombia)", "Espa\u00f1ol de Colombia", "es-co"),
                CustomerLanguageModel("Spanish (Costa Rica)", "Espa\u00f1ol de Costa Rica", "es-cr"),
                CustomerLanguageModel("Spanish (Guatemala)", "Espa\u00f1ol de Guatemala", "es-gt"),
                CustomerLanguageModel("Spanish (Mexico)", "Espa\u00f1ol de M\u00e9xico", "es-mx"),
                CustomerLanguageModel("Spanish (Peru)", "Espa\u00f1ol de Per\u00fa", "es-pe"),
                CustomerLanguageModel("Spanish (Puerto Rico)", "Espa\u00f1ol de Puerto Rico", "es-pr"),
                CustomerLanguageModel("Spanish (Spain)", "Espa\u00f1ol", "es"),
                CustomerLanguageModel("Spanish (Uruguay)", "Espa\u00f1ol de Uruguay", "es-uy"),
                CustomerLanguageModel("Spanish (Venezuela)", "Espa\u00f1ol de Venezuela", "es-ve"),
                CustomerLanguageModel("Swedish", "Svenska", "sv-se"),
                CustomerLanguageModel("Swiss German", "Schwyzerd\u00fctsch", "gsw"),
                CustomerLanguageModel("Thai", "\u0e44\u0e17\u0e22", "th-th"),
                CustomerLanguageModel("Turkish", "T\u00fcrk\u00e7e", "tr-tr"),
                CustomerLanguageModel("Vietnamese", "Ti\u1ebfng Vi\u1ec7t", "vi-vi")
            )
            // With no saved language title, the title is derived from the store language:
            // underscores become dashes and the result is lower-cased. For "en_IN" this gives
            // "en-in", which has no exact code, so the prefix test matches every "en" entry and
            // the last of them, the English (United States) entry, is shown; "en_US" instead stops
            // at the exact "en-us" entry.
            if (NewSharedPreference.getInstance().getString(Constants.languageTitle).isEmpty()) {
                lang = NewSharedPreference.getInstance().selectedNewStore!!.language.toString().replace(
                    "_",
                    "-"
                ).toLowerCase(
                    Locale.ROOT
                )

                for (i in languageList.indices) {
                    // An entry whose code equals the normalised store language wins outright;
                    // otherwise the parts before the dash are compared, so "ja" or "es" match.
                    if (languageList[i].code == lang) {
                        text_Language!!.text = languageList[i].name
                        break
                    }
                    if (languageList[i].code.split("-")[0] == lang.toString().split("-")[0]) {
                        text_Language!!.text = languageList[i].name

                    }
                }
            } else {
                // A saved title takes precedence and is shown as stored. In that case lang keeps
                // its earlier value, initially "", and that is the value later passed to the
                // language picker.
                text_Language!!.text =
                    NewSharedPreference.getInstance().getString(Constants.languageTitle)
            }


            // Only writes a log line for each entry whose code does not contain lang; no state
            // changes.
            for (i in languageList.indices) {
                if (languageList[i].code.contains(lang.toString())) {

                } else {
                    Log.e("ValueIt", "English")
                }
            }


            // The add-ons object is required here. If the theme has none, the !! throws and the
            // outer catch skips every remaining step, including the chat, terms, site and currency
            // rows.
            subscription_add_ons =
                NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons!!
            // Language support status 1 enables the language row. A click sets "isBottom" to "1"
            // and adds CustomerMultiLanguageFragment over homeContainer with the current lang
            // under "lang" and a back-stack entry; any other status hides the arrow and disables
            // the row.
            if (subscription_add_ons.language_support_feature?.status == 1) {
                language_arrow!!.visibility = View.VISIBLE
                rv_language!!.isClickable = true
                rv_language!!.setOnClickListener {
                    try {
                        val bundle = Bundle()
                        bundle.putString("lang", lang!!)
                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val fragment: Fragment = CustomerMultiLanguageFragment()
                        val fragment1: Fragment = CustomerSettingsFragment()
                        val fm = fragmentManager
                        fragment.arguments = bundle
                        val transaction = fm!!.beginTransaction()
                        if (fm.backStackEntryCount > 0) {
                        }
                        transaction.addToBackStack(null)
                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                        transaction.hide(fragment1)
                        transaction.addToBackStack(null)
                        transaction.commit()

                    } catch (ignored: Exception) {


                    }
                }
            } else {
                language_arrow!!.visibility = View.GONE
                rv_language!!.isClickable = false
            }

            // The chat row is made visible only when the customer support status reads "1" and at
            // least one module has module_status 1. The status is converted with toString, so a
            // null status reads "null" and the row stays as laid out.
            try {
                if (NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.status.toString()
                        .equals("1")
                ) {
                    for (i in NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data!!.indices) {
                        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                i
                            )!!.module_status == 1
                        ) {
                            rv_chat!!.visibility = View.VISIBLE
                        }
                    }
                }
            } catch (e: Exception) {

                // A failure here only prints the stack trace; the steps after it still run because
                // this block has its own try.
                e.printStackTrace()
            }
            // The delete-account row is made visible only when a non-empty access token is saved.
            try {
                if (NewSharedPreference.getInstance()
                        .getString(Const.ACCESS_TOKEN) != ""
                ) {
                    rv_deleteAccount!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {

            }

            // Enabled modules are handled in list order, so when several are enabled one tap can
            // start more than one chat screen; enabled zendesk and intercom entries match but do
            // nothing.
            rv_chat!!.setOnClickListener {
                try {

                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.status.toString()
                            .equals("1")
                    ) {
                        for (i in NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data!!.indices) {
                            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                    i
                                )!!.module_status == 1
                            ) {
                                if (NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                        i
                                    )!!.module.toString()
                                        .equals("zendesk")
                                ) {

                                } else if (NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                        i
                                    )!!.module.toString()
                                        .equals("livechat")
                                ) {

                                    // Hides the settings content while the LiveChat window is
                                    // attached to the activity; onChatWindowVisibilityChanged
                                    // shows the content again when the window closes.
                                    mainLin!!.visibility = View.GONE
                                    chatWindowView =
                                        ChatWindowUtils.createAndAttachChatWindowInstance(
                                            requireActivity()
                                        )
                                    // The licence and group ids come from this module's data and
                                    // are converted with toString; visitor name and email are left
                                    // unset.
                                    val configuration =
                                        ChatWindowConfiguration.Builder()
                                            .setLicenceNumber(
                                                NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                                    i
                                                )!!.module_data!!.module_licence_id!!.toString()
                                            )
                                            .setGroupId(
                                                NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                                    i

                                                )!!.module_data!!.module_group_id!!.toString()
                                            )
                                            .setVisitorName(null)
                                            .setVisitorEmail(null)
                                            .build()

                                    // Configuration and listener are set before initialize, and
                                    // showChatWindow comes last; this fragment then receives the
                                    // window's callbacks.
                                    this.chatWindowView!!.setConfiguration(configuration)
                                    this.chatWindowView!!.setEventsListener(this)
                                    this.chatWindowView!!.initialize()
                                    this.chatWindowView!!.showChatWindow()

                                } else if (NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                        i
                                    )!!.module.toString()
                                        .equals("tawkto")
                                ) {
                                    // tawk.to opens as CustomerTawktoFragment on homeContainer,
                                    // with the module URL under "URL" and no back-stack entry. If
                                    // the transaction throws, CustomerTawktoActivity is started
                                    // with the same URL inside an "extra" bundle.
                                    try {
                                        NewSharedPreference.getInstance().putString("isBottom", "1")
                                        val bundle = Bundle()
                                        bundle.putString(
                                            "URL",
                                            NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                                i
                                            )!!.module_data!!.module_url.toString()
                                        )
                                        val fragment: Fragment = CustomerTawktoFragment()
                                        fragment.arguments = bundle
                                        val fm = fragmentManager
                                        val transaction = fm!!.beginTransaction()
                                        if (fm.backStackEntryCount > 0) {
                                        }
                                        transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                                        transaction.commit()
                                    } catch (ignored: Exception) {
                                        val intent =
                                            Intent(context, CustomerTawktoActivity::class.java)
                                        val bundle = Bundle()
                                        bundle.putString(
                                            "URL",
                                            NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                                i
                                            )!!.module_data!!.module_url.toString()
                                        )
                                        intent.putExtra("extra", bundle)
                                        startActivity(intent)
                                    }

                                } else if (NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                        i
                                    )!!.module.toString()
                                        .equals("custom_url")
                                ) {
                                    // A custom URL opens CustomerOthersChat with the module URL
                                    // under "URL" in its "extra" bundle.
                                    val intent = Intent(context, CustomerOthersChat::class.java)
                                    val bundle = Bundle()
                                    bundle.putString(
                                        "URL",
                                        NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                            i
                                        )!!.module_data!!.module_url.toString()
                                    )
                                    intent.putExtra("extra", bundle)
                                    startActivity(intent)
                                } else if (NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                        i
                                    )!!.module.toString()
                                        .equals("custom_script")
                                ) {
                                    // A custom script goes to CustomerCustomScriptActivity under
                                    // the same "URL" key, carrying module_script instead of a URL.
                                    val intent =
                                        Intent(context, CustomerCustomScriptActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString(
                                        "URL",
                                        NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                            i
                                        )!!.module_data!!.module_script.toString()
                                    )
                                    intent.putExtra("extra", bundle)
                                    startActivity(intent)
                                } else if (NewSharedPreference.getInstance().selectedNewStore?.theme?.subscription_add_ons?.customer_support_modules?.data?.get(
                                        i
                                    )!!.module.toString()
                                        .equals("intercom")
                                ) {

                                }
                            }
                        }


                    }

                } catch (e: Exception) {
                    // A failure while opening a chat only prints its stack trace, so the tap
                    // otherwise does nothing.
                    e.printStackTrace()
                }
            }

            // The terms row is hidden only for an empty URL string; a null URL becomes "null"
            // through toString and the row is kept.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString()
                    .equals("")
            ) {
                rv_tandc!!.visibility = View.GONE
                rv_tandc!!.isClickable = false
            }


            // Site switching needs multisite status 1 and more than one connected store. The arrow
            // then shows, and a click opens CustomerMultiSiteActivity with value "splash" and
            // setting "0" in its "extra" bundle. With status 1 and at most one store nothing
            // changes here, so the arrow hidden earlier stays hidden.
            if (this.subscription_add_ons.multisite_support_feature?.status == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store!!.size > 1) {
                    siteArrow!!.visibility = View.VISIBLE
                    rv_site!!.isClickable = true
                    rv_site!!.setOnClickListener {
                        val intent =
                            Intent(context, CustomerMultiSiteActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("value", "splash")
                        bundle.putString("setting", "0")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                    }
                }
            } else {
                siteArrow!!.visibility = View.GONE
                rv_site!!.isClickable = false
            }


            // Opens CustomerTermsandconditions on homeContainer with a back-stack entry, passing
            // the page URL under "link" and the localised title under "slug".
            rv_tandc!!.setOnClickListener {
                try {

                    val bundle = Bundle()
                    bundle.putString(
                        "link",
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString()
                    )
                    bundle.putString("slug", getString(R.string.terms_condition))
                    val fragment = CustomerTermsandconditions()
                    val fm = fragmentManager
                    fragment.arguments = bundle
                    val transaction = fm!!.beginTransaction()
                    if (fm.backStackEntryCount > 0) {
                    }
                    transaction.addToBackStack(null)
                    transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                    transaction.commit()
                } catch (ignored: Exception) {


                }
            }
            // The currency row is shown only when service reads "5"; every other value, 2
            // included, hides it.
            if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5") {
                rv_currency!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.getInstance().selectedNewStore!!.service  == 2) {
                rv_currency!!.visibility = View.GONE
            } else {
                rv_currency!!.visibility = View.GONE
            }

        } catch (ignored: Exception) {
            Log.e("islog", "1")
        }


    }

    /**
     * Each resume reads the saved language code again, sets the layout direction and re-runs
     * initViews through applyLanguage, so a language chosen while the screen was paused is picked
     * up.
     */
    override fun onResume() {
        super.onResume()
        try {

            // Splitting "pt-br" gives first "pt" and second "br". A code without a dash has no
            // second part, so get(1) throws and first falls back to the whole code.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val list = lan?.split("-")?.toTypedArray()
            first = list?.get(0)!!
            second = list?.get(1)!!

        } catch (e: Exception) {
            first = lan
        }


        // Arabic, Persian and Hebrew (the legacy code "iw") switch the content to right-to-left;
        // every other code uses left-to-right.
        if (first!!.equals("ar") || first!!.equals("fa") || first!!.equals("iw")) {
            mainLin!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            mainLin!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }


        // The context is cast to Activity, so this runs only while the fragment is attached to its
        // host.
        applyLanguage(context as Activity, lan!!)
    }

    /**
     * Applies the language to the fragment's context through Utils.applyLanguage, then rebuilds
     * the screen from the stored root view so labels reload from the updated resources.
     */
    private fun applyLanguage(activity: Activity, language: String) {

        Utils.applyLanguage(requireContext(), language)
        initViews(CustomerSettingsFragment.view!!)

    }

    /**
     * Colours the toolbar from the store's base style: a primary colour or portal background for
     * the bar, a secondary colour for the back icon, hamburger icon and heading, and a header font
     * from assets. Each colour part falls back to the plain colour when its richer form fails.
     */
    fun setUiColor() {

        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            if (baseStyle != null) {

                try {
                    // An empty portal_data uses the plain header_primary_color as a solid
                    // background. Otherwise the toolbar WebView is shown and loads an HTML body
                    // whose background style is the portal data. A null portal_data throws through
                    // !! and lands in the solid-colour fallback.
                    if (baseStyle?.header_primary_color_object?.portal_data?.toString()!!.isEmpty()) {
                        _relativeToolbar!!.setBackgroundColor(
                            Color.parseColor(
                                colorcodeverify(
                                    baseStyle?.header_primary_color
                                )!!.toString()
                            )
                        )
                    } else {
                        val portalData =
                            baseStyle!!.header_primary_color_object!!.portal_data!!.toString()
                        val bodyHtml =
                            "<body style=\"background:$portalData;</body>"

                        this.requireView().findViewById<WebView>(R.id._toolbarwebview).visibility =
                            View.VISIBLE

                        val pageHtml = """<html><body>$bodyHtml<p style="color:green;"></p>
</body></html>"""

                        this.requireView()
                            .findViewById<WebView>(R.id._toolbarwebview)
                            .loadDataWithBaseURL("", pageHtml, "text/html", "UTF-8", null)


                    }
                } catch (ignored: Exception) {
                    // Color.parseColor accepts #RRGGBB and #AARRGGBB strings and throws for
                    // others; that failure is swallowed, which leaves the layout's background in
                    // place.
                    try {
                        _relativeToolbar!!.setBackgroundColor(
                            Color.parseColor(
                                colorcodeverify(
                                    baseStyle?.header_primary_color
                                )!!.toString()
                            )
                        )
                    } catch (ignored: Exception) {
                    }
                }


                try {
                    // When the first hex colour of the secondary colour object is empty, the plain
                    // header_secondary_color tints the back icon, heading and hamburger icon.
                    if (baseStyle?.header_secondary_color_object?.app_data!!.colors!![0].hex.toString()
                            .isEmpty()
                    ) {
                        _imageBack!!.drawable.setTint(
                            Color.parseColor(
                                colorcodeverify(
                                    baseStyle?.header_secondary_color
                                )!!.toString()
                            )
                        )
                        this.requireView().findViewById<TextView>(R.id._tootlbarHeading)
                            .setTextColor(
                                Color.parseColor(
                                    colorcodeverify(
                                        baseStyle?.header_secondary_color
                                    )!!.toString()
                                )
                            )
                        _imageHamburger!!.drawable.setTint(
                            Color.parseColor(
                                colorcodeverify(
                                    baseStyle?.header_secondary_color
                                )!!.toString()
                            )
                        )
                    } else {


                        // The alpha is scaled to a percentage and rounded to a whole number: 0.5
                        // becomes 50.0 and the text "50", and 0.75 becomes "75".
                        val alphaPercent =
                            (baseStyle?.header_secondary_color_object?.app_data!!.colors!![0].alpha.toString()
                                .toDouble() / 1 * 100)


                        val alphaPercentText = alphaPercent.let { String.format("%.0f", it) }
                        // "#" is stripped from the hex, so "#1A2B3C" becomes "1A2B3C", and the
                        // prefix built from the percentage text goes in front of it before
                        // colorcodeverify and parseColor.
                        var hex = baseStyle?.header_secondary_color_object?.app_data!!.colors!![0].hex.toString()
                        hex = hex.replace("#", "")


                        baseStyle?.header_secondary_color_object?.app_data!!.colors!![0].alpha.toString()
                        // Combine the configured opacity with the hex colour
                        val alphaPrefix = Utils.ChangeAlphavalue(alphaPercentText.toString())
                        val color = alphaPrefix + hex

                        _imageBack!!.drawable.setTint(
                            Color.parseColor(
                                colorcodeverify(
                                    color
                                )!!.toString()
                            )
                        )
                        _imageHamburger!!.drawable.setTint(
                            Color.parseColor(
                                colorcodeverify(
                                    color
                                )!!.toString()
                            )
                        )
                        this.requireView().findViewById<TextView>(R.id._tootlbarHeading)
                            .setTextColor(
                                Color.parseColor(
                                    colorcodeverify(
                                        color
                                    )!!.toString()
                                )
                            )

                    }
                } catch (ignored: Exception) {
                    // If any step of the alpha path fails, such as a missing colors list or a
                    // non-numeric alpha, the icons and heading fall back to
                    // header_secondary_color.
                    try {
                        _imageBack!!.drawable.setTint(
                            Color.parseColor(
                                colorcodeverify(
                                    baseStyle?.header_secondary_color
                                )!!.toString()
                            )
                        )
                        this.requireView().findViewById<TextView>(R.id._tootlbarHeading)
                            .setTextColor(
                                Color.parseColor(
                                    colorcodeverify(
                                        baseStyle?.header_secondary_color
                                    )!!.toString()
                                )
                            )
                        _imageHamburger!!.drawable.setTint(
                            Color.parseColor(
                                colorcodeverify(
                                    baseStyle?.header_secondary_color
                                )!!.toString()
                            )
                        )
                    } catch (ignored: Exception) {
                    }

                }

                // The header font is loaded from assets/fonts as header_font_name plus ".ttf"; a
                // missing file throws, and the outer catch leaves the default typeface. The colour
                // steps before it catch their own failures, so they do not skip this step.
                val font: String = (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf")
                val face = Typeface.createFromAsset(requireContext().assets!!, "fonts/$font")
                this.requireView().findViewById<TextView>(R.id._tootlbarHeading).typeface = face

            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * When the LiveChat window closes, the settings content hidden when it opened is shown again;
     * becoming visible only logs.
     */
    override fun onChatWindowVisibilityChanged(visible: Boolean) {
        if (visible) {
            Log.e("ChatWindow", "Visible")
        } else {
            Log.e("ChatWindow", "InVisible")
            mainLin!!.visibility = View.VISIBLE
        }
    }

    /**
     * Logs the description and returns true for every error type.
     */
    override fun onError(
        errorType: ChatWindowErrorType?,
        errorCode: Int,
        errorDescription: String?
    ): Boolean {
        Log.e("ChatError", errorDescription!!)
        return true
    }

    /**
     * Returns false for every URI the chat window passes in.
     */
    override fun handleUri(uri: Uri?): Boolean {
        return false
    }

    override fun onNewMessage(message: NewMessageModel?, windowVisible: Boolean) {
        //Called every time new message arrives to visitor
        //Do nothing
    }

    /**
     * The library's intent is ignored; a generic picker for any openable file is started under the
     * library's request code, and the result is passed back to the chat window.
     */
    override fun onStartFilePickerActivity(intent: Intent?, requestCode: Int) {
        val chooseFile =
            Intent(Intent.ACTION_OPEN_DOCUMENT)
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
        chooseFile.setType("*/*")
        startActivityForResult(
            chooseFile, requestCode
        )
    }

    /**
     * Every result, whatever its request code, is forwarded to the current chat window when one
     * exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        chatWindowView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestAudioPermissions(permissions: Array<out String>?, requestCode: Int) {
        // Do nothing
    }

    override fun onWindowInitialized() {

    }

    /**
     * Sends the delete request on every call and, on the first call only, starts observing the
     * result on the host activity. Each emitted value, whatever it holds, signs the customer out
     * and restarts the app at the login screen.
     */
    fun observeUserDeleteAccount() {
        try {
            userDeleteAccountViewModel.fetchDeleteUser("delete")
            // The observer is tied to the activity, so it outlives this fragment's view; the first
            // tap on Yes adds it and later taps reuse it.
            if (deleteObserved) return
            deleteObserved = true
            // The host activity is captured once, so the observer still finishes and restarts it
            // after this fragment has left that activity.
            val hostActivity = requireActivity()
            userDeleteAccountViewModel.deleteAccount.observe(hostActivity, Observer {
                // Clears the cookies, login session, coupon and search data, tokens, reward and
                // coupon values, names, user id and stored attributes, and turns guest mode off.
                NewSharedPreference.getInstance().putString(Const.expiration, "")
                NewSharedPreference.getInstance().putString(Const.cookie_hash, "")
                NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, "")
                NewSharedPreference.getInstance().putString(Const.wordpress_, "")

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
                NewSharedPreference.getInstance().putString("user_id", "")
                NewSharedPreference.getInstance().putString("Atributes", "")

                // Signs out of the shared Google sign-in client and revokes its access when a
                // client exists.
                if (wacApp.mGoogleSignInClient != null) {
                    wacApp.mGoogleSignInClient!!.signOut()
                    wacApp.mGoogleSignInClient!!.revokeAccess()
                }

                // With a Facebook token, the granted permissions are revoked through a DELETE on
                // /me/permissions/, and the Facebook logout and Firebase sign-out run in that
                // request's callback; without a token, neither logout runs here.
                if (AccessToken.getCurrentAccessToken() != null) {
                    GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/me/permissions/",
                        null,
                        HttpMethod.DELETE,
                        GraphRequest.Callback {
                            LoginManager.getInstance().logOut()
                            FirebaseAuth.getInstance().signOut()
                        }
                    ).executeAsync()
                }


                // The host is finished before the login screen starts. If starting it throws,
                // NewMainActivity is started instead, after the same vibration and finish.
                try {
                    val vibrator = hostActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(80)
                    hostActivity.finish()
                    val i = Intent(hostActivity, NewCustomerLoginActivity::class.java)
                    hostActivity.startActivity(i)
                } catch (e: Exception) {
                    val vibrator = hostActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(80)
                    hostActivity.finish()
                    val i = Intent(hostActivity, NewMainActivity::class.java)
                    hostActivity.startActivity(i)
                }


            })
        } catch (ignored: Exception) {

        }

    }

    /**
     * When the fragment is shown again after being hidden, the saved language is applied directly
     * rather than by re-running initViews: the layout direction, default locale and resource
     * configuration are updated, and the row labels are reset.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("hiddenchange", hidden.toString())
        if (!hidden) {

            try {

                lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                val list = lan?.split("-")?.toTypedArray()
                first = list?.get(0)!!
                second = list?.get(1)!!

            } catch (e: Exception) {
                first = lan
            }


            // Unlike onResume, this also gives the terms row the same direction as the main
            // content.
            if (first!!.equals("ar") || first!!.equals("fa") || first!!.equals("iw")) {
                mainLin!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
                rv_tandc!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                mainLin!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
                rv_tandc!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }




            if (lan!!.contains("_")) {
                val replace = lan?.replace("_", "-")
            }
            // A dashed code becomes a language plus an upper-cased country, so "pt-br" gives
            // Locale("pt", "BR"); a code without a dash gives a language-only locale, so "ja"
            // gives Locale("ja").
            val locale: Locale
            locale = if (lan!!.contains("-")) {
                val upperCaseString = lan!!.split("-").toTypedArray()[1].uppercase(Locale.getDefault())
                val single = lan!!.split("-").toTypedArray()[0]
                Locale(
                    single,
                    upperCaseString
                )
            } else {
                val single = lan!!.split("-").toTypedArray()[0]
                Locale(single)
            }
            // Sets the process default locale and updates the stored root view's resources with
            // updateConfiguration, so the setText calls below resolve in the new language.
            val res: Resources = CustomerSettingsFragment.view!!.resources
            val dm: DisplayMetrics = res.displayMetrics
            Locale.setDefault(locale)
            val conf: Configuration = res.configuration
            conf.setLocale(locale)
            res.updateConfiguration(conf, dm)
            site!!.setText(
                R.string.site
            )
            currency!!.setText(R.string._currency)
            push_notification!!.setText(R.string.push_notification)
            // The heading is reset to the Settings string here, even where initViews took it from
            // a bottom-menu item name.
            _tootlbarHeading!!.setText(R.string.Settings)
            terms_condition!!.setText(
                R.string.terms_condition
            )
            livechat!!.setText(R.string._chatwithus)
            language!!.setText(R.string.language)

            // The language line shows the saved title directly, without the store-language
            // matching that initViews does when no title is saved.
            text_Language!!.setText(NewSharedPreference.getInstance().getString(Constants.languageTitle))


        }
    }
}
