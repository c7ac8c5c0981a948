/*
 * Shows the customer product search screen. onCreate inflates the layout and puts a new search
 * fragment into the container, recorded on the back stack. It then colours the status bar from the
 * theme of the selected store. onBackPressed closes the activity once only that first entry
 * remains, so back does not pop to an empty container.
 */
package app.elrorex.android.Mvvm.views.activity.ProductSearch

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerProductSearchFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerProductSearchActivity : AppCompatActivity() {

    var mFragment: Fragment? = null

    /**
     * Each read of this getter calls newInstance, so it returns a new fragment every time.
     */
    private val fragment:Fragment
        get() = CustomerProductSearchFragment.newInstance()

    private var baseStyle: BaseStyle?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_customer_product_search)

            mFragment = fragment
            // Adding to the back stack makes the count 1, which is the value onBackPressed checks.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container,
                    CustomerProductSearchFragment.newInstance(),
                    "ProductSearch"
                )
                .addToBackStack("ProductSearch")
                .commit()
            // The !! operators throw NullPointerException in onCreate if no store is selected or
            // the store has no theme.
            val dataStore = NewSharedPreference.getInstance().selectedNewStore
            val theme = dataStore!!.theme
            baseStyle = theme!!.base_style

            // The status bar colour only takes effect when the window draws system bar backgrounds
            // and the status bar is not translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        }
        else
            super.onBackPressed()
    }
}
