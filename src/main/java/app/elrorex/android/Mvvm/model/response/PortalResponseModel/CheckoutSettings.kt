/*
 * Holds two nullable Int flags, each set to 1 when the caller leaves it out.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class CheckoutSettings(
    val show_payment_methods_screen_bool: Int? = 1,
    val show_update_profile_toogle_on_checkout: Int? = 1
)
