/*
 * Hosts the customer post-type fragment in a container and colors the status bar from the selected
 * store's theme. The back key closes the activity when exactly one back-stack entry remains,
 * instead of popping it.
 */
package app.elrorex.android.Mvvm.views.activity.PostType

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerPostTypeFregment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class PostTypeActivity : Hilt_PostTypeActivity() {

    var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.product_list_screen_activity)
        // Only on first creation; after recreation the fragment manager restores the fragment, so
        // replacing it again would build a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerPostTypeFregment.newInstance())
                .commitNow()
        }

        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        // A selected store with a theme must exist, or the non-null assertions throw.
        val theme = selectedNewStore!!.theme
        baseStyle = theme!!.base_style
        val window = window
        // Drawing system bar backgrounds is required, and the translucent flag must be cleared,
        // for the status bar color below to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        if (count == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
