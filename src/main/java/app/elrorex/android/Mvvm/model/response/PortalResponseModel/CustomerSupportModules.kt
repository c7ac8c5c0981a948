/*
 * Wraps a nullable list of support modules with a status code defaulting to 0.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class CustomerSupportModules(
    val `data`: ArrayList<DataCustomerSupportModules>? = null,
    val status: Int? = 0
)
