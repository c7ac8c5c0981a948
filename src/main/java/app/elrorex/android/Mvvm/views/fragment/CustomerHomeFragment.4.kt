package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.presenter.ClickHomeBlog
import app.elrorex.android.Mvvm.presenter.ClickHomeBlogCategory
import app.elrorex.android.Mvvm.presenter.ClickHomeCart
import app.elrorex.android.Mvvm.presenter.ClickHomePageMore
import app.elrorex.android.Mvvm.presenter.ClickHomeProductCategory
import app.elrorex.android.Mvvm.presenter.ClickHomeSaleProductCategory
import app.elrorex.android.Mvvm.presenter.ClickIndividualProductCategory
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.Mvvm.presenter.WebviewclickAdapter
import app.elrorex.android.Mvvm.utils.NewSharedPreference

/**
 * Implements the click interfaces so the home screen's lists and buttons can call back into this
 * fragment.
 */
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface, ClickHomeProductCategory, ClickHomeSaleProductCategory,
    ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory,
    ClickIndividualProductCategory, WebviewclickAdapter {

    companion object {
        /**
         * Kept in the companion object, so one value is shared by every instance of this fragment.
         */
        private var context: Context? = null
    }

    // Opens the selected store's Facebook link in a custom tab.
    private fun onFacebookClick(v: View) {
        // A missing link, a fragment not attached to an activity (requireActivity throws) or a
        // device with no app to open the URL all end in this catch, so the click does nothing.
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(
                    NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_social_links?.facebook
                )
            )
        } catch (e: Exception) {
            // Failures are only logged here; the other social-link handlers drop them silently.
            e.printStackTrace()
        }
    }

    /**
     * The link is passed in rather than read from the selected store, so a null or empty value
     * depends on the caller; Uri.parse fails on null and lands in the catch.
     */
    private fun onLinkedinClick(linkedin: String?, v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(linkedin)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Same pattern as onLinkedinClick: any failure is swallowed and nothing opens.
     */
    private fun onInstagramClick(instagram: String?, v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(instagram)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Same pattern as onLinkedinClick: any failure is swallowed and nothing opens.
     */
    private fun onTwitterClick(twitter: String?, v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(twitter)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Same pattern as onLinkedinClick: any failure is swallowed and nothing opens.
     */
    private fun onPinterestClick(pintrest: String?, v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(pintrest)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Same pattern as onLinkedinClick: any failure is swallowed and nothing opens.
     */
    private fun onYoutubeClick(youtube: String?, v: View) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(youtube)
            )
        } catch (e: Exception) {
        }
    }

}
