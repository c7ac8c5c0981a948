package app.elrorex.android.Mvvm.views.activity.MainActivity

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel
import app.elrorex.android.Mvvm.viewmodel.RewardViewModel
import app.elrorex.android.Mvvm.viewmodel.SettingViewModel
import app.elrorex.android.Mvvm.viewmodel.SideMenuViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint

// This file is one excerpt of the NewMainActivity class. It holds the notification
// permission and channel setup, plus the helpers that observe view model data
// for settings, side menus, the default screen and rewards.
// Members used here and declared elsewhere in the class:
//   private fun getNotificationManager(): NotificationManager
//   private fun onStoreData(activity: NewMainActivity, store: DataStore)
//   private fun observeRewardsData()
//   private fun onSettingDataLoaded(list: List<*>)
//   private fun onSideMenuCategoryLoaded(list: List<*>)
//   private fun onLoadMenuData(list: List<*>)
//   private fun onSideMenuPagesLoaded(list: List<*>)
//   private fun showDummyNotification()
@AndroidEntryPoint
class NewMainActivity : AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    private lateinit var viewModel: DefaultViewModel
    private lateinit var rewardViewModel: RewardViewModel

    private lateinit var viewModelSideMenu: SideMenuViewModel

    private lateinit var settingviewModel: SettingViewModel

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>


    fun getNotificationPermission() {
        requestPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (isGranted) {
                    showDummyNotification()
                } else {
                    showDummyNotification()

                }

            }
        createNotificationChannel()
// Check if the permission to post notifications is already granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Permission is already granted, you can now show notifications
            showDummyNotification()

        } else {
            // Request permission if it's not granted
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // Create a notification channel
        val channel = NotificationChannel(
            "dummy_channel",
            "Important Notification Channel",
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = "This notification contains important announcement, etc."

        getNotificationManager().createNotificationChannel(channel)
    }

    private fun _getCouponRewardData() {
        rewardViewModel = ViewModelProvider(this).get(RewardViewModel::class.java)
        observeRewardsData()
    }

    private fun observeSettingData() {
        settingviewModel.fetchSetingData()

        settingviewModel.customerSettingModel.observe(this) { response ->
            onSettingDataLoaded(response)
        }
        settingviewModel.defaultLoadError.observe(this) { isError ->
            if (isError != null) {
                val listError: Boolean = isError
            }
        }
        settingviewModel.loading.observe(this) { isLoading ->
            if (isLoading != null) {
                val loading: Boolean = isLoading
            }
        }
        settingviewModel.customerSettingModel.observe(this) { value ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (e: java.lang.Exception) {
            }
        }
    }

    private fun observeSideMenuCategoryLoadData() {
        viewModelSideMenu.sideMenuCatgeGoryData("")

        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this) { response ->
            onSideMenuCategoryLoaded(response)
        }
        viewModelSideMenu.defaultLoadError.observe(this) { isError ->
            if (isError != null) {
                val listError: Boolean = isError
            }
        }
        viewModelSideMenu.loading.observe(this) { isLoading ->
            if (isLoading != null) {
                val loading: Boolean = isLoading
            }
        }
        viewModelSideMenu.customerSideMenuCategoryRespnse.observe(this) { value ->
            try {
                NewSharedPreference.getInstance()
                    .putString("ApiHitStatus", "1")
            } catch (e: java.lang.Exception) {
            }
        }
    }


    private fun observeLoadMenuData(menuValue: String) {
        viewModelSideMenu.menuLoadData(menuValue)

        viewModelSideMenu.customeSideMenuResponseModel.observe(this) { response ->
            onLoadMenuData(response)
        }
        viewModelSideMenu.defaultLoadError.observe(this) { isError ->
            if (isError != null) {
                val listError: Boolean = isError
            }
        }
        viewModelSideMenu.loading.observe(this) { isLoading ->
            if (isLoading != null) {
                val loading: Boolean = isLoading
            }
        }
        viewModelSideMenu.customeSideMenuResponseModel.observe(this) { value ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (e: java.lang.Exception) {
            }
        }
    }

    private fun observeSideMenuPagesLoadData(finalvalues: String?) {
        viewModelSideMenu.sideMenuIncludeData(finalvalues)

        viewModelSideMenu.customerSideMenuIncludeRespnse.observe(this) { response ->
            onSideMenuPagesLoaded(response)
        }
        viewModelSideMenu.defaultLoadError.observe(this) { isError ->
            if (isError != null) {
                val listError: Boolean = isError
            }
        }
        viewModelSideMenu.loading.observe(this) { isLoading ->
            if (isLoading != null) {
                val loading: Boolean = isLoading
            }
        }
        viewModelSideMenu.customerSideMenuIncludeRespnse.observe(this) { value ->
            try {
                NewSharedPreference.getInstance().putString("ApiHitStatus", "1")
            } catch (e: java.lang.Exception) {
            }
        }
    }

    private fun observeViewModel() {
        viewModel.defaultData()

        viewModel.defaultLoadError.observe(this) { isError ->
            // Retry loading the default data when the previous load failed
            if (isError == true) {
                viewModel.defaultData()
            } else {
                Log.w(
                    "V2APICall",
                    "Successfull"
                )
            }
        }
        viewModel.storeDataModel.observe(this) { option ->
            onStoreData(this, option)
        }
    }

}
