/*
 * Shows the confirmation screen after a customer order is placed. onCreate stores an order flag in
 * shared preferences, binds the views and their click handlers in initViews, then themes the
 * buttons from the selected store's base style in setUiColor. The guest flag in shared preferences
 * decides which navigation controls stay visible. onResume reads the saved language code, applies
 * it and reruns initViews so labels and listeners are rebuilt, while colours set by setUiColor are
 * kept. Back navigation is swallowed, so the user leaves only through the home or orders buttons.
 */
package app.elrorex.android.Mvvm.views.activity.PaymentWebview

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * State is only view references, the theme and the parsed language code; initViews fills the view
 * fields and may refill them on every resume.
 */
class CustomerOrderSuccessActivity : AppCompatActivity() {
    var orderStatus: TextView? = null
    var orderStatusContent: TextView? = null
    var iv_ok: ImageView? = null
    var viewOrdersBtn: TextView? = null
    var ll_buuton: CardView? = null
    /**
     * This web view and the one below render the portal_data background behind the buttons when
     * the theme provides one.
     */
    var _webviewButtonBackground: WebView? = null
    var _webviewgoHomeBackground: WebView? = null
    var text_return: TextView? = null
    /**
     * lan holds the full language code, and first and second hold its parts around the hyphen,
     * e.g. "en-US" gives "en" and "US".
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    private var baseStyle: BaseStyle? = null
    var goToHome: TextView? = null
    var goHome_buuton: CardView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_order_success)
        // Written on every creation, before any view is bound.
        NewSharedPreference.getInstance().putString("isOrder", "1")
        // setUiColor dereferences the view fields assigned here, so initViews must run first.
        initViews()
        setUiColor()
    }

    /**
     * Runs from onCreate and again from applyLanguage on each resume, so every call looks the
     * views up again, resets their labels from string resources in the current locale and replaces
     * the click listeners.
     */
    private fun initViews() {
        orderStatus = findViewById<TextView>(R.id.orderStatus)
        _webviewButtonBackground = findViewById<WebView>(R.id._webviewButtonBackground)

        goHome_buuton = findViewById<CardView>(R.id.goHome_buuton)
        _webviewgoHomeBackground = findViewById<WebView>(R.id._webviewgoHomeBackground)


        orderStatus!!.setText(R.string.thank_you)
        iv_ok = findViewById<ImageView>(R.id.iv_ok)
        orderStatusContent = findViewById<TextView>(R.id.orderStatusContent)
        text_return = findViewById<TextView>(R.id.text_return)
        text_return!!.setText(R.string.gohome)
        orderStatusContent!!.setText(R.string.order_rceived)
        viewOrdersBtn = findViewById<TextView>(R.id.viewOrdersBtn)
        ll_buuton = findViewById<CardView>(R.id.ll_buuton)
        viewOrdersBtn!!.setText(R.string.view_Orders)
        goToHome = findViewById<TextView>(R.id.goToHome)
        goToHome!!.setText(R.string.gohome)

        // Signed-in users get the goToHome button with its web view background, while guests get
        // the text_return link and the goHome_buuton card is hidden.
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            goToHome!!.setVisibility(View.VISIBLE)

            _webviewgoHomeBackground!!.setVisibility(View.VISIBLE)
        } else {
            text_return!!.setVisibility(View.VISIBLE)
            goHome_buuton!!.setVisibility(View.GONE)

        }
        // Going home stores the status flags, removes every fragment attached to this activity in
        // one transaction, vibrates for 80 ms, then finishes the task's stack and opens
        // NewMainActivity with the status bundle.
        text_return!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("status", "1")
            NewSharedPreference.getInstance().putString("STATUS", "status")
            var fr = supportFragmentManager.fragments
            if (fr.isNotEmpty()) {
                val ft = supportFragmentManager.beginTransaction()
                fr.forEach {
                    ft.remove(it)
                }
                ft.commit()
            }
            // An exception from the vibrator or the launch is caught and ignored, and the user
            // stays on this screen.
            try {
                val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
                v.vibrate(80)
                val intent = Intent(this, NewMainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("extra", bundle)
                // finishAffinity closes this activity and those below it with the same affinity
                // before the main screen starts, so back from there cannot return here.
                finishAffinity()
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
        // Same steps as the text_return handler, so a change to one normally has to be made in
        // both.
        goToHome!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("status", "1")
            NewSharedPreference.getInstance().putString("STATUS", "status")
            var fr = supportFragmentManager.fragments
            if (fr.isNotEmpty()) {
                val ft = supportFragmentManager.beginTransaction()
                fr.forEach {
                    ft.remove(it)
                }
                ft.commit()
            }
            try {
                val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
                v.vibrate(80)
                val intent = Intent(this, NewMainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("extra", bundle)
                finishAffinity()
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
        // addFlags combines NEW_TASK and CLEAR_TASK, so the orders screen becomes the root of a
        // fresh task; the bundle marks it to show a back control and carries status "1".
        viewOrdersBtn!!.setOnClickListener {
            NewSharedPreference.getInstance().putString("isFinalcheckout", "1")
            val intent = Intent(this, CustomerMyOrdersActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            bundle.putString("status", "1")
            intent.putExtra("extra", bundle)
            startActivity(intent)
            finish()
        }
        // Signed-in users never see the orders button or its card from here, while guests keep the
        // visibility the layout gives them.
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            try {
                viewOrdersBtn!!.setVisibility(View.GONE)
                ll_buuton!!.setVisibility(View.GONE)
            } catch (e: Exception) {

            }
        }

    }

    /**
     * Requires a selected store with a theme; when base_style is null no colour or status bar
     * change is made.
     */
    private fun setUiColor() {
        val themedata = NewSharedPreference.getInstance().selectedNewStore!!.theme!!
        baseStyle = themedata.base_style
        if (baseStyle != null) {

            window
            try {
                // Clears translucency and lets the layout extend under a transparent status bar
                // that the window draws itself.
                val window = window
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // finally change the color
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Two paths: a non-empty portal_data string is drawn by the web views, otherwise solid
            // rounded buttons use button_color and button_text_color. A null reached through any
            // !! or a bad colour string in the first path sends control to the catch, which
            // retries the solid path.
            try {
                val portalData =
                    baseStyle!!.button_color_object!!.portal_data!!
                if (!portalData.isEmpty()) {

                    // portalData is placed as the CSS background value, e.g. "red" gives a body
                    // styled with background:red.
                    val backgroundString = "<body style=\"background:" + portalData + ";</body>"


                    _webviewButtonBackground!!.setVisibility(View.VISIBLE)
                    val htmlString =
                        ("<html><body>" + backgroundString + "<p style=\"color:green;\"></p>\n" + "</body></html>")
                    _webviewButtonBackground!!.loadDataWithBaseURL(
                        "",
                        htmlString,
                        "text/html",
                        "UTF-8",
                        null
                    )


                    // Loaded whether or not this web view is shown; initViews makes it visible
                    // only for signed-in users.
                    _webviewgoHomeBackground!!.loadDataWithBaseURL(
                        "",
                        htmlString,
                        "text/html",
                        "UTF-8",
                        null
                    );

                    // alpha of the button text colour as a percentage
                    val alphaPercentage = String.format(
                        "%.0f",
                        baseStyle?.button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                            .toDouble() / 1 * 100
                    )
                    // Only the hex digits are kept, e.g. "#1A2B3C" becomes "1A2B3C".
                    val hex = baseStyle?.button_text_color_object!!.app_data!!.colors!![0]
                        .hex.toString().replace("#", "")
                    val alpha =
                        baseStyle?.button_text_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()
                    // The prefix that Utils.ChangeAlphavalue returns for the percentage goes
                    // before the hex digits. Color.parseColor throws IllegalArgumentException on a
                    // string it cannot read, which also sends control to the catch.
                    val textColor = Utils.ChangeAlphavalue(alphaPercentage) + hex
                    viewOrdersBtn!!.setText(R.string.view_Orders)

                    viewOrdersBtn!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                textColor
                            )
                        )
                    )
                    goToHome!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(textColor)
                        )
                    )
                } else {
                    // The solid colours are set first and then overridden by the rounded drawable
                    // built below.
                    viewOrdersBtn!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
                    viewOrdersBtn!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                    goToHome!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
                    goToHome!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                    val border = GradientDrawable()
                    border.shape = GradientDrawable.RECTANGLE
                    border.cornerRadius = 10f // set corner radius
                    // button_color is parsed here without Helper.colorcodeverify, so it must
                    // already be a colour string Color.parseColor accepts.
                    border.setColor(Color.parseColor(baseStyle!!.button_color)) // set background color
                    // One GradientDrawable instance becomes the background of both buttons.
                    viewOrdersBtn!!.background = border
                    viewOrdersBtn!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.button_text_color
                            )
                        )
                    )
                    goToHome!!.background = border
                    goToHome!!.setTextColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle?.button_text_color
                            )
                        )
                    )
                }
            } catch (e: Exception) {
                // Repeats the solid path as a fallback; if it fails too the error is only printed
                // and the buttons keep their layout colours.
                try {
                viewOrdersBtn!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
                viewOrdersBtn!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                goToHome!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
                goToHome!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
                val border = GradientDrawable()
                border.shape = GradientDrawable.RECTANGLE
                border.cornerRadius = 10f // set corner radius
                border.setColor(Color.parseColor(baseStyle!!.button_color)) // set background color
                viewOrdersBtn!!.background = border
                viewOrdersBtn!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.button_text_color
                        )
                    )
                )
                goToHome!!.background = border
                goToHome!!.setTextColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.button_text_color
                        )
                    )
                )
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }


    /**
     * Runs after onCreate and on every return to the screen, so the language and labels follow the
     * current setting.
     */
    override fun onResume() {
        super.onResume()
        try {
            lan = NewSharedPreference.getInstance()
                .getString(Constants.languageCode)

            // A code without a hyphen fails on mylist[1], and the catch then sets first to the
            // whole code and leaves second unchanged.
            val mylist = lan!!.split("-")
            first = mylist[0]
            second = mylist[1]
        } catch (e: Exception) {
            first = lan
        }
        // lan must be non-null here, since only the split above sits inside the try.
        applyLanguage(this, lan!!)

    }

    /**
     * After Utils.applyLanguage, initViews is rerun so the labels come from resources in the new
     * language; setUiColor is not called again.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        // Apply the selected language
        Utils.applyLanguage(this, language)
        initViews()
    }

    /**
     * super is not called, so the back key has no effect on this screen.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

}
