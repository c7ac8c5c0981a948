/*
 * Shows the customer sign-in screen in R.id.container and decides where the user lands on leaving
 * it. onCreate sets up a full-bleed window with dark status-bar icons, shows a demo-only shortcut
 * button to the portal, reads the saved location value, adds the sign-in fragment and tints the
 * status bar. customBackPress then uses that location, a saved "bottom" flag and the store's
 * guest-browsing setting. From these it chooses between simply finishing and opening
 * NewMainActivity.
 */
package app.elrorex.android.Mvvm.views.activity.Authentication

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewConstants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.fragment.CustomerForgotPasswordFragment
import app.elrorex.android.Mvvm.views.fragment.CustomerSigninFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.android.material.floatingactionbutton.FloatingActionButton

class NewCustomerLoginActivity : AppCompatActivity() {

      private var baseStyle: BaseStyle? = null
    var _floatingMyApps: FloatingActionButton? = null
    var mFragment: Fragment? =null

    /**
     * Read once in onCreate from NewSharedPreference. customBackPress compares it with "cart" and
     * "account" and resets the stored value to an empty string when either matches.
     */
    private var location: String? = null

    private  fun getFragment(): Fragment? {
        return  CustomerSigninFragment.newInstance()

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.activity_customer_login)
        _floatingMyApps =findViewById(R.id._floatingMyApps)
        // The button is drawn at 70% opacity and is shown only when wacApp.IS_DEMO is true. If
        // that check throws, the button stays hidden.
        _floatingMyApps!!.alpha = 0.7f
        try {
        if (wacApp.IS_DEMO==true){
            _floatingMyApps!!.visibility=View.VISIBLE
        }
        else{
            _floatingMyApps!!.visibility=View.GONE
        }
    }
    catch (e:Exception){
            _floatingMyApps!!.visibility=View.GONE
        }
       _floatingMyApps!!.setOnClickListener(View.OnClickListener {
            // Each tap gives an 80 ms vibration. It then opens the portal's app list when a portal
            // session flag is stored, or the portal login otherwise. Both intents clear the task
            // top, and this activity finishes.
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(80L)
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val myAppsIntent = Intent(this, Portal_MyApps_Activity::class.java)
                myAppsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this@NewCustomerLoginActivity.startActivity(myAppsIntent)
                finish()
            } else {
                val intent = Intent(this@NewCustomerLoginActivity, Portal_Login_Activity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
              finish()
            }
        })
        try {
            location=NewSharedPreference.getInstance().getString(Constants.location);
        }
        catch (e:Exception){
            e.printStackTrace();
        }
         addFrag();
         setUiColor();
    }
    /**
     * Tints the status bar with the selected store's header_primary_color after passing it through
     * Helper.colorcodeverify. With no store nothing changes, and any exception, such as a null
     * theme or an unparsable color, is swallowed.
     */
    fun setUiColor() {
        try {
            val mDataStore = NewSharedPreference.getInstance().selectedNewStore

            if (mDataStore != null) {
                baseStyle = mDataStore.theme!!.base_style
                val window: Window = this.getWindow()
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            }
        }   catch (e: Exception) {
        }

    }
    fun addFrag()
    {
        mFragment=getFragment()
        if (mFragment != null) {
            if (mFragment is CustomerSigninFragment) {
                // A new sign-in fragment is committed under the NewConstants.customerSignInFrag
                // tag and added to the back stack under the same name.
                supportFragmentManager.beginTransaction().replace(R.id.container, CustomerSigninFragment.newInstance(),NewConstants.customerSignInFrag).addToBackStack(NewConstants.customerSignInFrag).commit();

            } else {
                supportFragmentManager.beginTransaction().replace(R.id.container, mFragment!!).commit();

            }
        }
    }

    override fun onBackPressed() {
        customBackPress()
    }
    /**
     * Picks the exit from the fragment now in R.id.container. From sign-in it finishes or moves to
     * the main screen, from forgot-password it returns to sign-in, and from anything else it
     * finishes.
     */
    fun customBackPress() {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(R.id.container)
        val ftTrans = fm.beginTransaction()
        ftTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        if (fragment is CustomerSigninFragment) {
            if(location!! == "cart"){
                NewSharedPreference.getInstance().putString(Constants.location,"")
                this.finish();
            }
            else if(location!! == "account"){
                NewSharedPreference.getInstance().putString(Constants.location,"")
                this.finish();
            }
            else if (NewSharedPreference.getInstance().getString("bottom")=="bottom"){
                NewSharedPreference.getInstance().putString("bottom", "")
                this.finish();
            }
            else{
                try {
                    val mDataStore = NewSharedPreference.getInstance().selectedNewStore
                    // With guest browsing enabled (value 1) the user is sent to NewMainActivity,
                    // and any other value just finishes. A null anywhere in this chain throws, and
                    // the catch falls back to opening NewMainActivity.
                    if (mDataStore!!.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool!! == 1) {
                        startActivity(Intent(this, NewMainActivity::class.java))
                        finish();
                    }
                    else {
                        this.finish();
                    }

                }
                catch (e:Exception){
                    startActivity(Intent(this, NewMainActivity::class.java))
                    finish();
                }
            }
        } else if (fragment is CustomerForgotPasswordFragment)
        {
            // Back from forgot-password replaces it with a fresh sign-in fragment rather than
            // popping the back stack.
            supportFragmentManager.beginTransaction().replace(R.id.container, CustomerSigninFragment.newInstance(),NewConstants.customerSignInFrag).addToBackStack(NewConstants.customerSignInFrag).commit();
        }
        else {
            this.finish();
        }
    }
}
