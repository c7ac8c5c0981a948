package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Utils.Helper
import com.bumptech.glide.Glide

class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener,
    MenuClickICategoryInterface, DefaultMenuClick {

    private lateinit var ivCall: ImageView
    private lateinit var ivEmail: ImageView
    private lateinit var ivShare: ImageView

    private lateinit var rlCall: RelativeLayout
    private lateinit var rlEmail: RelativeLayout
    private lateinit var rlShare: RelativeLayout

    private lateinit var tvMenuItemCall: TextView
    private lateinit var tvMenuItemEmail: TextView
    private lateinit var tvMenuItemShare: TextView

    private lateinit var tvAppVersionName: TextView

    private var baseStyle: BaseStyle? = null


    /**
     * Decides which side-menu entries (call, email, share) are shown and sets their
     * labels, icons and icon colours from the selected store's settings. On any error
     * the entries fall back to the visibility given by the business details.
     */
    private fun showDefaultMenuOptions() {

        try {
            // Every nested value is read through a string template, so a null flag becomes the
            // text "null" and toInt() throws. That exception, or any failed !!, skips the rest of
            // this block and runs the fallback in the outer catch.
            if ("${
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_customer_information_bool
                }".toInt() == 1
            ) {
                // The email row is made visible only when an address is set. Otherwise its
                // visibility is left as it was rather than being forced to GONE.
                if (("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_business_email_bool}".toInt() == 1)) {
                    if (
                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_value}" != ""
                    ) {
                        rlEmail.visibility = View.VISIBLE
                    }
                    tvMenuItemEmail.text =
                        "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_title}"

                    if ("${
                            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_icon
                        }" != ""
                    ) {
                        var imageUrl: String? = ""
                        var userID: String
                        var appID: String

                        // Picks the ids for the icon path in a fixed order of precedence. The
                        // store's own user_id is used when it is non-zero. Next comes the
                        // login/signup screen's ids when that user_id is non-zero. Otherwise the
                        // app icon screen's ids are used. The same order is repeated for the phone
                        // and share icons and must stay in step with them.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.user_id != 0) {
                            userID = "${NewSharedPreference.getInstance().selectedNewStore!!.user_id}"
                            appID = "${NewSharedPreference.getInstance().selectedNewStore!!.app_id}"
                        } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id == 0) {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.app_id}"
                        } else {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.app_id}"
                        }
                        imageUrl =
                            "${NewSharedPreference.getInstance().selectedNewStore!!.aws_url}/"+userID+"/"+appID+"/icons/" +
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_icon}"
                        Log.e(
                            "ImageValue",
                            "${
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_icon
                            }"
                        )



                        if ("${
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_icon
                            }" != ""
                        ) {
                            if ("${
                                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_icon
                            }" != null
                            ) {
                                Glide.with(requireActivity())
                                    .load(imageUrl)
                                    .into(ivEmail)
                                ivEmail.visibility = View.VISIBLE
                            } else {
                                ivEmail.visibility = View.GONE
                            }

                        } else {
                            ivEmail.visibility = View.GONE
                        }
                        Log.e("image url Menu1", "${imageUrl}")

                        // The header secondary colour is applied only when no icon colour is
                        // configured. The inner try keeps a bad colour value from aborting the
                        // phone and share entries that follow.
                        if ("${
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_iconcolor
                            }" == ""
                        ) {
                            try {
                                // Alpha is scaled to a percentage: "1" gives 100.0 and "0.5" gives
                                // 50.0. The "%.0f" below rounds that to a whole-number string such
                                // as "100" or "50".
                                val alpha =
                                    "${this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble() / 1 * 100

                                val convertedString: String = String.format("%.0f", alpha)
                                // The "#" is stripped so the alpha part produced by
                                // ChangeAlphavalue can be prefixed. For example, "#FF0000" becomes
                                // "FF0000".
                                val hex = "${
                                    this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex
                                }".replace("#", "")
                                val calculateValueString =
                                    Utils.ChangeAlphavalue(convertedString.toString()) + hex
                                // Helper.colorcodeverify runs before Color.parseColor, which
                                // throws IllegalArgumentException on a malformed string. That
                                // exception is caught just below.
                                ivEmail.setColorFilter(
                                    Color.parseColor(
                                        Helper.colorcodeverify(
                                            calculateValueString
                                        )
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }


                    } else {
                        ivEmail.visibility = View.GONE
                    }
                }

                // The phone entry follows the same rules as email. The row is shown only for a
                // non-empty number, and the title is set whether or not the row is shown.
                if (("${
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_business_phone_bool
                    }".toInt() == 1)
                ) {
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_value}" != "") {
                        rlCall.visibility = View.VISIBLE
                    }

                    tvMenuItemCall.text =
                        "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_title}"
                    // The icon is loaded without touching ivCall's visibility, so it stays in
                    // whatever state the layout gave it. Only an empty icon name hides it.
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_icon}" != "") {
                        var userID: String
                        var appID: String

                        if (NewSharedPreference.getInstance().selectedNewStore!!.user_id != 0) {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.app_id}"
                        } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id == 0) {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.app_id}"
                        } else {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.app_id}"
                        }

                        val imageUrl =
                            "${NewSharedPreference.getInstance().selectedNewStore!!.aws_url}/" + userID + "/" + appID + "/icons/" +
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_icon}"

                        // Glide is bound to the activity, and requireActivity() throws if the
                        // fragment is detached. That exception also lands in the outer catch.
                        Glide.with(requireActivity())
                            .load(imageUrl)
                            .into(ivCall)
                        Log.e("image url Menu2", "${imageUrl}")

                        if ("${
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_iconcolor
                            }" == ""
                        ) {
                            try {
                                val alpha =
                                    "${this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble() / 1 * 100

                                val convertedString: String = String.format("%.0f", alpha)
                                val hex = "${
                                    this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex
                                }".replace("#", "")
                                val calculateValueString =
                                    Utils.ChangeAlphavalue(convertedString.toString()) + hex
                                ivCall.setColorFilter(
                                    Color.parseColor(
                                        Helper.colorcodeverify(
                                            calculateValueString
                                        )
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        ivCall.visibility = View.GONE
                    }


                }

                // The share entry repeats the email and phone logic, with the same id precedence
                // and tint fallback.
                if ("${
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_share_app_bool
                    }".toInt() == 1
                ) {
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_value}" != "") {
                        rlShare.visibility = View.VISIBLE
                    }
                    tvMenuItemShare.text =
                        "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_title}"

                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_icon}" != "") {
                        var userID: String
                        var appID: String

                        if (NewSharedPreference.getInstance().selectedNewStore!!.user_id != 0) {
                            userID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.user_id}"
                            appID =
                                "${NewSharedPreference.getInstance().selectedNewStore!!.app_id}"
                        } else {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id == 0) {
                                userID =
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.user_id}"
                                appID =
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_icon_screen!!.app_id}"
                            } else {
                                userID =
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.user_id}"
                                appID =
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.loginsignup_screen!!.app_id}"
                            }
                        }
                        val imageUrl =
                            "${NewSharedPreference.getInstance().selectedNewStore!!.aws_url}/" + userID + "/" + appID + "/icons/" +
                                    "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_icon}"

                        Glide.with(requireActivity())
                            .load(imageUrl)
                            .into(ivShare)
                        Log.e("image url Menu3", "${imageUrl}")

                        // The tint is applied only when share_app_iconcolor is empty, matching the
                        // email and phone entries.
                        if ("${
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_iconcolor
                            }" != ""
                        ) {
                        } else {
                            try {
                                val alpha =
                                    "${this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble() / 1 * 100

                                val convertedString: String = String.format("%.0f", alpha)
                                val hex = "${
                                    this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex
                                }".replace("#", "")
                                val calculateValueString =
                                    Utils.ChangeAlphavalue(convertedString.toString()) + hex
                                ivShare.setColorFilter(
                                    Color.parseColor(
                                        Helper.colorcodeverify(
                                            calculateValueString
                                        )
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    } else {
                        ivShare.visibility = View.GONE
                    }
                }
            }

            // This check runs after the flag == 1 block rather than as an else branch, so the flag
            // is parsed twice. Only one of the two blocks can match.
            if ("${
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.enable_customer_information_bool
                }".toInt() == 2
            ) {
                // This alpha/hex computation has no inner try. A missing baseStyle or colour entry
                // throws straight to the outer catch and skips the visibility rules below.
                val alpha =
                    "${this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha}".toDouble() / 1 * 100

                val convertedString: String = String.format("%.0f", alpha)
                val hex = "${
                    this.baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex
                }".replace("#", "")
                val calculateValueString =
                    Utils.ChangeAlphavalue(convertedString.toString()) + hex
                // Here the tint is applied only to icons that do have an icon colour configured,
                // the opposite condition from the flag == 1 block.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_email_iconcolor != "") {
                    Utils.setColorFilter(calculateValueString, ivEmail)
                }
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.business_phone_iconcolor != "") {
                    Utils.setColorFilter(calculateValueString, ivCall)
                }
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_iconcolor != "") {
                    Utils.setColorFilter(calculateValueString, ivShare)
                }
                //Share menu
                try {
                    // In this mode, visibility comes from general_settings and
                    // app_business_details rather than customer_information. Share needs sharing
                    // allowed ("0" means off) and a non-empty share value, while email and phone
                    // each need a contact value.
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool!!}" != "0" && "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.share_app_value}" != "") {
                        rlShare.visibility = View.VISIBLE
                    } else {
                        rlShare.visibility = View.GONE
                    }
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email}" == "") {
                        rlEmail.visibility = View.GONE
                    } else {
                        rlEmail.visibility = View.VISIBLE
                    }
                    if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone}" == "") {
                        rlCall.visibility = View.GONE
                    } else {
                        rlCall.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            // This fallback runs after any failure in the main path. Some views may already have
            // been changed before the exception, and this block overwrites only the three row
            // visibilities.
            try {
                // The share check reads share_app_value from customer_information, while email and
                // phone read from app_business_details.
                if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool!!}" != "0" && "${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.customer_information!!.share_app_value}" != "") {
                    rlShare.visibility = View.VISIBLE
                } else {
                    rlShare.visibility = View.GONE
                }
                if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_email}" == "") {
                    rlEmail.visibility = View.GONE
                } else {
                    rlEmail.visibility = View.VISIBLE
                }
                if ("${NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_business_details!!.business_contact_phone}" == "") {
                    rlCall.visibility = View.GONE
                } else {
                    rlCall.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The version label is always shown, whichever branch ran and even when both the main path
        // and the fallback failed.
        tvAppVersionName.visibility = View.VISIBLE
    }
}
