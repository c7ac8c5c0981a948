package app.elrorex.android.Mvvm.views.activity.MainActivity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.RewardViewModel
import app.elrorex.android.Utils.Helper
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewMainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener, ViewTreeObserver.OnGlobalLayoutListener {

    private lateinit var rewardViewModel: RewardViewModel

    private var onRewardRedeem = Observer<RewardRedeem?> { data ->
        data?.let {
        } ?: run {
        }
    }


    private val onDefaultLoadError = Observer<Boolean> {
    }

    private val onLoadingChanged = Observer<Boolean> {
    }
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    private fun onExitConfirmed(di: DialogInterface, i: Int) {
        finish()
    }

    override fun onResume() {
        super.onResume()

        NewSharedPreference.getInstance().putString("isClick", "")
        try {
            // The check does not stop this method; the language code is still read while the
            // no-internet screen starts.
            if (!Helper.isConnected(this)) {
                startActivity(Intent(this, NoInternetActivityNew::class.java))
            }
            try {
                lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                // Throws when no language code is stored; the catch below leaves "first" unset and
                // "second" keeps its old value.
                val parts = lan!!.split("-")
                first = parts[0]
                // A code with no "-", such as "en", makes parts[1] throw, so the catch sets
                // "first" to the whole code and "second" keeps its previous value.
                second = parts[1]
            } catch (e: Exception) {
                first = lan
            }
        } catch (e: Exception) {
        }
    }

    private fun applyLanguage(activity: Activity, selectedLocale: String) {
        Utils.applyLanguage(this, selectedLocale)
        if (NewSharedPreference.getInstance().getString("LanguageCheck") == "0") {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            initview()

        }
    }

    override fun onRestart() {
        super.onRestart()
        // "0" marks a language change made while this screen was stopped; clearing it first keeps
        // the recreated activity from restarting again.
        if (NewSharedPreference.getInstance().getString("LanguageCheck") == "0") {
            NewSharedPreference.getInstance().putString("LanguageCheck", "")
            val intent = intent
            finish()
            // Relaunching with the same intent rebuilds the screen so the new language takes
            // effect.
            startActivity(intent)
        }
    }


    private fun observeRewardsData() {
        rewardViewModel._reedemRewardData()
        rewardViewModel._rewardRedeem.observe(this, onRewardRedeem)
        rewardViewModel.defaultLoadError.observe(this, onDefaultLoadError)
        rewardViewModel.loading.observe(this, onLoadingChanged)
        // redeem rewards
        rewardViewModel._rewardRedeem.observe(this, onRewardRedeemUpdate)
    }

    /**
     * Registered on the same LiveData as onRewardRedeem, so every redeem result reaches both
     * observers.
     */
    private val onRewardRedeemUpdate = Observer<RewardRedeem> {
        it?.let {

            NewSharedPreference.getInstance().putString("isClick", "")
        }
    }

}
