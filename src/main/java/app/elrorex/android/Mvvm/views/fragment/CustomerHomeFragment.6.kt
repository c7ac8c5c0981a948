package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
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
import kotlin.jvm.internal.Ref

class CustomerHomeFragment : Fragment(), PageClickInterface,
    BlogClickInterface,
    ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore,
    ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    companion object {
        /**
         * Kept in the companion object, this value is shared by every instance of the fragment
         * rather than held per instance.
         */
        private var context: Context? = null
    }

    // Click handlers that open the selected store's social links in a custom tab.
    private fun openFacebook(binding: CustomerHomeFragment ,view: View) {

        // Any failure while building or launching the tab, including a null link or an unset store
        // (the !! chain throws NullPointerException), is caught here and only printed, so the tap
        // does nothing.
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            // requireActivity throws IllegalStateException if the fragment is detached; that is
            // caught by the handler too.
            customTabsIntent.launchUrl(
                binding.requireActivity(),
                Uri.parse(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_social_links!!.facebook)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The URL comes from a Ref.ObjectRef, so the link read is whatever element holds when the
     * click runs, not when the handler was set up.
     */
    private fun openLinkedin(binding: CustomerHomeFragment, linkedin: Ref.ObjectRef<String>, view: View) {
        // Failures are swallowed without logging, so a bad or null link leaves the tap silently
        // doing nothing; the same holds for the other social handlers below.
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(binding.requireActivity(), Uri.parse(linkedin.element))
        } catch (e: Exception) { }
    }

    private fun openInstagram(binding: CustomerHomeFragment, instagram: Ref.ObjectRef<String>, view: View) {
        try {

            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(binding.requireActivity(), Uri.parse(instagram.element))
        } catch (e: Exception) { }
    }

    private fun openTwitter(binding: CustomerHomeFragment, twitter: Ref.ObjectRef<String>, view: View) {
        try {

            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(binding.requireActivity(), Uri.parse(twitter.element))
        } catch (e: Exception) { }
    }

    private fun openPinterest(binding: CustomerHomeFragment, pinterest: Ref.ObjectRef<String>,view: View) {
        try {

            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(binding.requireActivity(), Uri.parse(pinterest.element))
        } catch (e: Exception) { }
    }

    private fun openYoutube(binding: CustomerHomeFragment, youtube: Ref.ObjectRef<String>, view: View) {
        try {

            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(binding.requireActivity(), Uri.parse(youtube.element))
        } catch (e: Exception) { }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adapters are set up before the views, and colours are applied last so they style views
        // that already exist.
        initAdapters(view)
        initViews(view)
        setUiColor()
    }

}
