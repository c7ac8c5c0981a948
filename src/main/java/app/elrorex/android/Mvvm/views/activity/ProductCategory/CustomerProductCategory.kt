/*
 * Shows the customer product category screen. onCreate inflates the layout, tints the status bar
 * from the stored store theme, then places a CustomerProductCategoryFragment in the container as
 * the first back-stack entry, which the back handling depends on.
 */
package app.elrorex.android.Mvvm.views.activity.ProductCategory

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
import app.elrorex.android.Mvvm.views.fragment.CustomerProductCategoryFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerProductCategory : AppCompatActivity() {
    var mFragment: Fragment? = null
    var index: Int? = 0
    /**
     * Set by _setUiColor from the selected store's theme; stays null when no store or theme is
     * stored.
     */
    var baseStyle: BaseStyle? = null
    private val fragment: Fragment
        private get() = CustomerProductCategoryFragment.newInstance()

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_category)
        _setUiColor()
        mFragment = fragment
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.container,
                        CustomerProductCategoryFragment.newInstance(),
                        "CustomerProductCategory",
                )
                .addToBackStack("CustomerProductCategory")
                .commit()
    }

    // Tints the status bar with the selected store's header colour; any failure is ignored
    private fun _setUiColor() {
        try {
            // The !! operators throw when no store is selected or it has no theme, which jumps to
            // the catch and leaves the status bar unchanged.
            val selectedNewStore: DataStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            val theme: Theme = selectedNewStore.theme!!
            baseStyle = theme.base_style
            val window: Window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Color.parseColor throws IllegalArgumentException for an unparseable string, which
            // the same catch absorbs.
            window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // One entry means only the initial fragment remains, so the activity finishes instead of
        // popping it and leaving a blank container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
