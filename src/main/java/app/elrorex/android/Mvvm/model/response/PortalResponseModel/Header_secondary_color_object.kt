package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Same shape as Header_primary_color_object, with the same defaults.
 */
data class Header_secondary_color_object(
    val app_data: App_data_Header? = App_data_Header(), val portal_data: String? = ""
) {
    // Java-style getters that screens call
    @JvmName("app_dataOf") fun getApp_data() = app_data
    // Java-style getters that screens call
    @JvmName("portal_dataOf") fun getPortal_data() = portal_data
}
