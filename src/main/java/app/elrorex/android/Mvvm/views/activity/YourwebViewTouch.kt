/*
 * Acts as the WebViewClient of a WebView, controlling navigation and cleaning up pages. The
 * string-based navigation callback lets the WebView load every URL itself. The request-based one
 * loads each link explicitly and turns intent: links into their browser fallback URL. After each
 * page finishes, if the selected store's dashboard_screen.show_web_view_header_footer is 0, it
 * injects a series of javascript: URLs that delete header and footer elements. Store settings are
 * read from NewSharedPreference on every finished page, so a theme change applies to the next page
 * that loads.
 */
package app.elrorex.android.Mvvm.views.activity

import android.content.Intent
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import app.elrorex.android.Mvvm.utils.NewSharedPreference

import java.net.URISyntaxException

class YourwebViewTouch : WebViewClient() {

    // show the web page in webview but not in web browser
    override fun shouldOverrideUrlLoading(webView: WebView,
                                                   url: String): Boolean {
        // Returning false hands the URL back to the WebView to load normally. On API 24 and later
        // the framework calls the WebResourceRequest overload instead, so this one is reached only
        // on older versions.
        Log.e("1234567890", "1")
        Log.e("URL_OVERRIDE1", "String"+url)
        Log.e("URL_OVERRIDE1", "YES First")

        Log.e("Yes", "Its fake")
        return false

    }

