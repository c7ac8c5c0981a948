/*
 * Assembles a create-order JSON body from the checkout's address request, the cart rows, the
 * selected store and saved preferences, then hands it to CustomerCreateOrderViewModel and observes
 * its loading, error and response LiveData. observeCreateOrderData reads the activity's fields as
 * shared state: applicableShippingReq supplies both address blocks, countryDisable decides whether
 * shipping copies billing, arrCartData becomes line_items and hashMap becomes meta_data.
 * applicableShippingReq and the store's selectedNewStore must be set before the call, since both
 * are dereferenced with !! and a null there throws NullPointerException.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerCreateOrderViewModel
import app.elrorex.android.RoomDatabase.CartTableEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Read only in the condition that attaches shipping_lines in observeCreateOrderData.
     */
    private var checkVirtual = false
    /**
     * When true, the shipping object is filled from the billing fields instead of the shipping
     * fields, so the order ships to the billing address.
     */
    private var countryDisable: Boolean = false
    private lateinit var createOrderViewModel: CustomerCreateOrderViewModel
    private var mprogress: Progress? = null
    /**
     * Source of both the billing and shipping blocks; it must be non-null whenever
     * observeCreateOrderData runs.
     */
    private var applicableShippingReq: CustomerShippingRequest? = null
    /**
     * Sent as customer_id only when value_ is "guest" and this string is non-empty; in every other
     * case customer_id is sent as 0.
     */
    private var userId: String = ""
    /**
     * Custom checkout field pairs, each turned into one meta_data entry; it is dereferenced with
     * !! only when the store lists the matching plugin, so it may stay null otherwise.
     */
    private var hashMap: HashMap<String, String>? = null
    /**
     * Cart rows, turned one-for-one and in the same order into line_items.
     */
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()

    /**Builds the order JSON, sends the create-order request and observes its result*/
    fun observeCreateOrderData(value_ :String) {

        val order = JsonObject()
        val billing = JsonObject()
        val shipping = JsonObject()

        order.addProperty("payment_method", "")
        order.addProperty("payment_method_title", "")

        ////billing and shipping section start from here

        if (applicableShippingReq!!.billing.first_name != "") {
            billing.addProperty("first_name", applicableShippingReq!!.billing.first_name)
        }
        if (applicableShippingReq!!.billing.last_name != "") {
            billing.addProperty("last_name", applicableShippingReq!!.billing.last_name)
        }
        if (applicableShippingReq!!.billing.company != "") {
            billing.addProperty("company", applicableShippingReq!!.billing.company)
        }
        if (applicableShippingReq!!.billing.address_1 != "") {
            billing.addProperty("address_1", applicableShippingReq!!.billing.address_1)
        }
        if (applicableShippingReq!!.billing.address_2 != "") {
            billing.addProperty("address_2", applicableShippingReq!!.billing.address_2)
        }
        if (applicableShippingReq!!.billing.city != "") {
            billing.addProperty("city", applicableShippingReq!!.billing.city)
        }
        if (applicableShippingReq!!.billing.state != "") {
            billing.addProperty("state", applicableShippingReq!!.billing.state)
        }
        if (applicableShippingReq!!.billing.postcode != "") {
            // Spaces are stripped from the postcode; for example "AB1 2CD" is sent as "AB12CD".
            billing.addProperty("postcode", applicableShippingReq!!.billing.postcode.replace(" ",""))
        }
        if (applicableShippingReq!!.billing.country != "") {
            billing.addProperty("country", applicableShippingReq!!.billing.country)
        }
        if (applicableShippingReq!!.billing.email != "") {
            billing.addProperty("email", applicableShippingReq!!.billing.email)
        }
        if (applicableShippingReq!!.billing.phone != "") {
            billing.addProperty("phone", applicableShippingReq!!.billing.phone)
        }

        order.add("billing", billing)
        // Same field order and empty-string rule as billing, but email and phone are never copied
        // into shipping.
        if (countryDisable) {
            if (applicableShippingReq!!.billing.first_name != "") {
                shipping.addProperty("first_name", applicableShippingReq!!.billing.first_name)
            }
            if (applicableShippingReq!!.billing.last_name != "") {
                shipping.addProperty("last_name", applicableShippingReq!!.billing.last_name)
            }
            if (applicableShippingReq!!.billing.company != "") {
                shipping.addProperty("company", applicableShippingReq!!.billing.company)
            }
            if (applicableShippingReq!!.billing.address_1 != "") {
                shipping.addProperty("address_1", applicableShippingReq!!.billing.address_1)
            }
            if (applicableShippingReq!!.billing.address_2 != "") {
                shipping.addProperty("address_2", applicableShippingReq!!.billing.address_2)
            }
            if (applicableShippingReq!!.billing.city != "") {
                shipping.addProperty("city", applicableShippingReq!!.billing.city)
            }
            if (applicableShippingReq!!.billing.state != "") {
                shipping.addProperty("state", applicableShippingReq!!.billing.state)
            }
            if (applicableShippingReq!!.billing.postcode != "") {
                shipping.addProperty("postcode", applicableShippingReq!!.billing.postcode.replace(" ",""))
            }
            if (applicableShippingReq!!.billing.country != "") {
                shipping.addProperty("country", applicableShippingReq!!.billing.country)
            }
        } else {
            if (applicableShippingReq!!.shipping.first_name != "") {
                shipping.addProperty("first_name", applicableShippingReq!!.shipping.first_name)
            }
            if (applicableShippingReq!!.shipping.last_name != "") {
                shipping.addProperty("last_name", applicableShippingReq!!.shipping.last_name)
            }
            if (applicableShippingReq!!.shipping.company != "") {
                shipping.addProperty("company", applicableShippingReq!!.shipping.company)
            }
            if (applicableShippingReq!!.shipping.address_1 != "") {
                shipping.addProperty("address_1", applicableShippingReq!!.shipping.address_1)
            }
            if (applicableShippingReq!!.shipping.address_2 != "") {
                shipping.addProperty("address_2", applicableShippingReq!!.shipping.address_2)
            }
            if (applicableShippingReq!!.shipping.city != "") {
                shipping.addProperty("city", applicableShippingReq!!.shipping.city)
            }
            if (applicableShippingReq!!.shipping.state != "") {
                shipping.addProperty("state", applicableShippingReq!!.shipping.state)
            }
            // isNotEmpty here has the same effect as the != "" checks on the other fields.
            if (applicableShippingReq!!.shipping.postcode.isNotEmpty()) {
                shipping.addProperty("postcode", applicableShippingReq!!.shipping.postcode.replace(" ",""))
            }
            if (applicableShippingReq!!.shipping.country != "") {
                shipping.addProperty("country", applicableShippingReq!!.shipping.country)
            }
        }
        order.add("shipping", shipping)

        ///customer id section is here
        if (value_ == "guest" && userId.isNotEmpty()) {
            order.addProperty("customer_id", userId)
        } else {
            order.addProperty("customer_id", 0)
        }
        order.addProperty("customer_note", "")
        // Currency comes from the selected store; if no store is selected, the !! throws before
        // the order is sent.
        order.addProperty(
            "currency",
            NewSharedPreference.getInstance().selectedNewStore!!.currency.toString()
        )

        ///line items section is here
        val cartProduct = JsonArray()  ///store line_item data

        val iterator = arrCartData.size
        for (i in 0 until iterator) { ///line_item data
            val json = JsonObject()
            // When productParent_id holds anything other than "0" or the text "null", the parent
            // id is sent as product_id; otherwise the row's own productID is used.
            if (arrCartData[i].productParent_id != "0" && arrCartData[i].productParent_id != "null") {
                json.addProperty("product_id", arrCartData[i].productParent_id.toString())
            } else {
                json.addProperty("product_id", arrCartData[i].productID.toString())
            }

            try {
                // variation_id is added only when it is present, not blank and different from
                // productID; for example productID "42" with variationId "42" adds none. Any
                // exception here is swallowed, so the item is still added without a variation_id.
                if ((arrCartData[i].variationId != null)
                    && arrCartData[i].variationId!!.isNotBlank() && (arrCartData[i].variationId != arrCartData[i].productID)
                ) {
                    json.addProperty("variation_id", arrCartData[i].variationId.toString())
                }
            }  catch (e: Exception) {
            }

            // Quantity is copied as stored, with no check for zero or negative values.
            json.addProperty("quantity", arrCartData[i].productQuantity)

            Log.e("jsonItem", json.toString())
            Log.e("cartProduct", cartProduct.toString())
            cartProduct.add(json)
        }
        order.add("line_items", cartProduct)

        ///meta data section is here
        val data = JsonArray()

        // meta_data gets every hashMap pair once for each active plugin whose name matches this
        // string exactly; with no match, hashMap is never read.
        for (j in NewSharedPreference.getInstance().selectedNewStore!!.active_plugins) {
            if (j.name == "WooCommerce Checkout Field Editor") {
                for (item in hashMap!!) {
                    val metaData = JsonObject()   ///this is meta_data
                    metaData.addProperty("key", item.key)
                    metaData.addProperty("value", item.value)
                    data.add(metaData)
                }
            }
        }

        //////loyalty plugin meta key startFrom here
        if (NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate).isNotEmpty()) {
            val mmetaData = JsonObject()
            mmetaData.addProperty("key", "_ams_wc_points_redeemed")
            mmetaData.addProperty(
                "value",
                NewSharedPreference.getInstance().getString(Constants.rewardPointsToCalculate)
            )
            data.add(mmetaData)
        }
        order.add("meta_data", data)

        ////this is shipping lines added in order json
        val shippingLines = JsonArray()
        JsonArray()

        // shipping_lines is the same empty array whichever way countryDisable and checkVirtual
        // fall.
        if (!countryDisable && !checkVirtual) {
            order.add("shipping_lines", shippingLines)
        } else {
            order.add("shipping_lines", shippingLines)
        }

        ////section for applied coupons
        val couponLinesArray = JsonArray()

        // Each saved coupon becomes one entry with code and amount. If an exception occurs partway
        // through, the entries added so far are kept and coupon_lines is still attached; it is an
        // empty array when no coupons are saved.
        if (NewSharedPreference.getInstance().multiCouponArrayList.size > 0) {
            try {
                for (i in NewSharedPreference.getInstance().multiCouponArrayList) {
                    val obj = JsonObject()
                    obj.addProperty("code", i.code)
                    obj.addProperty("amount", i.amount)
                    couponLinesArray.add(obj)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        order.add("coupon_lines", couponLinesArray)

        // value_ selects which view-model call sends the order; the progress dialog is shown only
        // on the "guest" path, where mprogress must already be non-null.
        if (value_ == "guest") {
            mprogress!!.show()

            createOrderViewModel.getCreateOrder(order)
        } else {
            createOrderViewModel.getCreateGuestOrder(order)
        }

        // Observers use this activity as LifecycleOwner, so they deliver only while it is started
        // and are removed when it is destroyed.
        createOrderViewModel.loading.observe(this, this@CustomerCustomCheckout::onLoading)
        createOrderViewModel.error.observe(this, this@CustomerCustomCheckout::onError)

        // Each emitted response is passed, with this activity, to onCreateOrderResponse.
        createOrderViewModel.createOrderResponse.observe(this){ response ->
            onCreateOrderResponse(this, response)
        }
    }
}
