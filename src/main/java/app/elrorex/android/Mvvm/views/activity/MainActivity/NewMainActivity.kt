package app.elrorex.android.Mvvm.views.activity.MainActivity

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import app.elrorex.android.R
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.CustomKeyboardScroller
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CustomerCountryDataViewModel
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel
import app.elrorex.android.Mvvm.viewmodel.RewardViewModel
import app.elrorex.android.Mvvm.viewmodel.SettingViewModel
import app.elrorex.android.Mvvm.viewmodel.SideMenuViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : Hilt_NewMainActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    var _floatingMyApps: FloatingActionButton? = null
    var _framentStatus: String? = null
    var _relativenavigation: RelativeLayout? = null
    var _webview_navigation: WebView? = null
    private var baseStyle: BaseStyle? = null
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    var icon_path: String? = ""
    var navigation_line: TextView? = null
    var notificationsBadge: View? = null
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var rewardViewModel: RewardViewModel
    private lateinit var rlParentContainer: RelativeLayout
    private lateinit var settingviewModel: SettingViewModel
    private lateinit var viewModel: DefaultViewModel
    private lateinit var viewModelCountry: CustomerCountryDataViewModel
    private lateinit var viewModelSideMenu: SideMenuViewModel
    var navigationView: BottomNavigationView? = null
    var wooRewardsPoints: Boolean? = false
    var finalvalueBalnk = "include[]"
    var _intPosition = 0
        private set
    lateinit var bottomView: LinearLayout

    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    // Tracks whether the bottom navigation is shown; it is hidden while the keyboard is open.
    private var isBottomNavigationVisible = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_main)
        CustomKeyboardScroller.assistActivity(this)
        // Checkout and order flags are cleared on every creation so no stale state carries over
        // into this session.
        NewSharedPreference.getInstance().putString("isFinalcheckout", "")
        NewSharedPreference.getInstance().putString("isOrder", "")
        val package_name = applicationContext.packageName + "-android"
        Log.e("PackageName", package_name)
        // Every install subscribes to a push topic named after its package plus "-android".
        Firebase.messaging.subscribeToTopic(package_name)



        try {
            NewSharedPreference.getInstance().putString("isBottom", "")
        } catch (e: Exception) {
        }

        viewModelCountry = ViewModelProvider(this).get(CustomerCountryDataViewModel::class.java)
        viewModelSideMenu = ViewModelProvider(this).get(SideMenuViewModel::class.java)
        settingviewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        viewModel = ViewModelProvider(this).get(DefaultViewModel::class.java)

        // Default data is observed only while isDefaultHitStatus is "0". If reading the flag
        // throws, it is observed anyway, so an unreadable flag never skips it.
        try {
            if (NewSharedPreference.getInstance().getString("isDefaultHitStatus") == "0") {
                observeViewModel()
            }
        } catch (e: Exception) {
            observeViewModel()

        }
        try {
            Log.e("WEBSITETYPE", "${NewSharedPreference.getInstance().selectedNewStore!!.service}")
        } catch (e: Exception) {

        }
        try {
            // A null selected store makes the !! throw, and the outer catch then skips all
            // store-specific loading.
            if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5" &&
                NewSharedPreference.getInstance().getString("ApiHitStatus") == "0"
            ) {
                // Inside the outer check service is already "5", so this condition always holds;
                // the three observers run for every store with service "5" and ApiHitStatus "0".
                if (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() != "2"
                    && NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5"
                ) {
                    observeCountryData("countries")
                    observeSettingData()
                    observeSideMenuCategoryLoadData()
                }

                try {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                            .isNotEmpty() &&
                        (NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "4" ||
                                NewSharedPreference.getInstance().selectedNewStore!!.service.toString() == "5")
                    ) {
                        // Only reached when service is "5", so the service check in this condition
                        // always holds here. The list's string form has its brackets stripped so
                        // it can be sent as a menu_name query value; for a list printing as
                        // "[main, footer]" the value becomes "main, footer".
                        observeLoadMenuData(
                            "menu_name=" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                                .replace("[", "")
                                .replace("]", "")
                        )
                        observeSideMenuPagesLoadData(finalvalueBalnk)
                    }

                } catch (e: Exception) {
                    observeLoadMenuData(
                        "menu_name=" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.default_menus.toString()
                            .replace("[", "")
                            .replace("]", "")
                    )
                    observeSideMenuPagesLoadData(finalvalueBalnk)
                }

            }
        } catch (e: Exception) {
        }

        getNotificationPermission()

        // The views are initialised before the colour and layout steps below, which read
        // rlParentContainer and the navigation views.
        initview()

        setUiColor()

        try {
            // Rewards data is loaded only when this plugin name is among the active plugins. A
            // missing store or plugin list leaves wooRewardsPoints false.
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.active_plugins) {
                if (i.name == "WooCommerce Points and Rewards") {
                    wooRewardsPoints = true
                }
            }
        } catch (e: Exception) {

        }

        if (wooRewardsPoints == true) {

            _getCouponRewardData()
        }


        try {
            NewSharedPreference.getInstance()
                .putInt(Constants.screenSize, Utils.getScreenHeight(this))
        } catch (e: Exception) {

        }
        // This branch sets a 56dp bar converted to pixels with rounding; at density 2.0 that gives
        // 56 * 2.0 + 0.5 = 112.5, truncated to 112 px. The bottom margin lifts it above the system
        // bottom bar.
        if (_relativenavigation != null && _relativenavigation!!.isVisible) {
            var height = (56 * resources.displayMetrics.density + 0.5f).toInt()

            val params =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            params.setMargins(0, 0, 0, getHeightBottomBar());
            _relativenavigation!!.layoutParams = params
        } else {


            // Bottom bar heights of 10 px or less are treated as absent, so the padding is reset
            // to zero.
            if (getHeightBottomBar() > 10) {
                rlParentContainer.setPadding(0, 0, 0, getHeightBottomBar())
                // This cast throws if the floating button is null or its layout params are not
                // margin params, and nothing catches it here.
                val params = _floatingMyApps?.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    0,
                    0,
                    0,
                    getHeightBottomBar()
                )
                _floatingMyApps!!.layoutParams = params as ViewGroup.LayoutParams

            } else {
                rlParentContainer.setPadding(0, 0, 0, 0)
            }
        }
        // Registered last, after the initial padding is set. Later layout passes are handled by
        // this activity's listener.
        rlParentContainer.viewTreeObserver.addOnGlobalLayoutListener(this)

    }

}
