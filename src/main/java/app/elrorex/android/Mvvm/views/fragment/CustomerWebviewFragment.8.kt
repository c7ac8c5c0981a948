package app.elrorex.android.Mvvm.views.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap

/**
 * Hosts a single WebView whose link handling is all in CustomWebViewClient; it depends on the
 * hosting activity having an R.id.homeContainer to stack detail screens into.
 */
class CustomerWebviewFragment : Fragment() {
    /**
     * Updated on every intercepted link, before any branch runs, so the PDF branch below reads the
     * link being opened now.
     */
    var currentUrl: String? = ""
    var home_header: String? = null
    var home_url: String? = null
    var customWebview: WebView? = null
    /**
     * Treated as the base address of the site; the link handler appends a trailing slash to it
     * when one is missing, so it can end up as "null/" if it was never set.
     */
    var myValue: String? = null


    private lateinit var tvToolbarHeading: TextView

    companion object {
        fun newInstance(): Fragment {
            return CustomerWebviewFragment()
        }
    }

    inner class CustomWebViewClient : WebViewClient() {

        override fun onPageCommitVisible(view: WebView, url: String?) {
            super.onPageCommitVisible(view, url)

        }

        /**
         * Returns true on every path, so the WebView never loads a link on its own; each branch
         * either loads it explicitly, hands it to another app, or drops it.
         */
        override fun shouldOverrideUrlLoading(
            webview: WebView,
            request: WebResourceRequest
        ): Boolean {

            if (request.url.toString().contains("com.facebook.orca")) {
                Log.e("checkClickFacebook", request.url.toString())
            }

            // The back check sees the previous currentUrl through the argument order here, and the
            // forward check runs after the update.
            onCheckBackHistory(request.url.toString())
            currentUrl = request.url.toString()
            onCheckForwardHistory()

            try {
                if (request.url.toString().contains("com.facebook.orca")) {

                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("fb://messaging/" + request.url)
                        )
                    )
                }

            }catch (e:Exception){
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=com.facebook.orca")
                )
                // Not guarded, so a device with no store app would throw out of this handler.
                startActivity(intent)
            }

            return if (request.url.toString().contains("youtube.com") || request.url.toString()
                    .contains("whatsapp.com") || request.url.toString()
                    .startsWith("whatsapp://send") || request.url.toString()
                    .startsWith("tg")
            ) {
                // YouTube and whatsapp.com pages stay in the web view, other app links open outside
                if (request.url.toString().contains("youtube.com") || request.url.toString()
                        .contains("whatsapp.com")
                ) {
                    // Loading the link explicitly and returning true keeps these pages in this
                    // WebView instead of letting the system pick a browser.
                    customWebview!!.loadUrl(request.url.toString())
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = request.url
                        startActivity(intent)
                    } catch (ae: ActivityNotFoundException) {
                        ae.printStackTrace()
                        Toast.makeText(
                            requireContext(),
                            "Application not found in device",
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
                true
            } else {

                // Any address containing ".pdf" is shown through the Google Docs viewer unless it
                // contains "media", in which case it loads directly; both paths return before the
                // host checks.
                if (request.url.toString().contains(".pdf")) {

                    val webSettings = customWebview!!.settings
                    webSettings.builtInZoomControls = true
                    webSettings.displayZoomControls = false

                    //load the url into webview
                    if (currentUrl!!.contains("media")) {
                        customWebview!!.loadUrl(currentUrl!!)
                        return true
                    } else {
                        customWebview!!
                            .loadUrl("https://docs.google.com/viewer?url=" + currentUrl!!)
                        return true
                    }

                }

                try {
                    if (!myValue.toString().endsWith("/"))
                        myValue += "/"

                    // An exact match with the home address reloads it with the app version header,
                    // which plain loadUrl calls elsewhere do not send.
                    if (myValue == request.url.toString()) {
                        try {
                            val headerMap: MutableMap<String, String> = HashMap()
                            headerMap["Ams-App-Ver"] =
                                NewSharedPreference.getInstance()
                                    .getString(Constants.VERSIONNAME)
                            customWebview!!.loadUrl(myValue!!, headerMap)
                            Log.e("next url", request.url.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else if(myValue!!.toString().indexOf(request.url.host!!) > -1){
                        try {
                            Log.e("latest url", myValue!!.replace("https://www.", "").replace("http://www.", "").replace("https://", ""))
                            Log.e("latest url1", request.url.toString().replace("https://www.", "").replace("http://www.", "").replace("https://", ""))


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This block only logs; a home_url that fails to parse is caught here and
                        // does not affect navigation.
                        try {
                            var host: String
                            val  source =    URI(home_url).host
                            Log.e("home", source)

                            host = URI(request.url.toString()).host
                            Log.e("home", host)

                        } catch (ae: Exception) {
                            ae.printStackTrace()
                        }
                        try {
                            customWebview!!
                                .loadUrl(request.url.toString())
                        } catch (e: Exception) {
                            customWebview!!
                                .loadUrl(request.url.toString())
                        }

                        Log.e("next url", request.url.toString())
                    }
                    else {
                        try {
                            if (request.url.toString().startsWith("http")) {


                                // Map links go to an outside app and skip the host comparison.
                                if (request.url.toString()
                                        .contains("https://www.google.com/maps/")
                                ) {
                                    val intent =
                                        Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                                    startActivity(intent)
                                    return true
                                } else {

                                    try {
                                        Log.e(
                                            "latest url",
                                            myValue!!.replace("https://www.", "")
                                                .replace("http://www.", "").replace("http://", "")
                                                .replace("https://", "")
                                        )
                                        Log.e(
                                            "latest url1", request.url.toString()
                                                .replace("https://www.", "")
                                                .replace("http://www.", "").replace("http://", "")
                                                .replace("https://", "")
                                        )

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    try {
                                        val host: String = URI(home_url).host.replace("www.", "")
                                        Log.e("home", host)

                                        val newhost: String =
                                            URI(request.url.toString()).host.replace("www.", "")
                                        Log.e("home", newhost)

                                        if (host != newhost) {
                                            NewSharedPreference.getInstance()
                                                .putString("isHeader", "1")
                                            Log.e("request url", host)
                                            Log.e("request url", newhost)

                                            // Pages of another host open in a details screen on top of this one
                                            val fragment: Fragment =
                                                CustomerPageDetailsCustomFragment()
                                            val bundle = Bundle()
                                            bundle.putString(
                                                "link",
                                                request.url.toString()
                                            )
                                            bundle.putString(
                                                "home_header",
                                                home_header.toString()
                                            )
                                            val fragmentManager = fragmentManager
                                            fragment.setArguments(bundle)
                                            val fragmentTransaction: FragmentTransaction =
                                                fragmentManager!!.beginTransaction()
                                            // The result is discarded.
                                            fragmentManager.getBackStackEntryCount();
                                            fragmentTransaction.addToBackStack(null);
                                            // Uses add rather than replace, so this fragment stays
                                            // alive under the detail screen and the back button
                                            // returns to it.
                                            fragmentTransaction.add(
                                                R.id.homeContainer,
                                                fragment,
                                                "OpenBlog"
                                            )
                                            fragmentTransaction.commit()

                                        } else {


                                            customWebview!!
                                                .loadUrl(request.url.toString())

                                        }
                                    } catch (ae: Exception) {
                                        // If home_url is null or either address fails to parse,
                                        // the link still loads here; the retry repeats the same
                                        // call.
                                        try {
                                            customWebview!!
                                                .loadUrl(request.url.toString())
                                        } catch (e: Exception) {
                                            try {
                                                customWebview!!
                                                    .loadUrl(request.url.toString())
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                    try {
                                        try {
                                            var  host =    URI(request.url.toString()).host;
                                            // The toolbar shows the host of the last http link,
                                            // even one that opened in the detail screen.
                                            tvToolbarHeading.setText(host.toString().replace("https://", "").replace("http://", "") )
                                        } catch (e: URISyntaxException) {
                                            e.printStackTrace()
                                        }
                                    } catch (ae: Exception) {
                                        ae.printStackTrace()
                                    }

                                    Log.e("next url", request.url.toString())

                                }

                            }
                        } catch (ae: Exception) {
                            ae.printStackTrace()
                        }
                    }

                    // Only an intent: address that carries browser_fallback_url is loaded, and the
                    // fallback goes into the WebView; otherwise nothing opens.
                    if (request.url.toString().startsWith("intent:")) {
                        try {
                            val intent = Intent.parseUri(request.url.toString(), Intent.URI_INTENT_SCHEME)
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                webview.loadUrl(fallbackUrl)
                                return true
                            }

                        } catch (e: URISyntaxException) {
                            //not an intent uri
                        }
                    }
                    else if (request.url.toString().startsWith("tel:")) {
                        try {
                            // Here we have used dial intent for making calls from webView.
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse(
                                "tel:" + request.url.toString()
                                    .replace("tel:", "")
                            )
                            startActivity(intent)
                            // Closing the activity after dialling means the user comes back to the
                            // previous screen, not this page. A missing dialer leaves the activity
                            // open.
                            activity!!.finish()
                        } catch (dae: ActivityNotFoundException) {
                            dae.printStackTrace()
                        }

                    }
                    else if (request.url.toString().startsWith("sms:")) {
                        try {
                            val smsIntent = Intent(Intent.ACTION_VIEW)
                            smsIntent.data =
                                Uri.parse(
                                    "sms:" + request.url.toString()
                                        .replace("sms:", "")
                                )
                            startActivity(smsIntent)
                            // Same as the tel: branch: the activity closes only if the SMS app
                            // started.
                            activity!!.finish()

                            return true
                        } catch (ae: ActivityNotFoundException) {
                            ae.printStackTrace()
                            return true
                        }

                    }

                    // Reached by every http link and every handled scheme, so no link falls
                    // through to the WebView's default loading.
                    return true
                } catch (ae: Exception) {
                    // Addresses without a host, such as tel: and mailto:, end up here
                    try {
                        // Repeats the tel: handling because a host-less tel: link throws at host!!
                        // in the host check before reaching the first tel: branch.
                        if (request.url.toString().startsWith("tel:")) {
                            try {
                                // Here we have used dial intent for making calls from webView.
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse(
                                    "tel:" + request.url.toString()
                                        .replace("tel:", "")
                                )
                                startActivity(intent)
                                activity!!.finish()
                            } catch (dae: ActivityNotFoundException) {
                                dae.printStackTrace()
                            }

                        }
                        if (request.url.toString().startsWith("mailto:")) {
                            try {
                                // ACTION_SENDTO with the mailto: address limits the choice to
                                // email apps; a failure is swallowed and the link is still
                                // consumed.
                                val intent = Intent(Intent.ACTION_SENDTO, request.url)
                                startActivity(intent)
                                return true
                            } catch (dae: Exception) {
                                dae.printStackTrace()
                                return true
                            }

                        }
                        // Any other host-less scheme is silently dropped.
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return true
                    }
                }
            }

        }
    }
}
