/*
 * Hosts the order details fragment in its container and adds it to the back stack only on a fresh
 * start. It then makes the status bar transparent, with content laid out beneath it. Any exception
 * from the window styling is printed and the screen still opens.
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
import app.elrorex.android.Mvvm.views.fragment.CustomerOrderDetailsFragment
import app.elrorex.android.R

class CustomerMyOrderDetailsActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    var baseStyle: BaseStyle? = null
    private val fragment: Fragment
        get() = CustomerOrderDetailsFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_order_details)
        mFragment = fragment
        // Displaying the fragment as main content
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.containerOrderDetails,
                CustomerOrderDetailsFragment.newInstance(), "OrderDetailsFragment")
            .addToBackStack("OrderDetailsFragment").commit()
        // A missing store or theme leaves the base style null.
        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        val theme = selectedNewStore?.theme
        baseStyle = theme?.base_style

        try {
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // Without clearing translucent status and adding bar-background drawing, the
                // transparent statusBarColor would not be applied.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                statusBarColor = Color.TRANSPARENT
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // At a count of one the order details fragment is the only entry; finishing here keeps
        // back from popping it and leaving a blank container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else super.onBackPressed()
    }
}
