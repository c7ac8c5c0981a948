/*
 * Hosts the cart screen by placing a CustomerCartFragment in the container and coloring the status
 * bar from the selected store's theme. The fragment transaction runs on every onCreate, whether or
 * not savedInstanceState is null. Theme lookup and window styling each sit in their own try block,
 * so a missing store or theme, or an unparseable color, leaves the default status bar and the
 * screen still opens.
 */
package app.elrorex.android.Mvvm.views.activity.Cart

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
import app.elrorex.android.Mvvm.views.fragment.CustomerCartFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerCartActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    var baseStyle: BaseStyle? = null
    private fun getFragment(): Fragment? {
        return CustomerCartFragment.newIntance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_cart)
        mFragment = getFragment()
        supportFragmentManager.beginTransaction().replace(R.id.container, CustomerCartFragment.newIntance(), "CartFragment")
            .addToBackStack("CartFragment").commit()
        // Any exception here, such as one thrown by the !! checks on a missing store or theme, is
        // swallowed and leaves baseStyle null.
        try {
            val selectedNewStore: DataStore? = NewSharedPreference.getInstance()?.selectedNewStore
            val theme: Theme? = selectedNewStore!!.theme
            baseStyle = theme!!.base_style
        }catch (e: Exception){

        }

        // This block runs even when baseStyle stayed null; the null color is then passed to
        // Helper.colorcodeverify, and any parse failure is swallowed by the catch below.
        try {
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }catch (e: Exception){

        }

    }

    override fun onBackPressed() {
        // With one entry only the cart fragment is left, so the activity finishes rather than
        // showing an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
