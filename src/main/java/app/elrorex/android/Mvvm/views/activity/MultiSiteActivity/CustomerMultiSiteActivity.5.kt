package app.elrorex.android.Mvvm.views.activity.MultiSiteActivity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.presenter.MultiSiteSelect
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewConstants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.ConsentForm.NewConsentFormActvity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.RecentRoomDAO
import app.elrorex.android.RoomDatabase.RoomDAO
import app.elrorex.android.Utils.Const
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CustomerMultiSiteActivity : AppCompatActivity(), MultiSiteSelect, View.OnClickListener {


    private var lan: String? = ""
    private var first: String? = null
    private var second: String? = null


    // Sends the user to the consent form, the login screen or the main screen,
    // depending on the selected store's settings and the stored flags.
    internal fun checkIntent() {
        // Each !! in the store chain throws if a level is null. The outer catch only prints the
        // stack trace, so a missing selected store or settings block means no navigation happens
        // and the user stays on this screen.
        try{
            // A consent_form_feature status of 1 enables the consent branch. Any other status
            // skips the consent check and uses the guest-aware routing further down.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.status == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_bool == 1) {
                    // consentCheck must equal "1" to skip the form. logoutdata resets it to "", so
                    // after a logout the consent form is shown again while the feature is on.
                    if (NewSharedPreference.getInstance().getString(NewConstants.consentCheck) != "1") {
                        startActivity(Intent(this@CustomerMultiSiteActivity, NewConsentFormActvity::class.java))
                        finish()
                    } else {
                        // When is_login_first_screen is not 1, the user goes straight to the main
                        // screen without any login or first-run check.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                            // If reading service throws, this catch falls back to the same
                            // first-run check the non-service-2 path uses. The user still reaches
                            // either the main or the login screen.
                            try {
                                // Service 2 always goes to the main screen, whatever the first-run
                                // flag says.
                                if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    // IS_NOT_FIRSTITME set means the main screen. Unset means
                                    // login.
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME)
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@CustomerMultiSiteActivity,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@CustomerMultiSiteActivity,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                }

                            } catch (e: Exception) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }
                        }  else {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }
                    }


                } else {
                    // Consent form turned off for this store: the routing matches the
                    // consent-accepted branch above, with no guest check.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                        try {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }

                        } catch (e: Exception) {
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_NOT_FIRSTITME)
                            ) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewCustomerLoginActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } else {
                        startActivity(
                            Intent(
                                this@CustomerMultiSiteActivity,
                                NewMainActivity::class.java
                            )
                        )
                        finish()
                    }
                }

            } else {

                // Only this branch reads IS_GUEST. A guest goes to the main screen even when the
                // first-run flag is unset.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        } else {
                            // Non-guests are routed by the first-run flag: set goes to main, unset
                            // goes to login.
                            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_NOT_FIRSTITME)
                            ) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewCustomerLoginActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }
                    }
                } else  {
                    startActivity(
                        Intent(
                            this@CustomerMultiSiteActivity,
                            NewMainActivity::class.java
                        )
                    )
                    finish()
                }

            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // The language code is expected in a "xx-YY" form. For "en-US", first becomes "en" and
            // second becomes "US".
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val slug = lan!!.split("-")

            first = slug[0]
            // For a code without "-", such as "en", slug has one element and this index throws.
            // The catch then sets first to the whole code, and second keeps its earlier value.
            second = slug[1]
        } catch (e: Exception) {
            first = lan

        }
        // The full stored code, not first or second, is what gets applied.
        applyLanguage(this, lan!!)

    }

    /**
     * This runs on every onResume, so the language is reapplied and initview rebuilds the views
     * each time the activity returns to the foreground.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        Utils.applyLanguage(this, language)
        initview()
    }

    /**
     * The cart table and the recent cart table are cleared by two independent streams on the io
     * scheduler. The method returns before either delete has finished.
     */
    private fun getDataFromCartTable() {
        Handler()
        val db = AppDataBase.getAppDatabase(this)
        // Returns Unit once the main DAO table is deleted. It returns null when the database or
        // DAO is unavailable.
        Observable.fromCallable<Unit?> {

            val dao: RoomDAO?
            if (db != null) {
                dao = db.roomDao()
                if (dao != null) {
                    dao!!.deleteTableCart()
                    return@fromCallable Unit
                }
            }
            null
        }
            .doOnNext(Consumer<Unit?> {
                // do nothing
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

        // Same pattern for the recent-items DAO. Its deleteTableCart runs separately from the
        // first delete, so the two have no guaranteed order.
        Observable.fromCallable<Unit?> {

            val dao: RecentRoomDAO?
            if (db != null) {
                dao = db.recentRoomDao()
                if (dao != null) {
                    dao!!.deleteTableCart()
                    return@fromCallable Unit
                }
            }
            null
        }
            .doOnNext(Consumer<Unit?> {
                // do nothing
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Returns the stored session to a logged-out state. Tokens, user identity, cached responses,
     * reward and coupon values and the wordpress cookie fields are overwritten with empty strings
     * rather than removed.
     */
    fun logoutdata() {
        // "0" is written here, not an empty string, so LanguageCheck reads as an explicit "0"
        // after logout.
        NewSharedPreference.getInstance().putString("LanguageCheck", "0")
        // The cart tables are cleared asynchronously, so the preference writes below can finish
        // before the database is empty.
        getDataFromCartTable()
        NewSharedPreference.getInstance().removeSearchData()
        NewSharedPreference.getInstance().removeBlogSearchData()

        NewSharedPreference.getInstance().putString("responseDefaultModel", "");
        NewSharedPreference.getInstance().putString("responseDashBoardData", "");
        NewSharedPreference.getInstance().putString("responseSettingData", "");
        // Clearing IS_GUEST makes checkIntent use the first-run check instead of sending a former
        // guest straight to the main screen.
        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
        NewSharedPreference.getInstance().putString("refresh_token", "");
        NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, "")
        // An empty consentCheck no longer equals "1", so checkIntent shows the consent form again
        // if the store's consent feature is on.
        NewSharedPreference.getInstance().putString(NewConstants.consentCheck, "")
        NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, "");
        NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
        NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")

        NewSharedPreference.getInstance().putString(Constants.name, "")
        NewSharedPreference.getInstance().putString(Constants.lname, "")
        NewSharedPreference.getInstance().putString("user_id", "");
        NewSharedPreference.getInstance().putString("Atributes", "");
        NewSharedPreference.getInstance().putString(Const.expiration, "");
        NewSharedPreference.getInstance().putString(Const.cookie_hash, "");

        // Both wordpress keys are cleared along with cookie_hash and expiration so that no earlier
        // login values remain in preferences.
        NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, "")
        NewSharedPreference.getInstance().putString(Const.wordpress_, "")
    }


}
