/*
 * Shows the custom blog details fragment in R.id.container and colors the status bar with the
 * header color from the stored store's theme. The fragment is committed only when there is no
 * saved state, since the fragment manager restores it after recreation, and in that case mFragment
 * stays null. onBackPressed checks for the single back stack entry created here to decide whether
 * to finish the activity.
 */
package app.elrorex.android.Mvvm.views.activity.BlogDetails

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogDetailsCustomFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerCustomBlogDetailsActivity : AppCompatActivity() {
    private var baseStyle:BaseStyle?=null
    var mFragment: Fragment? = null

    private fun getFragment(): Fragment? {
        return CustomerBlogDetailsCustomFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_custom_blog_details)
        if (savedInstanceState == null) {
            addFragment()
        }
        setUiColor()
    }
    private fun addFragment() {
        mFragment = getFragment()
        // The tag names the fragment for later lookups. Adding it to the back stack makes the
        // entry count one after the first start.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerBlogDetailsCustomFragment.newInstance(), "CustomBlogDetailsFragment")
            .addToBackStack("CustomBlogDetailsFragment").commit()
    }

    private fun setUiColor() {
        // Every failure in this block is swallowed, including !! on a null store or theme and an
        // unparseable color, so the status bar keeps its default.
        try {
            val selectedStoreData: DataStore? = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme? = selectedStoreData!!.theme
            baseStyle= theme!!.base_style
            val window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
        catch ( exception: Exception){

        }

    }
    override fun onBackPressed() {
        // At exactly one entry, popping would leave the container empty, so the activity finishes
        // instead, while deeper stacks pop normally.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
