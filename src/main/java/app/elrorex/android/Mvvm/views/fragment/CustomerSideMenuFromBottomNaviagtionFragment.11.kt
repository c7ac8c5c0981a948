package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerCustomPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.PageDetails.CustomerPageDetailsActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Const

// Handles going back from the bottom navigation and opening pages,
// blog items and product categories from the side menu.
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

    /**
     * Sets "isBottom" to "0" and drops the primary navigation fragment; if that throws (no
     * fragment manager), the hosting activity is finished instead.
     */
    private fun onBackFragment() {
        try {
            NewSharedPreference.getInstance().putString("isBottom","0")
            val fragmentManager: FragmentManager = requireFragmentManager()
            // The transaction begun here is never committed; removal uses a separate transaction
            // below.
            fragmentManager.beginTransaction()
            val fragment = fragmentManager.primaryNavigationFragment
            if (fragment != null) {
                requireFragmentManager().beginTransaction().remove(fragment).commit()
            }
        } catch (e: Exception) {
            (context as Activity).finish()
        }
    }


    override fun menuClickInclude(
        link: String, slug: String, body: String,
        date: String, page_id: String
    ) {
        val selectedNewStore: DataStore? =
            NewSharedPreference.getInstance().selectedNewStore

        // Any null along this settings chain throws NullPointerException, which this method does
        // not catch, so a missing store or theme crashes the click.
        if (selectedNewStore!!.theme!!.app_settings!!.cms_settings!!.enable_web_view_interface_bool.equals(
                "1"
            )
        ) {


            try {
                // Marks "isBottom" as "1" before trying the in-container fragment; the activity
                // fallbacks below leave it set.
                NewSharedPreference.getInstance().putString("isBottom","1")
                val bundle = Bundle()
                bundle.putString("link", link.toString())
                val fragment = CustomerPageDetailsCustomFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val ft = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                // Added, not replaced, so the previous screen stays underneath and Back pops this
                // one off.
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, fragment, "OpenBlog")
                ft.commit()
            } catch (e: Exception) {
                // Runs only when the fragment transaction fails, e.g. when fragmentManager is
                // null; the web view page then opens as its own activity with just the link.
                try {
                    val intent =
                        Intent(requireActivity(), CustomerCustomPageDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", link)
                    intent.putExtra("extra", bundle)
                    // The same bundle is passed both as the intent extra and as the start options.
                    ContextCompat.startActivity(
                        requireActivity(), Intent(intent),
                        bundle
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Web view interface disabled: the native page screen gets link, slug, body, date and
            // page_id.
            try {
                NewSharedPreference.getInstance().putString("isBottom","1")
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("slug", slug)
                bundle.putString("body", body)
                bundle.putString("date", date)
                bundle.putString("page_id", page_id)
                val fragment = CustomerPageDetailsFragment()
                val fragmentManager = fragmentManager
                fragment.arguments = bundle
                val ft = fragmentManager!!.beginTransaction()
                val count = fragmentManager.backStackEntryCount
                ft.addToBackStack(null)
                ft.add(R.id.homeContainer, fragment, "OpenBlog")
                ft.commit()
            } catch (e: Exception) {
                // This fallback has no inner try, so a failure here propagates to the caller.
                val intent = Intent(requireActivity(), CustomerPageDetailsActivity::class.java)
                val bundle = Bundle()
                bundle.putString("link", link)
                bundle.putString("page_id", page_id)
                bundle.putString("slug", slug)
                bundle.putString("date", date)
                bundle.putString("body", body)
                intent.putExtra("extra", bundle)
                startActivity(Intent(intent))
            }
        }
    }


    override fun menuClickCategoryInclude(name: String, termId: String) {

        try {
            val bundle = Bundle()
            // Category screens mark "isBottom" as "8", distinct from the "1" used for pages.
            NewSharedPreference.getInstance().putString("isBottom","8")
            bundle.putString(Constants.TITLE, name)
            // termId must be a decimal integer; e.g. "42" gives 42, while "" or "abc" throws
            // NumberFormatException and drops into the catch, where the same conversion throws
            // again uncaught.
            bundle.putInt(Constants.CATEGORY_ID, (termId.toString()).toInt())
            bundle.putString(Constants.SECTION_NAME, "")

            val fragment: Fragment = ProductListScreenFragment()
            val fragmentManager = fragmentManager
            fragment.arguments = bundle
            val ft = fragmentManager!!.beginTransaction()
            val count = fragmentManager.backStackEntryCount
            ft.addToBackStack(null)
            // Tagged "FirstFragment", unlike page screens tagged "OpenBlog".
            ft.add(R.id.homeContainer, fragment, "FirstFragment")
            ft.commit()
        } catch (e: Exception) {
            val intent = Intent(requireActivity(), ProductListScreen::class.java)
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, name)
            bundle.putInt(Constants.CATEGORY_ID, (termId.toString()).toInt())
            intent.putExtra(Const.extra, bundle)
            startActivity(intent)
            // The activity fallback finishes the host, so Back from the product list does not
            // return here.
            requireActivity().finish()
        }

    }
}
