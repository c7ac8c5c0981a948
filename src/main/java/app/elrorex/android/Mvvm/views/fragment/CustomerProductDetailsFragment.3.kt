/*
 * Themes the customer product-details screen from the selected store's DataStore, read from
 * NewSharedPreference, and attaches its cart and product-details click handlers. _setUiColor first
 * styles the toolbar, status bar, add-to-cart button and header icons. It then decides cart
 * visibility from the store's cart-badge, login and web-view settings and its service code, and
 * caches the out-of-stock setting. After that it styles the discount badge and hides the
 * powered-by strip. Most steps sit in their own try blocks, so a bad theme value skips only that
 * step. A failure outside those blocks ends the method before the listeners are attached.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    /**
     * Holds show_out_of_stock_bool parsed to an Int by _setUiColor; it stays null, or keeps its
     * last value, when that setting is missing or not numeric, because the parse exception is
     * swallowed.
     */
    private var showOutOfStockCOndition: Int? = null
    /**
     * Cached theme base style, refreshed on each _setUiColor call and read by every colour step in
     * it.
     */
    private var baseStyle: BaseStyle? = null

    // Applies the store theme colours to the toolbar, cart, badges and add-to-cart button
    // and sets the visibility of the cart and powered-by views.
    private fun _setUiColor() {
        // Exceptions that escape the inner try blocks land in this block's catch, which returns at
        // once. The discount-badge and powered-by steps further down then never run.
        try {
        // Any !! here fails when no store is selected or it has no theme, so the method returns
        // before any styling.
        val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
        baseStyle = store!!.theme!!.base_style
            try {
                // A null portal_data fails the !! and goes to the catch below, which applies the
                // same plain header_primary_color as the else branch. Only a non-empty portal_data
                // uses the WebView background.
                if (!baseStyle!!.header_primary_color_object!!.portal_data!!.isNullOrEmpty()) {
                    val htmlData =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"

                    requireView().findViewById<WebView>(R.id._toolbarwebview).setVisibility(View.VISIBLE)
                    val unencodedHtml =
                        "<html><body>" + htmlData + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    // An empty base URL and null history URL are passed, so the page is rendered
                    // from the string alone.
                    requireView().findViewById<WebView>(R.id._toolbarwebview)
                        .loadDataWithBaseURL("", unencodedHtml, "text/html", "UTF-8", null)
                } else {
                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)
                        .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                }
            } catch (e: Exception) {
                // Fallback for any failure above, including a WebView lookup failure. If the plain
                // colour cannot be parsed either, the toolbar keeps its layout background.
                try {
                    requireView().findViewById<RelativeLayout>(R.id._relativeToolbar)
                        .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (e1: Exception) {
                }
            }
            // Clearing translucency, drawing system-bar backgrounds and laying out fullscreen with
            // a transparent status bar lets the toolbar colour show behind the status bar.
            try {
                val w = requireActivity().getWindow()
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                val decorView = w.getDecorView()
                // Plain assignment replaces any system UI flags set earlier on the decor view
                // rather than adding to them.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                w.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // An empty button portal_data gives a native rounded button. Otherwise the WebView
                // behind the button supplies the background and only the text colour is set. The
                // slide-up animation runs only in the native case.
                if (baseStyle!!.button_color_object!!.portal_data!!.isEmpty()) {

                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    // GradientDrawable takes this radius in pixels, so the visible rounding varies
                    // with screen density.
                    shape.cornerRadius = 10F
                    shape.setColor(Color.parseColor(baseStyle!!.button_color))


                    val aniSlide: Animation = AnimationUtils.loadAnimation(
                        requireActivity(),
                        R.anim.add_to_cart_slide_up
                    )

                    requireView().findViewById<Button>(R.id._addToCartButton).startAnimation(aniSlide)

                    requireView().findViewById<Button>(R.id._addToCartButton)
                        .setBackground(shape)

                    requireView().findViewById<Button>(R.id._addToCartButton).setTextColor(

                        Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

                } else {
                    // Text colour is built from the theme colour's alpha (as a percentage) and its hex value
                    val alphavalue = baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                    // For an alpha of 0.8 this gives 80.0, which the next line formats as "80".
                    val ig = (alphavalue.toDouble() / 1) * 100

                    // Uses "%.0f" so the percentage carries no decimal part before it is handed to
                    // Utils.ChangeAlphavalue.
                    var stringDouble3: String = java.lang.String.format("%.0f", ig)

                    // Strips '#' so the hex digits can follow the prefix returned by
                    // Utils.ChangeAlphavalue. With alpha 0.8 and "#FF0000", color is
                    // ChangeAlphavalue("80") followed by "FF0000".
                    val hex = baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#", "")

                    val alpha = baseStyle?.button_text_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                    val color = Utils.ChangeAlphavalue(stringDouble3) + hex


                    val htmlData =
                        "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"

                    // The WebView is shown before its content loads, so it takes its place in the
                    // layout even if loading fails afterwards.
                    requireView().findViewById<WebView>(R.id._webviewAddToCartButton).setVisibility(View.VISIBLE)
                    val unencodedHtml =
                        "<html><body>" + htmlData + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    requireView().findViewById<WebView>(R.id._webviewAddToCartButton)
                        .loadDataWithBaseURL("", unencodedHtml, "text/html", "UTF-8", null)


                    requireView().findViewById<Button>(R.id._addToCartButton).setTextColor(

                        Color.parseColor(Helper.colorcodeverify(color)))
                }

            }catch (e: Exception){}
            try {
                // A null hex becomes the string "null" through toString(), which is not empty and
                // so takes the alpha-based branch.
                val s = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString()
                if(s!!.isEmpty()){
                    requireView().findViewById<ImageView>(R.id._imageBack).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));

                    // relateCart is made visible here in every path, and the cart-badge block
                    // below may then hide it again.
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE);
                }else
                {

                    val alphavalue = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                    // Same alpha-percentage and hex conversion as the button text colour, applied
                    // to the back and cart icon tints.
                    val ig = (alphavalue.toDouble() / 1) * 100

                    var stringDouble3: String = java.lang.String.format("%.0f", ig)

                    val hex = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).hex.toString().replace("#", "")

                    val alpha = baseStyle?.header_secondary_color_object!!.app_data!!.colors!!.get(0).alpha.toString()

                    val color = Utils.ChangeAlphavalue(stringDouble3) + hex


                    requireView().findViewById<ImageView>(R.id._imageBack).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(color)));
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(color)));
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE);




                }
            }catch (e: Exception){

                // Fallback when the colour object, its first colour entry or the derived colour is
                // unusable: the plain header_secondary_color is tried for both icons.
                try {
                    requireView().findViewById<ImageView>(R.id._imageBack).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
                    requireView().findViewById<ImageView>(R.id.imageCartIcon).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));

                    requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE);

                }catch (e: Exception){}
            }

            try {

                // The store is read again here instead of reusing the one above, so this block
                // sees whatever NewSharedPreference returns now.
                val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()

                // Checks run in this order: a null or non-1 cart badge hides both cart views, then
                // service 5 shows them, then the login and web-view settings decide. For example,
                // badge 1, service 3 and disable_login_signup_module 0 reach the last else and
                // show both views.
                if (store!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                    requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)
                } else if (store.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                    requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                    requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)
                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service.toString() == "5") {
                    val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
                    if (store!!.service == 5) {

                        requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE)
                        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.VISIBLE)

                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)

                    }

                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                        .app_settings!!.general_settings!!
                        .disable_login_signup_module != 0
                ) {

                    // With login disabled and the web-view interface off, only service 5 changes
                    // anything. Any other service leaves both views as earlier steps set them,
                    // with relateCart shown by the icon-tint block.
                    if (store.theme!!.app_settings!!.product_settings!!
                            .enable_web_view_interface_bool == 0
                    ) {

                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                .service.toString() == "5"
                        ) {
                            val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
                            if (store!!.service == 5) {

                                requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE)
                                requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.VISIBLE)

                            }
                            else {
                                requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                                requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)

                            }
                        }

                    } else {
                        // A web-view interface value other than 0 hides both cart views whenever
                        // login/signup is disabled.
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)

                    }

                } else {
                    // Login/signup enabled: service 2 hides the cart views and every other service
                    // shows them.
                    val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
                    if (store!!.service == 2) {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.GONE)
                        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.GONE)


                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relateCart).setVisibility(View.VISIBLE)
                        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setVisibility(View.VISIBLE)


                    }
                }
            } catch (e: Exception) {
            }

            // Tints the "1" variants of the back and cart icons a fixed black, whatever the theme.
            requireView().findViewById<ImageView>(R.id._imageBack1).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#000")));
            requireView().findViewById<ImageView>(R.id.imageCartIcon1).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify("#000")));


            // Runs after the secondary-colour block, so the cart icon ends with the plain
            // header_secondary_color rather than the alpha-derived tint set there. A parse failure
            // here goes to the outer catch and returns before the listeners below are attached.
            requireView().findViewById<ImageView>(R.id.imageCartIcon).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)));

            // The cart badge counter text on both badge variants uses the product-settings counter
            // colour. A missing setting fails the !! and aborts through the outer catch.
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())));
            requireView().findViewById<TextView>(R.id.cartMarker1).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())));
            requireView().findViewById<ImageView>(R.id._imageSearch).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
            try {

                // relativeCartProductDeils follows its own order. A null or non-1 cart badge hides
                // it. Otherwise it is shown when the web-view interface is 0, or login/signup is
                // enabled, or service is "5", and hidden in every other case.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null) {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.GONE)

                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.GONE)


                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!
                        .enable_web_view_interface_bool ==
                    0
                ) {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.VISIBLE)

                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!
                        .disable_login_signup_module ==
                    0
                ) {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.VISIBLE)

                } else if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service.toString() == "5") {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.VISIBLE)

                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setVisibility(View.GONE)

                }

            } catch (e: Exception) {
            }
        try {
            // Going through toString() means a null setting becomes "null", whose toInt() throws
            // and is ignored here.
            showOutOfStockCOndition = NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!
                .show_out_of_stock_bool.toString().toInt()


        } catch (e: java.lang.Exception) {

        }

        // The four listeners are attached only when every step above them completes without
        // reaching the outer catch. Each one forwards the tapped view to its handler, and three of
        // them also pass this fragment.
        requireView().findViewById<RelativeLayout>(R.id.newcartIcon).setOnClickListener {
            onNewCartIconClick(it)
        }
        requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).setOnClickListener {
         onProductDetailsClick(this,it)
        }

        requireView().findViewById<ImageView>(R.id.imageCartIcon1).setOnClickListener {
            onCartImageClick(this,it)


        }
        requireView().findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
            onRelateCartClick(this,it)


        }
        }catch (e: Exception){
            // Leaves the method early, skipping the discount-badge colours and the powered-by
            // handling that follow.
            return
        }

        try {


            try {

                // The discount badge labels both take discount_badge_text_colour, and the badge
                // background takes discount_badge_bg_colour. A failure on any line skips the lines
                // after it.
                requireView().findViewById<TextView>(R.id.offLabelnew).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)));

                requireView().findViewById<TextView>(R.id.saleLabelnew).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)));
            requireView().findViewById<ImageView>(R.id.image_backgroundnew).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour)));

            // The badge border is tinted with the badge text colour, not the background colour.
            requireView().findViewById<ImageView>(R.id.image_backgroundbordernew).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour)));

            }catch (e: Exception){}


        }catch (e: Exception){}

        try {

            val store: DataStore? = NewSharedPreference.getInstance().getSelectedNewStore()
            // A missing subscription add-on or white-label status fails a !! and reaches the
            // catch, which hides poweredLin anyway.
            val whitelevel = store!!.theme!!.subscription_add_ons!!.white_label_feature!!.status!!
            if (whitelevel == 0) {
                val ClientId: String? = NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID)
                if (ClientId == null || ClientId == "") {
                    requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(View.GONE)
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(View.GONE)
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            // Wrapped separately so that a missing poweredLin view cannot throw out of this
            // method.
            try {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(View.GONE)
            } catch (e1: Exception) {
            }
        }
    }
}
