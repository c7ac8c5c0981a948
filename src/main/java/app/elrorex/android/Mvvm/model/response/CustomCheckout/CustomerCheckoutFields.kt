/*
 * Groups the three checkout field lists into one response.
 */
package app.elrorex.android.Mvvm.model.response.CustomCheckout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * No parameter has a default, so Gson builds this without a constructor and a missing key leaves
 * that list null at runtime even though its type is non-null.
 */
class CustomerCheckoutFields(
    @field:SerializedName("checkout_shipping_fields") @field:Expose val checkout_shipping_fields: List<CheckoutShippingsFields>,
    @field:SerializedName("checkout_billing_fields") @field:Expose val checkout_billing_fields: List<CheckoutBillingFields>,
    @field:SerializedName("checkout_additional_fields")  @field:Expose  val checkout_additional_fields: List<CheckoutAdditionalFields>,
) : Serializable
