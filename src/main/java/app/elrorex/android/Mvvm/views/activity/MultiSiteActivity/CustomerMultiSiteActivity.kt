/*
 * Lets the user pick one of the connected sites of the currently selected store, then switches the
 * app over to that site. The list adapter reports a tap through the MultiSiteSelect callback,
 * which saves that site's client id and secret in NewSharedPreference. The continue control then
 * clears the old session with logoutdata and asks DefaultViewModel for store data, whose observer
 * hands the result to saveStoreAndRoute. That method copies theme, settings and endpoint URLs into
 * preferences, settles which client credentials stay active and calls checkIntent to open the next
 * screen. NewSharedPreference is the state these steps share; continue does nothing while
 * Constants.siteName is empty, and it works with whatever credentials the last tap saved.
 */
package app.elrorex.android.Mvvm.views.activity.MultiSiteActivity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.MultiSiteList.CustomerMultisiteAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.multisite_connected_stores
import app.elrorex.android.Mvvm.presenter.MultiSiteSelect
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewConstants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.ConsentForm.NewConsentFormActvity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.RecentRoomDAO
import app.elrorex.android.RoomDatabase.RoomDAO
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Objects

/**
 * Implements MultiSiteSelect so the list adapter can call selectSite on this activity, and
 * View.OnClickListener for the continue control only; the back image and relateClick get their own
 * lambdas in initview. Values that other screens read are written to the NewSharedPreference
 * singleton, while the fields below hold views and values this activity uses.
 */
class CustomerMultiSiteActivity : AppCompatActivity(), MultiSiteSelect, View.OnClickListener {

    /**
     * Back image in the toolbar; it finishes the activity, is shown only when the "setting" extra
     * is "0", and setUiColor tints its drawable with the header secondary color.
     */
    var _imageBack: ImageView? = null
    /**
     * Toolbar container, hidden unless the "setting" extra is "0"; setUiColor gives it the
     * header_primary_color background when no portal_data background is configured.
     */
    internal lateinit var _relativeToolbar: RelativeLayout
    /**
     * Web view inside the toolbar that renders the header portal_data value as a CSS page
     * background when that value is non-empty.
     */
    internal lateinit var _toolbarwebview: WebView
    /**
     * Toolbar heading; setUiColor sets its color, then its typeface from the theme header font,
     * and only after that its text "Site", so a failing font load leaves the layout's text in
     * place.
     */
    var _tootlbarHeading: TextView? = null

    /**
     * Card holding _webviewMultisite; it becomes visible only on the path where the button text
     * color comes from a non-empty hex value, together with that web view.
     */
    internal lateinit var _cardviewinMultisite: CardView
    /**
     * Extras bundle read from the intent under the key "extra"; it carries the "setting" flag that
     * decides the toolbar layout.
     */
    var bundle: Bundle? = null

/**
 * Obtained through ViewModelProvider with this activity as owner, so every initview run gets the
 * same DefaultViewModel back and its LiveData and registered observers survive the repeated
 * lookups.
 */
private lateinit var viewModel: DefaultViewModel
    /**
     * Blocking progress dialog made non-cancelable in initview. Each initview run creates a new
     * one and overwrites this field, so the loading observer and saveStoreAndRoute act on
     * whichever dialog the field holds at that moment.
     */
    var mprogress: Progress? = null

    /**
     * Receives the fetched store's is_login_first_screen value in saveStoreAndRoute; starts at 0.
     */
    private var IS_WP_SKIP_LOGIN: Int? = 0

    /**
     * Store parsed with Gson from the "responseDefaultModel" preference in saveStoreAndRoute;
     * selectedNewStore is set to it, while the preference keys are filled from the DataStore the
     * observer delivers.
     */
    private var store: DataStore? = null

    /**
     * Theme base style of the selected store, read once at the top of setUiColor and used for
     * every color decision there.
     */
    private var baseStyle: BaseStyle? = null

    var multisite: Button? = null
    /**
     * Language code read in onResume; first and second then receive the first and second parts of
     * it split at "-".
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    /**
     * Second view that closes the screen; it is looked up from the base library's R class rather
     * than the app's.
     */
    var relateClick: RelativeLayout? = null
    /**
     * Shown in place of the toolbar heading when the "setting" extra is anything other than "0".
     */
    var textMake: TextView? = null

/**
 * Vertical list of the connected sites; its adapter is attached in initview only when the selected
 * store can be read.
 */
internal lateinit var siteItemsRecyclerView: RecyclerView
    internal lateinit var _webviewMultisite: WebView
    var progress: ProgressBar? = null
    /**
     * Continue control; its click runs the site switch in onClick, and setUiColor gives it the
     * button background and text color.
     */
    var conti_nue: TextView? = null
    var fromMultiSitePage : String? = ""
    var key: String? = "1"
    /**
     * Client id and secret of the site last tapped in the list, set by selectSite and written
     * through to AMS_CLIENT_ID and AMS_CLIENT_SECRET.
     */
    var client_Id : String? = null
    var client_Secert : String? = null

/**
 * List adapter created anew on every initview run with an empty list and selectSite as its
 * callback, then filled through updateMultiList.
 */
var adapterSiteItems: CustomerMultisiteAdapter? = null


    /**
     * Sets the layout, registers this activity as the selection callback, builds the views and
     * applies the theme. setUiColor runs after initview because it styles views found there;
     * called earlier, the lateinit views would throw on access and every styling step would end in
     * its catch block.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_customer_multi_site)
        // Must come before initview: the adapter is built with selectSite!!, outside any try, so a
        // null here would throw and stop onCreate.
        selectSite = this@CustomerMultiSiteActivity
        initview()
        setUiColor()
        // Logs the stored IS_GUEST flag; nothing in this method depends on it.
        Log.e("ISGUESTMulti", NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST).toString())

    }

    /**
     * Selection callback handed to the adapter; onCreate points it at this activity.
     */
    var selectSite: MultiSiteSelect? = null


