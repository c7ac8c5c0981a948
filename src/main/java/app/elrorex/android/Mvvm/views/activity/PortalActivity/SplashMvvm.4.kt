package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewConstants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import app.elrorex.android.Mvvm.views.activity.ConsentForm.NewConsentFormActvity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.MultiSiteActivity.CustomerMultiSiteActivity

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class SplashMvvm : AppCompatActivity() {
    lateinit var ctx: Context

    // Picks the next screen from the selected store's multisite, consent-form and login settings.
    private fun inAppConditions() {
        // The network country code is read once and compared against each connected store's
        // country_iso in the multisite loop.
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodeValue = manager.networkCountryIso
        // networkCountryIso is lowercase (for example "us"), so it is uppercased to match
        // country_iso, giving "US". With no network registered it is empty, and "" matches no
        // store.
        var countryCode = countryCodeValue.uppercase(Locale.getDefault())


        // selectedNewStore and its theme, add-on and feature objects are dereferenced with !!
        // here, outside any try, so a missing store or settings block throws before any screen is
        // chosen.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.multisite_support_feature!!.status == 1) {


            // Only a store with more than one connected site goes through the country match. With
            // zero or one connected site the code takes the "hit default2" branch below and
            // behaves as if multisite were off, apart from the extra consent/login checks.
            if (NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store.size > 1) {
                // The loop has no break. Every connected store that is not the parent for the
                // current country runs the else branch, so one pass can call startActivity and
                // finish more than once.
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store.size) {
                    // A match needs both the same country and is_parent == 1. A child site in the
                    // same country counts as a non-match.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store.get(i).country_iso == countryCode && NewSharedPreference.getInstance().selectedNewStore!!.multisite_connected_store.get(i).is_parent == 1) {
                        android.util.Log.e("Multi","Save cs ck")

                    } else {
                        // An empty saved siteName means no site has been picked yet, so the site
                        // picker opens before any consent or login routing.
                        if (NewSharedPreference.getInstance().getString(Constants.siteName) == "") {
                            val i  = Intent(this@SplashMvvm,
                                CustomerMultiSiteActivity::class.java)
                            val extras = Bundle()
                            // The "splash" value tells CustomerMultiSiteActivity it was opened
                            // from this screen. It is wrapped in a Bundle under "extra", so the
                            // receiver must read getBundleExtra("extra") and not a plain string
                            // extra.
                            extras.putString("value", "splash")
                            i.putExtra("extra", extras)
                            startActivity(i)
                            finish()
                        } else {
                            android.util.Log.e("Multi","hit default1")

                            // From here the same decision tree repeats for each multisite case.
                            // The consent form comes first, then login-first-screen, then service,
                            // guest and first-launch flags.
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.status == 1) {
                                // form_bool == 1 means the consent form has to be accepted. Any
                                // other value skips the consent screen and goes straight to the
                                // login check.
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_bool == 1) {
                                    // consentCheck is compared as the string "1", so it must be
                                    // saved as a string. A stored boolean or int would never
                                    // match, and the consent form would keep reopening.
                                    if ((NewSharedPreference.getInstance()
                                            .getString(NewConstants.consentCheck) == "1"
                                                )
                                    ) {
                                        // Login is considered only when the store makes it the
                                        // first screen. Otherwise the user always goes to
                                        // NewMainActivity.
                                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                                            // The try only covers the flag reads below. The catch
                                            // repeats the guest and first-launch check without the
                                            // service test, so if reading service throws, routing
                                            // still ends on main or login.
                                            try {
                                                // A store with service == 2 always opens
                                                // NewMainActivity, whatever the guest and
                                                // first-launch flags say.
                                                if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                                    if (NewSharedPreference.getInstance()
                                                            .getBoolean(Constants.IS_GUEST) == false
                                                    ) {
                                                        // A non-guest user goes straight to main only when
                                                        // IS_NOT_FIRSTITME is true. Otherwise the login
                                                        // screen is shown.
                                                        if (NewSharedPreference.getInstance()
                                                                .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                                        ) {
                                                            startActivity(
                                                                Intent(
                                                                    this@SplashMvvm,
                                                                    NewMainActivity::class.java
                                                                )
                                                            )
                                                            finish()
                                                        } else {
                                                            // "islogin" is saved as the string "1" before
                                                            // NewCustomerLoginActivity opens, so the login
                                                            // screen can tell it was reached from this splash
                                                            // route.
                                                            NewSharedPreference.getInstance()
                                                                .putString("islogin", "1")
                                                            startActivity(
                                                                Intent(
                                                                    this@SplashMvvm,
                                                                    NewCustomerLoginActivity::class.java
                                                                )
                                                            )
                                                            finish()
                                                        }
                                                    } else {
                                                        startActivity(
                                                            Intent(
                                                                this@SplashMvvm,
                                                                NewMainActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    }
                                                } else {
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewMainActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            } catch (e: Exception) {
                                                // Fall back to the guest / first-launch check
                                                if (NewSharedPreference.getInstance()
                                                        .getBoolean(Constants.IS_GUEST) == false
                                                ) {
                                                    if (NewSharedPreference.getInstance()
                                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                                    ) {
                                                        startActivity(
                                                            Intent(
                                                                this@SplashMvvm,
                                                                NewMainActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    } else {
                                                        NewSharedPreference.getInstance()
                                                            .putString("islogin", "1")
                                                        startActivity(
                                                            Intent(
                                                                this@SplashMvvm,
                                                                NewCustomerLoginActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    }
                                                } else {
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewMainActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            }
                                        } else {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        // A required but unaccepted consent form always comes
                                        // before login or main, whatever the login settings are.
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewConsentFormActvity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                                        try {
                                            if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                                if (NewSharedPreference.getInstance()
                                                        .getBoolean(Constants.IS_GUEST)==false
                                                ) {
                                                    if (NewSharedPreference.getInstance()
                                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                                    ) {
                                                        startActivity(
                                                            Intent(
                                                                this@SplashMvvm,
                                                                NewMainActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    } else {
                                                        NewSharedPreference.getInstance()
                                                            .putString("islogin", "1")
                                                        startActivity(
                                                            Intent(
                                                                this@SplashMvvm,
                                                                NewCustomerLoginActivity::class.java
                                                            )
                                                        )
                                                        finish()
                                                    }
                                                } else {
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewMainActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            } else {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        } catch (e: Exception) {
                                            if (NewSharedPreference.getInstance()
                                                    .getBoolean(Constants.IS_GUEST)==false
                                            ) {
                                                if (NewSharedPreference.getInstance()
                                                        .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                                ) {
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewMainActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                } else {
                                                    NewSharedPreference.getInstance()
                                                        .putString("islogin", "1")
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewCustomerLoginActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            } else {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        }

                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                }
                            } else {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                                    try {
                                        if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                            if (NewSharedPreference.getInstance()
                                                    .getBoolean(Constants.IS_GUEST) == false
                                            ) {
                                                if (NewSharedPreference.getInstance()
                                                        .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                                ) {
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewMainActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                } else {
                                                    NewSharedPreference.getInstance()
                                                        .putString("islogin", "1")
                                                    startActivity(
                                                        Intent(
                                                            this@SplashMvvm,
                                                            NewCustomerLoginActivity::class.java
                                                        )
                                                    )
                                                    finish()
                                                }
                                            } else {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        } else {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } catch (e: Exception) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_GUEST) == false
                                        ) {
                                            if (NewSharedPreference.getInstance()
                                                    .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                            ) {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            } else {
                                                NewSharedPreference.getInstance()
                                                    .putString("islogin", "1")
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewCustomerLoginActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        } else {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    }

                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }
                        }
                    }

                }
            } else {
                // Also reached when multisite is on but the store has at most one connected site.
                android.util.Log.e("Multi","hit default2")

                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.status == 1) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_bool == 1) {
                        if ((NewSharedPreference.getInstance()
                                .getString(NewConstants.consentCheck) == "1")
                        ) {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                                try {
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_GUEST) == false
                                        ) {
                                            if (NewSharedPreference.getInstance()
                                                    .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                            ) {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            } else {
                                                NewSharedPreference.getInstance()
                                                    .putString("islogin", "1")
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewCustomerLoginActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        } else {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } catch (e: Exception) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_GUEST) == false
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                        ) {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        } else {
                                            NewSharedPreference.getInstance()
                                                .putString("islogin", "1")
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewCustomerLoginActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@SplashMvvm,
                                    NewConsentFormActvity::class.java
                                )
                            )
                            finish()
                        }
                    } else {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                            try {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_GUEST) == false
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                        ) {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        } else {
                                            NewSharedPreference.getInstance().putString("islogin", "1")
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewCustomerLoginActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } catch (e: Exception) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_GUEST) == false
                                ) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        NewSharedPreference.getInstance().putString("islogin", "1")
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }

                        } else {
                            startActivity(
                                Intent(
                                    this@SplashMvvm,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }
                    }
                } else {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                        try {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_GUEST) == false
                                ) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        NewSharedPreference.getInstance().putString("islogin", "1")
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } catch (e: Exception) {
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_GUEST) == false
                            ) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                ) {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    NewSharedPreference.getInstance().putString("islogin", "1")
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } else {
                        startActivity(
                            Intent(
                                this@SplashMvvm,
                                NewMainActivity::class.java
                            )
                        )
                        finish()
                    }
                }
            }
        } else {

            // Multisite is off for this store. Routing follows the same consent and login tree,
            // and the branches further down also check store authorization.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.status == 1) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_bool == 1) {
                    if ((NewSharedPreference.getInstance()
                            .getString(NewConstants.consentCheck) == "1")
                    ) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                            try {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_GUEST) == false
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                        ) {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        } else {
                                            NewSharedPreference.getInstance().putString("islogin", "1")
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewCustomerLoginActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } catch (e: Exception) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_GUEST) == false
                                ) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        NewSharedPreference.getInstance().putString("islogin", "1")
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@SplashMvvm,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }
                    } else {
                        startActivity(
                            Intent(
                                this@SplashMvvm,
                                NewConsentFormActvity::class.java
                            )
                        )
                        finish()
                    }
                } else {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                        // A safe call is used here. A null selectedNewStore compares as not equal
                        // to 0 and passes, although the !! dereferences above would already have
                        // thrown. store_authorization == 0 skips login and opens main.
                        if (NewSharedPreference.getInstance().selectedNewStore?.store_authorization != 0) {
                            // If any link in this chain is null, the result is null, which is not
                            // equal to 0, so the user goes to NewMainActivity. Login is offered
                            // only when disable_login_signup_module is exactly 0.
                            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.general_settings?.disable_login_signup_module == 0) {
                                try {
                                    if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_GUEST) == false
                                        ) {
                                            if (NewSharedPreference.getInstance()
                                                    .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                            ) {
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewMainActivity::class.java
                                                    )
                                                )
                                                finish()
                                            } else {
                                                NewSharedPreference.getInstance().putString("islogin", "1")
                                                startActivity(
                                                    Intent(
                                                        this@SplashMvvm,
                                                        NewCustomerLoginActivity::class.java
                                                    )
                                                )
                                                finish()
                                            }
                                        } else {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } catch (e: Exception) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_GUEST) == false
                                    ) {
                                        if (NewSharedPreference.getInstance()
                                                .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                        ) {
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewMainActivity::class.java
                                                )
                                            )
                                            finish()
                                        } else {
                                            NewSharedPreference.getInstance().putString("islogin", "1")
                                            startActivity(
                                                Intent(
                                                    this@SplashMvvm,
                                                    NewCustomerLoginActivity::class.java
                                                )
                                            )
                                            finish()
                                        }
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@SplashMvvm,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }
                    } else {
                        startActivity(
                            Intent(
                                this@SplashMvvm,
                                NewMainActivity::class.java
                            )
                        )
                        finish()
                    }
                }
            } else {
                // With the consent feature off, this branch checks store_authorization but not
                // disable_login_signup_module, unlike the form_bool branch above.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1) {
                    if (NewSharedPreference.getInstance().selectedNewStore?.store_authorization != 0) {
                        try {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.service != 2) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_GUEST) == false
                                ) {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        NewSharedPreference.getInstance().putString("islogin", "1")
                                        startActivity(
                                            Intent(
                                                this@SplashMvvm,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()
                                    }
                                } else {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        } catch (e: Exception) {
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_GUEST) == false
                            ) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME) == true
                                ) {
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    NewSharedPreference.getInstance().putString("islogin", "1")
                                    startActivity(
                                        Intent(
                                            this@SplashMvvm,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@SplashMvvm,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }
                        }
                    } else {
                        startActivity(
                            Intent(
                                this@SplashMvvm,
                                NewMainActivity::class.java
                            )
                        )
                        finish()
                    }
                } else {
                    startActivity(
                        Intent(
                            this@SplashMvvm,
                            NewMainActivity::class.java
                        )
                    )
                    finish()
                }
            }
        }

    }


    private fun applyLanguage(activity: Activity, language: String?) {
        // Utils.applyLanguage always receives this activity. The activity argument is not used.
        Utils.applyLanguage(this, language)
    }

    companion object {
        private val AMS_CLIENT_ID: String = "YOUR_AMS_CLIENT_ID"
        private val AMS_CLIENT_SECRET: String = "YOUR_AMS_CLIENT_SECRET"

        /**
         * Reading signatures with GET_SIGNATURES triggers the lint warning suppressed here.
         */
        @SuppressLint("PackageManagerGetSignatures")
        fun generateKeyHash(ctx: Context) {
            try {
                val info = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
                for (signature in info.signatures) {
                    // "SHA" resolves to SHA-1, so each hash is 20 bytes. A new digest is created
                    // for each signature so earlier ones do not feed into it.
                    val md = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    Log.e(
                        "TAG_KEY_HASH",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT)
                    )
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package or algorithm is only printed, and the method returns without
                // logging a hash.
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }


        /**
         * Returns the constant set in the companion object. Its String? type allows null, but the
         * value assigned here is never null.
         */
        fun getAMS_CLIENT_ID(): String? {
            return AMS_CLIENT_ID
        }

        fun getAMS_CLIENT_SECRET(): String? {
            return AMS_CLIENT_SECRET
        }
    }
}
