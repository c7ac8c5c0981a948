package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.DownloadListener
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.URI
import java.net.URISyntaxException
import okhttp3.Cookie

class CustomerWebviewFragment : Fragment() {


    var customWebview: WebView? = null
    private lateinit var ivBackwardWebview: ImageView
    private lateinit var tvToolbarHeading: TextView
    private lateinit var mContext: Context
    private var mPermissionRequest: PermissionRequest? = null
    var myValue: String? = null
    var currentUrl: String? = ""
    private var home_url = ""

    /**
     * Saves the link through DownloadManager instead of in the WebView, so the file lands in
     * public Downloads and a notification shows when it completes.
     */
    private val onDownloadStart =
        DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->

            var url = url
            // Strips the "blob:" prefix so DownloadManager is handed an ordinary URL.
            url = url.replace("blob:", "");
            try {
                val request = DownloadManager.Request(Uri.parse(url))
                request.setMimeType("16842790")
                // The WebView's cookies and user agent are copied onto the request so the server
                // sees the same session as the page.
                val cookies = CookieManager.getInstance().getCookie(url)
                request.addRequestHeader("cookie", cookies)
                request.addRequestHeader("User-Agent", userAgent)
                request.setDescription("Downloading file...")
                request.setTitle(
                    URLUtil.guessFileName(
                        url,
                        contentDisposition,
                        "16842790"
                    )
                )
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The saved file name comes from the URL and Content-Disposition, the same guess
                // used for the title.
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(
                        url,
                        contentDisposition,
                        "16842790"
                    )
                )
                Log.e("download url", "2");

