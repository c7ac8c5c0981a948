/*
 * Shows page details by putting a CustomerPageDetailsFragment into containerPageDetails on a first
 * launch, then coloring the status bar from the selected store's theme. On recreation the fragment
 * is found by its tag rather than added again. The transaction sits on the back stack, and
 * onBackPressed uses its depth to decide whether to finish.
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
import app.elrorex.android.Mvvm.views.fragment.CustomerPageDetailsFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerPageDetailsActivity : AppCompatActivity() {

    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerPageDetailsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_page_details)
        // After recreation the fragment manager has already restored the fragment. Looking it up
        // by the same tag that addFragment uses points mFragment at the displayed instance without
        // pushing another back stack entry.
        if (savedInstanceState == null) addFragment()
        else mFragment = supportFragmentManager.findFragmentByTag("PageDetailsFragment")
        setUiColor()
    }

    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.containerPageDetails,
                CustomerPageDetailsFragment.newInstance(),
                "PageDetailsFragment"
            )
            .addToBackStack("PageDetailsFragment")
            .commit()
    }

    private fun setUiColor() {
        // No try/catch surrounds this. A null store or theme makes !! throw NullPointerException,
        // and a rejected color string makes Color.parseColor throw IllegalArgumentException;
        // either one propagates out of onCreate.
        val data: DataStore =
            NewSharedPreference.getInstance().selectedNewStore!!
        var theme: Theme = data.theme!!
        baseStyle = theme.base_style
        val window: Window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }

    override fun onBackPressed() {
        // A count of 1 means only the first fragment entry is left. Finishing here avoids popping
        // it into an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
