/*
 * Holds one nullable notification string that defaults to empty when omitted.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class PushNotification(
    val notification : String? = ""
) {

}
