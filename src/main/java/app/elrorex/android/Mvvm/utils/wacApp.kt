/*
 * Application class, wired into Hilt through the generated Hilt_wacApp base, that sets up
 * process-wide services at startup. onCreate tags crash reports with a client id read from a
 * separate preferences file and with the app code version. It then installs MultiDex, publishes
 * itself as appContext, reapplies the first configured locale's language and starts Stetho. The
 * companion holds static state read elsewhere. SharedPreference's constructor dereferences
 * appContext with !!, so it must not be created before onCreate has run.
 */
package app.elrorex.android.Mvvm.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.multidex.MultiDex

import com.facebook.stetho.Stetho
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.HiltAndroidApp

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

@HiltAndroidApp(android.app.Application::class)
class wacApp : Hilt_wacApp() {


    private var firebaseAnalytics: FirebaseAnalytics? = null

    private val formatter: NumberFormat = DecimalFormat("#.000000000")

    private val vmVersion = System.getProperty("java.vm.version")

    private val cores = Runtime.getRuntime().availableProcessors()

    private val iterations = 10

    protected var userAgent: String? = null

    companion object {

        var IS_DEMO = false
        /**
         * Returns the application context
         *
         * @return application context
         */
        var appContext: Context? = null
            /**
             * Only this class can assign it, in onCreate, and it stays null until then.
             */
            private set


        var mGoogleSignInClient: GoogleSignInClient? = null
        const val AppProductType = "woocommerce"

        /** Shows a plain alert with one OK button (title may be empty); used by the product details screen. */
        fun showAlert(title: String, message: String, context: Context?) {
            // A null context makes this a no-op instead of a crash in the dialog builder.
            if (context == null) return
            androidx.appcompat.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }.show()
        }
    }

    override fun onCreate() {
        super.onCreate()

        val sharedPreferences: SharedPreferences = applicationContext.getSharedPreferences(
            "MY_NEW_PREFERENCES",
            Context.MODE_PRIVATE
        )
        // Any exception from crash-reporting setup is caught and ignored, so startup continues
        // without these keys.
        try {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            FirebaseCrashlytics.getInstance().setCustomKey("id", "" + sharedPreferences.getString("AMS_CLIENT_ID", ""))
            FirebaseCrashlytics.getInstance().setCustomKey("version ", Constants.APP_CODE_VERSION)
        } catch (e: Exception) {

        }

        MultiDex.install(this)
        // This must come before the language lookup below, which dereferences appContext with !!.
        appContext = this

        // Passes the language code of the first configured locale to applyLanguage.
        val currentLanguage = "" + getCurrentLocal(appContext!!).language
        applyLanguage(appContext!!, currentLanguage)


        // Enable Stetho
        Stetho.initializeWithDefaults(this)


    }

    private fun getCurrentLocal(appContext: Context): Locale {

        val config = appContext.resources.configuration
        // Reads the configuration's LocaleList, available from API 24. Index 0 is the
        // highest-priority locale.
        return config.locales.get(0)
    }


    private fun applyLanguage(appContext: Context?, language: String) {
        // Delegates to Utils.applyLanguage, passing this application instance as the context.
        Utils.applyLanguage(this, language)

    }

}
