/*
 * Hosts the blog category fragment in a container and tints the status bar from the selected
 * store's theme. It finishes the activity when back is pressed at the root fragment. onCreate
 * colors the window first, then commits the fragment with a back stack entry, which the back
 * handling depends on.
 */
package app.elrorex.android.Mvvm.views.activity.BlogCategory

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogCategoryFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

// An entry point: a leaf category opens CustomerBlogPaggereFregment, a Hilt fragment, over this screen.
@Suppress("DEPRECATION")
@AndroidEntryPoint(AppCompatActivity::class)
class CustomerBlogCategoryActivity : Hilt_CustomerBlogCategoryActivity() {
    /**
     * Stays null if the stored store or theme is missing, because the !! throws inside the
     * swallowed try.
     */
    var baseStyle: BaseStyle? = null

    var mFragment: androidx.fragment.app.Fragment? = null

    private fun getFragment(): androidx.fragment.app.Fragment? {
        return CustomerBlogCategoryFragment.newInstance()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_blog_category)
        _setUiColor()
        // This instance differs from the one committed below; the container shows the
        // inline-created fragment.
        mFragment = getFragment()
        // Adding this first transaction to the back stack makes the count 1 at the root.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CustomerBlogCategoryFragment.newInstance(), "BlogCategory")
            .addToBackStack("BlogCategory")
            .commit()
    }




    private fun _setUiColor() {
        //set color
        try {
            val selectedNewStore = NewSharedPreference.getInstance().getSelectedNewStore()!!
            val theme = selectedNewStore.theme!!
            baseStyle = theme.base_style

            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Color.parseColor throws on an unparseable string; the catch then leaves the default
            // status bar color.
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

        }catch (e:Exception){}
    }

    override fun onBackPressed() {
        // At count 1 only the root fragment remains, and popping it would leave a blank container,
        // so the activity closes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
