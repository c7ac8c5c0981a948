/*
 * Hosts the product details fragment in R.id.container under the tag BlogDetailsFragment and
 * colors the status bar from the stored store's theme. A fresh start commits the fragment onto the
 * back stack. After recreation the fragment manager restores it, and mFragment is reassigned from
 * getFragment, which builds a CustomerBlogDetailsFragment, so mFragment never refers to the
 * product fragment on screen. onBackPressed finishes the activity when only that first entry
 * remains.
 */
package app.elrorex.android.Mvvm.views.activity.BlogDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogDetailsFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerProductDetailsFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerProductDetailsActivityByFragment : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment? {
        return CustomerBlogDetailsFragment.newInstance()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        if (savedInstanceState == null) addFragment() else mFragment = getFragment()
        setUiColor()
    }
    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerProductDetailsFragment.newInstance(), "BlogDetailsFragment")
            .addToBackStack("BlogDetailsFragment").commit()
    }

    private fun setUiColor() {
        // A missing store or theme leaves the default status bar.
        val selectedStoreData: DataStore? = NewSharedPreference.getInstance().selectedNewStore
        // The Elvis return skips all the window changes, so no flags are touched when theme data
        // is absent.
        val theme: Theme = selectedStoreData?.theme ?: return
        baseStyle= theme.base_style
        val window = getWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing in this method catches it.
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
    override fun onBackPressed() {
        // One entry means only the fragment added in onCreate is left, and finishing here avoids
        // showing an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
