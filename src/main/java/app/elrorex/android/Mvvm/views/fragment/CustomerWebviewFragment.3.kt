package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Utils.Helper

// This part of the fragment class holds the colour logic for the webview toolbar:
// setUiColor reads the stored theme and applies header colours to the title, icons and toolbar.
class CustomerWebviewFragment : Fragment() {

    private lateinit var ivBackwardWebview: ImageView
    private lateinit var ivForwardWebview: ImageView
    private lateinit var rlToolbar: RelativeLayout
    private lateinit var wvToolbar: WebView
    private var baseStyle: BaseStyle? = null
    private lateinit var ivHamburger: ImageView
    private lateinit var ivMoreOptions: ImageView
    private lateinit var tvToolbarHeading: TextView

    private var imageRefresh: ImageView? = null
    private var imageBackArrow: ImageView? = null

    private var relateClick: RelativeLayout? = null

    fun setUiColor() {
        try {

            baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style

            //[START] PORTAL MODE
            try {
                // Any null along this chain throws here and lands in the catch below, which falls
                // back to the plain header_primary_color, so a missing portal object behaves like
                // an empty one.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.length == 0) {
                    rlToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))

                } else {
                    // The portal value is pasted unescaped into a CSS background rule, so it can
                    // be any CSS background (colour, gradient or image) rather than only a hex
                    // code.
                    val header_primary_color_object: String = baseStyle!!.header_primary_color_object!!.portal_data!!
                    val color_header_primary_color_object =
                        "<body style=\"background:" + "" + header_primary_color_object + "" + ";</body>"

                    wvToolbar.visibility = View.VISIBLE
                    // add html to build a html content and load to webview
                    val html = ("<html><body>"
                            + color_header_primary_color_object
                            + "<p style=\"color:green;\"></p>\n"
                            + "</body></html>")

                    // An empty base URL with null history; the page has no external resources, so
                    // only the inline HTML is rendered.
                    wvToolbar.loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
                }
            } catch (e: Exception) {

                // Fallback when the portal path throws, including a colour string that
                // Color.parseColor rejects after Helper.colorcodeverify.
                try {
                    rlToolbar.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.header_primary_color
                            )
                        )
                    )
                } catch (e1: java.lang.Exception) {
                    try {
                        e1.printStackTrace()
                    } catch (e2: java.lang.Exception) {

                        try {
                            rlToolbar.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        baseStyle?.header_primary_color
                                    )
                                )
                            )

                        } catch (e3: java.lang.Exception) {
                            try {
                                e3.printStackTrace()
                            } catch (exception2: java.lang.Exception) {
                                throw exception2
                            }
                        }
                    }
                }

            }
            //[END] PORTAL MODE

            // [START] HEADER SECONDARY COLOR
            try {
                // Only the first entry of colors is read; an empty list throws and reaches the
                // catch, which applies the plain header_secondary_color.
                if (baseStyle?.header_secondary_color_object!!.app_data?.colors!!.get(
                        0
                    ).hex.isNullOrEmpty()) {

                    // Default header color
                    Utils.setTextColor(
                        baseStyle!!.header_secondary_color,
                        tvToolbarHeading
                    )

                    // imageBackArrow and imageRefresh are nullable, so an unset view throws here
                    // and the catch retries with the same views, failing the same way and only
                    // printing the trace.
                    Utils.setImageTint(
                        baseStyle!!.header_secondary_color,
                        imageBackArrow!!,
                        ivMoreOptions,
                        imageRefresh!!,
                        ivHamburger,
                        ivBackwardWebview,
                        ivForwardWebview
                    )

                    tvToolbarHeading.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12F
                    )

                } else {

                    // Dynamic Header  color
                    var headersecondarycoloralpha: String = String.format(
                        "%.0f",
                        baseStyle?.header_secondary_color_object!!.app_data?.colors!!.get(0).alpha.toString()
                            .toDouble() / 1 * 100
                    )

                    // The "#" is stripped so the alpha prefix and the colour digits form one code,
                    // e.g. prefix plus "FF0000".
                    val headersecondarycolorcode: String =
                        baseStyle?.header_secondary_color_object!!.app_data?.colors!!.get(0).hex.toString()
                            .replace("#", "")
                    val headersecondarycolorcodeupdate: String = Utils.ChangeAlphavalue(
                        headersecondarycoloralpha,
                    ) + headersecondarycolorcode

                    Utils.setTextColor(
                        headersecondarycolorcodeupdate,
                        tvToolbarHeading
                    )

                    Utils.setImageTint(
                        headersecondarycolorcodeupdate,
                        imageBackArrow!!,
                        ivMoreOptions,
                        imageRefresh!!,
                        ivHamburger,
                        ivBackwardWebview,
                        ivForwardWebview
                    )

                    // Text size is set to 12sp on every branch, so the heading size does not
                    // depend on which colour path ran.
                    tvToolbarHeading.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12F
                    )
                }
            } catch (e: Exception) {

                try {
                    Utils.setTextColor(
                        baseStyle!!.header_secondary_color,
                        tvToolbarHeading
                    )

                    Utils.setImageTint(
                        baseStyle!!.header_secondary_color,
                        imageBackArrow!!,
                        ivMoreOptions,
                        imageRefresh!!,
                        ivHamburger,
                        ivBackwardWebview,
                        ivForwardWebview
                    )

                    tvToolbarHeading.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12F
                    )
                } catch (e1: java.lang.Exception) {
                    try {
                        e1.printStackTrace()
                    } catch (e2: java.lang.Exception) {
                        throw e2
                    }
                }

            }
            // [END] HEADER SECONDARY COLOR
        } catch (e: java.lang.Exception) {
            // The outer catch covers a missing selected store, theme or base_style; the toolbar
            // then keeps whatever colours it had.
            e.printStackTrace()
        }

        //[START] ENABLE/DISABLE LOGO AND TEXT
        try {
            Log.e("_status", relateClick!!.isShown().toString())
            // isShown is true only when the view and all its ancestors are visible and attached,
            // so this check depends on when setUiColor is called in the lifecycle.
            if (!relateClick!!.isShown()) {
                // Padding is in raw pixels, not dp, and only the left side changes; it is never
                // reset when relateClick is shown.
                tvToolbarHeading.setPadding(30, 0, 0, 0)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //[END] ENABLE/DISABLE LOGO AND TEXT
    }
}
