package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R

class CustomerSigninFragment : Fragment(), View.OnClickListener {

    private fun onBackFragment() {


        // The "isBottom" flag is read and reset to "0" before navigating, so the redirect happens
        // only once per setting; "1" opens the account screen, while "2" and "3" both open the
        // home screen.
        if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fr: Fragment = CustomerMyAccountFragment()
            // This throws if the fragment is no longer attached to a fragment manager.
            val fm = fragmentManager!!
            val ft: FragmentTransaction = fm.beginTransaction()
            fm.backStackEntryCount
            // The new fragment is added on top of the current one rather than replacing it, and it
            // goes on the back stack so back returns here.
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, fr, "FirstFragment")
            ft.commit()
        } else if (NewSharedPreference.getInstance().getString("isBottom") == "2") {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fr: Fragment = CustomerHomeFragment()
            val fm = fragmentManager!!
            val ft: FragmentTransaction = fm.beginTransaction()
            fm.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, fr, "FirstFragment")
            ft.commit()


        } else if (NewSharedPreference.getInstance().getString("isBottom") == "3") {
            NewSharedPreference.getInstance().putString("isBottom", "0")
            val fr: Fragment = CustomerHomeFragment()
            val fm = fragmentManager!!
            val ft: FragmentTransaction = fm.beginTransaction()
            fm.backStackEntryCount
            ft.addToBackStack(null)
            ft.add(R.id.homeContainer, fr, "FirstFragment")
            ft.commit()

        } else {

            // Any other value, including a missing flag, restarts NewMainActivity and finishes the
            // current activity instead of adding a fragment.
            var intent = Intent(activity, NewMainActivity::class.java)
            startActivity(intent)
            (context as Activity).finish()
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view: View = inflater.inflate(R.layout.fragment_customer_signin, container, false)

        // Opening this screen marks the login flag as "1"; any failure while writing it is
        // swallowed, so the view still inflates.
        try {
            NewSharedPreference.getInstance().putString(Constants.isLoginTure(), "1")
        } catch (ex: java.lang.Exception) {

        }


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val window: Window = requireActivity().window
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The window must draw the system bar background itself, or the transparent status bar
            // colour set below has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // finally change the color
            window.statusBarColor = (Color.TRANSPARENT)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Views are set up only after the window styling, and they still run if that styling
        // throws.
        initViews(view)


    }

}
