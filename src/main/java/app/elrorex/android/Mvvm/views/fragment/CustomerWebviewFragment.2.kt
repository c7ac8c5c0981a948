package app.elrorex.android.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class CustomerWebviewFragment : Fragment() {
  private var mRootView: View? = null
  private var _swipeRefresh: SwipeRefreshLayout? = null
  var myValue: String? = null
  var remember_cookies_bool: Int = 0
  var home_header: String = ""
  private var showwebsiteheader: String = ""
  private var showSideBar: String = ""
  private var showwebsitefooter: String = ""
  private var elementbyclass: String? = ""
  private var elementbyid: String? = ""

  companion object {
    fun newInstance(): Fragment {
      return CustomerWebviewFragment()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Writes "isValue" as "1" each time the view is created, before any settings are read.
    NewSharedPreference.getInstance().putString("isValue", "1")

    val fm: FragmentManager = requireActivity().supportFragmentManager
    fm.findFragmentByTag("testtag")

    val getValue: Bundle? = this.arguments
    try {
      myValue = getValue!!.getString("url")
      // Any null in this chain, or a missing "url" argument on the line above, throws and is
      // caught; home_header then becomes "", not "0", so readers must treat "" as unset.
      home_header = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_app_header_bool!!.toInt().toString()
      Log.e("home header",home_header)
    } catch (e: java.lang.Exception){
      home_header = ""
    }

    try {
      // Converted through toInt() and back to text, so a stored true or false arrives as a number
      // string rather than a word; a missing value leaves "".
      showwebsiteheader = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_header_bool!!.toInt().toString()
      Log.e("show website header",showwebsiteheader)
    } catch (e: java.lang.Exception){
      showwebsiteheader = ""
    }

    try {
      showSideBar = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_sidebar_bool!!.toInt().toString()
    } catch (e: java.lang.Exception){
      showSideBar = ""
    }

    try {
      showwebsitefooter = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.show_web_view_footer_bool!!.toInt().toString()
      Log.e("show website footer",showwebsitefooter)
    } catch (e: java.lang.Exception){
      showwebsitefooter = ""
    }

    try {
      elementbyclass = getValue!!.getString("elementbyclass")
      Log.e("element by class",elementbyclass.toString())
    } catch (e: java.lang.Exception){
      elementbyclass = ""
    }
    // The stored web view settings take precedence over the fragment arguments
    try {
      elementbyclass = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.hide_html_element_by_class!!.toString()
      Log.e("element by class", elementbyclass.toString())
    } catch (e: java.lang.Exception){
      elementbyclass = ""
    }

    try {
      elementbyid = getValue!!.getString("elementbyid")
      Log.e("element by id",elementbyid.toString())
    } catch (e: java.lang.Exception){
      elementbyid = ""
    }
    try {
      // As with the class setting, the stored id setting replaces the argument value, and any
      // missing link in the chain leaves elementbyid as "".
      elementbyid = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.hide_html_element_by_id!!.toString()
      Log.e("element by id", elementbyid.toString())
    } catch (e: java.lang.Exception){
      elementbyid = ""
    }

    try {
      remember_cookies_bool = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.web_view_settings!!.remember_cookies_bool!!.toInt()
      // An Int always has a non-empty string form, so this branch never runs; only the catch
      // resets the value to 0.
      if(remember_cookies_bool.toString().isEmpty()) {
        remember_cookies_bool=0
      }
    } catch (e: Exception) {
      remember_cookies_bool=0
    }


    mRootView = inflater.inflate(R.layout.fragment_customer_webview, container, false)

    try {
      requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
      // This second call replaces the mode set just before it, so only the unchanged-state flag
      // stays in effect.
      requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
    } catch (e:java.lang.Exception) {
      e.printStackTrace()
    }
    // Nothing to do once the ads SDK has finished initializing
    MobileAds.initialize(requireContext()) {
    }
    try{
      // Only the first entry of web_view_ads is read; an empty list or a null android or
      // ad_unit_id throws and is logged as "add crash", leaving no banner.
      if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization != null) {
        // A "bottom" position puts the banner in adViewBottom, and "top" puts it in adViewTop; any
        // other value adds no banner.
        if ((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.web_view_ads!!.get(
            0
          ).ad_position).equals(
            "bottom"
          )
        ) {
          Log.e("AddView", "2")
          val adView = AdView(requireContext())
          adView.setAdSize(AdSize.BANNER)
          adView.setAdUnitId((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.web_view_ads!!.get(
            0
          ).ad_unit_id!!))
          // The view must be added to the layout before loadAd so the banner has a parent to show
          // in.
          mRootView!!.findViewById<RelativeLayout>(R.id.adViewBottom).addView(adView)
          val adRequest = AdRequest.Builder().build()
          adView.loadAd(adRequest)
        }
        if ((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.web_view_ads!!.get(
            0
          ).ad_position).equals("top")
        ) {
          Log.e("AddView", "1")
          val adView = AdView(requireContext())
          adView.setAdSize(AdSize.BANNER)
          adView.setAdUnitId((NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_monetization!!.android!!.web_view_ads!!.get(
            0
          ).ad_unit_id!!))
          mRootView!!.findViewById<RelativeLayout>(R.id.adViewTop).addView(adView)
          val adRequest = AdRequest.Builder().build()
          adView.loadAd(adRequest)
        }
      }
    }  catch (e:java.lang.Exception){
      Log.e("add crash", "1")
    }
    return mRootView
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Log.e("DummyClass", "CustomerWebviewFragment.kt")
    try {
      _swipeRefresh = view.findViewById(R.id._swipeRefreshpost)
      // Pull-to-refresh is turned off here, before initViews; a missing view or a failure in
      // initViews is printed and skipped, and setUiColor still runs afterwards.
      _swipeRefresh!!.setEnabled(false)
      initViews(view)
      Log.e("WebviewMain","1")
    }
    catch (e:java.lang.Exception) {
      e.printStackTrace()
    }
    setUiColor()
  }

}
