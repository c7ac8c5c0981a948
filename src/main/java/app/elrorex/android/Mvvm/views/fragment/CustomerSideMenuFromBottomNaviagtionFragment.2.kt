package app.elrorex.android.Mvvm.views.fragment

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AppSettings
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.CustomerInformation
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Header_primary_color_object
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.presenter.DefaultMenuClick
import app.elrorex.android.Mvvm.presenter.MenuClickICategoryInterface
import app.elrorex.android.Mvvm.presenter.MenuClickIncludeInterface
import app.elrorex.android.Mvvm.presenter.MenuClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * Side menu shown from the bottom navigation. Its views are coloured from the theme of the store
 * held in NewSharedPreference, and it takes menu clicks through the listed interfaces.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(),
    MenuClickInterface, MenuClickIncludeInterface,
    View.OnClickListener, MenuClickICategoryInterface , DefaultMenuClick {

    /**
     * These lateinit views must be bound before setUiColor runs. Reading one earlier throws
     * UninitializedPropertyAccessException, which the outer catch in setUiColor swallows, so the
     * menu is left uncoloured and unlabelled.
     */
    private lateinit var tvMenuItemEmail: TextView
    private lateinit var tvMenuItemCall: TextView

    private lateinit var tvAppVersionName: TextView
    private var _menuItemNameMyAccont: TextView? = null
    private var _menuItemNamesetting: TextView? = null
    private var _menuItemNameBlog: TextView? = null
    private var _menuItemNameMyApps: TextView? = null
    private var _relateSkip: RelativeLayout? = null
    private var _relativeMenuBackground: RelativeLayout? = null
    private var webviewBackground: WebView? = null

    private var baseStyle: BaseStyle? = null

    private lateinit var ivCall: ImageView
    private lateinit var ivEmail: ImageView
    private lateinit var ivMyApps: ImageView
    private lateinit var ivSetting: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var ivUser: ImageView
    private lateinit var ivCross: ImageView
    private lateinit var tvMenuItemShare: TextView
    private var viewSeperator: View? = null


    // Colours the side menu from the selected store's theme. When the alpha-adjusted
    // secondary colour can't be applied, the plain secondary colour is used instead.
    private fun setUiColor() {
        try
        {


            // A missing store or theme throws at these !! reads. The outer catch takes it, and
            // nothing in this method is applied, not even the version label.
            var selectedNewStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
            var theme: Theme = selectedNewStore.theme!!
            var base_style: BaseStyle? = theme.base_style
            this.baseStyle = base_style

            try
            {
                // Any null in this chain jumps to the catch below, which paints the plain
                // header_primary_color instead of the web view background.
                val header_primary_color_object: Header_primary_color_object = baseStyle!!.header_primary_color_object!!
                val portal_data = header_primary_color_object.portal_data!!
                if (portal_data.isEmpty())
                {
                    _relativeMenuBackground!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
                }
                else
                {
                    // portal_data is placed as-is as the CSS background value of the body, so it
                    // may be any CSS background such as a gradient, not only a hex colour.
                    var strBodyHtml ="<body style=\"background:${baseStyle!!.header_primary_color_object!!.portal_data!!};</body>"
                    webviewBackground!!.visibility = View.VISIBLE

                    val mimeType = "text/html"
                    val encoding = "UTF-8"

                    val text =
                        "<html><body>" + strBodyHtml + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    // The page loads with an empty base URL and no history URL, so it has no
                    // origin to resolve relative resources against.
                    webviewBackground!!.loadDataWithBaseURL("", text, mimeType, encoding, null)
                }
            }
            catch (ex: Exception)
            {
                try
                {
                    _relativeMenuBackground!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
                }
                catch (exe: Exception)
                {
                    exe.printStackTrace()
                }
            }


            // The label is the localized "version" string followed directly by
            // Constants.APP_CODE_VERSION, with nothing added between them.
            tvAppVersionName.text = getString(R.string.version) + Constants.APP_CODE_VERSION

            // Failures anywhere in this block, including an empty colors list (colors[0] then
            // throws IndexOutOfBoundsException), land in the catch at the end. That catch
            // reapplies header_secondary_color to every view.
            try {
                val final_primary_color: String
                val ahha =
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
                // A non-empty hex takes the alpha-adjusted path. An empty hex uses
                // header_secondary_color without alpha.
                if (!ahha!!.isEmpty()) {
                    // Alpha as a percentage, placed in front of the hex colour
                    val featured_product_ditributor: Double =
                        baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0]
                            .alpha.toString().toDouble() / 1 * 100
                    // The percentage is rounded to a whole number. For example, alpha 0.5 gives
                    // 0.5 / 1 * 100 = 50.0, formatted as "50".
                    val val1 = String.format("%.0f", featured_product_ditributor)
                    // The "#" is removed so the result of ChangeAlphavalue can be put in front.
                    // For example, hex "#FF0000" with alpha 0.5 becomes ChangeAlphavalue("50")
                    // followed by "FF0000".
                    val priColor =
                        java.lang.String.valueOf(baseStyle?.header_secondary_color_object!!.app_data!!.colors!![0].hex)
                            .replace(
                                "#",
                                ""
                            )
                    final_primary_color =
                        Utils.ChangeAlphavalue(val1).toString() + priColor.toString()

                    // If any step here throws, views already coloured with final_primary_color are
                    // recoloured by the fallback, which uses header_secondary_color.
                    try {


                        Utils.setTextColor(
                            final_primary_color,
                            tvAppVersionName,
                            tvMenuItemEmail,
                            tvMenuItemCall,
                            tvMenuItemShare,
                            _menuItemNamesetting!!,
                            _menuItemNameBlog!!,
                            _menuItemNameMyAccont!!,
                            _menuItemNameMyApps!!
                        )
                        Utils.setColorFilter(
                            final_primary_color,
                            ivCross,
                            ivUser,
                            ivSetting,
                            ivMyApps
                        )


                        // The store is read again from NewSharedPreference for each icon check. A
                        // null at any level throws and sends control to the fallback.
                        var selectedNewStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                        var theme: Theme = selectedNewStore.theme!!
                        var app_settings: AppSettings = theme.app_settings!!
                        var customer_information: CustomerInformation = app_settings.customer_information!!


                        // An icon is tinted only when its configured colour is not the empty
                        // string. A null value also passes this test, because null != "" is true
                        // in Kotlin.
                        if(customer_information.business_email_iconcolor !="")
                        {
                            Utils.setColorFilter(
                                final_primary_color,
                                ivEmail
                            )
                        }

                        var selectedNewStore2: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                        var theme2: Theme = selectedNewStore2.theme!!
                        var app_settings2: AppSettings = theme2.app_settings!!
                        var customer_information2: CustomerInformation = app_settings2.customer_information!!


                        if(customer_information2.business_phone_iconcolor !="")
                        {
                            Utils.setColorFilter(
                                final_primary_color,
                                ivCall
                            )
                        }

                        var selectedNewStore3: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                        var theme3: Theme = selectedNewStore3.theme!!
                        var app_settings3: AppSettings = theme3.app_settings!!
                        var customer_information3: CustomerInformation = app_settings3.customer_information!!

                        if(customer_information3.share_app_iconcolor !="")
                        {
                            Utils.setColorFilter(
                                final_primary_color,
                                ivShare
                            )
                        }

                        // The ?. skips the tint when the view has no background. The !! on the
                        // view itself still throws if it was never bound.
                        _relateSkip!!.background?.setTint(Color.parseColor(
                            Helper.colorcodeverify(final_primary_color)
                        ))
                        viewSeperator!!.background?.setTint(Color.parseColor(
                            Helper.colorcodeverify(final_primary_color)
                        ))
                    } catch (e: java.lang.Exception) {
                        // The fallback repeats the same view set with header_secondary_color. A
                        // failure here is only logged, so the menu can stay partly coloured.
                        try {


                            Utils.setTextColor(
                                baseStyle!!.header_secondary_color,
                                tvAppVersionName,
                                tvMenuItemEmail,
                                tvMenuItemCall,
                                tvMenuItemShare,
                                _menuItemNamesetting!!,
                                _menuItemNameBlog!!,
                                _menuItemNameMyAccont!!,
                                _menuItemNameMyApps!!
                            )
                            Utils.setColorFilter(
                                baseStyle!!.header_secondary_color,
                                ivCross,
                                ivUser,
                                ivSetting,
                                ivMyApps
                            )

                            var selectedNewStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                            var theme: Theme = selectedNewStore.theme!!
                            var app_settings: AppSettings = theme.app_settings!!
                            var customer_information: CustomerInformation = app_settings.customer_information!!


                            if(customer_information.business_email_iconcolor !="")
                            {
                                Utils.setColorFilter(
                                    baseStyle!!.header_secondary_color,
                                    ivEmail
                                )
                            }

                            var selectedNewStore2: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                            var theme2: Theme = selectedNewStore2.theme!!
                            var app_settings2: AppSettings = theme2.app_settings!!
                            var customer_information2: CustomerInformation = app_settings2.customer_information!!


                            if(customer_information2.business_phone_iconcolor !="")
                            {
                                Utils.setColorFilter(
                                    baseStyle!!.header_secondary_color,
                                    ivCall
                                )
                            }

                            var selectedNewStore3: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                            var theme3: Theme = selectedNewStore3.theme!!
                            var app_settings3: AppSettings = theme3.app_settings!!
                            var customer_information3: CustomerInformation = app_settings3.customer_information!!

                            if(customer_information3.share_app_iconcolor !="")
                            {
                                Utils.setColorFilter(
                                    baseStyle!!.header_secondary_color,
                                    ivShare
                                )
                            }

                            _relateSkip!!.background?.setTint(Color.parseColor(
                                Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                            ))
                            viewSeperator!!.background?.setTint(Color.parseColor(
                                Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                            ))
                        } catch (e2: java.lang.Exception) {
                            e2.printStackTrace()
                        }

                    }

                } else {


                    // With no hex on the first secondary colour, header_secondary_color is used
                    // directly. Any exception goes to the catch below, which retries the same
                    // steps.
                    Utils.setTextColor(
                        baseStyle!!.header_secondary_color,
                        tvAppVersionName,
                        tvMenuItemEmail,
                        tvMenuItemCall,
                        tvMenuItemShare,
                        _menuItemNamesetting!!,
                        _menuItemNameBlog!!,
                        _menuItemNameMyAccont!!,
                        _menuItemNameMyApps!!
                    )
                    Utils.setColorFilter(
                        baseStyle!!.header_secondary_color,
                        ivCross,
                        ivUser,
                        ivSetting,
                        ivMyApps
                    )


                    var selectedNewStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                    var theme: Theme = selectedNewStore.theme!!
                    var app_settings: AppSettings = theme.app_settings!!
                    var customer_information: CustomerInformation = app_settings.customer_information!!


                    if(customer_information.business_email_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivEmail
                        )
                    }

                    var selectedNewStore2: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                    var theme2: Theme = selectedNewStore2.theme!!
                    var app_settings2: AppSettings = theme2.app_settings!!
                    var customer_information2: CustomerInformation = app_settings2.customer_information!!


                    if(customer_information2.business_phone_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivCall
                        )
                    }

                    var selectedNewStore3: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                    var theme3: Theme = selectedNewStore3.theme!!
                    var app_settings3: AppSettings = theme3.app_settings!!
                    var customer_information3: CustomerInformation = app_settings3.customer_information!!

                    if(customer_information3.share_app_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivShare
                        )
                    }

                    _relateSkip!!.background?.setTint(Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    ))

                    viewSeperator!!.background?.setTint(Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    ))

                }
            } catch (e: java.lang.Exception) {
                // Reached from a failed colour lookup or from the else branch above. It performs
                // the same secondary-colour steps once more, and any further failure is only
                // printed.
                try {


                    Utils.setTextColor(
                        baseStyle!!.header_secondary_color,
                        tvAppVersionName,
                        tvMenuItemEmail,
                        tvMenuItemCall,
                        tvMenuItemShare,
                        _menuItemNamesetting!!,
                        _menuItemNameBlog!!,
                        _menuItemNameMyAccont!!,
                        _menuItemNameMyApps!!
                    )
                    Utils.setColorFilter(
                        baseStyle!!.header_secondary_color,
                        ivCross,
                        ivUser,
                        ivSetting,
                        ivMyApps
                    )


                    var selectedNewStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                    var theme: Theme = selectedNewStore.theme!!
                    var app_settings: AppSettings = theme.app_settings!!
                    var customer_information: CustomerInformation = app_settings.customer_information!!


                    if(customer_information.business_email_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivEmail
                        )
                    }

                    var selectedNewStore2: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                    var theme2: Theme = selectedNewStore2.theme!!
                    var app_settings2: AppSettings = theme2.app_settings!!
                    var customer_information2: CustomerInformation = app_settings2.customer_information!!


                    if(customer_information2.business_phone_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivCall
                        )
                    }

                    var selectedNewStore3: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
                    var theme3: Theme = selectedNewStore3.theme!!
                    var app_settings3: AppSettings = theme3.app_settings!!
                    var customer_information3: CustomerInformation = app_settings3.customer_information!!

                    if(customer_information3.share_app_iconcolor !="")
                    {
                        Utils.setColorFilter(
                            baseStyle!!.header_secondary_color,
                            ivShare
                        )
                    }



                    _relateSkip!!.background?.setTint(Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    ))

                    viewSeperator!!.background?.setTint(Color.parseColor(
                        Helper.colorcodeverify(baseStyle!!.header_secondary_color)
                    ))
                } catch (e2: java.lang.Exception) {
                    e2.printStackTrace()
                }

            }



            // Alpha 61 of 255 leaves the skip background at roughly 24% opacity. It is set after
            // the tint so the tint keeps this transparency. Unlike the tint calls, this line does
            // not allow for a missing background: a null one throws here, and the outer catch then
            // skips the four label texts below.
            _relateSkip!!.background.alpha = 61
            // These labels are set last. They stay unset whenever an exception escapes to the
            // outer catch first.
            tvMenuItemShare.text = getString(R.string.share)
            tvMenuItemCall.text = getString(R.string.call)
            tvMenuItemEmail.text = getString(R.string.userEmail)
            _menuItemNameBlog!!.text = getString(R.string.Blogs)
        }
        catch (ex:Exception)
        {
            ex.printStackTrace()
        }
    }





}
