/*
 * Shows each dashboard item as a row holding two web views. onBindViewHolder reads the cached
 * dashboard JSON and the selected store's theme from NewSharedPreference, counts the sections
 * whose enable flag is "1", and uses that count to choose which web view gets a link-handling
 * client and how tall the views are. It then loads the row's target URL into one view and the
 * first item's URL into the other, sets a login cookie when a cookie hash is stored, applies
 * WebSettings to both views, and saves a normalised base URL in the adapter fields loadUrl and
 * finalloadUrl. The two inner WebViewClient classes read those shared fields when a link is
 * tapped: a link matching the base stays in the view, other http links open
 * CustomerCustomPageDetailsActivity, and tel:, sms: and intent: links are handed off. Every bind
 * rewrites these fields from itemList[0], so all rows share one base URL that the clients compare
 * against.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.TouchyWebView
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import java.net.URI
import java.net.URISyntaxException
import java.util.Collections

import okhttp3.Cookie

/**
 * itemList is the list passed in, not a copy, so updateAppList changes the caller's list in place.
 * context is used to start activities and to check connectivity.
 */
class DashBoardWebViewListAdapter(
    var itemList: ArrayList<DashboardResponseModel.Values>,
    var context: Context
    ) : RecyclerView.Adapter<DashBoardWebViewListAdapter.AppListViewHolder>() {
    lateinit var settingResponse: List<SettingResponse>
     /**
      * Rebuilt on each bind from the cached dashboard response, with one stringified enable value
      * per section, so it can be counted with Collections.frequency.
      */
     var arrayListenable:ArrayList<String>? = null
    var pageTitle:String? = null
    /**
     * Raw target URL of itemList[0], set at the end of each bind. The clients only check that it
     * starts with "http" before sending links to the detail page.
     */
    var loadUrl:String? = null
    var finalloadUrl:String? = null
    /**
     * Raised by one on each request that YourwebView intercepts, and never reset here.
     */
    var isFirstTime:Int? = 0
    var dashBoardAllPagesDataAdapter: DashBoardAllPagesDataAdapter? = null
    /**
     * Stays true while no bottom menu item has status 1. Once a bind sets it to false it stays
     * false on later binds, unless the theme lookup throws, which sets it back to true.
     */
    var _bottomMenuItemStatus:Boolean? =true
    var _status :Int? =0
    /**
     * White-label add-on status, read only when exactly one section is enabled. If that read
     * throws, it keeps its previous value, which starts as 0.
     */
    var _whiteLabel :Int? =0
    /**
     * Replaces the contents by clearing first and then adding. If newAppList is itemList itself,
     * the clear also empties the source, so the list ends up empty.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        with(itemList) {
            clear()
            addAll(newAppList)
            Log.e("checksize",itemList.toString())
        }
    }
    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_webview, parent, false))
    }
    /**
     * One row per element currently held in itemList.
     */
    override fun getItemCount(): Int {
     return itemList.size
    }

    /**
     * Order matters here. Both views get plain clients first, so the special client set later
     * wins. Heights and clients are then chosen, both URLs are loaded, cookies are set, settings
     * are applied, and finally loadUrl and finalloadUrl are stored for the clients to read.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        // Flags and links are local to each bind. If the theme lookup below throws, the flag stays
        // false and the links keep whatever was read before the failure.
        var socialLinksStatus = false
        var facebookLink:String? = ""
        var twitterLink:String? = ""
        var instagrmLink:String? = ""
        var pintrestLink:String? = ""
        var youtubeLink:String? = ""
        var linkedinLink:String? = ""

      // Cached dashboard response stored as a JSON string. It describes every dashboard section,
      // not just this adapter's items.
      val responsedashNewDataView =NewSharedPreference.getInstance()
        .getString("responseDashBoardData")
      // Parsed as a JSON array, so a stored single object would make Gson throw here, outside any
      // try block.
      val responsedashNewData = Gson().fromJson(responsedashNewDataView, Array<DashboardResponseModel>::class.java)
        val responsedashNewDataList = responsedashNewData.toList()
       // Any non-empty social link means the social bar is shown
     try {
           // Each link walks the whole !! chain again. A missing store, theme, app settings or
           // social-links object throws, and the empty catch below swallows it.
           facebookLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_social_links()!!.getFacebook()
           twitterLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_social_links()!!.getTwitter()
            instagrmLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_social_links()!!.getInstagram()
            pintrestLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_social_links()!!.getPintrest()
            youtubeLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_social_links()!!.getYoutube()
            linkedinLink = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_social_links()!!.getLinkedin()
            // A null link also passes this check, because null != "" is true in Kotlin, so a
            // present but null field still turns the social bar flag on.
            if (facebookLink != ""){
                socialLinksStatus = true
            }
       if (twitterLink != ""){
           socialLinksStatus = true
       }
         if (instagrmLink != ""){
             socialLinksStatus = true
         }
           if (instagrmLink != ""){
               socialLinksStatus = true
           }
         if (pintrestLink != ""){
             socialLinksStatus = true
         }
           if (youtubeLink != ""){
               socialLinksStatus = true
           }
         if (youtubeLink != ""){
             socialLinksStatus = true
         }
       } catch (e:Exception){
       }
        // An enabled bottom menu item means the bottom menu is shown
        try {
            // Walks every bottom menu item. Any item with status exactly 1 clears the flag. An
            // empty list leaves the flag as it was.
            for (i in 0 until  NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_bottom_menu()!!.getBottom_menu_items()!!.size){
               if (NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!.getApp_bottom_menu()!!.getBottom_menu_items()!![i].getStatus() == 1){
                   _bottomMenuItemStatus = false
                }
           }
        } catch (e:Exception){
            // A missing store, theme, settings, menu or item list counts the same as "no enabled
            // item".
            _bottomMenuItemStatus = true
        }

        // Plain clients first, so the link-handling clients set below for one web view stay.
        holder.cmswebviewmain_.webViewClient = WebViewClient()
        holder._webViewAdpter.webViewClient = WebViewClient()
        try {
            // Enable values are stringified, so only values whose toString is "1" are counted; a
            // null enable becomes "null".
            arrayListenable = ArrayList()
            for (i in 0 until  responsedashNewDataList.size){
                arrayListenable!!.add(responsedashNewDataList[i].getEnable().toString())
            }
            // Counts the enabled sections. For example, flags [1, 0, 1] give 2, which takes the
            // else branch with fixed heights and YourwebView.
            var enabledSectionCount = Collections.frequency(arrayListenable, "1")
            Log.e("arrayListenable",enabledSectionCount.toString())
            // With exactly one enabled section, cmswebviewmain_ fills the saved screen height
            // minus an offset. A count of 0 lands in the else branch, like a count of 2 or more.
            if (enabledSectionCount == 1){
                holder.cmswebviewmain_.webViewClient = YourwebViewTouch()
                Log.e("adbScreenSize",NewSharedPreference.getInstance().getInt(Constants.screenSize ,0).toString())
                try {
                    _whiteLabel =   NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getSubscription_add_ons()!!.getWhite_label_feature()!!.getStatus()
                } catch (e:Exception){

                }
                // Social links take priority over the bottom menu. For example, with a saved
                // screenSize of 2000, social links present and _whiteLabel 0, the height is 2000 -
                // 390 = 1610.
                if (socialLinksStatus){
                    if (_whiteLabel!! == 0){
                        holder.cmswebviewmain_.layoutParams.height =NewSharedPreference.getInstance().getInt(Constants.screenSize ,0)-390
                    } else {
                        holder.cmswebviewmain_.layoutParams.height =NewSharedPreference.getInstance().getInt(Constants.screenSize ,0)-330
                    }

                } else if (_bottomMenuItemStatus == false){
                    if (_whiteLabel!! == 0){
                        holder.cmswebviewmain_.layoutParams.height =NewSharedPreference.getInstance().getInt(Constants.screenSize ,0)-280
                    } else {
                        holder.cmswebviewmain_.layoutParams.height =NewSharedPreference.getInstance().getInt(Constants.screenSize ,0)-200
                    }
                }  else if (_bottomMenuItemStatus == true){
                    if (_whiteLabel!! == 0){
                        holder.cmswebviewmain_.layoutParams.height =NewSharedPreference.getInstance().getInt(Constants.screenSize ,0)-160
                    } else {
                        holder.cmswebviewmain_.layoutParams.height =NewSharedPreference.getInstance().getInt(Constants.screenSize ,0)-0
                    }
                } else {
                    holder.cmswebviewmain_.layoutParams.height =NewSharedPreference.getInstance().getInt(Constants.screenSize ,0)-70
                }

            } else {
                // Fixed heights for both views, and only _webViewAdpter gets a link-handling
                // client. cmswebviewmain_ keeps the plain WebViewClient set above.
                holder.cmswebviewmain_.layoutParams.height = 4500
                holder._webViewAdpter.layoutParams.height = 4500
                holder._webViewAdpter.webViewClient = YourwebView()
            }
        } catch (e:Exception){
            // Any failure in this block leaves both plain clients in place and the heights as
            // inflated.
            Log.e("arrayListenable","Nothing")
        }

        // When Helper.isConnected reports no connection, the offline screen is started and this
        // row's URL is not loaded.
        if (!Helper.isConnected(context)) {
            val intent = Intent(context, NoInternetActivityNew::class.java)
            context.startActivity(intent)
        } else {

            // _webViewAdpter shows this row's own target URL, while cmswebviewmain_ below always
            // shows itemList[0]'s URL.
            holder._webViewAdpter.loadUrl(itemList[position].getTarget_url().toString())

        }
        try {
               // Cookies are set only when a cookie hash has been stored. The host always comes
               // from the first item, whatever the position.
               if (NewSharedPreference.getInstance().getString(Const.cookie_hash) != "") {
                   // A malformed URL throws URISyntaxException here. A URL with no host makes the
                   // cookie builder throw. Both are caught below and the cookie step is skipped.
                   val url = URI(itemList[0].getTarget_url().toString())

                   val host = url.host
                   // Cookie name is the fixed prefix plus the stored hash, and the value is the
                   // stored logged-in token. Path "/" makes the cookie apply to every page on the
                   // host.
                   var cookie_wordpress_logged_in = Cookie.Builder().domain(host).name("wordpress_logged_in_"+NewSharedPreference.getInstance().getString(Const.cookie_hash)!!).path("/").value(NewSharedPreference.getInstance().getString(Const.wordpress_logged_in_)!!).build();
                   var cookie_wordpress = Cookie.Builder().domain(host).name("wordpress_"+NewSharedPreference.getInstance().getString(Const.wordpress_)!!).path("/").value(NewSharedPreference.getInstance().getString(Const.wordpress_)!!).build();
                   CookieSyncManager.createInstance(context)
                   var cookieManager = CookieManager.getInstance()
                   // Lets both views send and receive cookies on requests to other domains.
                   cookieManager.setAcceptThirdPartyCookies(holder._webViewAdpter, true)
                   cookieManager.setAcceptThirdPartyCookies(holder.cmswebviewmain_, true)
                   // Wipes every cookie in the app-wide CookieManager before the login cookie is
                   // set. Calling it after setCookie would drop the new cookie.
                   cookieManager.removeAllCookie()

                   if(cookie_wordpress_logged_in != null){
                       // Builds a Set-Cookie style header of name=value plus the domain attribute,
                       // which is the form CookieManager.setCookie expects.
                       var cookies :String = cookie_wordpress_logged_in.name+"="+cookie_wordpress_logged_in.value+"; domain="+cookie_wordpress_logged_in.domain!!;

                       // The cookie is stored against the bare host and then against the first
                       // item's full URL, so lookups by either one match it.
                       cookieManager.setCookie(cookie_wordpress_logged_in.domain, cookies)
                       CookieSyncManager.getInstance().sync()
                       cookieManager.setCookie(itemList[0].getTarget_url().toString(),cookies)
                   }
                try {
                    arrayListenable = ArrayList()
                    for (i in 0 until  responsedashNewDataList.size){
                        arrayListenable!!.add(responsedashNewDataList[i].getEnable().toString())
                    }
                    var enabledSectionCount = Collections.frequency(arrayListenable, "1")
                    Log.e("arrayListenable",enabledSectionCount.toString())
                    if (enabledSectionCount == 1){
                        CookieManager.getInstance().setAcceptThirdPartyCookies(holder.cmswebviewmain_, true)

                    } else {
                        CookieManager.getInstance().setAcceptThirdPartyCookies(holder._webViewAdpter, true)
                    }
                } catch (e:Exception){

                }

               }



        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        // Settings for _webViewAdpter. They are applied after loadUrl above and take effect for
        // this and later loads in the view.
        holder._webViewAdpter.getSettings().setJavaScriptEnabled(true)
        holder._webViewAdpter.settings.allowContentAccess = true
        holder.cmswebviewmain_.settings.allowContentAccess = true
        holder._webViewAdpter.settings.domStorageEnabled = true
        holder._webViewAdpter.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        holder._webViewAdpter.settings.allowFileAccess = true
        // Every load goes to the network and ignores the HTTP cache.
        holder._webViewAdpter.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // With multiple windows on, window.open and target=_blank requests go to
        // WebChromeClient.onCreateWindow instead of loading in this view.
        holder._webViewAdpter.settings.setSupportMultipleWindows(true)
        // Clears saved form entries and back history, so a recycled row does not keep the previous
        // page's history.
        holder._webViewAdpter.clearFormData();
        holder._webViewAdpter.clearHistory();

        holder._webViewAdpter.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        holder._webViewAdpter.isHorizontalScrollBarEnabled = false;
        holder._webViewAdpter.isVerticalScrollBarEnabled = false;
        // Compatibility mode lets an https page load some http sub-resources, such as images,
        // instead of blocking all mixed content.
        holder._webViewAdpter.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        holder._webViewAdpter.settings.loadsImagesAutomatically = true
        holder._webViewAdpter.settings.javaScriptCanOpenWindowsAutomatically = true
        holder._webViewAdpter.overScrollMode = View.OVER_SCROLL_NEVER
        // Connectivity is checked again before the second view loads. Offline, this check can
        // start NoInternetActivityNew a second time in the same bind.
        if (!Helper.isConnected(context)) {
            val intent = Intent(context, NoInternetActivityNew::class.java)
            context.startActivity(intent)
        } else {
            // Every row's cmswebviewmain_ loads the first item's URL, no matter which position is
            // being bound.
            holder.cmswebviewmain_.loadUrl(itemList[0].getTarget_url().toString())
        }
        holder._webViewAdpter.settings.savePassword = true

        // Settings for cmswebviewmain_, mostly the same as above. allowContentAccess for this view
        // is set earlier.
        holder.cmswebviewmain_.settings.javaScriptEnabled = true
        holder.cmswebviewmain_.settings.domStorageEnabled = true
        holder.cmswebviewmain_.settings.savePassword = true
        holder.cmswebviewmain_.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        holder.cmswebviewmain_.clearFormData();
        holder.cmswebviewmain_.clearHistory();
        holder.cmswebviewmain_.settings.allowFileAccess = true
        holder.cmswebviewmain_.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        holder.cmswebviewmain_.isHorizontalScrollBarEnabled = false;
        holder.cmswebviewmain_.settings.setSupportMultipleWindows(true)
        holder.cmswebviewmain_.isVerticalScrollBarEnabled = false;
        holder.cmswebviewmain_.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        holder.cmswebviewmain_.settings.loadsImagesAutomatically = true
        holder.cmswebviewmain_.settings.javaScriptCanOpenWindowsAutomatically = true
        holder.cmswebviewmain_.overScrollMode = View.OVER_SCROLL_NEVER

        // Normalise the target URL: trailing slash and "www." after the scheme
        loadUrl =  itemList[0].getTarget_url().toString()
        // Adds a slash only when one is missing, so an existing trailing slash is not doubled.
        finalloadUrl = if (loadUrl.toString().endsWith("/")){
            loadUrl
        } else {
            "$loadUrl/"
        }
        if (!finalloadUrl!!.contains("www")){
            val substring: String? = finalloadUrl!!.toString().substring(0, 8)
            val substring1: String? = finalloadUrl!!.toString().substring(8, finalloadUrl!!.length)
            finalloadUrl = "$substring" + "www." + "$substring1"
        }

    }




    /**
     * Client for _webViewAdpter when the enabled section count is not 1. It decides per link
     * whether to stay in the view, open the detail activity, or hand the link to dial, SMS or an
     * intent fallback.
     */
    inner class YourwebView : WebViewClient() {
        /**
         * Legacy overload that returns false, so the WebView loads the URL itself. Platforms that
         * call the WebResourceRequest overload below use that one instead.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("1234567890","1")
            Log.e("URL_OVERRIDE1", "String$url")
            Log.e("URL_OVERRIDE1", "YES First")
                    Log.e("Yes", "Its fake")

            return false

        }
        /**
         * Returning true cancels the WebView's own navigation. Returning false lets it go ahead.
         */
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("1234567890","1")
            isFirstTime = isFirstTime!! + 1
            var url:String? = ""

            // The comparison value is built only for URLs without "www". A URL that already has
            // "www" gets "", so neither http branch matches. It then falls to the scheme checks
            // and is blocked by the final return true.
            url = if (!request.url.toString().contains("www")) {
                // URLs shorter than 8 characters make substring throw, and the result is "".
                try {
                    val substring: String? = request.url.toString().substring(0, 8)
                    val substring1: String? = request.url.toString().substring(8, request.url.toString().length)
                    "$substring" + "www." + "$substring1"
                } catch (ex: Exception) {
                    ""
                }

            } else {
                ""
            }
            // A link equal to the normalised base URL is reloaded in the same view. It then falls
            // through to the final return true, which cancels only the original navigation, while
            // the explicit loadUrl proceeds.
            if (finalloadUrl!! == url!!.toString() && url.toString().startsWith("http")) {
                Log.e("1234567890","1")

                webview.loadUrl(request.url.toString())

            } else if (loadUrl.toString().startsWith("http") && url.toString().startsWith("http")) {
                Log.e("1234567890","1")
                webview.stopLoading()
                val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", request.url.toString())
                intent.putExtra("extra", bundle)
                ContextCompat.startActivity(context, Intent(intent), bundle)
                return false
            }
            var url_check = request.url.toString()

            // For intent: URLs with a browser_fallback_url extra, the fallback is loaded in this
            // view. Without one, or on a parse error, the URL reaches the final return true and
            // nothing loads.
            if (url_check.startsWith("intent:")) {
                try {
                    val browserFallbackURL = Intent.parseUri(request.url.toString(),
                        Intent.URI_INTENT_SCHEME)
                        .getStringExtra("browser_fallback_url")
                    if (browserFallbackURL != null) {
                        webview.loadUrl(browserFallbackURL)
                        return true
                    }
                } catch (ignored: URISyntaxException) {
                }
            }
            // Hands tel: links to the dialer. A missing dialer app is caught and only logged.
            if (request.url.toString().startsWith("tel:")) {
                try {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                    context.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
            // Hands sms: links to whatever app handles ACTION_VIEW. If none exists, the error is
            // caught.
            if (request.url.toString().startsWith("sms:")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
                    context.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
            // Every link not handled above, including the handed-off tel: and sms: links, is kept
            // out of the WebView.
            return true
        }
        /**
         * After each page load, if the theme's show_web_view_header_footer value is 0, scripts are
         * run that remove the page's first header and footer elements.
         */
        override fun onPageFinished(view: WebView, url: String) {

            try {
                val checkShowWebViewHeaderFooter = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getDashboard_screen()!!.getShow_web_view_header_footer()
                // A null value, or any value other than 0, leaves the page untouched. Any failure
                // in the theme lookup is swallowed.
                if (checkShowWebViewHeaderFooter != null && checkShowWebViewHeaderFooter == 0){
                    view.loadUrl("javascript:(function() { " +
                            "var slides = document.getElementsByClassName(MagicZoom);" +
                            "for(var i = 0; i < slides.length; i++){" +
                            "var old_element = slides.item(i);" +
                            "old_element.href = '#';" +
                            "                var new_element = old_element.cloneNode(true);" +
                            "told_element.parentNode.replaceChild(new_element, old_element);"+
                            "          }" +
                            "})()");
//Header
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByTagName('header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByTagName('footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('.header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('.header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('.footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('.footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('#header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('#header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('#footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('#footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");

                }
            } catch (ex:Exception){
            }

        }
    }
     /**
      * Client for cmswebviewmain_ when exactly one section is enabled. It differs from YourwebView
      * in three ways: a URL that already has "www" is compared as is, a second comparison ignores
      * "en" and a trailing slash, and the shared finalloadUrl field loses its trailing slash.
      */
     inner class YourwebViewTouch : WebViewClient() {
        /**
         * Legacy overload that returns false so the WebView loads the URL itself. Newer platforms
         * call the request overload instead.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
             Log.e("1234567890", "1")
             Log.e("URL_OVERRIDE1", "String$url")
             Log.e("URL_OVERRIDE1", "YES First")
             Log.e("Yes", "Its fake")
            return false
        }
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {
            Log.e("1234567890", "1")
            var url: String? = ""
            url = if (!request.url.toString().contains("www")) {
                try {
                    val substring: String? = request.url.toString().substring(0, 8)
                    val substring1: String? =
                        request.url.toString().substring(8, request.url.toString().length)
                    "$substring" + "www." + "$substring1"
                } catch (ex: Exception) {
                    ""
                }

            } else {
                request.url.toString()
            }
            // Variant of the URL without "en" and without a trailing slash
            var urlToCompareString = url!!.toString().replace("en", "")

            // replace removes every "en" in the URL, including ones in the host, and a path
            // segment "/en/" becomes "//". The trim then removes only one trailing slash.
            if (urlToCompareString.endsWith("/")) {
                urlToCompareString = urlToCompareString.substring(0, urlToCompareString.length - 1)
            }
            Log.e("1234567890","1")
            // Changes the adapter-wide finalloadUrl, so after this client runs the base has no
            // trailing slash until the next bind adds it back. Both comparisons below rely on this
            // trimmed form.
            if (finalloadUrl!!.endsWith("/")){
                finalloadUrl = finalloadUrl!!.substring(0, finalloadUrl!!.length -1)
            }
            // An exact match with the trimmed base keeps the link in this view. The explicit
            // loadUrl plus return false lets the WebView handle the navigation.
            if (finalloadUrl!! == url.toString() && url.toString().startsWith("http")) {
                webview.loadUrl(request.url.toString())
                Log.e("1234567890","1")
                return false
            }  else if (finalloadUrl == urlToCompareString) {
                webview.loadUrl(request.url.toString())
                Log.e("1234567890","1")
                return false
            }else if (loadUrl.toString().startsWith("http") && url.toString().startsWith("http")) {
                webview.stopLoading()
                val intent = Intent(context, CustomerCustomPageDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", request.url.toString())
                intent.putExtra("extra", bundle)
                ContextCompat.startActivity(context, Intent(intent), bundle)
                return false
            }
            var url_check = request.url.toString()

            // Same scheme handling as YourwebView. A browser_fallback_url is loaded in this view,
            // and the final return true blocks anything left over.
            if (url_check.startsWith("intent:")) {
                try {
                    val browserFallbackURL = Intent.parseUri(request.url.toString(),
                        Intent.URI_INTENT_SCHEME)
                        .getStringExtra("browser_fallback_url")
                    if (browserFallbackURL != null) {
                        webview.loadUrl(browserFallbackURL)
                        return true
                    }
                } catch (ignored: URISyntaxException) {
                }
            }
            // Opens the dialer for tel: links. A missing dialer app is caught.
            if (request.url.toString().startsWith("tel:")) {
                try {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + request.url.toString().replace("tel:", ""))
                    context.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
            // Opens an SMS app for sms: links. A missing handler is caught.
            if (request.url.toString().startsWith("sms:")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("sms:" + request.url.toString().replace("sms:", ""))
                    context.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
            // Links that reach this point are never loaded by the WebView itself.
            return true
        }
        /**
         * Runs the same header and footer removal as YourwebView.onPageFinished, based on the same
         * theme value of 0.
         */
        override fun onPageFinished(view: WebView, url: String) {

            try {
                Log.e("1234567890", "1")
                val checkShowWebViewHeaderFooter = NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getDashboard_screen()!!.getShow_web_view_header_footer()
                if (checkShowWebViewHeaderFooter != null && checkShowWebViewHeaderFooter == 0){
                    view.loadUrl("javascript:(function() { " +
                            "var slides = document.getElementsByClassName(MagicZoom);" +
                            "for(var i = 0; i < slides.length; i++){" +
                            "var old_element = slides.item(i);" +
                            "old_element.href = '#';" +
                            "                var new_element = old_element.cloneNode(true);" +
                            "told_element.parentNode.replaceChild(new_element, old_element);"+
                            "          }" +
                            "})()");
//Header
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByTagName('header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByTagName('footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('.header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('.header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('.footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('.footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('#header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('#header')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsById('#footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");
                    view.loadUrl("javascript:(function() { " +
                            "var head = document.getElementsByClassName('#footer')[0];" +
                            "head.parentNode.removeChild(head);" +
                            "})()");

                }
            } catch (ex:Exception){
            }

        }

    }
    /**
     * Looks up the row's views once when the holder is created, so onBindViewHolder only
     * configures them.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cmswebviewmain_ = view.findViewById<TouchyWebView>(R.id.cmswebviewmain_)
        /**
         * Loads the bound row's own target URL. It gets YourwebView when the enabled section count
         * is not 1.
         */
        var _webViewAdpter = view.findViewById<WebView>(R.id._webViewAdpter)
        var _progressBarWebView = view.findViewById<ProgressBar>(R.id._progressBarWebView)
        var _productProgress = view.findViewById<ProgressBar>(R.id._productProgress)
        var progressdrawable: CircularProgressDrawable = view.context.getProgressDrawable()

        fun bind(portaldashboardModel: DashboardResponseModel, context: Context) {
        }

    }

}
