package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel
import app.elrorex.android.R
import com.google.android.gms.ads.MobileAds
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging

class SplashMvvm : AppCompatActivity() {

    var lan: String? = null
    var first: String? = null
    var second: String? = null
    private var viewModel: DefaultViewModel? = null
    internal lateinit var spMain: NewSharedPreference
    internal lateinit var ctx: Context


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_splash)

        // An ad SDK initialization failure is swallowed so the splash screen still loads.
        try {
            MobileAds.initialize(this)
        } catch (e: Exception) {

        }
        ctx = this//initialize current instance


        // These writes reset per-session flags on every splash launch. The first exception stops
        // the remaining writes, and later keys keep their old values.
        try {
            NewSharedPreference.getInstance().putString("isLoadWebview", "0")
            NewSharedPreference.getInstance().putString("isFirstOne", "0")
            NewSharedPreference.getInstance().putString("isFirstTwo", "0")
            NewSharedPreference.getInstance().putString("_menuIncludeData", "")
            NewSharedPreference.getInstance().putString("_menuCategoryData", "")
            NewSharedPreference.getInstance().putString("_menuData", "")
            NewSharedPreference.getInstance().putString(Constants.defaultFail, "")
            NewSharedPreference.getInstance().putString("FromMenu", "0")
            NewSharedPreference.getInstance().putString("isCart", "0")
            NewSharedPreference.getInstance().putString("ApiHitStatus", "0")
            NewSharedPreference.getInstance().putString("isDefaultHitStatus", "0")
            NewSharedPreference.getInstance().putString("isOpenWebview", "0")
            NewSharedPreference.getInstance().putString("isProductListPage", "0")

            NewSharedPreference.getInstance().putString("FromBottom", "")
            // Later writes win, so "FromMenu" ends as "" rather than the "0" set above.
            NewSharedPreference.getInstance().putString("FromMenu", "")
            NewSharedPreference.getInstance().putString("isBottom", "")
            NewSharedPreference.getInstance().putString("from", "")
            NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "")
        } catch (e: Exception) {
        }

        try {
            val mID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val mID2 = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
                .toString()

            Log.e("mId", mID.toString())
            Log.e("mId", mID2.toString())
        } catch (e: Exception) {
        }

        // This runs outside any try, and a null ANDROID_ID is stored as the text "null", because
        // Kotlin's toString() on null returns "null".
        NewSharedPreference.getInstance().putString(
            "UDID",
            Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID).toString()
        )
        // This is the same singleton used above, cached only after the UDID has been written.
        spMain = NewSharedPreference.getInstance()

        try {
            // The topic is the package name plus a suffix, so "com.example" becomes
            // "com.example-android". A failed subscription is ignored and does not block startup.
            val name = applicationContext.packageName + "-android"
            Log.e("PackageName", name)
            Firebase.messaging.subscribeToTopic(name)
        } catch (e: Exception) {
        }

        getVersionInfo()
        getStore()
        generateKeyHash(ctx)
        try {
            // Stores the screen height under the screenSize key. If this fails, the key keeps
            // whatever value it already had.
            NewSharedPreference.getInstance()
                .putInt(Constants.screenSize, Utils.getScreenHeight(this))
        } catch (e: Exception) {
        }

    }

    /**
     * Stores the app's version name. If the package lookup fails, an empty string is stored
     * instead.
     */
    private fun getVersionInfo() {
        var versionName = ""
        try {
            versionName = this.packageManager.getPackageInfo(this.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        NewSharedPreference.getInstance().putString(Constants.VERSIONNAME, versionName)
    }

}

private const val AMS_CLIENT_ID = "YOUR_AMS_CLIENT_ID"
private const val AMS_CLIENT_SECRET = "YOUR_AMS_CLIENT_SECRET"
