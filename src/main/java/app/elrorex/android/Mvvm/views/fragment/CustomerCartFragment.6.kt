/*
 * Styles the cart screen's toolbar and its checkout and shop-now buttons from the theme of the
 * store held by NewSharedPreference. _setButtonColor reads the theme's base style into baseStyle
 * and then runs four separately guarded steps: header background, header foreground colour, header
 * font and button styling. Each step prefers the richer portal_data or app_data value and falls
 * back to the plain colour string when that value is empty or when anything throws. Every view is
 * reached through !!, so the views must be bound before the method runs; if they are not, the
 * failure is swallowed and that step is skipped.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import java.text.NumberFormat
import java.util.Locale

 class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter, CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter, DeleteCouponAndReward {

    /**
     * Gets a solid background only when the theme has no header portal_data, or when the portal
     * path throws.
     */
    private var _relativeToolbar: RelativeLayout? = null
    /**
     * Made visible and loaded with an HTML body whose background is the theme's header
     * portal_data; this is used instead of a solid toolbar colour.
     */
    private var _toolbarwebview: WebView? = null
    private  var _tootlbarHeading: TextView? = null
    private var _imageBack: ImageView? = null

    private var _imageHamburger: ImageView? = null

    private var _btnCheckOut: Button? = null
    /**
     * Both button WebViews receive the same HTML when the button style comes from portal_data.
     */
    private var _webviewButtonBackground: WebView? = null
    private var _webviewButtonBackgroundCart: WebView? = null

    private var shopNow: Button? = null

    /**
     * Cached by _setButtonColor and read by every styling step after it.
     */
    private var baseStyle: BaseStyle? = null

    /**
     * Locked to English so grouping and decimal separators do not follow the device locale.
     */
    private val format: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)

    // Applies the selected store's theme colours, header font and button styling to the toolbar and cart buttons.
    private  fun _setButtonColor() {
        // A failure here, such as a null selected store or theme, ends the method silently with
        // nothing styled.
        try {
             baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            // An empty portal_data string gives a solid toolbar colour, and a non-empty one gives
            // the WebView background. A null link anywhere in the chain throws and lands in the
            // catch below.
            try {
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

                } else {
                    // portal_data is inserted as-is after "background:", so its text becomes the
                    // CSS value.
                    val getHeader =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                    _toolbarwebview!!.visibility = View.VISIBLE

                    val Get_mearge_data = "<html><body>" + getHeader + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    // The content is loaded from the string, with an empty base URL and no history
                    // URL.
                    _toolbarwebview!!.loadDataWithBaseURL("", Get_mearge_data, "text/html", "UTF-8", null);
                }
            } catch (e: Exception) {
                // The fallback is guarded again, so a bad colour string cannot reach the outer
                // catch and skip the later steps.
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

                }catch (e:Exception){}
            }
            // Only the first entry of the colors list is used. An empty list throws and falls back
            // to header_secondary_color.
            try {
                if (baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().isEmpty()) {
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    signInText!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

                } else {
                    // Converts alpha to a percentage. For example, alpha 0.5 becomes 50.0, and
                    // "%.0f" turns that into "50".
                    val colorWithopacityhedaer_secondary_color =  (java.lang.Double.parseDouble(
                        ((baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].alpha).toString())
                    )/1)*100
                    val opacityhedaer_secondary_color = String.format("%.0f",colorWithopacityhedaer_secondary_color)
                    var Hexcodetheme_header_secondary_color = baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()

                    // The '#' is removed so the hex digits can follow the alpha prefix.
                    Hexcodetheme_header_secondary_color= Hexcodetheme_header_secondary_color.replace("#","")

                    val Get_color_header_secondary_color=   baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)
                    val alphacode = (Get_color_header_secondary_color!!.alpha).toString()
                    // The result of Utils.ChangeAlphavalue is prefixed to the hex. For example,
                    // alpha 0.5 and hex "#1A2B3C" give ChangeAlphavalue("50") + "1A2B3C", which
                    // goes through Helper.colorcodeverify before Color.parseColor.
                    val Get_color_header = Utils.ChangeAlphavalue(opacityhedaer_secondary_color.toString())
                    var mearge_CODE = Get_color_header+Hexcodetheme_header_secondary_color

                    // If any of these four calls throws partway, the catch reapplies the plain
                    // secondary colour to all four views.
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))
                    signInText!!.setTextColor(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))

                }
            } catch (e:Exception){
                try {
                    _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
                    signInText!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

                }catch (e:Exception){}
            }
            // The font file is header_font_name plus ".ttf" under assets/fonts; for example,
            // "Roboto" loads "fonts/Roboto.ttf". A missing file, or a fragment not attached
            // (requireContext throws), leaves the heading's typeface unchanged.
            try {
                val Get_new_fonttype = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
                val font = Get_new_fonttype.header_font_name + ".ttf"
                val tf = Typeface.createFromAsset(requireContext().getAssets(), "fonts/$font")
                _tootlbarHeading!!.setTypeface(tf)
            }catch (e:Exception){

            }
            // The button step picks a solid drawable when portal_data is empty and WebView
            // backgrounds otherwise. A text-colour step follows either branch.
            try {
                if (baseStyle!!.button_color_object!!.portal_data!!.toString().isEmpty()) {
                    // A single GradientDrawable instance is assigned to both buttons.
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE

                    // cornerRadius is in pixels, so the rounding does not scale with screen
                    // density.
                    shape.cornerRadius = 10f
                    // button_color goes straight to Color.parseColor without
                    // Helper.colorcodeverify. A rejected value moves control to the outer button
                    // catch.
                    shape.setColor(Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_color))

                    _btnCheckOut!!.background = shape
                    shopNow!!.background = shape

                    // In this branch, this text colour can be replaced by the text-colour step
                    // that follows.
                    _btnCheckOut!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)
                    ))
                    shopNow!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)
                    ))
                    _btnCheckOut!!.setText(R.string.checkout)
                    shopNow!!.setText(R.string.shopNow)
                } else {
                    // In the portal path, the buttons get their labels but no background of their
                    // own; the WebViews behind them carry the style.
                    val getHeader = "<body style=\"background:" + baseStyle!!.button_color_object!!.portal_data!! + ";</body>"
                    _webviewButtonBackground!!.visibility = View.VISIBLE
                    _webviewButtonBackgroundCart!!.visibility = View.VISIBLE

                    val Get_mearge_data =
                        "<html><body>" + getHeader + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    _webviewButtonBackground!!.loadDataWithBaseURL(
                        "",
                        Get_mearge_data,
                        "text/html",
                        "UTF-8",
                        null
                    );
                    _webviewButtonBackgroundCart!!.loadDataWithBaseURL(
                        "",
                        Get_mearge_data,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    _btnCheckOut!!.setText(R.string.checkout)
                    shopNow!!.setText(R.string.shopNow)
                }
                // This step runs after either branch, so an app_data text colour takes precedence
                // over button_text_color.
                try {
                    if (baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString().isEmpty()) {
                        _btnCheckOut!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
                        shopNow!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))

                    } else {
                        // This is the same alpha-to-percent conversion as the header. For example,
                        // alpha 1 gives 100.0, then "100".
                        val colorWithopacitybutton_text_colors =  (java.lang.Double.parseDouble(
                            ((baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha).toString())
                        )/1)*100
                        val opacitybutton_text_colors = String.format("%.0f",colorWithopacitybutton_text_colors)
                        var Hexcodetheme_button_text_colors = baseStyle?.button_text_color_object!!.app_data!!.colors!![0].hex.toString()

                        Hexcodetheme_button_text_colors= Hexcodetheme_button_text_colors.replace("#","")

                        val Get_color_button_text_colors=   baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)
                        val alphacode = (Get_color_button_text_colors!!.alpha).toString()
                        val Get_color_values_button_text_colors = Utils.ChangeAlphavalue(opacitybutton_text_colors.toString())
                        var mearge_CODE = Get_color_values_button_text_colors+Hexcodetheme_button_text_colors

                        shopNow!!.setTextColor(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))
                        _btnCheckOut!!.setTextColor(Color.parseColor(Helper.colorcodeverify(mearge_CODE)))
                    }
                }
                catch (e:Exception){
                    // This fallback is not guarded. If it throws, control reaches the outer button
                    // catch, which sets the solid background, text colour and labels again.
                    _btnCheckOut!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
                    shopNow!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
                }
            } catch (e: Exception) {

                // This mirrors the empty-portal branch, and any error in it is ignored. The button
                // WebViews keep whatever visibility they were given earlier.
                try {
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE

                    shape.cornerRadius = 10f
                    shape.setColor(Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_color))

                    _btnCheckOut!!.background = shape
                    shopNow!!.background = shape

                    _btnCheckOut!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                            )
                        )
                    )
                    shopNow!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                            )
                        )
                    )
                    _btnCheckOut!!.setText(R.string.checkout)
                    shopNow!!.setText(R.string.shopNow)
                }catch (e:Exception){}

            }
        }catch (e:Exception){

        }

    }

    }
