/*
 * Holds billing contact and address fields as mutable strings that default to empty, so a
 * no-argument constructor exists, and Serializable lets instances go into a Bundle.
 */
package app.elrorex.android.Mvvm.model

import java.io.Serializable

data class Billing_(
    var first_name: String = "",
    var last_name: String = "",
    var company: String = "",
    var address_1: String = "",
    var address_2: String = "",
    var city: String = "",
    var postcode: String = "",
    var key: String = "",
    var value: String = "",
    var country: String = "",
    var phone: String = "",
    var state: String = "",
    var email: String = ""
) : Serializable
