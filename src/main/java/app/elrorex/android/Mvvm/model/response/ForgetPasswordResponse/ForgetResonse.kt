/*
 * Response wrapper whose message has no fixed type and defaults to null.
 */
package app.elrorex.android.Mvvm.model.response.ForgetPasswordResponse

data class ForgetResonse(
    val message: Any? = null)
