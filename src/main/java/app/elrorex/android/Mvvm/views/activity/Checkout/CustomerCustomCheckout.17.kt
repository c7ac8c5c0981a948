/*
 * Takes a created-order response, picks the URL to pay for that order, and opens it in the payment
 * web view. It reads and writes the NewSharedPreference singleton: the selected store's site URL,
 * the coupon, the reward-point keys and an "isClick" flag. The loading, status, shipping and
 * auth-cookie handlers have empty bodies.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Const

class CustomerCustomCheckout: AppCompatActivity(), View.OnClickListener {

    private var mprogress: Progress? = null


    private fun onCreateOrderDataReceived(response: CustomerCreateOrderResponse) {


        // The !! requires mprogress to be set before a response is handled, or it throws.
        mprogress!!.hide()
        val orderId = response.id.toString()
        // With order id 42 and key abc, the fallback URL below is the store's site_url followed by
        // /checkout/order-pay/42/?pay_for_order=true&key=abc.
        val orderKey = response.order_key.toString()
        var paymentUrl = response.order_checkout_payment_url?.toString() ?: ""
        // A null field is turned into "", so this fallback runs when the server sends no URL or
        // an empty string.
        if (paymentUrl == "") {
            // No payment URL from the server: build the store's order-pay page URL
            paymentUrl =
                NewSharedPreference.getInstance().selectedNewStore!!.site_url + "/checkout/order-pay/" + orderId + "/?pay_for_order=true&key=" + orderKey
        }

        val i = Intent(this, CustomerPaymentWebviewActivity::class.java)
        val b = Bundle()
        // The payment screen must read these values from the bundle stored under the "extra" key,
        // not from top-level intent extras.
        b.putString("checkOutUrl", paymentUrl)
        b.putString("slug", getString(R.string.onlyPayment))
        b.putString("order_id", orderId)
        b.putString("callingClass", Const.FROM_PAYMENT_ACTIVITY)
        // The coupon and both reward entries are cleared before the payment screen starts.
        NewSharedPreference.getInstance().removeCoupon()
        NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate, "")
        NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
        i.putExtra("extra", b)
        startActivity(i)


    }

    private fun onAuthCookiesReceived(userError: Boolean?) {

    }

    override fun onResume() {
        super.onResume()
        // "isClick" is reset to "0" each time the activity resumes, including on return from the
        // payment screen.
        NewSharedPreference.getInstance().putString("isClick", "0")
    }

    private fun onCreateOrderLoadingChanged(creatingIsLoading: Boolean?) {

    }

    private fun onCreateOrderStatusChanged(creatingError: Boolean?) {

    }

    private fun onShippingStepChanged(shippingDetailsComplete: Boolean?) {


    }

    private fun onShippingStatusChanged(shippingError: Boolean?) {

    }

}
