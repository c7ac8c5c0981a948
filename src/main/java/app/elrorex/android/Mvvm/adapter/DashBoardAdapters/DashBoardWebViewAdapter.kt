/*
 * Shows dashboard sections as web pages inside a RecyclerView. onBindViewHolder reads the
 * dashboard JSON stored in NewSharedPreference and counts the enabled sections. It then loads the
 * row's first target_url into either the full-height cmswebviewmain_ or _webViewAdpter, writes a
 * WordPress login cookie when a cookie hash is stored, and records loadUrl and a normalized
 * finalloadUrl on the adapter. The WebViewClient inner classes read those adapter fields and the
 * isClick preference to decide which requests load in place and which go to
 * CustomerHomeFragment._clickPostEnableWebview or to an external app. After each page load they
 * inject javascript: URLs driven by store theme settings. updateAppList must run before a page
 * finishes loading, because it alone creates the shared mprogress loader that the clients hide.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.TouchyWebView
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import java.net.URI
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

import okhttp3.Cookie

/**
 * The context must be a FragmentActivity whenever updateAppList is called, because it is cast to
 * one there. The mutable fields below live on the adapter, not on a row, so every bound row and
 * both WebViewClient classes share them, and the most recent bind decides what every client
 * compares against.
 */
class DashBoardWebViewAdapter(var itemList: ArrayList<DashboardResponseModel>, var context: Context) :
    RecyclerView.Adapter<DashBoardWebViewAdapter.AppListViewHolder>() {
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Raw target_url of the most recently bound row, set near the end of onBindViewHolder; the
     * request handlers only test whether its text starts with http.
     */
    var loadUrl : String? = null
    /**
     * String form of every dashboard section's enable value, rebuilt from scratch on each bind and
     * then counted for entries equal to "1".
     */
    var arrayListenable: ArrayList<String>? = null
    /**
     * Loader dialog created only in updateAppList. onPageStarted touches it null-safely with ?.,
     * while both onPageFinished handlers use !! inside a delayed runnable.
     */
    var mprogress: Progress? = null
    var finalloadUrl : String? = null
    /**
     * Starts true and is set false during a bind when any bottom menu item has status 1. It stays
     * false on later binds and only goes back to true when reading the bottom menu throws.
     */
    var _bottomMenuItemStatus : Boolean? = true
    var _status : Int? = 0
    /**
     * White-label feature status read from subscription_add_ons during a bind; when that read
     * throws, the value from the previous bind, or the initial 0, is kept.
     */
    var _whiteLabel : Int? = 0
    /**
     * Reset to 0 near the end of each bind and raised by one for every request passed to
     * YourwebView.shouldOverrideUrlLoading.
     */
    var isFirstTime : Int? = 0
    var dashBoardAllPagesDataAdapter: DashBoardWebViewListAdapter? = null
    var pageTitle : String ? =null


    /**
     * Accepts a fallback URL only when its scheme is http or https, ignoring case. A string
     * without a scheme makes scheme null, and Kotlin's nullable String.equals with ignoreCase
     * returns false for null, so such input yields false.
     */
    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }


    /**
     * Replaces the whole list with the single given model, so getItemCount becomes 1. It also
     * builds a fresh cancelable Progress loader tied to the activity; each call drops the
     * reference to the previous loader.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        mprogress = Progress(context as FragmentActivity)
        mprogress!!.setCancelable(true)
        itemList.clear()
        itemList.addAll(listOf(newAppList))
        Log.e("checksize", itemList.toString())
    }


    /**
     * WebViewClient whose page-finish scripts take the id and class lists from dashboard_screen.
     * Its request handling lets web links reach CustomerHomeFragment only once per bind, guarded
     * by the isClick preference.
     */
    inner class YourwebViewTouch : WebViewClient() {


        /**
         * Runs after each page load. It first schedules the loader to hide, then sends hiding
         * scripts through several try blocks, so a failing settings read in one block does not
         * stop the others.
         */
        override fun onPageFinished(view: WebView, url: String) {

            try {

                // The loader is hidden five seconds after the page finishes rather than at once.
                // Handler() with no argument posts to the looper of the calling thread.
                Handler().postDelayed({
                    // This method will be executed once the timer is over
                    mprogress!!.hide()
                }, 5000)


            } catch (e: Exception) {

                mprogress!!.hide()

            }

            // Each injection is a separate javascript: URL evaluated against the page now shown.
            // WebView runs these only while JavaScript is enabled, which onBindViewHolder turns
            // on. A throw anywhere in the !! settings chain ends this block only, because it has
            // its own catch.
            try {
                Log.e("1234567890","1")
                // Header and footer scripts run only when
                // dashboard_screen.show_web_view_header_footer is exactly 0; null or any other
                // number leaves the page untouched here.
                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.show_web_view_header_footer!=null && NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.show_web_view_header_footer == 0){
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);" +
                            "for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);" +
                            "old_element.href = '#';                var new_element = old_element.cloneNode(true);told_element.parentNode.replaceChild(new_element, old_element);          }})()")



                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")

                    view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")

                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0]element.parentNode.removeChild(head);})()")

                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")

                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")

                }

                // Sidebar scripts run when web_view_settings.show_web_view_sidebar_bool, turned
                // into text, equals "0". The same check repeats in the next try block, so with
                // that setting the sidebar scripts are sent twice per page.
                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_sidebar_bool!!.toString() == "0"){

                    view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")

                    view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")

                    view.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")


                }

            } catch (e: Exception) {
            }

            // This variable and the next read the same dashboard_screen.show_web_view_header
            // field. Each keeps its default 0 when the read throws, so a missing store, theme or
            // screen counts as 0 and turns on the hiding that depends on it.
            var show_web_view_header :Int? = 0

            try {

                show_web_view_header = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.show_web_view_header
            } catch (e: Exception) {
            }
            var show_web_view_header1 :Int? = 0

            try {

                show_web_view_header1 = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.show_web_view_header
            } catch (e: Exception) {
            }


            // Comma-separated names taken from dashboard_screen; the "" default, kept when the
            // read throws, makes the later check skip hiding by id.
            var hide_html_element_by_id: String? = ""

            try {
                hide_html_element_by_id = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.hide_html_element_by_id
            } catch (e: Exception) {
            }

            // Same pattern for class names: the default "" stays when the store, theme or
            // dashboard_screen cannot be read, and the class loop is then skipped.
            var hide_html_element_by_class: String? = ""

            try {

                hide_html_element_by_class = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.hide_html_element_by_class
            } catch (e: Exception) {
            }


            try {
                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_sidebar_bool!!.toString() == "0"){

                    view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")


                    view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")


                    view.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                    view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")


                }
                // Header scripts depend on show_web_view_header being 0, which includes the
                // default 0 kept when its read failed above.
                if(show_web_view_header!=null && show_web_view_header == 0){
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);told_element.parentNode.replaceChild(new_element, old_element);          }})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")

                    view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")

                    view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")


                }

            }catch (e:Exception){
            }


            // When the same field read into show_web_view_header1 is 0, footer-removal scripts are
            // sent; unlike the blocks above, this one sits outside any try.
            if(show_web_view_header1!=null && show_web_view_header1 == 0){

                view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")
            }

            // Runs only for a configured id list other than "". The inner check repeats the same
            // test, so it always holds here.
            if(hide_html_element_by_id != "") {

                val aryList = ArrayList(Arrays.asList(hide_html_element_by_id!!.split(",")))

                if(hide_html_element_by_id!="") {
                    // split returns a List<String>, and Arrays.asList wraps that whole list as one
                    // element. ListT[0] is therefore the full split list, and the loop walks its
                    // pieces. Example: "promo,banner" gives ListT[0] = [promo, banner] and two
                    // passes, i = 0 and i = 1.
                    val ListT = ArrayList(Arrays.asList(hide_html_element_by_id.split(",")))

                    for (i in ListT[0].indices) {


                        Log.e("PageHHHH", ListT[0][i].toString())

                        // Each configured name is placed into the script text unchanged. It is
                        // tried as an id, as a class, and with "." or "#" prefixes, and it is also
                        // passed to a page-side disableSection function.
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + ListT[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:disableSection('" + ListT[0][i] + "');")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + ListT[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + ListT[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + ListT[0][i] + "')[0];head.parentNode.removeChild(head);})()")

                        view.loadUrl("javascript:(function() { document.getElementById('." + ListT[0][i] + "').style.display='none';})()")
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('" + ListT[0][i] + "')[0].style.display='none'; })()")
                        view.loadUrl("javascript:(function() { document.getElementById('" + ListT[0][i] + "').style.display='none';})()")
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('." + ListT[0][i] + "')[0].style.display='none'; })()")
                        view.loadUrl("javascript:(function() { document.getElementById('." + ListT[0][i] + "').style.display='none';})()")
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('#" + ListT[0][i] + "' )[0].style.display='none'; })()")
                        view.loadUrl("javascript:(function() { document.getElementById('#" + ListT[0][i] + "' ).style.display='none';})()")



                        view.loadUrl("javascript:(window.onload = function() { (elem1 = document.getElementById('" + ListT[0][i] + "' )); elem.parentNode.removeChild(elem1); (elem2 = document.getElementById('" + ListT[0][i] + "' )); elem2.parentNode.removeChild(elem2); })()")

                    }
                }



            }

            // Class names use the same split-and-wrap shape as the id list, so data[0] holds every
            // comma-separated piece and the loop runs once per piece.
            if(hide_html_element_by_class != "") {


                val data = ArrayList(Arrays.asList(hide_html_element_by_class!!.split(",")))


                for (i in data[0].indices) {


                    Log.e("positionSize", data[0][i].toString())

                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);told_element.parentNode.replaceChild(new_element, old_element);          }})()")
                    // Each class name is tried as a tag name and as a class; every lookup removes
                    // only the first matching element.
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")


                }

            }

        }

        /**
         * Older String-based callback. It only logs and returns false, which lets WebView load the
         * URL itself. From API 24 WebView calls the WebResourceRequest overload below instead.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("1234567890", "1")
            Log.e("URL_OVERRIDE1", "String" + url)
            Log.e("URL_OVERRIDE1", "YES First")
            Log.e("Yes", "Its fake")

            return false
        }


        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("1234567890", "1")

            var urlFinal = ""

            if (!request.url.toString().contains("www")) {
                try {
                    var url = request.url.toString()

                    val Domain = url.substring(0, 8)
                    val DomainUrl = url.substring(8, url.length)
                    urlFinal =( Domain + "www." + DomainUrl).toString()



                } catch (e: Exception) {

                }

            } else {
                urlFinal =request.url.toString()


            }

            // replace removes every occurrence of "en", including inside words such as "content",
            // before the trailing slash is trimmed.
            var urlFinal1 = (urlFinal.toString().replace("en", ""));

            if (urlFinal1.endsWith("/"))
            {
                urlFinal1 = urlFinal1.substring(0, urlFinal1.length - 1)
            }


            Log.e("1234567890", "1")

            // Mutates the shared adapter field. Until the next bind rebuilds it, every later
            // comparison in either client sees finalloadUrl without its trailing slash.
            if (finalloadUrl!!.endsWith("/"))
            {
                finalloadUrl =
                    finalloadUrl!!.substring(0, finalloadUrl!!.length - 1)
            }


            // A request whose www form equals the bound start page is reloaded in this view from
            // the original request URL, and false is returned.
            if (finalloadUrl!! == urlFinal.toString() && urlFinal.toString().startsWith("http")) {


                webview.loadUrl(request.url.toString())

                Log.e("1234567890", "1")
                return false
            } else {
                // Second chance to stay in place: the "en"-stripped, slash-trimmed form equals the
                // start page.
                if (finalloadUrl == urlFinal1) {
                    webview.loadUrl(request.url.toString())

                    Log.e("1234567890", "1")
                    return false
                } else {

                // Any URL containing redirect_to is loaded in this view and never handed off.
                if (urlFinal.toString().contains("redirect_to")) {

                    webview.loadUrl(request.url.toString())

                    Log.e("1234567890", "1")
                    return false
                } else {

                // Both the bound page and the normalized request start with http. isClickWebview
                // is stored as "0", and the link is then routed by what its text contains.
                if (loadUrl.toString().startsWith("http") && urlFinal.toString().startsWith("http"))
                {


                    webview.stopLoading()
                    try {

                        NewSharedPreference.getInstance().putString("isClickWebview","0")


                    } catch (e : Exception) {

                    }
                    try {

                        // Links containing m.me are opened with an ACTION_VIEW intent by whichever
                        // app handles them. If no app does, startActivity throws and the catch
                        // below takes over.
                        if (request.url.toString().contains("m.me"))
                        {
                            webview.stopLoading()

                            val intent      = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                            context.startActivity(intent)
                            return false
                        }

                        // Every other web link that does not contain whatsapp.com reaches
                        // CustomerHomeFragment only once per bind. isClick is set to "1" on
                        // hand-off, and onBindViewHolder resets it to "0". Later taps just return
                        // false.
                        if(!request.url.toString().contains("whatsapp.com")){

                            if(NewSharedPreference.getInstance().getString("isClick") == "0") {
                                NewSharedPreference.getInstance().putString("isClick", "1")
                                Log.e("isStatus", request.url.toString())
                                CustomerHomeFragment._clickPostEnableWebview(
                                    request.url.toString(),
                                    ""
                                )

                                webview.stopLoading()
                            }

                            return false
                        }


                    } catch (e: Exception) {

                        // Fallback when the m.me intent or the preference calls above throw: the
                        // same one-time hand-off is tried, and false is returned either way.
                        try {

                            if(NewSharedPreference.getInstance().getString("isClick") == "0") {
                                NewSharedPreference.getInstance().putString("isClick", "1")
                                CustomerHomeFragment._clickPostEnableWebview(
                                    request.url.toString(),
                                    ""
                                )

                                webview.stopLoading()
                            }

                        } catch (e: Exception) {

                        }

                        return false
                    }

                    // WhatsApp links are handed to an external app
                    try {
                        webview.stopLoading()
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString())))
                    } catch (e: Exception) {

                    }

                    return false
                }
                else
                {
                    // Request is not an http pair. An intent: URI is parsed, and if its
                    // browser_fallback_url extra is an http(s) address, that address is loaded and
                    // true is returned. A parse failure falls through to the scheme checks below.
                    if (request.url.toString().startsWith("intent:")) {
                        try {
                            val intent =
                                Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                                webview.loadUrl(fallbackUrl)
                                return true
                            }
                        } catch (e: URISyntaxException) {
                            //not an intent uri
                        }
                    }

                    // tel: opens the dialer. Prefixing "tel:" to the text left after removing
                    // "tel:" rebuilds the same value, so "tel:555" stays "tel:555". If no dialer
                    // exists, the exception is only printed and the checks continue.
                    if (request.url.toString().startsWith("tel:")) {

                        try {
                            var intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                            context.startActivity(intent)
                            webview.stopLoading()
                            return false
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }

                    // sms: opens a messaging app. This path then repeats the scheme checks against
                    // the same URL and always ends by returning true.
                    if (request.url.toString().startsWith("sms:")) {

                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
                            context.startActivity(intent)

                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }


                        if (request.url.toString().startsWith("intent:")) {
                            try {
                                val intent =
                                    Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                                    webview.loadUrl(fallbackUrl)
                                    return true
                                }
                            } catch (e: URISyntaxException) {
                                //not an intent uri
                            }
                        }

                        if (request.url.toString().startsWith("tel:")) {

                            try {
                                var intent = Intent(Intent.ACTION_DIAL)
                                intent.data =
                                    Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                        }

                        if (request.url.toString().startsWith("sms:")) {

                            try {
                                var intent = Intent(Intent.ACTION_VIEW)
                                intent.data =
                                    Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                        }

                        return true
                    }

                    // Anything left stops loading. If its text still contains http anywhere, it is
                    // passed to CustomerHomeFragment with "1", without the isClick guard used
                    // above.
                    webview.stopLoading()

                    try
                    {
                        if(request.url.toString().contains("http")) {
                            webview.stopLoading()


                            Log.e("isStatus", request.url.toString())

                            CustomerHomeFragment._clickPostEnableWebview(
                                request.url.toString(),
                                "1"
                            )
                        }
                    }
                    catch (e: Exception) {}

                    return false
                }
                }
                }

            }

        }


    }


    /**
     * WebViewClient that onBindViewHolder attaches to both web views. It shows or hides the loader
     * when a page starts and injects hiding scripts when a page finishes, using
     * app_settings.web_view_settings. It also routes link requests and, unlike YourwebViewTouch,
     * hands off every non-redirect link, not just the first per bind.
     */
    inner class YourwebView : WebViewClient() {


        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The native loader is shown only when show_native_loader equals 1. A missing store,
            // theme or setting makes the safe-call chain or takeIf yield null, which hides the
            // loader.
            val showLoader = NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.app_settings?.web_view_settings?.show_native_loader?.takeIf { it == 1 } != null

            if(showLoader) {
                mprogress?.show()
            } else{
                mprogress?.hide()
            }
        }
        /**
         * Schedules the loader to hide, then sends the hiding scripts. A throw from any unguarded
         * settings read lands in the outer catch and ends the method.
         */
        override fun onPageFinished(view: WebView, url: String) {

            try {

                Handler().postDelayed({
                    // This method will be executed once the timer is over
                    mprogress!!.hide()
                }, 5000)


            } catch (e: Exception) {

                mprogress!!.hide()

            }

            try {
                Log.e("click","1")
                // The view is made visible before any script is sent, so a failing settings read
                // below still leaves the page shown.
                view.visibility = View.VISIBLE




                    var show_web_view_header_bool :Int? = 0

                    try {

                        // The footer and sidebar scripts inside this catch run only when this read
                        // throws. When it succeeds, they are skipped here and the later blocks
                        // handle footer, header and sidebar.
                        show_web_view_header_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_header_bool
                    } catch (e: Exception) {

                        if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_footer_bool == 0){
                            view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);" +
                                    "for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);" +
                                    "old_element.href = '#';                var new_element = old_element.cloneNode(true);told_element.parentNode.replaceChild(new_element, old_element);          }})()")



                            view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")

                            view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('footer')[0];head.parentNode.removeChild(head);})()")

                            view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")

                            view.loadUrl("javascript:(function() { var head = document.getElementsById('.footer')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.footer')[0];head.parentNode.removeChild(head);})()")

                            view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsById('#footer')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#footer')[0];head.parentNode.removeChild(head);})()")

                        }

                        if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_sidebar_bool!!.toString() == "0"){

                            view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                            view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                            view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")


                            view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                            view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")


                            view.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                            view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")

                        }
                    }


                // dashboard_screen.show_web_view_header is read here. When it is 0, or its read
                // failed, it triggers footer-removal scripts further down.
                var show_web_view_header :Int? = 0

                try {

                    show_web_view_header = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.dashboard_screen!!.show_web_view_header
                } catch (e: Exception) {
                }


                var hide_html_element_by_id: String? = ""

                try {
                    // Unlike YourwebViewTouch, the id and class lists here come from
                    // app_settings.web_view_settings; each defaults to "" when its read throws.
                    hide_html_element_by_id = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.hide_html_element_by_id
                } catch (e: Exception) {
                }

                var hide_html_element_by_class: String? = ""

                try {

                    hide_html_element_by_class = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.hide_html_element_by_class
                } catch (e: Exception) {
                }

                // Footer removal requires show_web_view_footer_bool to be exactly 0. A missing
                // store, theme or setting throws here, and the outer catch then skips every later
                // step of this method.
                if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_footer_bool == 0){

                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")

                    view.loadUrl("javascript:document.getElementById('footer').remove();");
                }

                try {

                    // Header scripts need show_web_view_header_bool to be 0; if its read threw
                    // earlier, the variable still holds the default 0.
                    if(show_web_view_header_bool!=null && show_web_view_header_bool == 0){
                        view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);told_element.parentNode.replaceChild(new_element, old_element);          }})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")

                        view.loadUrl("javascript:(function() { var head = document.getElementsById('.header')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('.header')[0];head.parentNode.removeChild(head);})()")

                        view.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")


                    }

                    // The sidebar check is inside this inner try, so a missing sidebar setting
                    // does not stop the id and class hiding that follows.
                    if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_sidebar_bool!!.toString() == "0"){

                        view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                        view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")


                        view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                        view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")


                        view.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                        view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")


                    }

                } catch (e: Exception) {

                }

                // The footer scripts run when dashboard_screen.show_web_view_header is 0, in
                // addition to the footer_bool check above.
                if(show_web_view_header!=null && show_web_view_header == 0){

                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")

                }
                // Same split-and-wrap shape as in YourwebViewTouch: ListT[0] is the list of
                // comma-separated ids, and each id is tried as an id, as a class and with "." or
                // "#" prefixes.
                if(hide_html_element_by_id != "") {

                    val ListT = ArrayList(Arrays.asList(hide_html_element_by_id!!.split(",")))

                    for (i in ListT[0].indices) {


                        Log.e("PageHHHH", ListT[0][i].toString())

                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + ListT[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:disableSection('" + ListT[0][i] + "');")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + ListT[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + ListT[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + ListT[0][i] + "')[0];head.parentNode.removeChild(head);})()")

                        view.loadUrl("javascript:(function() { document.getElementById('." + ListT[0][i] + "').style.display='none';})()")
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('" + ListT[0][i] + "')[0].style.display='none'; })()")
                        view.loadUrl("javascript:(function() { document.getElementById('" + ListT[0][i] + "').style.display='none';})()")
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('." + ListT[0][i] + "')[0].style.display='none'; })()")
                        view.loadUrl("javascript:(function() { document.getElementById('." + ListT[0][i] + "').style.display='none';})()")
                        view.loadUrl("javascript:(function() { document.getElementsByClassName('#" + ListT[0][i] + "' )[0].style.display='none'; })()")
                        view.loadUrl("javascript:(function() { document.getElementById('#" + ListT[0][i] + "' ).style.display='none';})()")



                        view.loadUrl("javascript:(window.onload = function() { (elem1 = document.getElementById('" + ListT[0][i] + "' )); elem.parentNode.removeChild(elem1); (elem2 = document.getElementById('" + ListT[0][i] + "' )); elem2.parentNode.removeChild(elem2); })()")

                    }



                }

                if(hide_html_element_by_class != "") {


                    // data[0] holds the comma-separated class names. Each one is tried through id
                    // and class lookups, bare and with "." or "#" prefixes.
                    val data = ArrayList(Arrays.asList(hide_html_element_by_class!!.split(",")))


                    for (i in data[0].indices) {


                        Log.e("positionSize", data[0][i].toString())

                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById(''" + data[0][i] + "'')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")

                        view.loadUrl("javascript:(function() { var head = document.getElementsById('." + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('." + data[0][i] + "'')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('#" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")

                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")
                        view.loadUrl("javascript:(function() { var head = document.getElementsById('" + data[0][i] + "')[0];head.parentNode.removeChild(head);})()")


                    }

                }

            } catch (e: Exception) {
            }

        }

        /**
         * Older String-based callback; it only logs and returns false so WebView loads the URL
         * itself.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("1234567890", "1")
            Log.e("URL_OVERRIDE1", "String" + url)
            Log.e("URL_OVERRIDE1", "YES First")
            Log.e("Yes", "Its fake")

            return false
        }


        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("1234567890", "1")
            Log.e("checkClick",request.isRedirect.toString())
            var urlFinal = ""

            try {
                // Counts requests since the last bind, which resets the count to 0; the !! relies
                // on the field never being set to null.
                isFirstTime = isFirstTime!! + 1
            } catch (e: Exception) {}

            // Only URLs without "www" get a candidate; others keep the empty value
            if (!request.url.toString().contains("www")) {
                try {
                    var url = request.url.toString()

                    val Domain = url.substring(0, 8)
                    val DomainUrl = url.substring(8, url.length)
                    urlFinal =( Domain + "www." + DomainUrl).toString()



                } catch (e: Exception) {

                }

            }


            // A match reloads the original request URL in this view and returns true, telling
            // WebView the request was handled here.
            if (finalloadUrl!! == urlFinal.toString() && urlFinal.toString().startsWith("http")) {

                Log.e("1234567890", "1")

                webview.loadUrl(request.url.toString())

                if(request.url.toString().startsWith("intent:")){
                    try {
                        val intent =
                            Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                            webview.loadUrl(fallbackUrl)
                            return true
                        }
                    } catch (e: URISyntaxException) {
                        //not an intent uri
                    }
                }
                if ( request.url.toString().startsWith("tel:") ) {

                    try {
                        var intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + request.url.toString().replace("tel:", "")
                        )
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }

                if ( request.url.toString().startsWith("sms:") ) {

                    try {

                        var intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(
                            "sms:" + request.url.toString().replace("sms:", "")
                        )
                        context.startActivity(intent)



                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }


                return true
            } else {

                // Web links when the bound page starts with http and urlFinal starts with https.
                // The else branch applies the same steps to everything else, including URLs that
                // already contain www and so leave urlFinal empty.
                if (loadUrl.toString().startsWith("http") && urlFinal.toString().startsWith("https")) {

                    Log.e("1234567890", "1")
                    webview.stopLoading()

                    try {

                        // URLs containing redirect_to are loaded in place, and false is returned.
                        if (urlFinal.toString().contains("redirect_to")) {

                            webview.loadUrl(request.url.toString())

                            Log.e("1234567890", "1")
                            return false
                        } else {

                            try {


                                // Both values of isClick lead to the same steps. A server redirect
                                // (isRedirect) is loaded in this view. Any other request sets
                                // isClick to "1" and goes to
                                // CustomerHomeFragment._clickPostEnableWebview with "1". Then
                                // false is returned.
                                if(NewSharedPreference.getInstance().getString("isClick") == "1"){

                                    if(request.isRedirect){

                                        webview.loadUrl(request.url.toString())

                                    }else {
                                        NewSharedPreference.getInstance()
                                            .putString("isClick", "1")
                                        Log.e("isStatus", request.url.toString())
                                        CustomerHomeFragment._clickPostEnableWebview(
                                            request.url.toString(),
                                            "1"
                                        )
                                    }

                                }else {
                                    if(request.isRedirect){

                                        webview.loadUrl(request.url.toString())

                                    }else {
                                        NewSharedPreference.getInstance().putString("isClick", "1")
                                        Log.e("isStatus", request.url.toString())
                                        CustomerHomeFragment._clickPostEnableWebview(
                                            request.url.toString(),
                                            "1"
                                        )
                                    }
                                }



                            } catch (e: Exception) {


                                    // Fallback when the calls above throw: the hand-off happens
                                    // only if isClick is still "0".
                                    if (NewSharedPreference.getInstance().getString("isClick") == "0"
                                    ) {
                                        NewSharedPreference.getInstance()
                                            .putString("isClick", "1")
                                        Log.e("isStatus", request.url.toString())
                                        CustomerHomeFragment._clickPostEnableWebview(
                                            request.url.toString(),
                                            "1"
                                        )
                                    }

                            }

                            return false
                        }


                    } catch (e: Exception) {

                    }

                    return false
                } else {

                    // Every other request gets the same treatment as the https branch: stop,
                    // reload redirect_to and redirects in place, and hand the rest to
                    // CustomerHomeFragment.
                    Log.e("1234567890", "1")
                    webview.stopLoading()

                    try {

                        if (urlFinal.toString().contains("redirect_to")) {

                            webview.loadUrl(request.url.toString())

                            Log.e("1234567890", "1")
                            return false
                        } else {

                            try {


                                if(NewSharedPreference.getInstance().getString("isClick") == "1"){

                                    if(request.isRedirect){

                                        webview.loadUrl(request.url.toString())

                                    }else {

                                        NewSharedPreference.getInstance()
                                            .putString("isClick", "1")
                                        Log.e("isStatus", request.url.toString())
                                        CustomerHomeFragment._clickPostEnableWebview(
                                            request.url.toString(),
                                            "1"
                                        )
                                    }

                                }else {

                                    if(request.isRedirect){

                                        webview.loadUrl(request.url.toString())

                                    }else {

                                        NewSharedPreference.getInstance().putString("isClick", "1")
                                        Log.e("isStatus", request.url.toString())
                                        CustomerHomeFragment._clickPostEnableWebview(
                                            request.url.toString(),
                                            "1"
                                        )
                                    }
                                }

                            } catch (e: Exception) {

                                // Fallback when the preference or hand-off calls throw: the
                                // request is handed off only while isClick is "0", and false is
                                // returned.
                                if(NewSharedPreference.getInstance().getString("isClick") == "0"){
                                    NewSharedPreference.getInstance().putString("isClick","1")
                                    Log.e("isStatus",request.url.toString())
                                    CustomerHomeFragment._clickPostEnableWebview(request.url.toString(),"1")
                                    return false
                                }

                            }

                            return false
                        }


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }


                return false
            }

        }

    }


    /**
     * Every row inflates new_infulate_webview, which holds both web views and the progress bars
     * that the holder looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashBoardWebViewAdapter.AppListViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_webview, parent, false)
        return AppListViewHolder(itemView)

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(
        holder: DashBoardWebViewAdapter.AppListViewHolder,
        position: Int
    ) {

        // The section list is re-read from preferences and parsed with Gson on every bind, not
        // taken from itemList.
        val dashboardJson = NewSharedPreference.getInstance().getString("responseDashBoardData")

        val gson = Gson()

        val resultResponse = gson.fromJson(dashboardJson, Array<DashboardResponseModel>::class.java)
        val dashboardSections = resultResponse.toList()
        arrayListenable = ArrayList()

        for (i in dashboardSections.indices) {
            arrayListenable?.add(dashboardSections[i].enable.toString())
        }

        holder._progressBarWebView.visibility = View.VISIBLE

        // Number of sections whose enable value reads "1". Exactly one selects the full-height
        // cmswebviewmain_ layout; any other count, including 0, uses _webViewAdpter.
        val enabledSectionCount: Int = Collections.frequency(arrayListenable, "1")


        // True when at least one social link is configured
        var _socialLinksData = false
        // Facebook is checked in its own try, so a throw there does not skip the other networks.
        // Any link other than "" sets the flag, and a null link also counts, because null != "" is
        // true in Kotlin.
        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook != "") {
                _socialLinksData = true
            }
        } catch (e: Exception) {
        }

        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.twitter != "") {
                _socialLinksData = true
            }
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.instagram != "") {
                _socialLinksData = true
            }
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.instagram != "") {
                _socialLinksData = true
            }
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.pintrest != "") {
                _socialLinksData = true
            }
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.youtube != "") {
                _socialLinksData = true
            }
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.youtube != "") {
                _socialLinksData = true
            }

        } catch (e: Exception) {
        }

        try {
            // Any bottom menu item with status 1 sets the shared flag to false. A missing menu or
            // store throws, and the catch sets it back to true.
            val size = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size
            for (i in 0 until size) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].status == 1){
                    _bottomMenuItemStatus = false
                }
            }
        } catch (e: Exception) {
            _bottomMenuItemStatus = true
        }

        try {

            holder._progressBarWebView.visibility = View.VISIBLE

            // Resets the one-time hand-off flag read by both clients, so the first tapped link
            // after each bind can reach CustomerHomeFragment.
            NewSharedPreference.getInstance().putString("isClick", "0")

            Log.e("arrayListenable",enabledSectionCount.toString())
            // With one enabled section, the height is the stored screen size minus a margin picked
            // by layout. Social links take 200, or 280 with a non-zero _whiteLabel; an active
            // bottom menu item takes 180, or 200. Otherwise the margin is 0. Example: screen size
            // 2000, social links, _whiteLabel 0 gives 1800. With no stored size, the default 0 is
            // used.
            if (enabledSectionCount == 1) {
            Log.e("adbScreenSize",NewSharedPreference.getInstance().getInt(
                Constants.screenSize,
                0
            ).toString())
                try {
                    _whiteLabel = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.subscription_add_ons!!.white_label_feature!!.status
                } catch (e: Exception) {
                }
                if (_socialLinksData) {

                    if(_whiteLabel!! == 0) {
                        holder.cmswebviewmain_.layoutParams.height = NewSharedPreference.getInstance().getInt(
                            Constants.screenSize, 0) - 200
                    }else{
                        holder.cmswebviewmain_.layoutParams.height = NewSharedPreference.getInstance().getInt(
                            Constants.screenSize, 0) - 280
                    }


                }
                else if (_bottomMenuItemStatus == false) {

                    if(_whiteLabel!! == 0) {
                        holder.cmswebviewmain_.layoutParams.height = NewSharedPreference.getInstance().getInt(
                            Constants.screenSize, 0) - 180
                    }else{
                        holder.cmswebviewmain_.layoutParams.height = NewSharedPreference.getInstance().getInt(
                            Constants.screenSize, 0) - 200
                    }


                }
                    else if (_bottomMenuItemStatus == true) {

                    if(_whiteLabel!! == 0) {
                        holder.cmswebviewmain_.layoutParams.height =
                            NewSharedPreference.getInstance().getInt(
                                Constants.screenSize, 0) - 0
                    }else{
                        holder.cmswebviewmain_.layoutParams.height =
                            NewSharedPreference.getInstance().getInt(
                                Constants.screenSize, 0) - 0
                    }

                }
                else {

                    holder.cmswebviewmain_.layoutParams.height = NewSharedPreference.getInstance().getInt(
                        Constants.screenSize,
                        0
                    ).minus(70)

                }

            } else {

                try {

                    // With several or no enabled sections, cmswebviewmain_ is hidden and collapsed
                    // to height 0, and _webViewAdpter is shown with a YourwebView client. Service
                    // 2 and other values differ only in also showing the progress bar.
                    if(NewSharedPreference.getInstance().getSelectedNewStore()!!.service == 2){
                        holder._webViewAdpter.visibility = View.VISIBLE
                        holder.cmswebviewmain_.visibility = View.GONE
                        holder.cmswebviewmain_.layoutParams.height = 0
                        holder._webViewAdpter.webViewClient = YourwebView()

                    } else {
                        holder.cmswebviewmain_.visibility = View.GONE
                        holder._webViewAdpter.visibility = View.VISIBLE
                        holder._progressBarWebView.visibility = View.VISIBLE
                        holder.cmswebviewmain_.layoutParams.height = 0
                        holder._webViewAdpter.webViewClient = YourwebView()
                    }




                }catch (e:Exception){

                    // If the store lookup throws, the full-height view is still collapsed and the
                    // second view still gets its client.
                    holder.cmswebviewmain_.layoutParams.height = 0
                    holder._webViewAdpter.webViewClient = YourwebView()
                }

            }

        }catch(e : Exception){
                Log.e("arrayListenable","Nothing")
        }


                try {


                    // Only when a cookie hash is stored: a cookie named "wordpress_logged_in_"
                    // plus the hash, with the stored wordpress_logged_in_ value, is built for the
                    // target URL's host. A malformed URL makes URI() throw, and the catch below
                    // then skips all cookie work.
                    if(NewSharedPreference.getInstance().getString(Const.cookie_hash) !="") {
                        val loadUrl = itemList[position].value?.get(0)?.target_url.toString();

                        val host = URI(loadUrl).host

                        val cookie: Cookie =
                            Cookie.Builder().domain(host).name(
                                "wordpress_logged_in_" + NewSharedPreference.getInstance()
                                    .getString(Const.cookie_hash)
                            ).path("/").value(
                                NewSharedPreference.getInstance()
                                    .getString(Const.wordpress_logged_in_)
                            ).build();
                        Cookie.Builder().domain(host).name(
                            "wordpress_" + NewSharedPreference.getInstance()
                                .getString(Const.wordpress_)
                        ).path("/").value(
                            NewSharedPreference.getInstance().getString(Const.wordpress_)
                        ).build();
                        CookieSyncManager.createInstance(context)


                        var cookie_manager = CookieManager.getInstance()
                        cookie_manager.setAcceptThirdPartyCookies(holder._webViewAdpter, true)
                        cookie_manager.setAcceptThirdPartyCookies(holder.cmswebviewmain_, true)
                        // Existing WebView cookies are cleared before the login cookie is written.
                        cookie_manager.removeAllCookie()

                        var message: String? = ""

                        if (null != cookie) {

                            // The cookie string takes the form "name=value; domain=host". It is
                            // set once for the host and again for the full target_url.
                            message = cookie.name + "=" + cookie.value + "; domain=" + cookie.domain

                            cookie_manager.setCookie(cookie.domain, message)
                            CookieSyncManager.getInstance().sync()

                        }

                        val cookieManager = CookieManager.getInstance()

                        cookieManager.setCookie(
                            itemList[position].value?.get(0)?.target_url.toString(),
                            message!!
                        )


                        try {
                            // Third-party cookies end up enabled on both views whichever way the
                            // enabled count comes out.
                            arrayListenable = ArrayList()

                            for (i in dashboardSections.indices) {
                                arrayListenable?.add(dashboardSections[i].enable.toString())
                            }
                            var abSatus = Collections.frequency(arrayListenable, "1")
                            Log.e("arrayListenable",abSatus.toString())
                            if (abSatus == 1) {

                                CookieManager.getInstance().setAcceptThirdPartyCookies(holder.cmswebviewmain_, true)
                                CookieManager.getInstance().setAcceptThirdPartyCookies(holder._webViewAdpter, true)

                            } else {

                                CookieManager.getInstance().setAcceptThirdPartyCookies(holder.cmswebviewmain_, true)
                                CookieManager.getInstance().setAcceptThirdPartyCookies(holder._webViewAdpter, true)
                            }

                        } catch (e: Exception) {

                        }

                    }

                }catch (e:Exception){
                    e.printStackTrace();
                }

                // Exactly one enabled section loads into cmswebviewmain_; any other count loads
                // into _webViewAdpter in the else branch.
                if(enabledSectionCount == 1) {

                    Log.e("webviewSingle", "1")

                    // Offline, NoInternetActivityNew is started and nothing is loaded, but the
                    // client, progress and settings setup below still runs.
                    if (!Helper.isConnected(context)) {

                        val intent = Intent(context, NoInternetActivityNew::class.java)
                        context.startActivity(intent)

                    } else {

                        val url = itemList[position].value!![0].target_url.toString()

                        val urlFinal = if (!url.contains("www")) {
                            try {
                                var url =
                                    itemList[position].value!![0].target_url.toString()


                                val Domain = url.substring(0, 8)
                                val DomainUrl = url.substring(8, url.length)
                                url = Domain + "www." + DomainUrl

                                val targetUrl = itemList[position].value!![0].target_url.toString()
                                Log.e("finalurl", targetUrl)
                                targetUrl

                            } catch (e: Exception) {

                                itemList[position].value!![0].target_url.toString()

                            }

                        } else {

                            itemList[position].value!![0].target_url.toString()

                        }

                        // Loads the section's target_url. value!! and [0] require the row's item
                        // to have at least one value entry.
                        holder.cmswebviewmain_.loadUrl(urlFinal)

                    }



                    holder._webViewAdpter.visibility = View.GONE
                    holder.cmswebviewmain_.visibility = View.VISIBLE

                    // YourwebView handles navigation requests and page-finish scripts for this
                    // view.
                    holder.cmswebviewmain_.webViewClient = YourwebView()

                    // The progress bar hides only when WebChromeClient reports 100 percent; any
                    // lower value leaves it visible.
                    holder.cmswebviewmain_.webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView?, newProgress: Int) {
                            super.onProgressChanged(view, newProgress)
                            if (newProgress == 100) {
                                holder._progressBarWebView.visibility = View.GONE
                            }
                        }
                    }

                    try {
                        // Pinch zoom follows enable_pinch_to_zoom_bool for both views, with
                        // on-screen zoom buttons hidden when it is on. A missing setting throws
                        // and leaves the zoom settings unchanged.
                        var enable_pinch_to_zoom_bool = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.web_view_settings!!.enable_pinch_to_zoom_bool!!


                        Log.e("enable_pinch_to_zoom_bool",enable_pinch_to_zoom_bool.toString())

                        if (enable_pinch_to_zoom_bool == 1) {
                            holder.cmswebviewmain_.settings.setBuiltInZoomControls(true)
                            holder._webViewAdpter.settings.setBuiltInZoomControls(true)
                            holder.cmswebviewmain_.settings.displayZoomControls = false
                            holder._webViewAdpter.settings.displayZoomControls = false
                        }else{
                            holder.cmswebviewmain_.settings.setBuiltInZoomControls(false)
                            holder._webViewAdpter.settings.setBuiltInZoomControls(false)
                        }

                    } catch (e: Exception) {
                    }
                    // JavaScript must stay enabled for the javascript: URLs the clients inject
                    // after each page. LOAD_NO_CACHE makes every load go to the network instead of
                    // the cache.
                    holder.cmswebviewmain_.settings.allowContentAccess = true
                    holder.cmswebviewmain_.settings.loadWithOverviewMode = true
                    holder.cmswebviewmain_.settings.useWideViewPort = true
                    holder.cmswebviewmain_.settings.javaScriptEnabled = true
                    holder.cmswebviewmain_.settings.domStorageEnabled = true
                    holder.cmswebviewmain_.settings.setSavePassword(true)
                    holder.cmswebviewmain_.settings.defaultZoom = WebSettings.ZoomDensity.FAR
                    holder.cmswebviewmain_.clearFormData()
                    holder.cmswebviewmain_.clearHistory()
                    holder.cmswebviewmain_.settings.allowFileAccess = true
                    holder.cmswebviewmain_.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    holder.cmswebviewmain_.isHorizontalScrollBarEnabled = false
                    holder.cmswebviewmain_.settings.setSupportMultipleWindows(false)
                    holder.cmswebviewmain_.isVerticalScrollBarEnabled = false
                    holder.cmswebviewmain_.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    holder.cmswebviewmain_.settings.loadsImagesAutomatically = true
                    holder.cmswebviewmain_.settings.setJavaScriptCanOpenWindowsAutomatically(true)
                    holder.cmswebviewmain_.settings.setMediaPlaybackRequiresUserGesture(false)



                } else {


                    // Same offline check for the second view. When online, the row's target_url is
                    // loaded into _webViewAdpter.
                    if (!Helper.isConnected(context)) {

                        val intent = Intent(context, NoInternetActivityNew::class.java)
                        context.startActivity(intent)

                    } else {


                        val url = itemList[position].value!![0].target_url.toString()

                        val urlFinal = if (!url.contains("www")) {
                            try {
                                var url =
                                    itemList[position].value!![0].target_url.toString()


                                val Domain = url.substring(0, 8)
                                val DomainUrl = url.substring(8, url.length)
                                url = Domain + "www." + DomainUrl

                                val targetUrl = itemList[position].value!![0].target_url.toString()
                                Log.e("finalurl", targetUrl)
                                targetUrl

                            } catch (e: Exception) {

                                itemList[position].value!![0].target_url.toString()

                            }

                        } else {

                            itemList[position].value!![0].target_url.toString()

                        }

                        holder._webViewAdpter.loadUrl(urlFinal)

                    }



                    // _webViewAdpter gets the same JavaScript, storage, cache and mixed-content
                    // settings, so injected scripts run there as well; its client was assigned
                    // earlier in this method.
                    holder._webViewAdpter.settings.javaScriptEnabled = true
                    holder._webViewAdpter.settings.allowContentAccess = true
                    holder._webViewAdpter.settings.domStorageEnabled = true
                    holder._webViewAdpter.settings.defaultZoom = WebSettings.ZoomDensity.FAR
                    holder._webViewAdpter.settings.allowFileAccess = true
                    holder._webViewAdpter.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    holder._webViewAdpter.settings.setSupportMultipleWindows(false)
                    holder._webViewAdpter.settings.useWideViewPort = true
                    holder._webViewAdpter.settings.loadWithOverviewMode = true
                    holder._webViewAdpter.clearHistory()
                    holder._webViewAdpter.isHorizontalScrollBarEnabled = false
                    holder._webViewAdpter.isVerticalScrollBarEnabled = false
                    holder._webViewAdpter.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    holder._webViewAdpter.settings.loadsImagesAutomatically = true
                    holder._webViewAdpter.settings.javaScriptCanOpenWindowsAutomatically = true
                    holder._webViewAdpter.overScrollMode = View.OVER_SCROLL_NEVER
                    holder._webViewAdpter.settings.setSavePassword(true)
                    holder._webViewAdpter.settings.setMediaPlaybackRequiresUserGesture(false)
                    // As with the full-height view, the shared progress bar hides once loading
                    // reaches 100 percent.
                    holder._webViewAdpter.webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView?, newProgress: Int) {
                            super.onProgressChanged(view, newProgress)
                            if (newProgress == 100) {
                                holder._progressBarWebView.visibility = View.GONE
                            }
                        }
                    }

                }


        // These shared fields are what both clients compare against, so the last bound row sets
        // them for all rows. A row without a value entry throws, and the previous loadUrl is kept.
        try {
            isFirstTime = 0
            loadUrl = itemList[position].value!![0].target_url.toString()
        } catch (e: Exception) {}


        try {
            finalloadUrl = when {
                loadUrl.toString().endsWith("/") -> loadUrl
                else -> "$loadUrl/"
            }

        } catch (e: Exception) {
        }

        if(!finalloadUrl!!.contains("www")){


            try {


                finalloadUrl!!.toString().also {

                    finalloadUrl = it.substring(0,8) + "www." + it.substring(8, it.length)
                }



            } catch (e: Exception) {

            }




        }


    }
    /**
     * Looks up the two web views and the progress bars of new_infulate_webview once per holder.
     * cmswebviewmain_ has the TouchyWebView type, and _webViewAdpter is a plain WebView.
     */
    class AppListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var cmswebviewmain_ = itemView.findViewById<TouchyWebView>(R.id.cmswebviewmain_)
        var _webViewAdpter = itemView.findViewById<WebView>(R.id._webViewAdpter)
        var _progressBarWebView = itemView.findViewById<ProgressBar>(R.id._progressBarWebView)
        var _productProgress = itemView.findViewById<ProgressBar>(R.id._productProgress)
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(itemView.context)
        fun bind(
            portaldashboardModel: DashboardResponseModel,
            context: Context
        ) {

        }

    }
    /**
     * Row count follows itemList, so it is one after updateAppList.
     */
    override fun getItemCount(): Int {
        return itemList.size
    }
}
