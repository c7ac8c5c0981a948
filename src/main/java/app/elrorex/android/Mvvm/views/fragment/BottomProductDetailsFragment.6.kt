/*
 * Styles a product-details screen from the theme of the store saved in NewSharedPreference:
 * toolbar, status bar, add-to-cart button, back and cart icons, cart badges, discount badge and
 * the poweredLin strip. The nullable view fields start as null and are dereferenced with !! inside
 * _setUiColor, so they must be assigned before it runs. Most styling steps sit in their own try
 * block, so a bad colour or missing theme field only skips that step. An exception in the
 * unguarded middle part reaches the outer catch, which returns and skips the discount-badge and
 * poweredLin sections.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * The fragment keeps no view binding object. Every view it styles is either held in one of the
 * nullable fields below or looked up by id through requireView() when needed.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem,VariationCondition {
    /**
     * Back arrow tinted with the theme's secondary header colour. _imageBack1 is a second back
     * arrow that is always tinted black.
     */
    private var _imageBack: ImageView?=null
    /**
     * Cart container whose visibility comes from the cart-badge decision tree. Its click listener
     * has an empty body.
     */
    private var newcartIcon: RelativeLayout?=null
    private var imageCartIcon: ImageView?=null
    /**
     * Cached from the selected store at the start of _setUiColor. Later steps read it with !!, so
     * they depend on that assignment having succeeded.
     */
    private var baseStyle: BaseStyle?=null
    private var _relativeToolbar: RelativeLayout?=null

    /**
     * Shown only when header_primary_color_object.portal_data is set. It renders that value as a
     * CSS background behind the toolbar, in place of a plain colour.
     */
    private var _toolbarwebview: WebView?=null

    private var _addToCartButton : Button? = null

    /**
     * Shown only when button_color_object.portal_data is set, to draw that CSS background behind
     * _addToCartButton.
     */
    private var _webviewAddToCartButton : WebView? =null

    /**
     * Starts at 0 and is replaced by show_out_of_stock_bool parsed as an Int. If the parse throws,
     * the previous value is kept.
     */
    var showOutOfStockCOndition: Int? = 0
    /**
     * Cart entry whose visibility is set by the second badge tree in _setUiColor. Clicking it
     * opens either login or the cart.
     */
    private var relativeCartProductDeils: RelativeLayout?=null

    /**
     * Cart container that the secondary-colour step makes visible. The first badge tree may then
     * hide it again.
     */
    private var relateCart : RelativeLayout? = null

    /**
     * Second cart icon. Like _imageBack1, it is tinted black whatever the theme.
     */
    private var imageCartIcon1: ImageView?=null

    private var _imageBack1: ImageView?=null


    // Applies the store theme colours to the toolbar, the add-to-cart button, the cart icons
    // and the badges, and wires the cart click listeners.
    private fun _setUiColor(){
        try{
            val data = NewSharedPreference.getInstance().getSelectedNewStore()
            baseStyle = data.theme.base_style
            try {
                // An empty portal_data means a plain hex colour is used. Otherwise the WebView
                // draws portal_data as the background, and the toolbar's own colour is left
                // unchanged.
                if (baseStyle!!.header_primary_color_object.portal_data.isNullOrEmpty()){
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    // portal_data is placed verbatim inside a style attribute. The value must
                    // therefore be valid CSS for the background property, for example a
                    // linear-gradient expression.
                    val color = "<body style=\"background:${baseStyle!!.header_primary_color_object.portal_data};" + "</body>"
                    _toolbarwebview!!.visibility = WebView.VISIBLE
                    val mimeType ="text/html"
                    val encoding ="UTF-8"
                    val head2="<html><body>${color}"
                    val head="<p style=\"color:green;\"></p>\n</body></html>"
                    val htmlContent = head2+head
                    // Loads the inline HTML with an empty base URL and no history URL. Only the
                    // body background matters; the green paragraph has no text.
                    _toolbarwebview!!.loadDataWithBaseURL("", htmlContent, mimeType, encoding, null)
                }
            } catch (e: Exception){
                // Reached when anything above throws, for example a null
                // header_primary_color_object or a failing load. It falls back to the plain
                // header_primary_color, and a second failure is ignored.
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (e: Exception){

                }
            }

            try {
                // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                // needed before statusBarColor takes effect. LAYOUT_FULLSCREEN together with a
                // transparent bar lets the toolbar colour or WebView show under the status bar.
                val window = requireActivity().window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // The plain-colour branch builds a rounded rectangle (radius 10 px) from
                // button_color and plays the slide-up animation. Only this branch animates; the
                // portal_data branch does not.
                if (baseStyle!!.button_color_object.portal_data.isNullOrEmpty()){
                    val buttoncolor = GradientDrawable()
                    buttoncolor.shape = GradientDrawable.RECTANGLE
                    buttoncolor.cornerRadius = 10f
                    buttoncolor.setColor(Color.parseColor(baseStyle!!.button_color))
                    val slideUp = AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
                    _addToCartButton!!.startAnimation(slideUp)
                    _addToCartButton!!.background = buttoncolor
                    _addToCartButton!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                } else {
                    // The first colour's alpha is turned into a percentage string, for example
                    // alpha 0.8 → 80.0 → "80". Utils.ChangeAlphavalue receives that string, and
                    // its result is prepared to the hex digits with "#" removed to form the text
                    // colour.
                    val opaacity = baseStyle!!.button_text_color_object.app_data.colors[0].alpha
                        .toString().toDouble() / 1 * 100
                    val opacityInPercentage = String.format("%.0f", opaacity)
                    val color = baseStyle!!.button_text_color_object.app_data.colors[0].hex.toString().replace("#","")
                    val opacity = baseStyle!!.button_text_color_object.app_data.colors[0].alpha.toString()
                    val changecolor = Utils.ChangeAlphavalue(opacityInPercentage) + color
                    val color1 = "<body style=\"background:${baseStyle!!.button_color_object.portal_data};" + "</body>"
                    _webviewAddToCartButton!!.visibility = WebView.VISIBLE
                    val mimeType ="text/html"
                    val encoding ="UTF-8"
                    val head2="<html><body>${color1}"
                    val head="<p style=\"color:green;\"></p>\n</body></html>"
                    val htmlContent = head2+head
                    _webviewAddToCartButton!!.loadDataWithBaseURL("", htmlContent, mimeType, encoding, null)
                    // In the gradient branch the button keeps its existing background, and only
                    // its text colour is set from button_text_color_object.
                    _addToCartButton!!.setTextColor(Color.parseColor(Helper.colorcodeverify(changecolor)))
                }
            } catch (e: Exception){

            }

            try {
                // Tests the first entry of header_secondary_color_object.app_data.colors. If its
                // hex is empty, both icons take the plain header_secondary_color; otherwise they
                // take the alpha-prefixed colour built below.
                if (baseStyle!!.header_secondary_color_object.app_data.colors[0].hex.toString().isNullOrEmpty()){
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    relateCart!!.visibility = (RelativeLayout.VISIBLE)

                } else {
                    // The alpha-to-percentage conversion is the same as for the button text,
                    // applied here to the secondary header colour.
                    val opaacity = baseStyle!!.header_secondary_color_object.app_data.colors[0].alpha
                        .toString().toDouble() / 1 * 100
                    val opacityInPercentage = String.format("%.0f", opaacity)
                    val color = baseStyle!!.header_secondary_color_object.app_data.colors[0].hex.toString().replace("#","")
                    val opacity = baseStyle!!.header_secondary_color_object.app_data.colors[0].alpha.toString()
                    val changecolor = Utils.ChangeAlphavalue(opacityInPercentage) + color
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(changecolor)))
                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                changecolor
                            )
                        )
                    )
                    relateCart!!.visibility = (RelativeLayout.VISIBLE)
                }
            } catch (e: Exception) {
                // Reached if colors is empty (colors[0] throws), if any object is null, or if
                // parsing fails. The icons are retinted with the plain header_secondary_color and
                // relateCart is still made visible. A second failure is ignored.
                try {
                    _imageBack!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )

                    imageCartIcon!!.drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    relateCart!!.visibility = (RelativeLayout.VISIBLE)
                }catch (e: Exception){

                }
            }

            // Runs after the tint step, so it can override relateCart's VISIBLE. With the badge
            // setting off, both views are hidden. Service 5 shows both. With the login module
            // enabled ("0"), service 2 hides both and any other service shows them. With login
            // disabled, the web-view setting on hides both, and off with service 5 shows both. Any
            // other case leaves the earlier visibility in place.
            try {
                if (NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.product_settings.enable_cart_badge.toString() == "1"){
                    if (NewSharedPreference.getInstance().getSelectedNewStore().service.toString() == "5" && NewSharedPreference.getInstance().getSelectedNewStore().service == 5){
                        relateCart!!.visibility = RelativeLayout.VISIBLE
                        newcartIcon!!.visibility = RelativeLayout.VISIBLE
                    } else {
                        if (NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.general_settings.disable_login_signup_module.toString() == "0"){
                            if (NewSharedPreference.getInstance().getSelectedNewStore().service == 2){
                                relateCart!!.visibility = RelativeLayout.GONE
                                newcartIcon!!.visibility = RelativeLayout.GONE
                            } else {
                                relateCart!!.visibility = RelativeLayout.VISIBLE
                                newcartIcon!!.visibility = RelativeLayout.VISIBLE
                            }
                        } else {
                            if (NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.product_settings.enable_web_view_interface_bool.toString() != "0"){
                                relateCart!!.visibility = RelativeLayout.GONE
                                newcartIcon!!.visibility = RelativeLayout.GONE
                            } else {
                                if (NewSharedPreference.getInstance().getSelectedNewStore().service.toString() == "5"){
                                    if (NewSharedPreference.getInstance().getSelectedNewStore().service == 5){
                                        relateCart!!.visibility = RelativeLayout.VISIBLE
                                        newcartIcon!!.visibility = RelativeLayout.VISIBLE
                                    } else {
                                        relateCart!!.visibility = RelativeLayout.GONE
                                        newcartIcon!!.visibility = RelativeLayout.GONE
                                    }
                                }
                            }
                        }
                    }
                } else {
                    relateCart!!.visibility = RelativeLayout.GONE
                    newcartIcon!!.visibility = RelativeLayout.GONE
                }
            } catch (e: Exception){

            }


            // This second pair of icons is tinted black on every run, regardless of the theme.
            val changecolor  = "#000"
            _imageBack1!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(changecolor)))
            imageCartIcon1!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(changecolor)))


            // Both cart-count badges use cart_badge_counter_text_colour. These lines sit outside
            // any inner try, so a bad colour here ends the method through the outer catch.
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.product_settings.cart_badge_counter_text_colour.toString()
                    )
                )
            )

            requireView().findViewById<TextView>(R.id.cartMarker1).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.product_settings.cart_badge_counter_text_colour.toString()
                    )
                )
            )

            // The view with id _imageSearch is tinted with the plain header_secondary_color, even
            // when the alpha-prefixed colour was used for the other icons.
            val imageBack =
                requireView().findViewById<ImageView>(R.id._imageSearch)
            imageBack.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )

            // Visibility of relativeCartProductDeils. With the badge setting off it is hidden.
            // With the web-view setting "0" it is shown. Otherwise it is shown when the login
            // module is enabled ("0"), or when login is disabled but service is 5, and hidden in
            // every other case.
            try {
                if (NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.product_settings.enable_cart_badge.toString() == "1"){
                    if (NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.product_settings.enable_web_view_interface_bool.toString() == "0"){
                        relativeCartProductDeils!!.visibility = RelativeLayout.VISIBLE
                    } else {
                        if (NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.general_settings.disable_login_signup_module.toString() == "0"){
                            relativeCartProductDeils!!.visibility = RelativeLayout.VISIBLE
                        } else {
                            if (NewSharedPreference.getInstance().getSelectedNewStore().service.toString() == "5"){

                                relativeCartProductDeils!!.visibility = RelativeLayout.VISIBLE
                            } else {
                                relativeCartProductDeils!!.visibility = RelativeLayout.GONE
                            }
                        }
                    }
                } else {
                    relativeCartProductDeils!!.visibility = RelativeLayout.GONE
                }
            }catch (e: Exception){

            }

            try {
                showOutOfStockCOndition = NewSharedPreference.getInstance().selectedNewStore.theme.app_settings.product_settings.show_out_of_stock_bool.toString().toInt()
            } catch (e: Exception){

            }

            newcartIcon!!.setOnClickListener{
            }

            // Each cart listener reads disable_login_signup_module at click time, not when it is
            // attached. Any value other than "0" sends the user to login, and "0" opens the cart.
            // All three use mCallback with !!, so it must be set before a click.
            relativeCartProductDeils!!.setOnClickListener{
                if (NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.general_settings.disable_login_signup_module.toString() != "0"){
                    mCallback!!.toLoginScreen()
                } else {
                    mCallback!!.toCartScreen()
                }
            }

            imageCartIcon1!!.setOnClickListener{
                if (NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.general_settings.disable_login_signup_module.toString() != "0"){
                    mCallback!!.toLoginScreen()
                } else {
                    mCallback!!.toCartScreen()
                }

            }

            relateCart!!.setOnClickListener{
                if (NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.general_settings.disable_login_signup_module.toString() != "0"){
                    mCallback!!.toLoginScreen()
                } else {
                    mCallback!!.toCartScreen()
                }

            }
        }catch (e: Exception){
            // Returns without styling the discount badge or poweredLin. An early failure therefore
            // leaves those views as they were inflated.
            return
        }

        // The discount label texts and the badge border share discount_badge_text_colour, while
        // the badge background uses discount_badge_bg_colour. A failure skips the rest of this
        // block only.
        try {
            val offText = requireView().findViewById<TextView>(R.id.offLabelnew)
            offText.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.product_settings.discount_badge_text_colour
                    )
                )
            )

            val salelabeltext = requireView().findViewById<TextView>(R.id.saleLabelnew)
            salelabeltext.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.product_settings.discount_badge_text_colour
                    )
                )
            )

            val imgback = requireView().findViewById<ImageView>(R.id.image_backgroundnew)

            imgback.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.product_settings.discount_badge_bg_colour
                    )
                )
            )

            val imgback1 = requireView().findViewById<ImageView>(R.id.image_backgroundbordernew)

            imgback1.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.getInstance().getSelectedNewStore().theme.app_settings.product_settings.discount_badge_text_colour
                    )
                )
            )
        }catch (e: Exception){

        }

        // The nested try blocks let poweredLin still be set to GONE if reading white_label_feature
        // or the stored client id throws. The innermost catch gives up silently if the view lookup
        // itself fails.
        try {
            if (NewSharedPreference.getInstance().getSelectedNewStore().theme.subscription_add_ons.white_label_feature.status == 0){
                try {
                    if (NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != null && NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID) != ""){
                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                            RelativeLayout.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                            RelativeLayout.GONE
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                        RelativeLayout.GONE
                }

            } else {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                    RelativeLayout.GONE
            }
        } catch (e: Exception){
            try {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                    RelativeLayout.GONE
            } catch (e: Exception){

            }

        }
    }

    /**
     * These TextView references belong to the class rather than to one fragment instance, so every
     * BottomProductDetailsFragment shares the same two slots.
     */
    companion object {
        private var cartMarker: TextView?=null

        private var cartMarker1: TextView?=null
    }
}
