/*
 * Hosts the blog list screen. On first creation it places a CustomerBlogPaggereFregment into the
 * container and onto the back stack, then tints the status bar from the stored store theme. Back
 * presses finish the activity once only that first fragment is left.
 */
package app.elrorex.android.Mvvm.views.activity.BlogList

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogPaggereFregment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogListActivity : Hilt_CustomerBlogListActivity() {

    var mFragment: Fragment? = null

    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_list)
        overridePendingTransition(R.anim.enter, R.anim.exit)
        // Runs only on first creation. After a configuration change the fragment manager restores
        // the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment()
        }
        setUiColor()
        _setUiColor()
    }

    private fun _setUiColor() {
    }

    private fun addFragment() {
        mFragment = getFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.coniainer, CustomerBlogPaggereFregment.newInstance(), "BlogListFragment")
            .addToBackStack("BlogListFragment")
            .commit()
    }

    private fun getFragment(): Fragment {

        return CustomerBlogPaggereFregment.newInstance()
    }

    /**
     * A missing store or theme (the !! operators) or a colour string that Color.parseColor rejects
     * ends in the empty catch, which leaves the default status bar colour.
     */
    private fun setUiColor() {


        try {

            val portalDetail =
                NewSharedPreference.getInstance().selectedNewStore!!
            val theme = portalDetail.theme!!
            baseStyle = theme.base_style


            // The system-bar-background flag must be set and translucent status cleared for
            // statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))


        } catch (_: Exception) {

        }


    }

    // Closes the activity instead of leaving it empty when only the blog list fragment remains
    override fun onBackPressed() {

        // addFragment put the list on the back stack, so a count of 1 means only that fragment
        // remains.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()

        }


    }


}
