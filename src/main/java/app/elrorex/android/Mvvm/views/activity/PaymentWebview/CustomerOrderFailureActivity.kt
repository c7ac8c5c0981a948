/*
 * Shows a payment-failure screen by relabelling an order-result layout with failure texts and
 * wiring two navigation buttons. onCreate runs initViews and then setUiColor, and that order is
 * required because setUiColor dereferences viewOrdersBtn with !!, which initViews assigns. The
 * home button clears back to NewMainActivity and closes this screen, while the other button opens
 * the orders list and leaves this screen on the stack.
 */
package app.elrorex.android.Mvvm.views.activity.PaymentWebview

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerOrderFailureActivity : AppCompatActivity() {
    var iv_ok: ImageView? = null
    var viewOrdersBtn: TextView? = null
    var goToHome: TextView? = null
    /**
     * Stays null when no store, theme or base style is saved, and then setUiColor keeps the
     * layout's default colours.
     */
    private var baseStyle: BaseStyle? = null
    var orderStatus: TextView? = null
    var orderStatusContent: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_order_failure)
        initViews()
        setUiColor()
    }

    private fun initViews() {
        orderStatus = findViewById(R.id.orderStatus)
        // The layout's texts are overwritten here, so the failure wording comes from these string
        // resources.
        orderStatus!!.setText(R.string.failed)
        iv_ok = findViewById(R.id.iv_ok)
        orderStatusContent = findViewById(R.id.orderStatusContent)
        orderStatusContent!!.setText(R.string.failed_payment)
        viewOrdersBtn = findViewById(R.id.viewOrdersBtn)
        viewOrdersBtn!!.setText(R.string.try_again)
        goToHome = findViewById(R.id.goToHome)
        goToHome!!.setText(R.string.goTohome)
        goToHome!!.setOnClickListener {
            val intent = Intent(this, NewMainActivity::class.java)
            // CLEAR_TOP with NEW_TASK drops activities above an existing NewMainActivity, and
            // finish() removes this screen, so Back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
        viewOrdersBtn!!.setOnClickListener {
            val intent = Intent(this, CustomerMyOrdersActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            // The orders screen receives the "iv_back" flag inside a nested Bundle under the key
            // "extra".
            bundle.putString("iv_back", "yes")
            intent.putExtra("extra", bundle)
            startActivity(intent)
        }
        // The button stays visible only when the stored IS_GUEST flag is true.
        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
            viewOrdersBtn!!.setVisibility(View.GONE)
        }
    }

    private fun setUiColor() {
        val selectedStore = NewSharedPreference.getInstance().selectedNewStore
        baseStyle = selectedStore?.theme?.base_style
        if (baseStyle != null) {
            val window: Window = getWindow()
            // Lay the content out behind a transparent status bar
            try {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.setStatusBarColor(Color.TRANSPARENT)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Color.parseColor throws on text it cannot parse.
            viewOrdersBtn!!.setBackgroundColor((Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color))))
            viewOrdersBtn!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        }
    }
}
