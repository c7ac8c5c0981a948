package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * App data defaults to an empty App_data_Header and portal data to an empty string.
 */
data class Header_primary_color_object(
    val app_data: App_data_Header? = App_data_Header(), val portal_data: String? = ""
) {
    // Java-style getters that screens call
    @JvmName("app_dataOf") fun getApp_data() = app_data
    // Java-style getters that screens call
    @JvmName("portal_dataOf") fun getPortal_data() = portal_data
}