                val dm = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
                Toast.makeText(
                    requireActivity(),
                    "Downloading File",
                    Toast.LENGTH_LONG
                )
                    .show()
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Log.e("download url", "3");

            }
        }
    /**
     * Every click handler uses customWebview with !!, so the WebView has to be assigned before any
     * of them can run.
     */
    val onBackClick = View.OnClickListener {
        if (customWebview!!.canGoBack()) {
            customWebview!!.goBack();
        }
    }
    val onForwardClick = View.OnClickListener {

        if (customWebview!!.canGoForward()) {
            customWebview!!.goForward();
        }
    }
    /**
     * Both history checks run before navigating. When there is no back history the back arrow is
     * dimmed to 0.4 alpha.
     */
    val onBackHistoryClick = View.OnClickListener {
        try {
            onCheckBackHistory("");
            onCheckForwardHistory()
            Log.e("isStatus", "1");

            if (customWebview!!.canGoBack()) {
                customWebview!!.goBack();
                Log.e("isStatus", "3");
            } else {
                onCheckBackHistory("1");
                ivBackwardWebview?.setAlpha(0.4f);
                Log.e("isStatus", "2");
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }

    }
    val onForwardHistoryClick = View.OnClickListener {
        try {
            onCheckForwardHistory();
            onCheckBackHistory("")
            customWebview!!.goForward();

        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }

    }

    val onHomeClick = View.OnClickListener {

        var index = ""
        try {

            // The loop keeps overwriting index, so when several items are "main_menu" the last one
            // wins. With none, index stays empty.
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type
                    == "main_menu"
                ) {
                    Log.e("isBottom", i.toString());
                    index = i.toString();
                } else {
                    Log.e("isBottom", "2");
                }
            }
            // Positions 0 to 4 map to the five bottom navigation items in order. Any other value
            // leaves the current selection as it is.
            when (index) {
                "0" -> {
                    val activity = (activity as NewMainActivity?)!!
                    val navigationView: BottomNavigationView =
                        activity.getNavigationView()!!
                    navigationView.getMenu().findItem(R.id.action_home).setChecked(true)
                }

                "1" -> {
                    val activity = (activity as NewMainActivity?)!!
                    val navigationView: BottomNavigationView =
                        activity.getNavigationView()!!
                    navigationView.getMenu().findItem(R.id.action_search).setChecked(true)
                }

                "2" -> {
                    val activity = (activity as NewMainActivity?)!!
                    val navigationView: BottomNavigationView =
                        activity.getNavigationView()!!
                    navigationView.getMenu().findItem(R.id.action_category).setChecked(true)
                }

                "3" -> {
                    val activity = (activity as NewMainActivity?)!!
                    val navigationView: BottomNavigationView =
                        activity.getNavigationView()!!
                    navigationView.getMenu().findItem(R.id.action_cart).setChecked(true)
                }

                "4" -> {
                    val activity = (activity as NewMainActivity?)!!
                    val navigationView: BottomNavigationView =
                        activity.getNavigationView()!!
                    navigationView.getMenu().findItem(R.id.action_account).setChecked(true)
                }

                else -> {

                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }


        try {
            // "isBottom" is set to "1" before the side menu fragment is added.
            NewSharedPreference.getInstance()
                .putString("isBottom", "1")
            val mFragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
            val fm = fragmentManager
            val ft = fm!!.beginTransaction()
            // Adding to the back stack lets Back pop the side menu and show this fragment again.
            ft.addToBackStack(null)
            fm.backStackEntryCount
            // add rather than replace, so this fragment and its WebView stay underneath the side
            // menu.
            ft.add(R.id.homeContainer, mFragment, "FirstFragment")
            ft.commit()
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
    }
    val onReloadClick = View.OnClickListener {
        try {
            Log.e("checkValue", "1");
            customWebview!!.loadUrl(myValue!!)
            // URI.host holds only the host name, so the toolbar shows just the domain. A malformed
            // value raises URISyntaxException, which is caught below.
            val mUrl = URI(myValue.toString())
            val domainName: String = mUrl.host
            tvToolbarHeading!!.setText(domainName.toString().replace("https://", "")
                .replace("http://", ""))

        } catch (e: URISyntaxException) {
            e.printStackTrace()
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
    }


    val onMoreClick = View.OnClickListener {
        val popup = PopupMenu(mContext, it)
        popup.inflate(R.menu.web_menu)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.browser -> {
                    try {
                        val uri = Uri.parse(myValue!!)
                        val internetIntent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(internetIntent)
                    } catch (ae: java.lang.Exception) {
                        ae.printStackTrace();
                    }
                }
                R.id.link -> {
                    Log.e("ISSSSSS","1")

                    val clipboard: ClipboardManager =
                        mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText("Copied Text", myValue!!)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(mContext, getString(R.string.web_link_copied), 0).show()
                }

                R.id.refresh -> {
                    try {
                        // Refresh reloads the page being viewed when currentUrl is known, and
                        // otherwise the starting address in myValue.
                        if (currentUrl!!.toString() != "") {
                            customWebview!!.loadUrl(currentUrl!!);
                        } else {
                            customWebview!!.loadUrl(myValue!!.toString())
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace();
                    }

                }
                R.id.share -> {

                    val intent = Intent(Intent.ACTION_SEND);
                    // FLAG_ACTIVITY_NEW_DOCUMENT opens the share target as its own document in
                    // recents.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    val type = "text/plain"
                    intent.setType(type);
                    intent.putExtra(Intent.EXTRA_TEXT, myValue!!);
                    try {
                        startActivity(Intent.createChooser(intent, "Share via"));
                    } catch (ex: android.content.ActivityNotFoundException) {
                        startActivity(Intent.createChooser(intent, "Share via"));
                    }

                }

                else -> {
                    return@setOnMenuItemClickListener false
                }
            }
            true
        }
        popup.show()
    }
    val onBackArrowClick = View.OnClickListener {
        if (customWebview!!.canGoBack()) {
            customWebview!!.goBack();
        }
    }

    fun onRefresh() {
        customWebview!!.reload();
    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerWebviewFragment()
        }
    }

    private fun setCookies(isFromReloadCookie: Boolean) {
        // Cookies are only set when the login flag is "1" and a cookie hash is stored. Otherwise
        // the WebView's cookies are left untouched.
        if (NewSharedPreference.getInstance()
                .getString(Constants.isLoginTure()) == "1" && NewSharedPreference.getInstance()
                .getString(Const.cookie_hash) != ""
        ) {

            Log.e(
                "wordpress Logged in",
                NewSharedPreference.getInstance().getString(Const.cookie_hash)
            );
            // home_url must be a parseable absolute URL, since its host becomes the cookie domain.
            val uri: URI = URI(home_url)
            val domain = uri.host

            // The cookie name is "wordpress_logged_in_" followed by the stored hash. Its value is
            // stored separately under wordpress_logged_in_.
            val logged_in = Cookie.Builder().domain(domain)
                .name(
                    "wordpress_logged_in_" + NewSharedPreference.getInstance()
                        .getString(Const.cookie_hash)
                )
                .path("/")
                .value(
                    NewSharedPreference.getInstance()
                        .getString(Const.wordpress_logged_in_)
                )

                .build()

            // Cookie Manager
            CookieSyncManager.createInstance(requireContext())
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(customWebview, true)

            // Every existing cookie is cleared first, so this login cookie is the only one the
            // WebView keeps.
            cookieManager.removeAllCookie()
            val cookieString = logged_in.let {
                it.name() + "=" + it.value() + "; " + "domain=" + it.domain()
            }

            // The same cookie string is set twice: once keyed by the bare domain and once by
            // home_url.
            cookieManager.setCookie(logged_in!!.domain(), cookieString)
            CookieSyncManager.getInstance().sync()

            val cookie =
                logged_in!!.name() + "=" + logged_in!!.value() + "; domain=" + logged_in!!.domain()
            cookieManager.setCookie(
                home_url,
                cookie
            )
            cookieManager.setAcceptThirdPartyCookies(customWebview, true)


            // Only a reload sends the new cookie for the page already shown. The first load does
            // not need one.
            if (isFromReloadCookie) {
                customWebview!!.reload()
            }
        }
    }

    /**
     * The login cookie is rebuilt each time the fragment becomes visible again, so a login or
     * logout made elsewhere takes effect on return.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setCookies(true)

        }

    }

    /**
     * Clears all cookies and flushes them to storage so the removal persists. The context argument
     * is not used.
     */
    fun clearCookies(context: Context?) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /**
     * mPermissionRequest must hold the pending WebView request before this is called.
     */
    fun askForPermission(origin: String, permission: String, requestCode: Int) {
        Log.d("WebView", "inside askForPermission f or" + origin + "with" + permission)
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            // The system dialog is shown only when no rationale is required. When a rationale is
            // expected, nothing is requested here.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    getContext() as Activity,
                    permission
                )
            ) {
                ActivityCompat.requestPermissions(
                    getContext() as Activity, arrayOf(permission),
                    requestCode
                )
            }
        } else {
            // If the permission is already held, the WebView request is granted with every
            // resource it asked for.
            mPermissionRequest!!.grant(mPermissionRequest!!.resources);
        }
    }
}
