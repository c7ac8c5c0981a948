/*
 * Hosts the sign-in flow: on creation it inflates activity_auth and adds a GettingStartedFragment
 * into its container. startService launches LoginService through startForegroundService, which
 * requires that service to call startForeground shortly after it starts.
 */
package app.elrorex.android.Mvvm.views.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.services.LoginService
import app.elrorex.android.Mvvm.views.fragment.GettingStartedFragment
import app.elrorex.android.R

class AuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.container, GettingStartedFragment())
        fragmentTransaction.commit()

    }

    fun startService(){
        val mServiceIntent = Intent(this, LoginService::class.java)
        startForegroundService(mServiceIntent)
    }
}
