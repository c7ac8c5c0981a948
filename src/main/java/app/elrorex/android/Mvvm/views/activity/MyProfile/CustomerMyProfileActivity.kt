/*
 * Hosts the customer profile screen. onCreate inflates the layout, puts a
 * CustomerMyProfileFragment into the ContainerProfile container on a first launch, then tints the
 * status bar from the selected store's theme. The fragment transaction goes on the back stack, and
 * onBackPressed reads the stack depth to choose between closing the activity and letting the
 * framework pop a fragment.
 */
package app.elrorex.android.Mvvm.views.activity.MyProfile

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
import app.elrorex.android.Mvvm.views.fragment.CustomerMyProfileFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerMyProfileActivity : AppCompatActivity() {

    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment {
        return CustomerMyProfileFragment.newInstance()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_my_profile)
        mFragment = getFragment()
        // This is skipped on recreation because the fragment manager restores the fragment it
        // already holds. Replacing again would push a second "MyProfile" back stack entry.
        if (savedInstanceState == null) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.ContainerProfile,
                CustomerMyProfileFragment.newInstance(),
                "MyProfile"
            )
            .addToBackStack("MyProfile")
            .commit()
        }

        // Any exception is swallowed, so the window keeps its default status bar color. Examples
        // are a null store or theme hitting !!, or a color string that Color.parseColor rejects.
        try {
            val data: DataStore =
                NewSharedPreference.getInstance().selectedNewStore!!
            var theme: Theme = data.theme!!
            baseStyle = theme.base_style
            val window: Window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (ex: Exception) {

        }

    }

    override fun onBackPressed() {
        // A count of 1 means only the initial fragment entry remains. Popping it would reverse the
        // replace and leave the container empty, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
