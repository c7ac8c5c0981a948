/*
 * Holds one private routine that, after a product is added, either opens the cart at once or first
 * shows a bottom sheet offering to. Every route to the cart runs the same steps. It scans the
 * selected store's bottom menu for a "cart" item, checks the matching navigation entry, writes
 * flags to NewSharedPreference, then adds CustomerCartFragment over this one. _moveToDialogOrCart
 * picks the route and baseStyle colours the sheet's button. If any step fails, the exception is
 * caught and a shorter fallback runs or nothing happens.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Supplies the sheet's button text colour and background. It is only read inside a try block,
     * so when it is null the styling is skipped and the layout defaults stay.
     */
    private var baseStyle: BaseStyle? = null


    /**
     * When true, the user goes straight to the cart; when false, the bottom sheet is shown. It
     * starts false. Though typed as nullable, it is unwrapped with !! before the check, so a null
     * value throws before either branch runs.
     */
    private var _moveToDialogOrCart: Boolean? = false


    // Either moves the user to the cart screen or opens a bottom sheet with a
    // "view cart" button and wires the sheet's click handlers.
    private fun _cartRedirectionFunction() {
        if (_moveToDialogOrCart!!.equals(true)) {
            try {
                Log.e("isStatusBottom", "true")
                var IsBottom: String? = null
                // If any link in the store, theme, settings or menu chain is null, size!! throws.
                // Control then goes to the catch below, which opens the cart without updating the
                // bottom navigation.
                for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {
                    // Each "cart" item records its index and sets FromBottom to "1", while every
                    // other item writes from=post. Example: items [home, search, cart] give
                    // IsBottom "2", with FromBottom "1" and from "post" both written. If several
                    // items are "cart", the last index wins.
                    if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "cart") {
                        IsBottom = i.toString()
                        Log.e("isBottom", "" + i)


                        NewSharedPreference.getInstance().putString(
                            "FromBottom",
                            "1"
                        )
                    } else {
                        NewSharedPreference.getInstance().putString("from", "post")
                    }
                }
                if (IsBottom != null) {
                    // The index picks a menu id by fixed position, so index 5 or higher checks
                    // nothing. Casting activity to NewMainActivity throws if the host is another
                    // activity, which also sends control to the fallback.
                    when (IsBottom) {
                        "0" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        "1" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                        "2" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                        "3" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                        "4" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                    }
                }
                // These flags are written before the transaction is built, so they are already
                // stored when the cart fragment is created.
                NewSharedPreference.getInstance().putString("isBottom", "1")

                NewSharedPreference.getInstance().putString("isCart", "1")
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val manager =

                    requireFragmentManager()
                manager.beginTransaction()
                val mb = Bundle()
                mb.putString("iv_back", "yes")
                val mFragment: Fragment = CustomerCartFragment()
                val mFragment1: Fragment = this@BottomProductDetailsFragment
                val manager1 = fragmentManager
                mFragment.arguments = mb
                // The transaction uses add plus hide, not replace, so this fragment stays in the
                // manager. Popping the "notdone" back stack entry removes the cart and shows this
                // fragment again.
                val tx = manager1!!.beginTransaction()
                val n = manager1.backStackEntryCount
                tx.addToBackStack("notdone")
                // The tag "Opencartfromproduct" lets the cart fragment be found with
                // findFragmentByTag.
                tx.add(R.id.homeContainer, mFragment, "Opencartfromproduct")
                tx.hide(mFragment1)
                tx.commit()

            } catch (e: Exception) {
                // The fallback repeats the preference writes and the transaction but leaves the
                // bottom navigation alone. A second failure is swallowed, so the user stays on
                // this screen with no message.
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    NewSharedPreference.getInstance().putString("isCart", "1")
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val manager =

                        requireFragmentManager()
                    manager.beginTransaction()
                    val mb = Bundle()
                    mb.putString("iv_back", "yes")
                    val mFragment: Fragment = CustomerCartFragment()
                    val mFragment1: Fragment = this@BottomProductDetailsFragment
                    val manager1 = fragmentManager
                    mFragment.arguments = mb
                    val tx = manager1!!.beginTransaction()
                    val n = manager1.backStackEntryCount
                    tx.addToBackStack("notdone")
                    tx.add(R.id.homeContainer, mFragment, "Opencartfromproduct")
                    tx.hide(mFragment1)
                    tx.commit()

                } catch (ex: Exception) {
                }
            }
        } else {
            (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(80)
            // The sheet's content comes from bottom_dialog. Each view below is looked up in that
            // layout, and any of them may be null.
            val dialog = BottomSheetDialog(requireContext())
            dialog.setContentView(R.layout.bottom_dialog)
            val ivCross = dialog.findViewById<ImageView>(R.id.iv_cross)
            val skiprelative = dialog.findViewById<RelativeLayout>(R.id._relateSkip)
            try {
                // This runs inside its own try, so a missing skip view does not stop the sheet
                // from being built here.
                skiprelative!!.setBackgroundResource(R.drawable.roundedclose)
            } catch (ignored: Exception) {
            }

            val mWebViewStatus = dialog.findViewById<WebView>(R.id._webviewViewCartButton)
            val gotoCart_btn = dialog.findViewById<Button>(R.id.snackGoToCart)
            val Textmessage = dialog.findViewById<TextView>(R.id.cartMessage)
            // Textmessage and gotoCart_btn are unwrapped with !! outside any try, so the layout
            // must contain cartMessage and snackGoToCart.
            Textmessage!!.setText(R.string.productAdded)
            gotoCart_btn!!.setText(R.string.view_cart)

            try {
                // The first colour's alpha is scaled to a percentage, and dividing by 1 leaves it
                // unchanged. Example: alpha 0.8 gives 80.0, and the "%.0f" format gives "80".
                val alphaValue =
                    baseStyle?.button_text_color_object?.app_data!!.colors!![0].alpha.toString()
                        .toDouble() / 1 * 100
                var alphaText = String.format("%.0f", alphaValue)
                var colorRBG =
                    baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString()

                // The '#' is removed from the hex and the result of Utils.ChangeAlphavalue is put
                // in front of it. Example: "80" and "#FFFFFF" give ChangeAlphavalue("80") +
                // "FFFFFF".
                colorRBG = colorRBG.replace("#", "")
                alphaText = Utils.ChangeAlphavalue(alphaText) + colorRBG
                // The background value comes straight from button_color_object.portal_data and is
                // placed into an inline style for the WebView behind the button.
                val cssData: String =
                    "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"

                // The WebView is shown and the button text recoloured only when the view exists.
                // Any earlier failure skips both steps: a null colour list, an empty list, or an
                // alpha that will not parse as a number.
                if (mWebViewStatus != null) {

                    mWebViewStatus.visibility = View.VISIBLE
                    // The page is loaded from an inline string with an empty base URL, and no
                    // network address is used.
                    mWebViewStatus.loadDataWithBaseURL(
                        "",
                        "<html><body>" + cssData + "<p style=\"color:green;\"></p>\n" + "</body></html>",
                        "text/html",
                        "UTF-8",
                        null
                    )

                    // The combined alpha and hex string passes through Helper.colorcodeverify
                    // before Color.parseColor. A string that parseColor rejects throws and is
                    // caught, leaving the default text colour.
                    gotoCart_btn.setTextColor(Color.parseColor(Helper.colorcodeverify(alphaText)))
                }
            } catch (ignored: Exception) {
            }
            // The button closes the sheet first, then runs the same menu scan, preference writes
            // and cart transaction as the direct route, with the same fallback.
            gotoCart_btn.setOnClickListener {
                try {
                    dialog.dismiss()
                    Log.e("isStatusBottom", "true")
                    var IsBottom: String? = null
                    for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {
                        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "cart") {
                            IsBottom = i.toString()
                            Log.e("isBottom", "" + i)

                            NewSharedPreference.getInstance().putString(
                                "FromBottom",
                                "1"
                            )
                        } else {
                            NewSharedPreference.getInstance()
                                .putString("from", "post")
                        }
                    }
                    if (IsBottom != null) {
                        when (IsBottom) {
                            "0" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked =
                                true
                            "1" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked =
                                true
                            "2" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked =
                                true
                            "3" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                                true
                            "4" -> (activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked =
                                true
                        }
                    }
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    NewSharedPreference.getInstance().putString("isCart", "1")
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val manager =

                        requireFragmentManager()
                    manager.beginTransaction()
                    val mb = Bundle()
                    mb.putString("iv_back", "yes")
                    val mFragment: Fragment = CustomerCartFragment()
                    val mFragment1: Fragment = this@BottomProductDetailsFragment
                    val manager1 = fragmentManager
                    mFragment.arguments = mb
                    val tx = manager1!!.beginTransaction()
                    val n = manager1.backStackEntryCount
                    tx.addToBackStack("notdone")
                    tx.add(R.id.homeContainer, mFragment, "Opencartfromproduct")
                    tx.hide(mFragment1)
                    tx.commit()
                } catch (e: Exception) {
                    try {
                        NewSharedPreference.getInstance().putString("isBottom", "1")

                        NewSharedPreference.getInstance().putString("isCart", "1")
                        NewSharedPreference.getInstance().putString("isBottom", "1")

                        val manager =

                            requireFragmentManager()
                        manager.beginTransaction()
                        val mb = Bundle()
                        mb.putString("iv_back", "yes")
                        val mFragment: Fragment = CustomerCartFragment()
                        val mFragment1: Fragment = this@BottomProductDetailsFragment
                        val manager1 = fragmentManager
                        mFragment.arguments = mb
                        val tx = manager1!!.beginTransaction()
                        val n = manager1.backStackEntryCount
                        tx.addToBackStack("notdone")
                        tx.add(R.id.homeContainer, mFragment, "Opencartfromproduct")
                        tx.hide(mFragment1)
                        tx.commit()
                    } catch (ex: Exception) {
                    }
                }
            }
            // The cross only closes the sheet, so the user stays on the product screen.
            ivCross!!.setOnClickListener {
                dialog.dismiss()

            }
            // Skip closes the sheet, then looks up the index of the "home" menu item. Any failure
            // during the lookup is swallowed.
            skiprelative!!.setOnClickListener {
                dialog.dismiss()
                try {
                    var IsBottom: String? = null
                    for (i in 0 until NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items?.size!!) {
                        if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.app_bottom_menu?.bottom_menu_items!![i].item_type == "home") {
                            IsBottom = i.toString()
                        }
                    }

                } catch (e: Exception) {

                }
            }

            // The slide_uppp and stay animation pair is requested on the host activity just before
            // the sheet appears.
            requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)


            // The sheet is shown last, after every click listener has been attached.
            dialog.show()
        }
    }


}
