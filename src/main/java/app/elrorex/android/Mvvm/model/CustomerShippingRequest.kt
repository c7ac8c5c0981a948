/*
 * Groups a checkout request: user id, line items, meta entries, and shipping, additional and
 * billing sections.
 */
package app.elrorex.android.Mvvm.model

import java.io.Serializable

class CustomerShippingRequest(
    var userId: String = "",
    var line_items: ArrayList<LineItem> = ArrayList(),
    var mata_data: ArrayList<MataData> = ArrayList(),
    var shipping: Shipping_ = Shipping_(),
    var additional: Additional_ = Additional_(),
    var billing: Billing_ = Billing_()
    ) : Serializable
