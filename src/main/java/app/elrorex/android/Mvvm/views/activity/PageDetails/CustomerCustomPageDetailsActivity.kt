/*
 * Shows a custom page's details by putting a CustomerPageDetailsCustomFragment into the container
 * view, then coloring the status bar from the selected store's theme. onCreate calls addFragment
 * before setUiColor, and neither reads intent extras. The fragment transaction is recorded on the
 * back stack, whose depth onBackPressed checks.
 */
package app.elrorex.android.Mvvm.views.activity.PageDetails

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
import app.elrorex.android.Mvvm.views.fragment.CustomerPageDetailsCustomFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerCustomPageDetailsActivity : AppCompatActivity() {

    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerPageDetailsCustomFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_page_details)
        addFragment()
        setUiColor()
    }

    private fun addFragment() {
        mFragment = getFragment()
        // This runs on every onCreate, with no check of savedInstanceState. replace removes
        // whatever fragment the container holds, and addToBackStack records the transaction so a
        // back press can reverse it.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                CustomerPageDetailsCustomFragment.newInstance(),
                "PageDetailsCustomFragment"
            )
            .addToBackStack("PageDetailsCustomFragment")
            .commit()
    }

    private fun setUiColor() {
        // A null store or theme throws from !!, and an unparseable color throws from
        // Color.parseColor. The empty catch absorbs both and leaves the window's default color.
        try {
            val data: DataStore =
                NewSharedPreference.getInstance().selectedNewStore!!
            var theme: Theme = data.theme!!
            baseStyle = theme.base_style
            val window: Window = this.window
            // statusBarColor only takes effect while the window draws system bar backgrounds and
            // the status bar is not translucent, hence this flag pair.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (ex: Exception) {

        }
    }
    override fun onBackPressed() {
        // With a single entry left, popping would empty the container, so the activity closes
        // instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