    /**
     * Looks up the views, sets the toolbar layout from the "setting" extra, wires the listeners,
     * saves the parent site's credentials once and fills the site list from selectedNewStore. It
     * runs from onCreate and again from applyLanguage on every onResume, so on first launch it
     * runs twice and each run replaces the progress dialog and the adapter.
     */
    private fun initview() {

        // Writes "0" under "isFirst" on every run, including each resume.
        NewSharedPreference.getInstance().putString("isFirst","0")
        _imageBack = findViewById(R.id.imageBack)
        relateClick = findViewById(com.obvomex.baselibrary.R.id.relateClick)

        // Closing the screen this way leaves any credentials already saved by a tap in place,
        // because selectSite writes them to preferences immediately rather than on continue.
        _imageBack!!.setOnClickListener(View.OnClickListener { view: View? -> finish() })
        relateClick!!.setOnClickListener { finish() }

        textMake = findViewById(R.id.textMake)

        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _toolbarwebview = findViewById(R.id._toolbarwebview)
        _webviewMultisite = findViewById(R.id._webviewMultisite)
        _cardviewinMultisite = findViewById(R.id._cardviewinMultisite)

        // Hidden by default; the block below decides the final state.
        _relativeToolbar.visibility = View.GONE
        mprogress = Progress(this)
        mprogress!!.setCancelable(false)

        bundle = intent.getBundleExtra("extra")
        try {
            // Case choice: "0" shows toolbar, heading and back image and hides textMake. Any other
            // value, including a bundle without "setting" (getString gives null), takes the else
            // branch and shows textMake instead.
            val setting = bundle!!.getString("setting")
            Log.e("FromSetting", setting.toString())
            if (setting == "0") {
                _relativeToolbar.visibility = View.VISIBLE
                _tootlbarHeading!!.visibility = View.VISIBLE
                _imageBack!!.visibility = View.VISIBLE
                textMake!!.visibility = View.GONE
            } else {
                _relativeToolbar.visibility = View.GONE
                _tootlbarHeading!!.visibility = View.GONE
                _imageBack!!.visibility = View.GONE
                textMake!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // Reached when the intent has no "extra" bundle and bundle!! throws; the toolbar parts
            // are hidden but textMake keeps its layout visibility.
            _relativeToolbar.visibility = View.GONE
            _tootlbarHeading!!.visibility = View.GONE
            _imageBack!!.visibility = View.GONE
        }

        progress = findViewById(R.id.progress)
        siteItemsRecyclerView = findViewById(R.id.recycler)
        conti_nue = findViewById(R.id.conti_nue)
        // The label is read from string resources on every run, so after applyLanguage reruns this
        // method the button text is read again.
        conti_nue!!.text = getString(R.string.continue_)
        conti_nue!!.setOnClickListener(this)

        viewModel =
            ViewModelProvider(this@CustomerMultiSiteActivity)[DefaultViewModel::class.java]


        // Starts empty; the connected sites are pushed in below once the selected store has been
        // read.
        adapterSiteItems = CustomerMultisiteAdapter(
            this@CustomerMultiSiteActivity,
            ArrayList<multisite_connected_stores>(), selectSite!!
        )



        // Remember the parent store's client credentials if none are saved yet
        try {
            for (store in NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store){
                // The key is written only while AMS_CLIENT_ID_PARENT is "", so the first parent
                // entry ever seen wins: with two parent entries only the earlier one is saved, and
                // after moving from a store whose parent is "P1" to one whose parent is "P2" the
                // key still holds "P1", since logoutdata does not write it. A null
                // selectedNewStore throws here and the empty catch skips the whole loop.
                if (store.is_parent() == 1){
                    if (NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID_PARENT) == ""){
                        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID_PARENT, store.client_id.toString())
                        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET_PARENT,store.client_secret.toString())
                    }
                }
            }
        }catch (e: Exception){

        }
        try {

            // Same list as above; if selectedNewStore is null this throws before the layout
            // manager and adapter are set, and the list stays empty with no adapter attached.
            val items =
                NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store

            siteItemsRecyclerView.layoutManager = LinearLayoutManager(this@CustomerMultiSiteActivity, LinearLayoutManager.VERTICAL, false)
            siteItemsRecyclerView.adapter = adapterSiteItems
            // Hands the connected stores to the adapter, which reports taps back through
            // selectSite.
            adapterSiteItems!!.updateMultiList(items)
        } catch (ignored: Exception) {

        }
    }


    /**
     * Called by the adapter when a site is tapped. It keeps the id and the secret, converted from
     * Any with toString, in the fields and saves them as the active AMS client credentials; it
     * does not navigate, so a continue press is still needed to switch.
     */
    override fun selectSite(clientId: String, clientSecert: Any) {
        client_Id = clientId
        client_Secert = clientSecert.toString()
        // Resets the "DefaultFail" preference to "" on each selection.
        NewSharedPreference.getInstance().putString("DefaultFail","")
        Log.e("OnCLickId", clientId)
        // saveStoreAndRoute later checks this id against the fetched store's connected sites and
        // replaces it with parent credentials when it is not among them.
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID, client_Id!!)
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET, client_Secert!!)
        Log.e("SharedId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
    }

    /**
     * Only the continue control is handled; view!! throws if null is ever passed.
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.conti_nue) {
            // A non-empty Constants.siteName is the precondition for switching; with "" the tap
            // only logs and nothing is cleared or fetched.
            if (NewSharedPreference.getInstance().getString(Constants.siteName) != "") {
                // Clearing comes first, so the fetch and the routing after it see no tokens, user
                // names or cached responses of the previous site; it also sets IS_GUEST false and
                // consentCheck to "", both of which checkIntent reads.
                logoutdata()
                observeViewModel()
            } else {
                Log.e("strrr", NewSharedPreference.getInstance().getString(Constants.siteName).toString())
            }
        }
    }

    // Fetches the chosen site's store config again; saveStoreAndRoute saves it and routes on.
    // The observers are added on the first tap only; later taps reuse them.
    fun observeViewModel() {
        // Starts a fetch on every tap, even when the observers below were already registered by an
        // earlier tap.
        viewModel.defaultData()
        // The storeDataModel check stands for all three observers since they are added together;
        // adding them again would register extra observers on each LiveData, and each emission
        // would then run saveStoreAndRoute once per copy.
        if (viewModel.storeDataModel.hasObservers()) return
        // Each emitted DataStore goes with this activity to saveStoreAndRoute, which hides the
        // dialog, saves the configuration and routes.
        viewModel.storeDataModel.observe(this, Observer<DataStore> { saveStoreAndRoute(this, it) })
        // An error only hides the progress dialog; no message is shown and the user stays on this
        // screen, free to tap again.
        viewModel.defaultLoadError.observe(this, Observer { isError ->
            if (isError == true) {
                mprogress!!.hide()
            } else
                Log.w("V2APICall", "Successfull")
        })
        // Only shows the dialog; hiding it is left to the error observer and to saveStoreAndRoute.
        viewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading != null && isLoading == true) {
                mprogress!!.show()
            }
        })
    }

    //Applies the colours and the header font of the stored theme to the toolbar,
    //the back image, the continue button and the heading text.
    @SuppressLint("NewApi", "UseCompatLoadingForDrawables")
    private fun setUiColor() {
        // Outer guard: a failure outside the inner try blocks, such as a null selectedNewStore or
        // theme, or a font that cannot be loaded, ends the method silently and skips every step
        // after it.
        try {
            // If base_style itself is null, each inner block fails on its chained !! and its
            // plain-color catch fails the same way, so nothing is styled, and the font step, which
            // rereads base_style, then throws into the outer catch.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            try {
                // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                // lets statusBarColor take effect; the layout-fullscreen flag then lets the
                // content extend under the transparent status bar.
                window
                    .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // Case choice for the button: an empty first hex in button_text_color_object takes
                // the plain path, a rounded rectangle in button_color with text in
                // button_text_color; a non-empty hex takes the portal_data path. A null object, a
                // null colors list or an empty list (index 0 throws) skips both and lands in the
                // catch, which applies the plain styling.
                if (baseStyle?.button_text_color_object?.app_data!!.colors!![0].hex.toString().length == 0 ||
                    baseStyle?.button_text_color_object?.app_data!!.colors!![0].hex.toString().isEmpty()
                ) {
                    val shapee = GradientDrawable()
                    shapee.shape = GradientDrawable.RECTANGLE
                    // GradientDrawable takes the corner radius in pixels, so the same value rounds
                    // less visibly on denser screens.
                    shapee.cornerRadius = 10f
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // which also sends this block to the catch below.
                    shapee.setColor(Color.parseColor(baseStyle!!.button_color))
                    conti_nue!!.background = shapee
                    // The text color goes through Helper.colorcodeverify before parsing, while the
                    // background color above is parsed as stored.
                    conti_nue!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

                } else {
                    // portal_data is used as CSS text, not parsed as a color, so whatever the web
                    // view accepts as a background is drawn; a null throws and the catch applies
                    // the plain styling instead.
                    val portalData =
                        baseStyle!!.button_color_object!!.portal_data!!
                    // The value is placed into a background style on a body tag, and that markup
                    // is then nested inside a complete html page before loading.
                    val bodyHtml: String = "<body style=\"background:$portalData" + ";</body>"
                    // Both the web view and its card are made visible only on this path; on the
                    // plain path they keep their layout visibility.
                    _webviewMultisite!!.visibility = View.VISIBLE
                    _cardviewinMultisite!!.visibility = View.VISIBLE
                    val pageHtml = "<html><body>" + bodyHtml + "<p style=\"color:green;\"></p>\n" +
                            "</body></html>"
                    // Loaded as inline HTML with an empty base URL, the "text/html" type, UTF-8
                    // encoding and no history URL.
                    _webviewMultisite!!.loadDataWithBaseURL(
                        "",
                        pageHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    // Alpha is read as text, parsed as a Double and scaled by 100; dividing by 1
                    // leaves it as it is. Example: "0.8" gives 80.0. Non-numeric text throws
                    // NumberFormatException and the catch applies the plain styling.
                    val alphaPercent =
                        (java.lang.Double.valueOf(
                            baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                        ) / 1) * 100

                    // Rounds to a whole number with no decimals: 80.0 becomes "80", and an alpha
                    // of 0.456 gives 45.6 and then "46".
                    val alphaPercentText = String.format(
                        "%.0f",
                        alphaPercent
                    )
                    // Strips the "#" so only the hex digits remain: "#1A2B3C" becomes "1A2B3C".
                    val hex: String = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace(
                        "#",
                        ""
                    )
                    baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                    // The text Utils.ChangeAlphavalue returns for the percent is placed in front
                    // of the hex digits, for example ChangeAlphavalue("80") followed by "1A2B3C";
                    // Helper.colorcodeverify then processes the whole string before
                    // Color.parseColor.
                    val color = Utils.ChangeAlphavalue(alphaPercentText.toString()) + hex
                    conti_nue!!.setTextColor(Color.parseColor(Helper.colorcodeverify(color)))
                }
            } catch (e: Exception) {
                // Plain styling as in the first branch, used whenever the themed path throws; if
                // this fails as well, the button keeps its layout background and text color.
                try {
                    val shapee = GradientDrawable()
                    shapee.shape = GradientDrawable.RECTANGLE
                    shapee.cornerRadius = 10f
                    shapee.setColor(Color.parseColor(baseStyle!!.button_color))
                    conti_nue!!.background = shapee
                    conti_nue!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                } catch (e: Exception) {
                }
            }
            try {
                // A null header_primary_color_object or portal_data throws here, and the catch
                // below uses header_primary_color instead.
                val headerColorCode =
                    baseStyle!!.header_primary_color_object!!.portal_data!!.toString()
                // Empty portal_data means a solid toolbar color from header_primary_color;
                // otherwise the toolbar web view draws the portal_data background and the
                // toolbar's own background is left as the layout set it.
                if (headerColorCode.isEmpty() || headerColorCode.isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } else {
                    val portalData =
                        baseStyle!!.header_primary_color_object!!.portal_data!!
                    val bodyHtml: String = "<body style=\"background:$portalData" + ";</body>"

                    // Only the toolbar web view is shown here; unlike the button path there is no
                    // card to reveal.
                    _toolbarwebview!!.visibility = View.VISIBLE
                    val pageHtml = "<html><body>" + bodyHtml + "<p style=\"color:green;\"></p>\n" +
                            "</body></html>"
                    _toolbarwebview!!.loadDataWithBaseURL(
                        "",
                        pageHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            } catch (e: Exception) {
                // Same solid color as the empty case; a parse failure is ignored and the toolbar
                // keeps its layout background.
                try {
                    _relativeToolbar!!.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } catch (e: java.lang.Exception) {
                }
            }
            try {
                // Heading text and back icon share one color. An empty first hex in
                // header_secondary_color_object uses header_secondary_color; otherwise the alpha
                // percent and hex are combined the same way as for the button text.
                if (baseStyle?.header_secondary_color_object?.app_data!!.colors!![0].hex.toString().length == 0 ||
                    baseStyle?.header_secondary_color_object?.app_data!!.colors!![0].hex.toString().isEmpty()
                ) {
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    // If the image holds no drawable this call throws; the catch then sets the
                    // heading color again and stops at the same call.
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )

                } else {
                    // Example: alpha "1" gives 100.0, which the format below turns into "100".
                    val alphaPercent =
                        (java.lang.Double.valueOf(
                            baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
                        ) / 1) * 100

                    val alphaPercentText = String.format(
                        "%.0f",
                        alphaPercent
                    )
                    // The "#" is removed here too, so the alpha text from ChangeAlphavalue and the
                    // hex digits can be joined directly.
                    val hex: String =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace(
                            "#",
                            ""
                        )
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                    // Same combination as for the button: alpha prefix, then hex digits, then
                    // colorcodeverify in the calls below.
                    val color = Utils.ChangeAlphavalue(alphaPercentText.toString()) + hex

                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(color)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(color)))
                }
            } catch (e: Exception) {
                // Used when the object path throws, for example on a null colors list or alpha
                // text that is not a number.
                try {
                    _tootlbarHeading!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color
                            )
                        )
                    )
                } catch (e: Exception) {
                }
            }


            // Reads base_style again from the preferences; a null here throws into the outer catch
            // and the heading keeps its layout text and font.
            val fontss = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            val fontName = fontss!!.header_font_name
            // Font file path built from the theme name: "Roboto" becomes "fonts/Roboto.ttf"; a
            // null name gives "fonts/null.ttf" through the string template.
            val fontPath = "fonts/${fontName}" + ".ttf"
            // createFromAsset throws when the asset does not exist, which ends the method in the
            // outer catch before the heading text is set.
            val tf = Typeface.createFromAsset(assets, fontPath)
            _tootlbarHeading!!.setTypeface(tf)
            // The heading text is fixed to "Site" and is not read from string resources.
            _tootlbarHeading!!.text = "Site"
        } catch (e: Exception) {

        }
    }

    /**
     * Handles one DataStore from the view model. It hides the dialog, sets selectedNewStore to the
     * copy parsed from "responseDefaultModel", writes login, theme, menu and contact settings from
     * the delivered store into preferences, settles the active client credentials and calls
     * checkIntent; afterwards it writes the endpoint URLs. checkIntent's startActivity and finish
     * take effect only after this main-thread callback returns, so the URLs are saved before the
     * next screen's onCreate runs.
     */
    private fun saveStoreAndRoute(activity: CustomerMultiSiteActivity, store: DataStore) {
        // Called on the activity passed in, which is this one at the only call site; the dialog
        // closes before any parsing, so a later exception leaves no spinner behind.
        activity.mprogress!!.hide()
        try {
            // logoutdata wrote "" to this key just before the fetch, so what is parsed here is
            // whatever the key holds by the time the observer fires; the delivered store parameter
            // is not used for this.
            activity.store = Gson().fromJson(
                NewSharedPreference.getInstance().getString("responseDefaultModel"),
                DataStore::class.java
            )
            // The writes below run in order and stop at the first exception: if
            // consent_form_feature is null, the first requireNonNull throws and none of the keys
            // through "DefaultMenu" are written, so they keep whatever value they already had; a
            // null menu stops only the menu keys at the end.
            try {
                // From here on selectedNewStore, which setUiColor, initview, checkIntent and the
                // code below read, is the parsed copy rather than the delivered store.
                NewSharedPreference.getInstance()
                    .selectedNewStore = activity.store

                // Consent feature status saved as text; checkIntent reads the status from
                // selectedNewStore directly, not from this key.
                NewSharedPreference.getInstance().putString("ConsentForm",
                    Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.subscription_add_ons
                            )!!.consent_form_feature
                        )!!
                        .status.toString())
                // Login screen button text color and button color from loginsignup_screen, stored
                // as text.
                NewSharedPreference.getInstance().putString("ButtonTextColor",
                    Objects.requireNonNull(
                        store.theme!!.loginsignup_screen
                    )!!.login_screen_button_text_color.toString())
                NewSharedPreference.getInstance().putString("ButtonColor",
                    Objects.requireNonNull(
                        store.theme!!.loginsignup_screen
                    )!!.login_screen_button_color.toString())
                // Title and description need the consent feature's data block; a null data throws
                // at its !! and skips every later key in this block.
                NewSharedPreference.getInstance().putString("ConsentFormTitle",
                    Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.subscription_add_ons
                            )!!.consent_form_feature
                        )!!
                        .data!!.form_title.toString())
                NewSharedPreference.getInstance().putString("ConsentFormDescription",
                    Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.subscription_add_ons
                            )!!.consent_form_feature
                        )!!
                        .data!!.form_description.toString())
                // The login screen colors, background and image are wrapped in requireNonNull, so
                // a null value throws rather than being saved as text.
                NewSharedPreference.getInstance().putString(
                    "PrimaryColor",
                    Objects.requireNonNull(Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_primary_color)
                        .toString()
                )
                NewSharedPreference.getInstance().putString(
                    "SecondaryColor",
                    Objects.requireNonNull(Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_secondary_color)
                        .toString()
                )
                NewSharedPreference.getInstance().putString(
                    "LoginBackGroundColor",
                    Objects.requireNonNull(Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_bg_color)
                        .toString()
                )
                NewSharedPreference.getInstance().putString(
                    "LoginBackGroundImage",
                    Objects.requireNonNull(Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_bg_image)
                        .toString()
                )
                // The login background comes from aws_directory rather than theme, so a store
                // without that directory, loginRegister or loginBackground stops the block here.
                NewSharedPreference.getInstance().putString(
                    "LoginScreenBackground",
                    Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(store.aws_directory)!!.loginRegister)!!.loginBackground)!!.background.toString()
                )
                // app_id passes through toInt before toString, so the stored text is a whole
                // number with no fraction part.
                NewSharedPreference.getInstance().putString(
                    "LoginScreenAppId",
                    Objects.requireNonNull(Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.app_id)!!.toInt().toString()
                )

                // aws_url is saved as text; a null value throws at requireNonNull.
                NewSharedPreference.getInstance().putString(
                    "AwsUrl",
                    Objects.requireNonNull(store.aws_url).toString()
                )

                NewSharedPreference.getInstance().putString(
                    "UserId",
                    Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.user_id
                        .toString()
                )
                // Opacity color and percent are not themselves passed through requireNonNull; only
                // a null loginsignup_screen stops the block here.
                NewSharedPreference.getInstance().putString(
                    "LoginOpacityColor",
                    Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.opacity_color
                        .toString()
                )

                NewSharedPreference.getInstance().putString("LoginOpacityPercent",
                    Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.opacity_percent.toString())

                NewSharedPreference.getInstance().putString("AppLogoImage",
                    Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_app_logo_image
                        .toString())
                NewSharedPreference.getInstance().putString(
                    "AppLogoText",
                    Objects.requireNonNull(store.theme!!.loginsignup_screen)!!.login_screen_app_logo_text
                        .toString()
                )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppLogoTextColor",
                        Objects.requireNonNull(
                            store.theme!!.loginsignup_screen
                        )!!.login_screen_app_logo_text_color.toString()
                    )
                // App logo path from aws_directory.loginRegister.loginLogo; a null at any step of
                // that chain throws.
                NewSharedPreference.getInstance().putString(
                    "AppLogo",
                    Objects.requireNonNull(Objects.requireNonNull(
                        Objects.requireNonNull(store.aws_directory)!!.loginRegister
                    )!!.loginLogo)!!.logo.toString()
                )
                // is_login_first_screen saved as text under "LoginPageDisplay"; the same value
                // goes to IS_WP_SKIP_LOGIN below, and checkIntent compares it with 1.
                NewSharedPreference.getInstance()
                    .putString(
                        "LoginPageDisplay",
                        Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.app_settings
                            )!!.general_settings
                        )!!.is_login_first_screen
                            .toString()
                    )

                // General settings flags follow: guest browsing, social logins, registration,
                // terms page, login module and sharing, each saved as the text of its value.
                NewSharedPreference.getInstance()
                    .putString(
                        "DisPlaySkip",
                        Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.app_settings
                            )!!.general_settings
                        )!!.guest_browsing_allowed_bool
                            .toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "FaceBookAllowed",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings)!!.social_login_fb_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "GoogleAllowed",
                        Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.app_settings
                            )!!.general_settings
                        )!!.social_login_google_allowed_bool
                            .toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "RegistrationAllowed",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings)!!.user_registration_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "CustomerTermsAndCondition",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings)!!.website_terms_conditions_page_url.toString()
                    )
                // Same value as "DisableLoginSignUpModule" further down; both keys receive it.
                NewSharedPreference.getInstance()
                    .putString(
                        "SignInUpModule",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings)!!.disable_login_signup_module.toString()
                    )
                // Same value as "AppShareOption" further down; both keys receive it.
                NewSharedPreference.getInstance()
                    .putString(
                        "DisplayShareOption",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings)!!.app_share_allowed_bool.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "DisplayShareUrl",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings)!!.app_share_url.toString()
                    )
                // Header colors as plain text; these are the same fields setUiColor uses when the
                // color objects give no hex.
                NewSharedPreference.getInstance()
                    .putString(
                        "HeaderPrimaryColor",
                        Objects.requireNonNull(store.theme!!.base_style)!!.header_primary_color
                            .toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "HeaderSecondaryColor",
                        Objects.requireNonNull(store.theme!!.base_style)!!.header_secondary_color
                            .toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "DisableLoginSignUpModule",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings)!!.disable_login_signup_module.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppShareOption",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.general_settings)!!.app_share_allowed_bool.toString()
                    )
                // Business contact email and phone from app_business_details.
                NewSharedPreference.getInstance()
                    .putString(
                        "AppBusinessEmail",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.app_business_details)!!.business_contact_email.toString()
                    )
                NewSharedPreference.getInstance()
                    .putString(
                        "AppBusinessCall",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.app_business_details)!!.business_contact_phone.toString()
                    )
                // Saved straight from the store, without a requireNonNull step.
                NewSharedPreference.getInstance()
                    .putString("StoreAuthorization",
                        store.store_authorization.toString())
                // Menu settings: menu type, whether custom categories, pages and blogs are
                // enabled, the pages include value and the default menus; enable!! and include!!
                // throw on null, which ends the block.
                NewSharedPreference.getInstance()
                    .putString("MenuType",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu)!!.menu_type.toString())
                NewSharedPreference.getInstance()
                    .putString("CustomMenuCategories",
                        Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu)!!.custom_menu_categories)!!.enable!!.toString())
                NewSharedPreference.getInstance()
                    .putString("CustomMenuCategoriesPages",
                        Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu)!!.custom_menu_pages)!!.include!!.toString())
                NewSharedPreference.getInstance()
                    .putString("CustomMenuBlog",
                        Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu)!!.custom_menu_blogs)!!.enable!!.toString())
                NewSharedPreference.getInstance()
                    .putString("CustomMenuCategoriesPagesEnable",
                        Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu)!!.custom_menu_pages)!!.enable!!.toString())
                NewSharedPreference.getInstance()
                    .putString("DefaultMenu",
                        Objects.requireNonNull(Objects.requireNonNull(
                            store.theme!!.app_settings
                        )!!.menu)!!.default_menus.toString())
            } catch (e: Exception) {
                //Here we use for handling default menu type key
            }
            // Kept in its own try so a null app_bottom_menu, which requireNonNull turns into an
            // exception, skips only this key. The stored text is the model's toString output.
            try {
                NewSharedPreference.getInstance()
                    .putString("BottomMenuItem",
                        Objects.requireNonNull(
                            Objects.requireNonNull(
                                store.theme!!.app_settings
                            )!!.app_bottom_menu
                        )
                            .toString())
            } catch (e: Exception) {
                //Here bottom menu Item is null so we are handling
            }


            // Set again after the bottom menu step, to the same parsed copy.
            NewSharedPreference.getInstance()
                .selectedNewStore = activity.store

            // The symbol is saved raw, then read back and decoded from HTML into
            // Constants.currencySymbol. For example, a stored "&#36;" becomes "$". Both the
            // preference and the constant end up set.
            val currencySymbol: String? =
                NewSharedPreference.getInstance().selectedNewStore!!.currency_symbol
                    .toString()
            NewSharedPreference.getInstance()
                .putString(Constants.currencySymbolKey, currencySymbol!!)
            Constants.currencySymbol = Html.fromHtml(
                NewSharedPreference.getInstance().getString(Constants.currencySymbolKey)
            ).toString()
            // Shipping is switched on for every store reaching this point.
            NewSharedPreference.getInstance().putBoolean(Constants.SHIPPING_ENABLE, true)
            //Here we use this for handle skip is allow or not
            activity.IS_WP_SKIP_LOGIN = Objects.requireNonNull(
                Objects.requireNonNull(
                    (activity.store)!!.theme!!.app_settings
                )!!.general_settings
            )!!.is_login_first_screen
            // Connected-site list of the parsed copy, cast to MutableIterable for the any check; a
            // null list makes the cast throw into the outer catch, and no screen is opened.
            val matchedStores: MutableIterable<multisite_connected_stores> =
                NewSharedPreference.getInstance().selectedNewStore!!
                    .multisite_connected_store as MutableIterable<multisite_connected_stores>
            // Asks whether the id saved by selectSite belongs to the fetched store. Example: the
            // user tapped "A" and the list holds "A", so the else branch keeps those credentials
            // and routes. If "A" is absent, the multisite feature status decides which parent
            // credentials replace it.
            if (!matchedStores.any { it.client_id == NewSharedPreference.getInstance().getString(
                    Constants.AMS_CLIENT_ID
                ) }) {
                // A null add-on or feature yields null here, which is not 1, so the else branch
                // with the saved parent credentials is taken.
                if (Objects.requireNonNull(
                        Objects.requireNonNull(
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons
                        )?.multisite_support_feature
                    )?.status == 1
                ) {
                    //If multisite exist for that if client id is not exist for request of verify user
                    //Replace the client id of child to parent store
                    //Id and secrets of the parent as value of subscription
                    for (data in NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store!!) {
                        // An entry with is_parent 1 replaces the active id and secret; checkIntent
                        // runs once for each such entry, and with no parent entry the credentials
                        // stay as they were and no screen is opened.
                        if (data.is_parent == 1) {
                            NewSharedPreference.getInstance()
                                .putString(Constants.AMS_CLIENT_ID, data.client_id.toString())
                            NewSharedPreference.getInstance()
                                .putString(Constants.AMS_CLIENT_SECRET, data.client_secret.toString())
                            NewSharedPreference.getInstance().putString(Constants.multi_continue, "continue")
                            NewSharedPreference.getInstance().putBoolean(Constants.IsChecked, false)
                            activity.checkIntent()
                        }
                    }
                } else {
                    //If multi site doesn't exist then use the selected store parent id and client secret in preference
                    NewSharedPreference.getInstance()
                        .putString(
                            Constants.AMS_CLIENT_ID,
                            NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID_PARENT)
                        )
                    // Uses the parent secret saved in initview from the store selected at that
                    // time; if none was ever saved, the active values become whatever getString
                    // returns for those keys.
                    NewSharedPreference.getInstance()
                        .putString(
                            Constants.AMS_CLIENT_SECRET,
                            NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_SECRET_PARENT)
                        )
                    // All three outcomes set multi_continue to "continue" and IsChecked to false
                    // before calling checkIntent.
                    NewSharedPreference.getInstance().putString(Constants.multi_continue, "continue")
                    NewSharedPreference.getInstance().putBoolean(Constants.IsChecked, false)
                    activity.checkIntent()
                }
            } else {
                // Selected id found in the list: the credentials from selectSite stay active.
                NewSharedPreference.getInstance().putString(Constants.multi_continue, "continue")
                NewSharedPreference.getInstance().putBoolean(Constants.IsChecked, false)
                activity.checkIntent()
            }
        } catch (e: Exception) {
            // Any exception in the first phase is only printed; the endpoint phase below still
            // runs.
            e.printStackTrace()
        }

        //Check api v2 status and api v1 status
        //Check api base url 2 and base url 1
        //Then fill all api's route if status is there
        try {
            // Statuses and base URLs are compared as text, so a status only counts when its
            // toString is exactly "1".
            val apiV2Status = store.api_v2_status.toString()
            val apiV1Status = store.api_v1_status.toString()
            val apiV2Baseurl = store.api_v2_baseurl.toString()
            val apiV1Baseurl = store.api_v1_baseurl.toString()
            Log.e("apiV2Status", apiV2Status)
            // Version choice: v2 status "1" with a non-empty v2 base URL takes this branch;
            // otherwise v1 status "1" with a non-empty v1 base URL takes the v1-only branch; with
            // neither, no endpoint key is written. A null api_version_info makes the first
            // requireNonNull below throw, and the empty catch at the end then leaves every key
            // untouched.
            if (apiV2Status == "1" && apiV2Baseurl != "") {
                // For each endpoint the v2 route is tried first, then the v1 route. Each is
                // joined to its own version's base url with a "/": base "B" and route "r" give
                // "B/r". If neither status is 1 with a non-empty route, that key keeps its old
                // value.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_login.v2_status == 1
                    && store.api_version_info.api_ams_wc_login.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getLoginApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_login.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_login.v1_status == 1
                    && store.api_version_info.api_ams_wc_login.v1_route != "") {
                    // Here the v1 route is prefixed with apiV1Baseurl, the base it belongs to.
                    NewSharedPreference.getInstance().putString(
                        Constants.getLoginApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_login.v1_route
                    )
                }
                // Each endpoint decides on its own, so versions can mix within one site: login may
                // resolve to apiV1Baseurl + "/l" while register resolves to apiV2Baseurl + "/r".
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_register.v2_status == 1
                    && store.api_version_info.api_ams_wc_register.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getRegisterApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_register.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_register.v1_status == 1
                    && store.api_version_info.api_ams_wc_register.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getRegisterApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_register.v1_route
                    )
                }
                // An exception while reading any endpoint entry stops the rest: the keys before it
                // hold the new site's URLs and the keys after it keep their earlier values, since
                // logoutdata's own writes do not touch them.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_async_dashboard.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_async_dashboard.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.dashBoardApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.dashBoardApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                    )
                }
                // A v2 status of 1 with an empty v2 route still falls through to the v1 test:
                // v2_status 1, v2_route "", v1_status 1, v1_route "c" stores apiV1Baseurl + "/c".
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_countries.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_countries.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCountryApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_countries.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_countries.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCountryApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                    )
                }
                // When both versions are off, for example v2_status 0 and v1_status 0, the payment
                // gateway key keeps its earlier value.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_payment_gateways.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_payment_gateways.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getPaymentGateWayApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getPaymentGateWayApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                    )
                }
                // Base and route are joined with a single "/" and no trimming, so a base "B/" and
                // route "r" give "B//r".
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_settings.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_all_settings.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerSettingApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerSettingApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                    )
                }
                // Split across lines, but builds the same base-slash-route text as the other
                // endpoints.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_applicable_shipping_method.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getApplicableShippingApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getApplicableShippingApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_verify_cart_items.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getVerifyCartItemApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getVerifyCartItemApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_order_details.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_order_details.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getOrderDetailsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_order_details.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_order_details.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getOrderDetailsApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                    )
                }
                // Guest orders and regular orders are configured from separate entries and can
                // resolve to different versions.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_create_guest_order.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_create_guest_order.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCreateGuestOrderApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCreateGuestOrderApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_create_order.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_create_order.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCreateOrderApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_post_create_order.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_create_order.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCreateOrderApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_orders.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_orders.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getMyOrderApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_orders.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_orders.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getMyOrderApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_coupon.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_coupon.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.couponApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_coupon.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_coupon.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.couponApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                    )
                }
                // Side menu URL under customerSideMenuApi; the side-menu pages key is filled from
                // the pages entry further down.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_menu.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_menu.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerSideMenuApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_menu.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_menu.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerSideMenuApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_categories.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_all_categories.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerGetAllCategoryApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerGetAllCategoryApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_blogs.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_blogs.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getBlogsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_blogs.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_blogs.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getBlogsApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                    )
                }
                // The pages entry is read twice, for getPagesApi here and for
                // customerSideMenuPagesApi right after, so both keys get the same URL whenever one
                // is written.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pages.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getPagesApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getPagesApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                    )
                }
                // Same tests and same route as getPagesApi above.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pages.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerSideMenuPagesApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerSideMenuPagesApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_blog_categories.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getAllBlogCategoryApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getAllBlogCategoryApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                    )
                }
                // Reward settings and effective discount come from the two pr_ entries.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pr_settings.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_pr_settings.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerRewardsSettingApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerRewardsSettingApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pr_effective_discount.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getEffectiveDiscountApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getEffectiveDiscountApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_custom_posts.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_custom_posts.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomPostApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomPostApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_custom_post_details.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_custom_post_details.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomPostDetailsApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomPostDetailsApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                    )
                }
                // Verify-user URL comes from the delivered store regardless of which client
                // credentials the first phase left active.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_verify_user.v2_status == 1
                    && store.api_version_info.api_ams_wc_verify_user.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getVerifyUserApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_verify_user.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_verify_user.v1_status == 1
                    && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getVerifyUserApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                    )
                }
                // The user profile entry fills two keys, getUserProfileApi here and
                // getUserProfileDetailsApi next, with identical tests and URLs.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_profile.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserProfileApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserProfileApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_profile.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserProfileDetailsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserProfileDetailsApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_auth_cookies.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserAuthApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserAuthApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_user_profile_change_password.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserChangePasswordApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getUserChangePasswordApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_logout.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_logout.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.logoutApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_logout.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_logout.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.logoutApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_checkout_fields.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_checkout_fields.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCheckOutFieldApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCheckOutFieldApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_send_password_reset_link.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerForgetPasswordApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.customerForgetPasswordApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_products.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_products.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductsApi,
                        apiV2Baseurl + "/" + store.api_version_info.api_ams_wc_get_products.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_products.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductsApi,
                        apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                    )
                }
                // The product reviews entry is read again further down for getCustomerReviewApi,
                // so the two review keys get the same URL.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductReviewApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductReviewApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_search_products.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_search_products.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerSearchProductApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_search_products.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_search_products.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerSearchProductApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                    )
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_details.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_product_details.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerDetailsApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_details.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_product_details.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerDetailsApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                    )
                }
                // Same entry and tests as getCustomerProductReviewApi above.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerReviewApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerReviewApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                    )
                }
                // Star rating URL from its own entry, separate from the review list entry.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductReviewStarRating,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1
                    && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductReviewStarRating,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                    )
                }
                // Posting a review uses api_ams_wc_post_product_reviews, distinct from the get
                // entries above.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_product_reviews.v2_status == 1
                    && store.api_version_info.api_ams_wc_post_product_reviews.v2_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductSubmitReviewApi,
                        apiV2Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v2_route
                    )
                } else if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1
                    && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                    NewSharedPreference.getInstance().putString(
                        Constants.getCustomerProductSubmitReviewApi,
                        apiV1Baseurl
                                + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                    )
                }
            } else if (apiV1Status == "1" && apiV1Baseurl != "") {
                // v1-only branch: v2 settings are ignored here even when an endpoint's v2_status
                // is 1. The nested ifs test the same as the else-if form above, status 1 and a
                // non-empty route, joined to apiV1Baseurl.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_login.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_login.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getLoginApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_login.v1_route
                        )
                    }
                }
                // Example: v1_status 1 and v1_route "r" store apiV1Baseurl + "/r"; v1_status 1
                // with v1_route "" leaves the register key unchanged.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_register.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_register.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getRegisterApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_register.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_async_dashboard.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.dashBoardApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_countries.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCountryApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_payment_gateways.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getPaymentGateWayApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_settings.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerSettingApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_applicable_shipping_method.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getApplicableShippingApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_verify_cart_items.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getVerifyCartItemApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_order_details.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getOrderDetailsApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_create_guest_order.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateGuestOrderApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_create_order.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCreateOrderApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_orders.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getMyOrderApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                        )
                    }
                }
                // As in the v2 branch, an exception at any entry ends the branch and the keys
                // after it keep their earlier values.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_coupon.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.couponApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_menu.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerSideMenuApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_categories.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerGetAllCategoryApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_blogs.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getBlogsApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pages.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getPagesApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }
                }
                // Pages route again for the side-menu pages key, matching the v2 branch.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pages.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerSideMenuPagesApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_all_blog_categories.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getAllBlogCategoryApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pr_settings.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerRewardsSettingApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_pr_effective_discount.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getEffectiveDiscountApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_custom_posts.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomPostApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_custom_post_details.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomPostDetailsApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_verify_user.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getVerifyUserApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_profile.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserProfileApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                }
                // Profile route again for the profile details key.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_profile.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserProfileDetailsApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_user_auth_cookies.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserAuthApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_user_profile_change_password.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getUserChangePasswordApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_logout.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.logoutApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_checkout_fields.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCheckOutFieldApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_send_password_reset_link.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.customerForgetPasswordApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_products.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductsApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductReviewApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_search_products.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerSearchProductApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_details.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerDetailsApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                        )
                    }
                }
                // Product reviews route again for getCustomerReviewApi.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerReviewApi,
                            apiV1Baseurl + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                }
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductReviewStarRating,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                        )
                    }
                }
                // Last endpoint in this branch; the empty catch after it swallows any exception
                // from either branch.
                if (Objects.requireNonNull(store.api_version_info)!!.api_ams_wc_post_product_reviews.v1_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                        NewSharedPreference.getInstance().putString(
                            Constants.getCustomerProductSubmitReviewApi,
                            apiV1Baseurl
                                    + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    // Sends the user to the consent form, the login screen or the main screen,
    // depending on the selected store's settings and the stored flags.
    internal fun checkIntent() {
        // Any exception outside the inner try blocks, such as a null theme, add-ons or consent
        // feature on the selected store, is printed and no screen is opened.
        try{
            // Consent feature status 1 lets form_bool decide whether the consent form may be
            // shown; any other status goes to the last branch, which also considers IS_GUEST.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.status == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_bool == 1) {
                    // logoutdata clears consentCheck before every switch, so after continue the
                    // consent form opens whenever status and form_bool are both 1.
                    if (NewSharedPreference.getInstance().getString(NewConstants.consentCheck) != "1") {
                        startActivity(Intent(this@CustomerMultiSiteActivity, NewConsentFormActvity::class.java))
                        // As in every branch here, the start is followed by finish, so back does
                        // not return to this screen.
                        finish()
                    } else {
                        // Login-first setting 1 leads to the service and first-time checks; any
                        // other value opens the main screen directly.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                            try {
                                // service 2 opens the main screen whatever the flags say.
                                if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    // Otherwise IS_NOT_FIRSTITME true opens the main screen and
                                    // false opens login. Example: login-first 1, service 1 and
                                    // IS_NOT_FIRSTITME false give NewCustomerLoginActivity.
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME)
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@CustomerMultiSiteActivity,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@CustomerMultiSiteActivity,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                }

                            } catch (e: Exception) {
                                // Reached when the try above throws; the decision is then made on
                                // IS_NOT_FIRSTITME alone, without the service check.
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }
                        }  else {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }
                    }


                } else {
                    // form_bool not 1: the form is skipped and the same login-first decision as
                    // above is made.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                        try {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }

                        } catch (e: Exception) {
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_NOT_FIRSTITME)
                            ) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewCustomerLoginActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } else {
                        startActivity(
                            Intent(
                                this@CustomerMultiSiteActivity,
                                NewMainActivity::class.java
                            )
                        )
                        finish()
                    }
                }

            } else {

                // Consent feature off: the same login-first decision, except that IS_GUEST is
                // checked before the first-time flag.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        } else {
                            // A guest goes straight to the main screen; a non-guest is routed by
                            // IS_NOT_FIRSTITME. After continue, logoutdata has set IS_GUEST false,
                            // so this path reaches the first-time check, and false there opens
                            // login.
                            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                        // Catch path of the same decision, again without the service check.
                        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_NOT_FIRSTITME)
                            ) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewCustomerLoginActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }
                    }
                } else  {
                    // Login-first setting not 1: main screen regardless of the guest and
                    // first-time flags.
                    startActivity(
                        Intent(
                            this@CustomerMultiSiteActivity,
                            NewMainActivity::class.java
                        )
                    )
                    finish()
                }

            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Reapplies the stored language and rebuilds the screen on every resume, the first one
     * included, so initview runs again right after onCreate's call.
     */
    override fun onResume() {
        super.onResume()
        try {
            // Read on every resume, so a language changed on another screen applies when the user
            // returns here.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // "pt-BR" splits into "pt" and "BR", giving first "pt" and second "BR".
            val parts = lan!!.split("-")

            first = parts[0]
            // For a code without "-", such as "en", parts has one element and this index throws.
            // The catch then sets first to the whole code, and second keeps its earlier value.
            second = parts[1]
        } catch (e: Exception) {
            // Also reached when the stored code is null and lan!! throws; first is then null as
            // well.
            first = lan

        }
        // The whole code, not first or second, is passed on.
        applyLanguage(this, lan!!)

    }

    /**
     * Hands the code to Utils.applyLanguage for this activity, then reruns initview, which rereads
     * string resources such as the continue label, rebuilds the adapter and reloads the list.
     * setUiColor is not rerun; the views found again are the same objects, so their styling stays.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        Utils.applyLanguage(this, language)
        initview()
    }

    /**
     * Deletes cart data in two Room tables in the background. Both deletions are only started and
     * this method returns at once, so logoutdata continues before they finish, and the two are not
     * ordered relative to each other.
     */
    private fun clearCartTable() {
        Handler()
        // The database handle is obtained on the calling thread; the queries themselves run inside
        // the callables.
        val db = AppDataBase.getAppDatabase(this)
        // Runs on Schedulers.io because Room refuses queries on the main thread unless told
        // otherwise; the result comes back on the main thread but nothing is done with it.
        Observable.fromCallable<Unit?> {

            val dao: RoomDAO?
            if (db != null) {
                dao = db.roomDao()
                if (dao != null) {
                    dao!!.deleteTableCart()
                    return@fromCallable Unit
                }
            }
            // Reached when the database or the DAO is null; no delete happens then.
            null
        }
            .doOnNext(Consumer<Unit?> {
                // do nothing
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

        // Second, independent stream calling deleteTableCart on the RecentRoomDAO.
        Observable.fromCallable<Unit?> {

            val dao: RecentRoomDAO?
            if (db != null) {
                dao = db.recentRoomDao()
                if (dao != null) {
                    dao!!.deleteTableCart()
                    return@fromCallable Unit
                }
            }
            null
        }
            .doOnNext(Consumer<Unit?> {
                // do nothing
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Clears the previous site's session before a switch: cart tables, search data, cached
     * responses, tokens, reward and coupon values, user name and id, cookie values and flags.
     * onClick calls it before observeViewModel. Client credentials, AMS_CLIENT_ID_PARENT and the
     * endpoint keys are not written here.
     */
    fun logoutdata() {
        // "LanguageCheck" is reset to "0".
        NewSharedPreference.getInstance().putString("LanguageCheck", "0")
        clearCartTable()
        NewSharedPreference.getInstance().removeSearchData()
        NewSharedPreference.getInstance().removeBlogSearchData()

        // saveStoreAndRoute parses this key after the fetch, reading whatever it holds by then.
        NewSharedPreference.getInstance().putString("responseDefaultModel", "");
        NewSharedPreference.getInstance().putString("responseDashBoardData", "");
        NewSharedPreference.getInstance().putString("responseSettingData", "");
        // Makes checkIntent take the non-guest route in its consent-off branch.
        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
        // Tokens are emptied under both the plain string keys and the Const keys.
        NewSharedPreference.getInstance().putString("refresh_token", "");
        NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, "")
        // Makes checkIntent open the consent form again when the new store requires it.
        NewSharedPreference.getInstance().putString(NewConstants.consentCheck, "")
        NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, "");
        // Reward points, reward discount and coupon sum are reset to "".
        NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
        NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")

        // First and last name, user id and "Atributes" are emptied.
        NewSharedPreference.getInstance().putString(Constants.name, "")
        NewSharedPreference.getInstance().putString(Constants.lname, "")
        NewSharedPreference.getInstance().putString("user_id", "");
        NewSharedPreference.getInstance().putString("Atributes", "");
        // Cookie expiration and hash are emptied, followed by the two wordpress cookie values.
        NewSharedPreference.getInstance().putString(Const.expiration, "");
        NewSharedPreference.getInstance().putString(Const.cookie_hash, "");

        NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, "")
        NewSharedPreference.getInstance().putString(Const.wordpress_, "")
    }
}
