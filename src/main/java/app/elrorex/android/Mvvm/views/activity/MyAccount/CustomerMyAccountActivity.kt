/*
 * Shows the customer account fragment in this screen's container and puts it on the back stack
 * only on a fresh start. It then colors the status bar with the selected store theme's header
 * primary color. The color string passes through Helper.colorcodeverify before Color.parseColor,
 * which throws on text it cannot parse.
 */
package app.elrorex.android.Mvvm.views.activity.MyAccount

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerMyAccountFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_CustomerMyAccountActivity as the AppCompatActivity subclass this extends,
 * and that base performs the injection.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerMyAccountActivity : Hilt_CustomerMyAccountActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null

    private val fragment: Fragment
        get() = CustomerMyAccountFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_customer_my_account)

        mFragment = fragment
        // Displaying the fragment as main content
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                CustomerMyAccountFragment.newInstance(), "CustomerMyAccount"
            )
            .addToBackStack("CustomerMyAccount").commit()

        // A missing store or theme leaves the base style null.
        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        val theme = selectedNewStore?.theme
        baseStyle = theme?.base_style
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // baseStyle may be null here, so a null color code can be passed to colorcodeverify.
            statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
    }

    override fun onBackPressed() {
        // At one entry only the account fragment remains; finishing avoids popping to an empty
        // container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else super.onBackPressed()
    }
}
