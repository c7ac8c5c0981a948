/*
 * Holds one shipping address as a serializable data class; all eleven string fields default to
 * empty, so it can be built with no arguments.
 */
package app.elrorex.android.Mvvm.model

import java.io.Serializable

data class Shipping_(
    var first_name: String="",
    var last_name: String="",
    var company: String="",
    var address_1: String="",
    var address_2: String="",
    var city: String="",
    var state: String="",
    var postcode: String="",
    var key: String="",
    var value: String="",
    var country: String=""
):Serializable
