package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R

class CustomerWebviewFragment : Fragment() {
    /**
     * The main WebView
     */
    private var customWebview: WebView? = null

    private var progress: ProgressBar? = null
    private var cookieManager: CookieManager? = null
    private var elementbyclass = ""
    private var elementbyid = ""

    companion object {
        fun newInstance(): Fragment {
            return CustomerWebviewFragment()
        }
    }

    /**
     * This is used to monitor and act upon events such as page loading etc.
     */
    inner class CustomWebViewClient : WebViewClient() {
        /**
         * Returning false lets the WebView load every URL itself; this override only logs the URL.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            Log.e("checkClick1", url)
            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.e(
                "showNativeLoader",
                NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_native_loader.toString()
            )
            // The loader shows only when the store setting is exactly 1. A null anywhere in the
            // chain counts as off and hides the bar with GONE.
            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_native_loader == 1) {
                progress?.visibility = View.VISIBLE
            } else {
                progress?.visibility = View.GONE
            }
        }

        override fun onPageFinished(webView: WebView, url: String) {
            // cookieManager must be assigned before the first page finishes, or this throws.
            val cookies = cookieManager!!.getCookie(url)

            // Uses INVISIBLE, not GONE, so the bar keeps its layout space after loading. When the
            // setting is off the bar was already hidden in onPageStarted.
            if(NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_native_loader == 1){
                progress?.visibility = View.INVISIBLE
            }

            // _swipeRefresh must exist by the time a page finishes. This ends a pull-to-refresh
            // spinner once the reload completes.
            if (_swipeRefresh!!.isRefreshing) {
                _swipeRefresh!!.isRefreshing = false
            }

            // view!! requires the fragment's view to still exist. A page finishing after the view
            // is destroyed would throw here.
            if (webView.canGoBack()){
                // Full alpha marks the button as usable and 0.4 dims it. The state is refreshed
                // after every page load.
                view!!.findViewById<ImageView?>(R.id._imageBackButton)!!.alpha = 0.9f
            }else{
                view!!.findViewById<ImageView?>(R.id._imageBackButton)!!.alpha = 0.4f
            }

            if (webView.canGoForward()){
                view!!.findViewById<ImageView?>(R.id._imageforward)!!.alpha = 0.9f
            }else{
                view!!.findViewById<ImageView?>(R.id._imageforward)!!.alpha = 0.4f
            }

            // Cookies are only logged here. Nothing in this block stores them.
            if (!cookies.isNullOrEmpty() && getRemember_cookies_bool() == 1) {
                Log.d(
                    "CookieChecking",
                    "url: " + url + ", cookies stored"
                )
            }


            // A null customWebview is treated the same as having no history.
            if (customWebview!= null){
                if (customWebview!!.canGoBack()){
                    imageBackArrow!!.alpha = 1f
                }else{
                    imageBackArrow!!.alpha = 0.5f
                }
            }else{
                imageBackArrow!!.alpha = 0.5f
            }


            // Enabled state follows the history of the WebView that fired the callback, which may
            // differ from customWebview.
            imageBackArrow!!.isEnabled = webView.canGoBack()
            // The WebView is made visible only after a page finishes, so half-loaded content stays
            // hidden.
            webView.visibility = View.VISIBLE
            Log.e("DONE", "1")
            // header script
            if (getShowwebsiteheader() == "0") {
                // Rewrites each matched link's href to '#' and swaps it for a clone, which drops
                // listeners attached to the original node.
                webView.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';" +
                        "                var new_element = old_element.cloneNode(true);" +
                        "told_element.parentNode.replaceChild(new_element, old_element);" +
                        "          }})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsById('#header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('#header')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:document.getElementById(\"header\").setAttribute(\"style\",\"display:none;\");")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")
            }
            //side bar script
            if (getShowSideBar() == "0") {

                webView.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()")
                webView.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()")

                webView.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()")
                webView.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()")

                webView.loadUrl("javascript:(function() { document.getElementsByClassName('#sidebar')[0].style.display='none'; })()")
                webView.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()")
            }
            //footer script
            if (getShowwebsitefooter() == "0") {
                webView.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()")
                webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()")
            }
            // An empty setting skips the block entirely, so the split never sees an empty string.
            if (getElementbyid() != "") {
                try {
                    Log.e("elementID", getElementbyid().toString())
                    val strSeparator = ","
                    // arrayOf wraps the whole split list as one element, so the names live in
                    // positionList[0]. For example, "main,promo" gives [["main","promo"]] and the
                    // loop runs twice. Entries are not trimmed, so "main, promo" yields " promo".
                    val arrayList2Array = arrayOf(getElementbyid()!!.split(strSeparator))
                    val positionList: MutableList<List<String>> =
                        ArrayList(arrayList2Array.asList())
                    // Each name is pasted inside single-quoted JavaScript strings. A name
                    // containing a quote or backslash breaks that script.
                    for (j in positionList[0].indices) {
                        Log.e("PageHHHH", positionList[0][j])
                        // These fixed gamecontent and footer removals run once per listed id, not
                        // once per page.
                        webView.loadUrl("javascript:(function() { document.getElementById('gamecontent').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsById('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:var footer = document.getElementById('footer'); footer.parentNode.removeChild(footer); var header = document.getElementById('gamecontent'); header.parentNode.removeChild(header);")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsById('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsById('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:var con = document.getElementById('" + positionList[0][j] + "'); con.parentNode.removeChild(con); ")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsById('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { document.getElementById('." + positionList[0][j] + "').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('" + positionList[0][j] + "')[0].style.display='none'; })()")
                        webView.loadUrl("javascript:(function() { document.getElementById('" + positionList[0][j] + "').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('." + positionList[0][j] + "')[0].style.display='none'; })()")
                        webView.loadUrl("javascript:document.getElementById('." + positionList[0][j] + "').setAttribute(\"style\",\"display:none;\");")
                        webView.loadUrl("javascript:(function() { document.getElementById('." + positionList[0][j] + "').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('#" + positionList[0][j] + "' )[0].style.display='none'; })()")
                        webView.loadUrl("javascript:(function() { document.getElementById('#" + positionList[0][j] + "' ).style.display='none';})()")
                        // This only assigns window.onload. It runs only if the onload event fires
                        // after this call.
                        webView.loadUrl("javascript:(window.onload = function() { (elem1 = document.getElementById('" +
                                positionList[0][j] + "' )); " +
                                "elem.parentNode.removeChild(elem1); (elem2 = document.getElementById('" + positionList[0][j] + "' )); " +
                                "elem2.parentNode.removeChild(elem2); " +
                                "})()")
                    }
                } catch (e: Exception) {
                    // The catch handles Kotlin-side failures such as parsing the list. Errors
                    // inside the injected JavaScript never reach it.
                    e.printStackTrace()
                }
            }
            // Class names follow the same comma-separated format and single-quote rule as the id
            // list.
            if (getElementbyclass() != "") {
                try {
                    val strSeparator = ","
                    val arrayList2Array = arrayOf(getElementbyclass()!!.split(strSeparator))
                    val positionList: MutableList<List<String>> =
                        ArrayList(arrayList2Array.asList())
                    for (j in positionList[0].indices) {
                        Log.e("positionSize1", positionList[0][j])
                        // The typeof and null check keeps this script from throwing when no
                        // element has class url.
                        webView.loadUrl("javascript:if (typeof(document.getElementsByClassName('url')[0]) != 'undefined' && document.getElementsByClassName('url')[0] != null){document.getElementsByClassName('url')[0].style.display = 'none';} void 0")
                        webView.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';" +
                                "                var new_element = old_element.cloneNode(true);" +
                                "told_element.parentNode.replaceChild(new_element, old_element);" +
                                "          }})()")
                        // Each call removes only the first match, [0]. Repeating the class removal
                        // takes out up to that many elements sharing the class.
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';" +
                                "                var new_element = old_element.cloneNode(true);" +
                                "told_element.parentNode.replaceChild(new_element, old_element);" +
                                "          }})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        webView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + positionList[0][j] + "')[0];head.parentNode.removeChild(head);})()")
                        // Hides elements with class or id url, once per listed class name.
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('url')[0].style.display='none'; })()")
                        webView.loadUrl("javascript:(function() { document.getElementById('url').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('url')[0].style.display='none'; })()")
                        webView.loadUrl("javascript:(function() { document.getElementById('url').style.display='none';})()")
                        webView.loadUrl("javascript:(function() { document.getElementsByClassName('url')[0].style.display='none'; })()")
                        webView.loadUrl("javascript:(function() { document.getElementById('url').style.display='none';})()")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // customWebview must be non-null here, even though the null check above allows for it
            // being absent.
            customWebview!!.visibility = View.VISIBLE
        }
    }
}
