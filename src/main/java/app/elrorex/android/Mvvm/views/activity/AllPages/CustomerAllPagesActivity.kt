/*
 * Hosts a single CustomerAllPagesFragment in R.id.container and tints the status bar from the
 * selected store's theme. onCreate inflates the layout, commits the fragment onto the back stack
 * and then applies the color. The back button closes the activity instead of popping that first
 * entry.
 */
package app.elrorex.android.Mvvm.views.activity.AllPages

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerAllPagesFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerAllPagesActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    var mFragment: Fragment? = null
    private  fun getFragment(): Fragment? {
        return  CustomerAllPagesFragment.newInstance();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_all_pages)
        mFragment = getFragment();
        // The fragment is pushed onto the back stack, so it is entry number one. onBackPressed
        // relies on that count to finish the activity rather than pop the entry and leave the
        // container empty.
        supportFragmentManager.beginTransaction().replace(R.id.container, CustomerAllPagesFragment.newInstance(), "CustomerAllPages").addToBackStack("CustomerAllPages").commit()
        setUiColor();
    }

    /**
     * Any failure, such as a null theme or a color string that Color.parseColor rejects, is
     * swallowed and leaves the default status bar color.
     */
    private fun setUiColor() {
        try {
            val mDataStore = NewSharedPreference.getInstance().selectedNewStore

            if (mDataStore != null) {
                baseStyle = mDataStore.theme!!.base_style
                val window: Window = this.getWindow()
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            }
        }   catch (e: Exception) {
        }

    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
