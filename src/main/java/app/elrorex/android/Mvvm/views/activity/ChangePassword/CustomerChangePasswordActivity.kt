/*
 * Hosts the change-password screen. On a first launch it puts a CustomerChangePasswordFragment
 * into its own containerChangePassword view, which the fragment transaction is the only code to
 * touch. It then tints the status bar from the selected store's theme. Styling is applied only
 * when a base style was found; otherwise the window keeps its default colors.
 */
package app.elrorex.android.Mvvm.views.activity.ChangePassword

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
import app.elrorex.android.Mvvm.views.fragment.CustomerChangePasswordFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerChangePasswordActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment? {
        return CustomerChangePasswordFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_change_password)
        mFragment = getFragment()
        // The fragment is added only when savedInstanceState is null, since on a restore the
        // fragment manager brings back the saved fragment and a second replace would duplicate the
        // back stack entry.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.containerChangePassword, CustomerChangePasswordFragment.newInstance(), "ChangePassword")
            .addToBackStack("ChangePassword").commit()
        // A missing store or theme leaves the base style null.
        val selectedNewStore: DataStore? = NewSharedPreference.getInstance()?.selectedNewStore
        val theme: Theme? = selectedNewStore?.theme
        baseStyle = theme?.base_style
        // Only this null check guards the block, and there is no try, so a color string that
        // Color.parseColor rejects throws here.
        if (baseStyle != null) {
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // finally change the color
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
    }
    /**
     * A single back stack entry is the initial fragment, so back finishes the activity instead of
     * leaving an empty container; deeper stacks are popped by the superclass.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
