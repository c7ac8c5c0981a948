/*
 * Runs a checkout step that turns saved shipping details, applied coupons and cart rows into a
 * shipping-method lookup, then sends the user to the next screen. observeShippingData builds JSON
 * bodies from applicableShippingReq, arrCartData and NewSharedPreference and passes them to
 * CustomerApplicableShippingMethodViewModel. It then observes the view model's loading, error and
 * response LiveData, with this activity as the lifecycle owner. The response handler acts only
 * while the stored load-status flag is "1", and it clears that flag first. It then picks one of
 * three routes: the shipping-method picker, direct order creation, or the payment-method screen,
 * each guarded as the code shows.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerApplicableShippingMethodViewModel
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.APPLICABLE_SHIPPING_REQ
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.EXTRA
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.SHIPPING_METHOD
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.SHIPPING_METHOD_TITLE
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.SHIPPING_PRICE
import app.elrorex.android.Mvvm.views.activity.Checkout.CustomerNormalCheckout.Companion.selectedIndex
import app.elrorex.android.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity
import app.elrorex.android.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Implements View.OnClickListener; the state below is read by observeShippingData and forwarded to
 * whichever screen it opens.
 */
class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    private lateinit var context: Context
    private var mprogress: Progress? = null
    /**
     * Created eagerly, so it is never null; its shipping block supplies the address fields, and
     * the whole object is passed on as APPLICABLE_SHIPPING_REQ.
     */
    private val applicableShippingReq: CustomerShippingRequest = CustomerShippingRequest()
    /**
     * When true, the shipping-method choice is skipped even if methods come back; it is also
     * forwarded as "country_status".
     */
    private var countryDisable: Boolean = false
    /**
     * Passed through unchanged as the "hashMap" extra to the shipping-method and payment-method
     * screens.
     */
    private var hashMap: HashMap<String, String>? = null
    /**
     * Like countryDisable, true skips the shipping-method choice; it is forwarded as
     * "check_virtual".
     */
    private var checkVirtual: Boolean = false
    /**
     * Only the value 1 opens the payment-method screen on the skip route; null or any other value
     * goes straight to order creation.
     */
    private var show_payment_methods_screen_bool: Int? = null
    private lateinit var shippingMethodViewModel: CustomerApplicableShippingMethodViewModel
    /**
     * Each row becomes one entry of the cart item array sent with the shipping lookup; an empty
     * list sends an empty array.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    /**
     * Builds the shipping request body from the saved shipping details, coupon and cart
     * data, starts the lookup, and routes the user to the next screen depending on the
     * returned methods.
     */
    fun observeShippingData() {
        // Progress and the view model must be set before this runs, or the !! and lateinit
        // accesses throw.
        mprogress!!.show()
        // Address object for the lookup; the fields are copied as stored, with no trimming except
        // for the postcode.
        val jsonObject = JsonObject()
        jsonObject.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
        jsonObject.addProperty("last_name", applicableShippingReq!!.shipping.last_name)
        jsonObject.addProperty("address_1", applicableShippingReq!!.shipping.address_1)
        jsonObject.addProperty("address_2", applicableShippingReq!!.shipping.address_2)
        jsonObject.addProperty("city", applicableShippingReq!!.shipping.city)
        jsonObject.addProperty("state", applicableShippingReq!!.shipping.state)
        // The postcode key is omitted entirely when empty; otherwise spaces are stripped, so "AB1
        // 2CD" is sent as "AB12CD".
        if (applicableShippingReq!!.shipping.postcode.isNotEmpty()) {
            jsonObject.addProperty(
                "postcode",
                applicableShippingReq!!.shipping.postcode.replace(" ", "")
            )
        }
        jsonObject.addProperty("country", applicableShippingReq!!.shipping.country)
        // Any exception, such as a null coupon result, falls back to false; toBoolean is true only
        // for "true" in any letter case.
        val isFree: Boolean = try {
            NewSharedPreference.getInstance().couponAppliedResult!!.free_shipping.toString()
                .toBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        // The stored "user_id" is used only when the IS_GUEST preference is true; otherwise "0" is
        // sent.
        val customer_id: String =
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST))
                NewSharedPreference.getInstance().getString("user_id")
            else "0"
        val jsonObjectCoupon = JsonObject()
        val jsonArrayCoupon = ArrayList<JsonObject>()
        if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {
            // If an exception occurs partway through the loop, the coupons already added are kept
            // and the rest are dropped.
            try {
                for (ite in NewSharedPreference.getInstance().multiCouponArrayList) {
                    val coupons = JsonObject()
                    coupons.addProperty("code", ite.code)
                    coupons.addProperty("amount", ite.amount)

                    jsonArrayCoupon.add(coupons)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        val jsonArrayCartItem = JsonArray()
        for (k in arrCartData.indices) {
            val jsonObjectCart = JsonObject()
            // The parent id wins unless it is the string "0" or "null", so parent "12" with
            // product "34" sends product_id "12".
            if (arrCartData[k].productParent_id != "0" && arrCartData[k].productParent_id != "null")
                jsonObjectCart.addProperty("product_id", arrCartData[k].productParent_id.toString())
            else
                jsonObjectCart.addProperty("product_id", arrCartData[k].productID.toString())
            try {
                val variation_id = arrCartData[k].variationId
                // A variation is sent only when it is non-blank and differs from productID;
                // variation "34" on product "34" is omitted.
                if (variation_id != null && variation_id.isNotBlank() && variation_id != arrCartData[k].productID)
                    jsonObjectCart.addProperty("variation_id", arrCartData[k].variationId.toString())
            } catch (e: Exception) {
            }
            jsonObjectCart.addProperty("quantity", arrCartData[k].productQuantity)
            jsonArrayCartItem.add(jsonObjectCart)
        }
        shippingMethodViewModel.getShippingMethods(
            jsonObject,
            isFree,
            customer_id,
            jsonArrayCoupon,
            jsonArrayCartItem
        )
        // These observers are registered on every call, each one tied to this activity's
        // lifecycle.
        shippingMethodViewModel.loading.observe(this, ::observeShippingDataLambda73)
        shippingMethodViewModel.error.observe(this, ::observeShippingDataLambda74)
        shippingMethodViewModel
            .shippingMethodResponse.observe(this) { shippingZoneModelData ->
                if (NewSharedPreference.getInstance()
                        .getString(Constants.isLoadStatus()) == "1"
                ) {
                    // The flag is reset before routing, so a later delivery of the same response
                    // does not navigate again unless the flag is set back to "1".
                    NewSharedPreference.getInstance()
                        .putString(Constants.isLoadStatus(), "0")
                    shippingZoneMethodList = ArrayList()
                    // An unchecked cast; a response that is not an ArrayList throws here.
                    val myList = shippingZoneModelData as ArrayList<ShippingMethodsResponse>
                    shippingZoneMethodList = myList
                    mprogress!!.hide()
                    // With no methods returned, the user goes to the shipping-method screen with
                    // the request and flags.
                    if (shippingZoneMethodList.isEmpty()) {
                        val intent = Intent(this@CustomerCustomCheckout, CustomerShippingMethods::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable(
                            APPLICABLE_SHIPPING_REQ,
                            applicableShippingReq
                        )
                        bundle.putBoolean("country_status", countryDisable)
                        bundle.putBoolean("check_virtual", checkVirtual)
                        bundle.putString("customer_notes", "")

                        intent.putExtra("hashMap", hashMap)
                        intent.putExtra(EXTRA, bundle)
                        startActivity(intent)
                    } else if ((shippingZoneMethodList[0].id == "0" && shippingZoneMethodList[0].title == "zone_zero_with_no_shipping_methods") || countryDisable || checkVirtual) {
                        if (show_payment_methods_screen_bool == null || show_payment_methods_screen_bool != 1) // default Payment method never shown
                        {
                            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                // Without a connection the no-internet screen opens and no order
                                // is created; the same check repeats in the other branch.
                                if (!Helper.isConnected(this@CustomerCustomCheckout)) {
                                    val i = Intent(this@CustomerCustomCheckout, NoInternetActivityNew::class.java)
                                    startActivity(i)
                                } else {
                                    // This branch is reached when IS_GUEST is false and passes
                                    // "GUEST"; the other branch passes "guest".
                                    observeCreateOrderData("GUEST")
                                }
                            } else {
                                if (!Helper.isConnected(this@CustomerCustomCheckout)) {
                                    val i = Intent(this@CustomerCustomCheckout, NoInternetActivityNew::class.java)
                                    startActivity(i)
                                } else {
                                    observeCreateOrderData("guest")
                                }
                            }
                        } else {
                            val intent = Intent(this@CustomerCustomCheckout, CustomerPaymentMethodsActivity::class.java)
                            val bundle = Bundle()
                            // Uses the selectedIndex shared from CustomerNormalCheckout, which
                            // must be a valid index into this list.
                            bundle.putString(
                                SHIPPING_METHOD,
                                shippingZoneMethodList[selectedIndex].id
                            )
                            bundle.putString(
                                SHIPPING_METHOD_TITLE,
                                shippingZoneMethodList[selectedIndex].title
                            )
                            // The !! throws if the chosen method has no cost.
                            bundle.putString(
                                SHIPPING_PRICE,
                                shippingZoneMethodList[selectedIndex].cost!!.toString()
                            )
                            bundle.putSerializable(
                                APPLICABLE_SHIPPING_REQ,
                                applicableShippingReq
                            )
                            bundle.putString("checkout", "checkoutClass")
                            bundle.putBoolean("country_status", countryDisable)
                            bundle.putBoolean("check_virtual", checkVirtual)
                            bundle.putString("customer_notes", "")

                            intent.putExtra("hashMap", hashMap)
                            intent.putExtra(EXTRA, bundle)
                            startActivity(intent)
                        }
                    } else {
                        // Methods were returned and no skip condition holds, so the user picks a
                        // method on the shipping-method screen.
                        val intent = Intent(this@CustomerCustomCheckout, CustomerShippingMethods::class.java)
                        Log.e("textCheck", "1")
                        val bundle = Bundle()
                        bundle.putSerializable(
                            APPLICABLE_SHIPPING_REQ,
                            applicableShippingReq
                        )
                        bundle.putBoolean("country_status", countryDisable)
                        bundle.putBoolean("check_virtual", checkVirtual)
                        bundle.putString("customer_notes", "")

                        intent.putExtra("hashMap", hashMap)
                        intent.putExtra(EXTRA, bundle)
                        startActivity(intent)
                    }
                }
            }
    }

}
