/*
 * Lists the portal user's apps with paging and search, and handles choosing an app and logging
 * out. The list view model feeds two recyclers: paged results go to the main list, and search
 * results go to a second list that replaces it while a query is typed. page, requestedPage and
 * lastPage track paging across the scroll listener, _loadmore and the list observer. Choosing an
 * app stores its client credentials and restarts the launcher flow; logout clears the stored
 * tokens and flags and returns to login.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.PortalAppsList.PortalAppListAdapter
import app.elrorex.android.Mvvm.adapter.PortalAppsList.PortalAppSearchListAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import app.elrorex.android.Mvvm.presenter.AppsLoadMore
import app.elrorex.android.Mvvm.presenter.OnLoadMoreListener
import app.elrorex.android.Mvvm.presenter.PortalAppListClick
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.RecyclerViewLoadMoreScroll
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.PortalAppListViewModel
import app.elrorex.android.Mvvm.viewmodel.PortalLogoutViewModel
import app.elrorex.android.R
import com.google.gson.JsonObject

/**
 * The portal owner's apps, page by page (the portal's `user-app`), with search. Picking an app keeps its
 * client id and secret and starts the store from the launcher; "Create New App" opens the portal; Log out
 * ends the portal session.
 */
class Portal_MyApps_Activity : AppCompatActivity(), AppsLoadMore, PortalAppListClick {

    /**
     * Both view models are created lazily, on first access, from a store and factory built with
     * this activity.
     */
    private val viewModel: PortalAppListViewModel by ViewModelLazy(
        PortalAppListViewModel::class, PortalMyAppsActivityViewModelStore(this), PortalMyAppsActivityDefaultFactory(this)
    )
    private val logoutViewModel: PortalLogoutViewModel by ViewModelLazy(
        PortalLogoutViewModel::class, PortalMyAppsActivityViewModelStore(this), PortalMyAppsActivityDefaultFactory(this)
    )