    /**
     * Only the prefix edits are made to mUrl, and mUrl is never loaded. Every navigation returns
     * true, so the WebView never follows a link itself: a link that is not an intent: link is
     * loaded as requested, and an intent: link loads only its browser_fallback_url.
     */
    override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest): Boolean {
        Log.e("1234567890", "1")
        var mUrl=request.getUrl().toString();
        if(!mUrl .contains("www")) {
            try {
                mUrl = request.getUrl().toString()
                var urlStart = mUrl.substring(0, 8)
                var urlRest = mUrl.substring(8,mUrl.length)
                mUrl = urlStart+"www."+urlRest;
            }
            catch (e:Exception){}

        }
        mUrl= mUrl.toString().replace("en","")
        if (mUrl.endsWith("/")) {
            mUrl = mUrl.substring(0, mUrl.length - 1)
        }

        Log.e("1234567890", "1")
        // The intent: check uses the untouched request URL. Intent.parseUri with URI_INTENT_SCHEME
        // reads the extras encoded in the link, and only a browser_fallback_url extra is loaded.
        // If that extra is absent or the URI fails to parse, the method still returns true, so the
        // tap loads nothing.
        if(request.getUrl().toString().startsWith("intent:")) {
            try {
                val intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME)
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                if (fallbackUrl != null) {
                    webview.loadUrl(fallbackUrl)
                    return true
                }

            } catch (e: URISyntaxException) {
            }
        } else {
            // Loading the URL here and returning true keeps ordinary links, external sites
            // included, inside this WebView.
            webview.loadUrl(request.getUrl().toString())
        }
        return true
    }


    override fun onPageFinished(view: WebView, url: String) {
        try {
            Log.e("1234567890", "1")
            val mDataStore = NewSharedPreference.getInstance().selectedNewStore

            // No selected store, or a null anywhere on the way to show_web_view_header_footer,
            // throws a NullPointerException. The empty catch absorbs it, so the page is left
            // untouched.
            if (  mDataStore!!.theme!!.dashboard_screen!!.show_web_view_header_footer==0 )
            {
                var js = "javascript:(function() { "
                js += "var slides = document.getElementsByClassName(MagicZoom);"
                js += "for(var i = 0; i < slides.length; i++)"
                js += "{"
                js += "var old_element = slides.item(i);"
                js += "old_element.href = '#';"
                js += "                var new_element = old_element.cloneNode(true);"
                js += "told_element.parentNode.replaceChild(new_element, old_element);"
                js += "          }"
                js += "})()"


                // js6 and js1 remove only the first header and footer element by tag name. A page
                // with two footer elements keeps the second unless another script's selector also
                // matches it.
                var js6 = "javascript:(function() { "
                js6 += "var head = document.getElementsByTagName('header')[0];"
                js6 += "head.parentNode.removeChild(head);"
                js6 += "})()"

                var js1 = "javascript:(function() { "
                js1 += "var head = document.getElementsByTagName('footer')[0];"
                js1 += "head.parentNode.removeChild(head);"
                js1 += "})()"

                var js2 = "javascript:(function() { "
                js2 += "var head = document.getElementsById('header')[0];"
                js2 += "head.parentNode.removeChild(head);"
                js2 += "})()"

                // js3 and js5 match the first element carrying the class header or footer. If none
                // exists, indexing gives undefined and reading parentNode throws inside the page,
                // which affects only that one script.
                var js3 = "javascript:(function() { "
                js3 += "var head = document.getElementsByClassName('header')[0];"
                js3 += "head.parentNode.removeChild(head);"
                js3 += "})()"

                var js4 = "javascript:(function() { "
                js4 += "var head = document.getElementsById('footer')[0];"
                js4 += "head.parentNode.removeChild(head);"
                js4 += "})()"

                var js5 = "javascript:(function() { "
                js5 += "var head = document.getElementsByClassName('footer')[0];"
                js5 += "head.parentNode.removeChild(head);"
                js5 += "})()"

                var js7 = "javascript:(function() { "
                js7 += "var head = document.getElementsByClassName('footer')[0]"
                js7 += "element.parentNode.removeChild(head);"
                js7 += "})()"

                var js8 = "javascript:(function() { "
                js8 += "var head = document.getElementsById('.footer')[0];"
                js8 += "head.parentNode.removeChild(head);"
                js8 += "})()"

                var js9 = "javascript:(function() { "
                js9 += "var head = document.getElementsByClassName('.footer')[0];"
                js9 += "head.parentNode.removeChild(head);"
                js9 += "})()"

                var js11 = "javascript:(function() { "
                js11 += "var head = document.getElementsById('.header')[0];"
                js11 += "head.parentNode.removeChild(head);"
                js11 += "})()"

                // getElementsByClassName takes the class name literally, so '.header' here and
                // '.footer' in js9 match only elements whose class attribute contains those dotted
                // tokens.
                var js12 = "javascript:(function() { "
                js12 += "var head = document.getElementsByClassName('.header')[0];"
                js12 += "head.parentNode.removeChild(head);"
                js12 += "})()"

                /* Check for id name with "#" as id="#id" */
                var js13 = "javascript:(function() { "
                js13 += "var head = document.getElementsById('#header')[0];"
                js13 += "head.parentNode.removeChild(head);"
                js13 += "})()"

                var js14 = "javascript:(function() { "
                js14 += "var head = document.getElementsByClassName('#header')[0];"
                js14 += "head.parentNode.removeChild(head);"
                js14 += "})()"

                var js15 = "javascript:(function() { "
                js15 += "var head = document.getElementsById('#footer')[0];"
                js15 += "head.parentNode.removeChild(head);"
                js15 += "})()"

                var js16 = "javascript:(function() { "
                js16 += "var head = document.getElementsByClassName('#footer')[0];"
                js16 += "head.parentNode.removeChild(head);"
                js16 += "})()"

                // Each script goes through its own loadUrl call. A script that throws because its
                // element is missing therefore does not stop the ones after it.
                view.loadUrl(js)

                view.loadUrl(js6)
                view.loadUrl(js1)
                view.loadUrl(js2)
                view.loadUrl(js3)
                view.loadUrl(js4)
                view.loadUrl(js5)
                view.loadUrl(js11)
                view.loadUrl(js12)
                view.loadUrl(js7)
                view.loadUrl(js8)
                view.loadUrl(js9)
                view.loadUrl(js13)
                view.loadUrl(js14)
                view.loadUrl(js15)
                view.loadUrl(js16)

            }
        }
        catch (e:Exception){}

    }
}
