/*
 * Hosts the blog search screen. onCreate inflates the layout and places a
 * CustomerBlogSearchFragment in the container on a first launch only. It then colors the status
 * bar from the header primary color of the selected store's theme. The fragment transaction is
 * added to the back stack, and onBackPressed uses the stack's depth to choose between popping a
 * fragment and finishing.
 */
package app.elrorex.android.Mvvm.views.activity.BlogSearch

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
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogSearchFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogSearchActivity : Hilt_CustomerBlogSearchActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment? {
        return CustomerBlogSearchFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_search)
        mFragment = getFragment()
        // This is skipped when state is restored, because the fragment manager re-creates the
        // saved fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerBlogSearchFragment.newInstance(), "BlogSearch")
                .addToBackStack("BlogSearch")
                .commit()
        }
        val selectedNewStore: DataStore? = NewSharedPreference.getInstance()?.selectedNewStore
        val theme: Theme? = selectedNewStore!!.theme
        baseStyle = theme!!.base_style
        val window: Window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The color string goes through Helper.colorcodeverify before Color.parseColor, which
        // throws IllegalArgumentException for a string it cannot parse.
        window.statusBarColor = Color.parseColor(
            Helper.colorcodeverify(
                baseStyle?.header_primary_color
            )
        )
    }

    override fun onBackPressed() {
        // One entry means only the initial fragment transaction remains, and popping it would
        // leave the container empty, so the activity finishes. With two entries, the superclass
        // pops the top one.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
