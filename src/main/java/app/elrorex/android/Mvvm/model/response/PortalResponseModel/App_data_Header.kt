/*
 * Same shape as App_data, but type defaults to an empty string instead of "Null".
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class App_data_Header(
    val colors: ArrayList<colors>? = null,
    val type: String? = "" ,
    val angle: Any? = "",
    val locations: ArrayList<String>? = null
) : java.io.Serializable {
    // Java-style getters that screens call
    @JvmName("colorsOf") fun getColors() = colors
}
