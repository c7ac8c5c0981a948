package app.elrorex.android.Mvvm.views.activity.MainActivity

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.elrorex.android.Mvvm.viewmodel.CustomerCountryDataViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.internal.ViewUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : Hilt_NewMainActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    private var _relativenavigation: RelativeLayout?= null
    private var navigation_line: TextView? = null
    private lateinit var rlParentContainer: RelativeLayout
    private lateinit var viewModelCountry: CustomerCountryDataViewModel

    private var isBottomNavigationVisible: Boolean = false

    fun observeCountryData(value_: String) {
        try {
            viewModelCountry.fetchCountryData(value_)
            viewModelCountry.getCountryResponse().observe(this, Observer { countryResponse ->
            })
        } catch (e: Exception) {

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Log.e("isBack","1")

    }

    override fun onGlobalLayout() {
        // The root view spans the whole window, so its height minus this container's height is the
        // space taken by the soft keyboard and system bars; a keyboard shrinks the container and
        // widens the gap.
        val heightDiff = rlParentContainer.rootView.height - rlParentContainer.height

        // Threshold to determine whether the keyboard is visible or not
        val MAX_BORDER = 300

        // The 300 threshold is in dp and converted to pixels so the same keyboard test holds
        // across screen densities.
        if (heightDiff > ViewUtils.dpToPx(this, MAX_BORDER)) {
            // Keyboard is visible
            if (isBottomNavigationVisible) {
                // Both navigation views must be set before the keyboard first opens while
                // isBottomNavigationVisible is true, or these non-null assertions throw.
                _relativenavigation!!.visibility = View.GONE
                navigation_line!!.visibility =View.GONE
            } else {
                rlParentContainer.setPadding(0, 0, 0, 0)
            }


        } else {
            // Keyboard is hidden
            if (isBottomNavigationVisible) {
                _relativenavigation!!.visibility = View.VISIBLE
                navigation_line!!.visibility =View.VISIBLE
            } else {
                val scale: Float = resources.displayMetrics.density

                rlParentContainer.setPadding(0, 0, 0, 0)
            }

        }
    }
    fun getHeightBottomBar(): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform has no such dimen, so 0 is returned instead of
        // looking up an invalid id.
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Unlike getHeightBottomBar, a missing dimen is not checked here, so the lookup receives
        // id 0.
        return resources.getDimensionPixelSize(resourceId)
    }

    private fun showDummyNotification() {

    }

}
