/*
 * Shows a product details fragment in a single container and colours the status bar from the
 * selected store's theme. onCreate inflates the layout, places the fragment with one back-stack
 * entry, then applies the colour. The back handler relies on that single entry to choose between
 * finishing the activity and normal back navigation.
 */
package app.elrorex.android.Mvvm.views.activity.ProductDetails

import android.graphics.Color
import android.os.Bundle
import android.view.Window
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

class CustomerProductDetailsAllPageBottomBar : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null


    private fun getFragment(): Fragment {

        return CustomerBlogDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)

        addFragment()
        setUiColor()
    }

    /**
     * The fragment replaces whatever is in R.id.container and is pushed onto the back stack under
     * the same tag, so right after onCreate the back stack holds exactly one entry.
     */
    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            CustomerProductDetailsFragment.newInstance(),
            "BlogDetailsFragment"
        ).addToBackStack("BlogDetailsFragment").commit()
    }

    private fun setUiColor() {
        // This needs a selected store that has a theme; if either is null, the force-unwraps throw
        // before the status bar is touched.
        val selectedNewStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
        val theme: Theme = selectedNewStore.theme!!
        baseStyle = theme.base_style
        val window: Window = this.window
        // Setting statusBarColor only takes effect while the window draws system bar backgrounds
        // and the status bar is not translucent, so both flags are adjusted first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The header colour goes through Helper.colorcodeverify before Color.parseColor, which
        // throws IllegalArgumentException on a string it cannot parse.
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    /**
     * With only the entry from addFragment left, popping it would leave an empty container, so the
     * activity finishes instead.
     */
    override fun onBackPressed() {
        if (supportFragmentManager
                .backStackEntryCount == 1
        ) finish() else super.onBackPressed()

    }
}