    private lateinit var appListAdapter: PortalAppListAdapter
    private lateinit var searchAdapter: PortalAppSearchListAdapter
    private lateinit var scrollListener: RecyclerViewLoadMoreScroll
    /**
     * The page the list currently shows; it advances only when a reply arrives.
     */
    private var page = 1
    /**
     * The page last asked for. The list observer copies it into page, so the reply decides which
     * page counts as loaded.
     */
    private var requestedPage = 1
    /**
     * Set when a reply holds fewer than PAGE_SIZE apps; once set, load-more requests stop.
     */
    private var lastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_portal_myapps)

        val appsRecycler = findViewById<RecyclerView>(R.id.portalAppsRecycler)
        val layoutManager = LinearLayoutManager(this)
        appsRecycler.layoutManager = layoutManager
        appListAdapter = PortalAppListAdapter(ArrayList(), this, this, this)
        appsRecycler.adapter = appListAdapter
        scrollListener = RecyclerViewLoadMoreScroll(layoutManager)
        scrollListener.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Asks for the page after the one shown; with page 2 shown, it requests page 3.
                if (!lastPage) _loadmore(page + 1)
            }
        })
        appsRecycler.addOnScrollListener(scrollListener)

        val searchRecycler = findViewById<RecyclerView>(R.id.portalSearchRecycler)
        searchRecycler.layoutManager = LinearLayoutManager(this)
        searchAdapter = PortalAppSearchListAdapter(ArrayList(), this, this, this)
        searchRecycler.adapter = searchAdapter

        findViewById<EditText>(R.id.portalSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty query only switches back to the full list. Any other text starts a
                // search from page 1, and every edit sends its own request.
                val query = s.toString().trim()
                if (query.isEmpty()) {
                    searchRecycler.visibility = View.GONE
                    appsRecycler.visibility = View.VISIBLE
                } else {
                    viewModel.fetchPortalAppListSearch(PAGE_SIZE, 1, query)
                }
            }
        })

        findViewById<TextView>(R.id.portalLogout).setOnClickListener {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            val body = JsonObject()
            // The stored refresh token names the session to end; the local tokens are cleared only
            // once a reply arrives.
            body.addProperty("refresh_token", NewSharedPreference.getInstance().getString("refresh_token"))
            logoutViewModel.getPortalLogout(body)
        }

        observeViewModel()
        // The first page loads straight away, with page at 1 and the spinner shown.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        viewModel.fetchPortalAppList(PAGE_SIZE, page, "", "1")
    }

    private fun observeViewModel() {
        viewModel.portalAppListResponseModel.observe(this, Observer<PortalAppListResponseModel> {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            // The scroll listener is told that loading ended, both here and in the failure branch.
            scrollListener.setLoaded()
            page = requestedPage
            val apps = it.data ?: emptyList()
            // For example, 20 apps means another page may exist and 7 means this was the last. An
            // exact multiple of 20 costs one more request, which returns an empty page.
            lastPage = apps.size < PAGE_SIZE
            // 2 replaces the list (first page), anything else appends the next page.
            appListAdapter.updateAppList(apps, if (page == 1) 2 else 1)
            val message = findViewById<TextView>(R.id.portalAppsMessage)
            message.visibility = View.GONE
        })
        // Search results always use adapter mode 4, and the no-apps message shows only when the
        // result is empty.
        viewModel.portalAppListSearchResponseModel.observe(this, Observer<PortalAppListResponseModel> {
            val apps = it.data ?: emptyList()
            searchAdapter.updateAppList(apps, 4)
            findViewById<RecyclerView>(R.id.portalAppsRecycler).visibility = View.GONE
            findViewById<RecyclerView>(R.id.portalSearchRecycler).visibility = View.VISIBLE
            val message = findViewById<TextView>(R.id.portalAppsMessage)
            message.text = getString(R.string.sp_no_apps)
            message.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
        })
        // Any false value is handled as a failed request: the spinner hides, paging is released,
        // and the failure message appears.
        viewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading == false) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                scrollListener.setLoaded()
                val message = findViewById<TextView>(R.id.portalAppsMessage)
                message.text = getString(R.string.sp_apps_failed)
                message.visibility = View.VISIBLE
            }
        })
        // Any logout reply, whatever it contains, clears the tokens and portal flags and returns
        // to login in a new task.
        logoutViewModel.logoutResponse.observe(this, Observer<PortalLogoutResponse> {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            NewSharedPreference.getInstance().putString("access_token", "")
            NewSharedPreference.getInstance().putString("refresh_token", "")
            NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, false)
            NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL_SESSION, false)
            startActivity(Intent(this, Portal_Login_Activity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        })
        // A failed logout keeps the session and only shows a toast.
        logoutViewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading == false) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                Toast.makeText(this, R.string.sp_logout_failed, Toast.LENGTH_LONG).show()
            }
        })
    }

    override fun _loadmore(value: Int) {
        // Recorded before the request so the list observer knows which page the reply belongs to.
        requestedPage = value
        viewModel.fetchPortalAppList(PAGE_SIZE, requestedPage, "", "1")
    }

    override fun _portalAppListClickListner(clientId: String, clientScret: String, appName: String) {
        // The fixed first row is "Create New App" (client id 12345): apps are made on the portal's site.
        if (clientId == "12345") {
            Utils.openLinkInCustomTab(this, Constants.CLIENT_PORTAL_URL)
            return
        }
        // The credentials are stored here and also passed to the splash as extras.
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID, clientId)
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET, clientScret)
        // The store of the app picked before is dropped, so the start fetches this app's store config.
        NewSharedPreference.getInstance().selectedNewStore = null
        // The cached default response is cleared for the same reason.
        NewSharedPreference.getInstance().putString("responseDefaultModel", "")
        startActivity(
            Intent(this, SplashMvvm::class.java).putExtra("AmsClientID", clientId).putExtra("AmsClientSecret", clientScret)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    companion object {
        /**
         * The page size of every list and search request, and the threshold that marks the last
         * page.
         */
        private const val PAGE_SIZE = 20
    }
}
