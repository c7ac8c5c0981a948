/*
 * Hosts the product list fragment in this activity's container and tints the status bar from the
 * selected store's theme. The fragment is added only on first creation, and back presses close the
 * activity once a single back-stack entry remains.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class ProductListScreen : Hilt_ProductListScreen() {
    var baseStyle: BaseStyle? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_screen_activity)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard its state. commitNow attaches the
        // fragment synchronously before the theme step runs.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ProductListScreenFragment.newInstance())
                .commitNow()
        }
        // A null store, theme or unparseable colour throws here and is caught, leaving the default
        // status bar colour.
        try {
            val store =
                NewSharedPreference.getInstance().getSelectedNewStore()
            var theme_ = store!!.theme
            baseStyle = theme_!!.base_style
            val window = this.window
            // The status bar colour only takes effect when the window draws system bar backgrounds
            // and is not translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor=Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }catch (e:Exception){

        }

    }
    override fun onBackPressed() {
        // With exactly one entry left the screen closes instead of popping it; with zero or
        // several entries the default handling applies.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
