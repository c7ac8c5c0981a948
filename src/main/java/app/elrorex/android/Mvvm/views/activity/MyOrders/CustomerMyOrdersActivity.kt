/*
 * Hosts the customer orders fragment, put on the back stack only on a fresh start, and makes the
 * status bar transparent with content drawn beneath it. Unlike the sibling screens, it needs a
 * saved store with a theme: without one, the styling is skipped and the bar keeps its default
 * look.
 */
package app.elrorex.android.Mvvm.views.activity.MyOrders

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerMyOrdersFragment
import app.elrorex.android.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_CustomerMyOrdersActivity base, which extends AppCompatActivity and
 * injects this activity.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerMyOrdersActivity : Hilt_CustomerMyOrdersActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    private val fragment: Fragment
        get() = CustomerMyOrdersFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_orders)

        mFragment = fragment
        // Displaying the fragment as main content
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.containerMyOrders,
                CustomerMyOrdersFragment.newInstance(), "MyOrders")
            .addToBackStack("MyOrders").commit()

        try {
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
            // A missing store or theme throws here, and the outer catch swallows it silently, so
            // no window flags or status bar color are applied.
            val theme = selectedNewStore!!.theme
            baseStyle = theme!!.base_style
            try {
                window.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    statusBarColor = Color.TRANSPARENT
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // With one entry left, popping would empty the container, so the activity finishes.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else super.onBackPressed()
    }
}
