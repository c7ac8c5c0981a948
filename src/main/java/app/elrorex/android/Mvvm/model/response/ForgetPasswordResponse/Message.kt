/*
 * Carries one optional text message, which stays null unless a value is supplied.
 */
package app.elrorex.android.Mvvm.model.response.ForgetPasswordResponse

data class Message(
    val message: String? = null
)
