/*
 * Shows a web page whose address comes from the fragment arguments, inside a WebView under a
 * toolbar styled from the selected store's theme. onCreateView binds the views, and onViewCreated
 * then reads the "link" and "slug" arguments, styles the toolbar through setUiColor, configures
 * the WebView and loads the link. After every page finishes, CustomWebViewClient reads web view
 * settings from NewSharedPreference and injects javascript: URLs aimed at header, footer, sidebar
 * and configured ids or classes. It also switches zoom controls on or off. Back presses and taps
 * on relateClick both pop the parent back stack, and fall back to the activity's own back handling
 * if popping throws.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import java.net.URI
import java.net.URISyntaxException

/**
 * The views are nullable properties assigned in onCreateView, so anything that dereferences them
 * with !! must run after that, as onViewCreated and setUiColor do.
 */
class CustomerTermsandconditions : Fragment() {
    var webView: WebView? = null
    /**
     * Second WebView that is made visible only to paint the toolbar background when the theme
     * supplies portal data instead of a plain colour.
     */
    var _toolbarwebview: WebView? = null
    var relateClick: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    private var baseStyle: BaseStyle? = null

    internal var c: Bundle? = null
    /**
     * Filled from the arguments in onViewCreated; the value "1" makes setUiColor title the toolbar
     * with the link's host instead of the terms string.
     */
    var slug: String? = ""
    var link: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback only intercepts back
        // while the fragment is at least started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        parentFragmentManager.popBackStack()
                    } catch (e: java.lang.Exception) {
                        requireActivity().onBackPressed()
                    }
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only binds views here; configuration waits for onViewCreated, where the arguments and
        // the theme are read.
        val v: View = inflater.inflate(R.layout.customerproductwebview, container, false)
        webView = v.findViewById<View>(R.id.webView) as WebView?
        _toolbarwebview = v.findViewById<View>(R.id._toolbarwebview) as WebView?
        relateClick = v.findViewById(com.obvomex.baselibrary.R.id.relateClick)
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        _imageBack = v.findViewById(R.id._imageBack)
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments: Bundle? = this.arguments
        // Requires an arguments bundle; a fragment with no arguments throws here, while a missing
        // "link" key only leaves link null.
        link = arguments!!.getString("link")
        try {
            slug = arguments.getString("slug")
        } catch (ex: Exception) {
        }
        // Must follow reading link and slug, because setUiColor picks the toolbar title from them.
        setUiColor()

        // The progress bar is hidden straight away and never shown again, so page loads run
        // without a spinner.
        requireView().findViewById<ProgressBar>(R.id.progressBar1).visibility = View.GONE


        webView!!.settings.javaScriptEnabled = true
        webView!!.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                url: String?
            ): Boolean {
                webView?.loadUrl(url.toString())
                return true
            }
        }


        webView!!.visibility = View.VISIBLE

        webView!!.settings.javaScriptEnabled = true
        // This client is the one left in effect; it loads redirects in place and does the per-page
        // injection in onPageFinished.
        webView!!.webViewClient = CustomWebViewClient()
        webView!!.webChromeClient = WebChromeClient()
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.allowFileAccess = true

        // Clearing cache, form data and history, together with LOAD_NO_CACHE below, makes every
        // opening fetch the page fresh with no back history carried over.
        webView!!.clearCache(true)
        webView!!.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        webView!!.clearFormData()
        webView!!.clearHistory()
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.isHorizontalScrollBarEnabled = false
        webView!!.settings.setSupportMultipleWindows(false)
        webView!!.isVerticalScrollBarEnabled = false
        // Compatibility mode lets an HTTPS page load some HTTP subresources such as images, which
        // strict mode would block.
        webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
        try {
            // A null link makes link!! throw here, and the empty catch swallows it, leaving the
            // WebView blank.
            webView!!.loadUrl(link!!)
        } catch (e: Exception) {
        }

        // Tapping relateClick pops this fragment the same way the back callback does.
        relateClick!!.setOnClickListener {
            try {
                parentFragmentManager.popBackStack()
            } catch (e: Exception) {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Returns an instance without arguments; the caller must attach a bundle holding "link" (and
     * optionally "slug") before the view is created, since onViewCreated reads it with !!.
     */
    companion object {     fun newInstance(): Fragment {
        return CustomerTermsandconditions()
    }

    }

    //Custom WebviewClient
    inner class CustomWebViewClient : WebViewClient() {
        /**
         * Used on platforms that pass a WebResourceRequest; it loads every navigation in this same
         * WebView, logs the address and returns true so the system does not also open it.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url
            view.loadUrl(url.toString())
            Log.e("script", url.toString() + "")
            return true
        }

        /**
         * Returns true without loading anything, so a navigation delivered through this String
         * overload is consumed and the current page stays.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            return true
        }

        /**
         * Runs after every finished page, including pages reached by redirects, so the injection
         * is repeated for each of them.
         */
        override fun onPageFinished(view: WebView, url: String) {

            var hideHtmlElementById    : String? = null
            var hideHtmlElementByClass    : String? = null
            var enablePinchtoZoom    : Int? = null
            var headerOptions: String? = null
            var footerOptions: String? = null
            var sideOptions: String? = null
            // Each theme setting is read through a null-safe chain; a missing store, theme or
            // setting yields null rather than an exception. A thrown exception returns early and
            // skips all injection and the zoom setting.
            try {
                headerOptions =
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_web_view_header_bool?.toString()
                footerOptions =
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_web_view_footer_bool?.toString()
                sideOptions =
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.show_web_view_sidebar_bool?.toString()
                hideHtmlElementByClass =
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.hide_html_element_by_class
                hideHtmlElementById =
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.hide_html_element_by_id
                enablePinchtoZoom =   NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.web_view_settings?.enable_pinch_to_zoom_bool
            } catch (e: Exception) {
                return
            }

        try {
            // The flags are compared as strings, so only a setting whose text is exactly "0" hides
            // anything; a null setting never equals "0" and leaves the part shown.
            if (headerOptions == "0") {
                // Each loadUrl call runs as a separate script, so one snippet throwing in the page
                // does not stop the later ones.
                view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);told_element.parentNode.replaceChild(new_element, old_element);          }})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('header')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsById('header')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:document.getElementById(\"header\").setAttribute(\"style\",\"display:none;\");");
            }
            if (footerOptions == "0") {

                view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('footer')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsById('footer')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { var head = document.getElementsByClassName()[0];head.parentNode.removeChild(head);})()");
             }
            // Several selector spellings for a sidebar are tried one after another, each as its
            // own script.
            if (sideOptions == "0") {
                view.loadUrl("javascript:document.getElementById(\"sidebar\").setAttribute(\"style\",\"display:none;\");");
                view.loadUrl("javascript:document.getElementsByClassName(\"#sidebar\").setAttribute(\"style\",\"display:none;\");");
                view.loadUrl("javascript:document.getElementsByClassName('navbar navbar-inverse navbar-fixed-top')[0].style.display='none'");
                view.loadUrl("javascript:(function() { var head = document.getElementsById('sidebar')[0];head.parentNode.removeChild(head);})()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('sidebar')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementById('sidebar').style.display='none';})()");
                view.loadUrl("javascript:(function() { document.getElementsByClassName('.sidebar')[0].style.display='none'; })()");
                view.loadUrl("javascript:(function() { document.getElementById('.sidebar').style.display='none';})()");
                view.loadUrl("javascript:document.getElementsByClassName('#sidebar')[0].style.display='none' ;");
                view.loadUrl("javascript:(function() { document.getElementById('#sidebar').style.display='none';})()");
            }
        } catch (e: Exception) {
            return
        }
            // A null setting also passes this test, because null is not "", and the !! below then
            // throws into the catch, which only prints the stack trace.
            if (hideHtmlElementById != "") {
            //Hide by Id
            try {

                // Splitting "a,b" gives ["a", "b"]; listOf wraps that whole list as one element,
                // so id[0] is the split list and the loop walks its indices 0 and 1.
                val tempIds = hideHtmlElementById!!.split(",")
                val id =
                    ArrayList(listOf(tempIds))
                for (i in id[0].indices) {
                    // Each id is inserted unchanged between single quotes into several snippets
                    // that remove the element or set display to none.
                    view.loadUrl("javascript:(function() { var head = document.getElementsById('" + id[0][i] + "')[0];head.parentNode.removeChild(head);})()");
                    view.loadUrl("javascript:var con = document.getElementById('" + id[0][i] + "'); con.parentNode.removeChild(con); ");
                    view.loadUrl("javascript:(function() { document.getElementById('." + id[0][i] + "').style.display='none';})()");
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('" + id[0][i] + "')[0].style.display='none'; })()");

                    view.loadUrl("javascript:document.getElementById('." + id[0][i] + "').setAttribute(\"style\",\"display:none;\");");
                    view.loadUrl("javascript:(window.onload = function() { (elem1 = document.getElementById('" + id[0][i] + "' )); elem.parentNode.removeChild(elem1); (elem2 = document.getElementById('" + id[0][i] + "' )); elem2.parentNode.removeChild(elem2); })()");

                }
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                }catch (e: Exception){
                    return
                }
            }
        }

            try {


        //Hide by class
        if (hideHtmlElementByClass != "") {
            try{
                // Same wrapping as for ids: classvalue[0] is the list of names split on commas.
                val tempClass = hideHtmlElementByClass!!.split(",")
                val classvalue =
                    ArrayList(listOf(tempClass))

                // Hides the first element with class "url" once before the loop; the loop then
                // issues the same hide again for every configured name.
                view.loadUrl("javascript:document.getElementsByClassName('url')[0].style.display='none';");

                for (i in classvalue[0].indices) {

                    view.loadUrl(
                        "javascript:if (typeof(document.getElementsByClassName('url')[0]) != 'undefined' && document.getElementsByClassName('url')[0] != null){document.getElementsByClassName('url')[0].style.display = 'none';} void 0"
                    )
                    view.loadUrl("javascript:(function() { var slides = document.getElementsByClassName(MagicZoom);for(var i = 0; i < slides.length; i++){var old_element = slides.item(i);old_element.href = '#';                var new_element = old_element.cloneNode(true);told_element.parentNode.replaceChild(new_element, old_element);          }})()");
                    // Each configured name is tried as a tag name and then as a class name, and
                    // only the first match of each is removed.
                    view.loadUrl("javascript:(function() { var head = document.getElementsByTagName('" + classvalue[0][i] + "')[0];head.parentNode.removeChild(head);})()");
                    view.loadUrl("javascript:(function() { var head = document.getElementsByClassName('" + classvalue[0][i] + "')[0];head.parentNode.removeChild(head);})()");
                    view.loadUrl("javascript:(function() { document.getElementsByClassName('url')[0].style.display='none'; })()");
                    view.loadUrl("javascript:(function() { document.getElementById('url').style.display='none';})()");
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }



                //Pinch and Zoom
                if (enablePinchtoZoom == 1) {
                    view.settings.builtInZoomControls = true
                } else {
                    view.settings.builtInZoomControls = false
                }
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Styles the toolbar from the selected store's base style: background, back icon and title
     * colours, the title font and the title text. The lookup of the store and theme is outside any
     * try, so a missing store or theme throws out to onViewCreated.
     */
    fun setUiColor() {

        baseStyle= NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        if (baseStyle != null)
        {
            try{
                // An empty portal_data gives a solid background from header_primary_color. A null
                // portal_data throws through !! into the catch, which applies the same solid
                // colour.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                    _relativeToolbar?.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_primary_color
                            )
                        )
                    );
                } else {

                    // Otherwise portal_data is placed as the CSS background of an HTML body and
                    // rendered in _toolbarwebview, which is made visible over the toolbar.
                    var bgcolor = "<body style=\"background:" + baseStyle?.header_primary_color_object?.portal_data + ";</body>";
                    _toolbarwebview!!.visibility = View.VISIBLE
                    var htmlstring = "<html><body>" + bgcolor
                    htmlstring += "<p style=\"color:green;\"></p>\n" +
                            "</body></html>"
                    _toolbarwebview!!.loadDataWithBaseURL("", htmlstring, "text/html", "UTF-8", null);

                }
            }catch (e:Exception){
                try{
                    _relativeToolbar?.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)));
                }catch (e:Exception){
                }
            }
            try{
                    // Reading element 0 throws for a null or empty colour list; the catch then
                    // tints the icon and title with header_secondary_color.
                    if(baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().isEmpty())
                    {
                        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color)))
                        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(
                            baseStyle!!.header_secondary_color)))

                    }
                    else
                    {
                        // The alpha is scaled to a percentage and rounded: an alpha of 0.5 gives
                        // 50.0 and the string "50". With hex "#FF0000", the colour string becomes
                        // ChangeAlphavalue("50") followed by "FF0000".
                        val totalalpha = baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString().toDouble()/1* (100)
                        val fortotalvalue = String.format("%.0f",totalalpha)
                        val hex = baseStyle!!.header_secondary_color_object?.app_data?.colors?.get(
                            0
                        )?.hex.toString().replace("#", "")
                        val alpha = baseStyle!!.header_secondary_color_object?.app_data?.colors?.get(
                            0
                        )?.alpha.toString()
                        val color = Utils.ChangeAlphavalue(fortotalvalue) + hex
                        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(color)))
                        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(color)))
                     }
            }catch (e:Exception){
                try {
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color)))
                }catch (e:Exception){}
            }

            try {
                // The font file is "fonts/" plus header_font_name plus ".ttf" in the app assets.
                // If it is missing, the catch sets the terms title even when slug is "1".
                val font_name =  NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name
                val custom_font =  font_name+".ttf"
                val tf: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/$custom_font")

                _tootlbarHeading!!.typeface=tf
                if(slug == "1"){
                    try {
                        // URI.host keeps only the host name of the link, without scheme, port or
                        // path, and that becomes the toolbar title.
                        val host = URI(link.toString()).host
                        val valuefromlink = host.toString().replace("https://", "")
                            .replace("http://", "")
                        _tootlbarHeading!!.text = valuefromlink
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                }else
                {
                    // Any slug other than "1", including null or the empty default, shows the
                    // terms and conditions string.
                    _tootlbarHeading!!.setText(R.string.terms_condition)
                }
            }catch (e:Exception){
                _tootlbarHeading!!.setText(R.string.terms_condition)
            }
        }
    }

}
