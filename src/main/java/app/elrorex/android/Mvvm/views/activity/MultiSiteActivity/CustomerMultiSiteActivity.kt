package app.elrorex.android.Mvvm.views.activity.MultiSiteActivity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.MultiSiteList.CustomerMultisiteAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.multisite_connected_stores
import app.elrorex.android.Mvvm.presenter.MultiSiteSelect
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel
import app.elrorex.android.R

/**
 * Screen listing the stores connected to the selected store. It passes itself to the adapter as
 * the MultiSiteSelect callback and handles the continue button click.
 */
class CustomerMultiSiteActivity : AppCompatActivity(), MultiSiteSelect, View.OnClickListener {

    var _imageBack: ImageView? = null
    internal lateinit var _relativeToolbar: RelativeLayout
    internal lateinit var _toolbarwebview: WebView
    var _tootlbarHeading: TextView? = null

    internal lateinit var _cardviewinMultisite: CardView
    var bundle: Bundle? = null

private lateinit var viewModel: DefaultViewModel
    var mprogress: Progress? = null

    private var IS_WP_SKIP_LOGIN: Int? = 0

    private var store: DataStore? = null

    private var baseStyle: BaseStyle? = null

    var multisite: Button? = null
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    var relateClick: RelativeLayout? = null
    var textMake: TextView? = null

internal lateinit var siteItemsRecyclerView: RecyclerView
    internal lateinit var _webviewMultisite: WebView
    var progress: ProgressBar? = null
    var conti_nue: TextView? = null
    var fromMultiSitePage : String? = ""
    var key: String? = "1"
    var client_Id : String? = null
    var client_Secert : String? = null

var adapterSiteItems: CustomerMultisiteAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_customer_multi_site)
        // This must be set before initview(), because the adapter is built there with selectSite!!
        // and would throw if it were still null.
        selectSite = this@CustomerMultiSiteActivity
        initview()
        setUiColor()
        Log.e("ISGUESTMulti", NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST).toString())

    }

    var selectSite: MultiSiteSelect? = null


    private fun initview() {

        // "isFirst" is reset to "0" every time this screen is built.
        NewSharedPreference.getInstance().putString("isFirst","0")
        _imageBack = findViewById(R.id.imageBack)
        relateClick = findViewById(com.obvomex.baselibrary.R.id.relateClick)

        // Both the back arrow and relateClick just close this screen.
        _imageBack!!.setOnClickListener(View.OnClickListener { view: View? -> finish() })
        relateClick!!.setOnClickListener { finish() }

        textMake = findViewById(R.id.textMake)

        _tootlbarHeading = findViewById(R.id._tootlbarHeading)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _toolbarwebview = findViewById(R.id._toolbarwebview)
        _webviewMultisite = findViewById(R.id._webviewMultisite)
        _cardviewinMultisite = findViewById(R.id._cardviewinMultisite)

        // The toolbar starts hidden. The bundle check below decides whether it is shown.
        _relativeToolbar.visibility = View.GONE
        mprogress = Progress(this)
        mprogress!!.setCancelable(false)

        // The toolbar state depends on the "setting" value inside the "extra" bundle. Only the
        // exact string "0" shows the toolbar, heading and back arrow. Any other value, null
        // included, shows textMake instead.
        bundle = intent.getBundleExtra("extra")
        try {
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
            // Reached when the "extra" bundle is missing, because the unwrap of bundle throws. The
            // toolbar is hidden but textMake is left untouched, so it keeps its layout default.
            _relativeToolbar.visibility = View.GONE
            _tootlbarHeading!!.visibility = View.GONE
            _imageBack!!.visibility = View.GONE
        }

        progress = findViewById(R.id.progress)
        siteItemsRecyclerView = findViewById(R.id.recycler)
        conti_nue = findViewById(R.id.conti_nue)
        conti_nue!!.text = getString(R.string.continue_)
        conti_nue!!.setOnClickListener(this)

        viewModel =
            ViewModelProvider(this@CustomerMultiSiteActivity)[DefaultViewModel::class.java]


        // The adapter starts with an empty list and is filled from the saved store further down.
        adapterSiteItems = CustomerMultisiteAdapter(
            this@CustomerMultiSiteActivity,
            ArrayList<multisite_connected_stores>(), selectSite!!
        )



        // Remember the parent store's client credentials if none are saved yet
        try {
            // The loop and the checks below it only write the parent credentials while the saved
            // parent client id is an empty string. The first stored value is kept, and later
            // visits never overwrite it. A null selected store, or a failure here, is swallowed,
            // and the credentials are left unchanged.
            for (store in NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store){
                if (store.is_parent() == 1){
                    if (NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID_PARENT) == ""){
                        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID_PARENT, store.client_id.toString())
                        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET_PARENT,store.client_secret.toString())
                    }
                }
            }
        }catch (e: Exception){

        }
        // If there is no selected store, the recycler gets no adapter or layout manager, and the
        // list stays blank without an error.
        try {

            val items =
                NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store

            siteItemsRecyclerView.layoutManager = LinearLayoutManager(this@CustomerMultiSiteActivity, LinearLayoutManager.VERTICAL, false)
            siteItemsRecyclerView.adapter = adapterSiteItems
            adapterSiteItems!!.updateMultiList(items)
        } catch (ignored: Exception) {

        }
    }

}
