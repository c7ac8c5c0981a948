/*
 * Shows the customer settings screen. The settings fragment is added only on first creation, and
 * the status bar is coloured from the selected store's theme. All theme failures are absorbed
 * inside setUiColor. As on the other screens, back finishes the activity when only the first
 * back-stack entry is left.
 */
package app.elrorex.android.Mvvm.views.activity.Settings

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerSettingsFragment
import app.elrorex.android.R

class CustomerSettingsActivity : AppCompatActivity() {

    var mFragment: Fragment? = null

    private val fragment: Fragment
        get() = CustomerSettingsFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_settings)
        setUiColor()
        mFragment = fragment
        // On recreation the fragment manager restores the fragment and back stack itself, so
        // adding only when savedInstanceState is null keeps the count at 1.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.coniainerSettings, CustomerSettingsFragment.newInstance(), "SettingsFragment")
            .addToBackStack("SettingsFragment")
            .commit()

    }

    private var baseStyle: BaseStyle? = null

    /**
     * Any failure here is caught: a null store, theme or base_style through !!, or an unparseable
     * header_primary_color. Unlike the other screens, the colour is not passed through
     * Helper.colorcodeverify first.
     */
    fun setUiColor() {
        try {
            val dataStore = NewSharedPreference.getInstance().selectedNewStore
            val theme = dataStore!!.theme
            baseStyle = theme!!.base_style!!

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The two window flags above must be set before this colour shows.
            window.statusBarColor = Color.parseColor(baseStyle?.header_primary_color)

        } catch (e: Exception) {
            // Missing or invalid theme data leaves the default status bar colour
        }
    }

    /**
     * A count of 1 means only the initial settings entry remains, so the activity finishes instead
     * of popping it.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        }
        else
            super.onBackPressed()
    }
}
