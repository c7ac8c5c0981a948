/*
 * Hosts the blog details fragment in R.id.container and tints the status bar with the theme of the
 * selected store kept in preferences. onCreate adds the fragment only on a fresh start, because
 * after recreation the fragment manager restores it, and then applies the color. The fragment goes
 * on the back stack, so onBackPressed closes the activity at one entry instead of popping to an
 * empty container.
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
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogDetailsFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerBlogDetailsActivity : AppCompatActivity() {
    private var baseStyle:BaseStyle?=null
    var mFragment: Fragment? = null
    private fun getFragment(): Fragment? {
        return CustomerBlogDetailsFragment.newInstance()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_details)
        // On recreation, mFragment gets a new instance that is never attached, and the fragment on
        // screen is the restored one.
        if (savedInstanceState == null) addFragment() else mFragment = getFragment()
        setUiColor()
    }
    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerBlogDetailsFragment.newInstance(), "BlogDetailsFragment")
            .addToBackStack("BlogDetailsFragment").commit()
    }

    private fun setUiColor() {
        // A null store or theme hit by !!, or a color string that Color.parseColor rejects, throws
        // here. The empty catch then leaves the default status bar.
        try {
            val selectedStoreData: DataStore? = NewSharedPreference.getInstance().selectedNewStore
            val theme: Theme? = selectedStoreData!!.theme
            baseStyle= theme!!.base_style
            val window = getWindow()
            // statusBarColor takes effect only with the system bar background flag set and
            // translucent status cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        }
        catch ( exception: Exception){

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
