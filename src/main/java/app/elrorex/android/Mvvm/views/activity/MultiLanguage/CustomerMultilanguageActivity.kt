/*
 * Hosts the multi-language fragment as this screen's content and styles the window so content runs
 * under a transparent status bar. The fragment goes into the container and onto the back stack
 * only on a fresh start, since after recreation the fragment manager restores it.
 */
package app.elrorex.android.Mvvm.views.activity.MultiLanguage

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerMultiLanguageFragment
import app.elrorex.android.R

class CustomerMultilanguageActivity : AppCompatActivity() {
    var mFragment: Fragment? = null
    private var baseStyle: BaseStyle? = null
    /**
     * Each read calls newInstance again, so mFragment comes from a separate call from the one
     * committed below.
     */
    private val fragment: Fragment
        get() = CustomerMultiLanguageFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_multilanguage)
        mFragment = fragment

        // Displaying the fragment as main content
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.containerMultiLanguage,
                CustomerMultiLanguageFragment.newInstance(), "MultiLanguageFrag")
            .addToBackStack("MultiLanguageFrag").commit()
        setUiColor()
    }

    /**
     * A missing store or theme leaves the base style null.
     */
    private fun setUiColor() {
        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        val theme = selectedNewStore?.theme
        baseStyle = theme?.base_style
        try {
            // Translucent status must be cleared and bar backgrounds drawn for statusBarColor to
            // apply; the fullscreen layout flag lets content draw beneath the transparent bar.
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                statusBarColor = Color.TRANSPARENT
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e1: Exception) {
            }
        }
    }

    override fun onBackPressed() {
        // The fragment is itself on the back stack, so popping at a count of one would empty the
        // container; finishing closes the screen instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else super.onBackPressed()
    }
}
