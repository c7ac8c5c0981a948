/*
 * Serializable holder of colors, type, angle and locations. Type defaults to the text "Null"
 * rather than null.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class App_data(
    val colors: ArrayList<colors>? = null,
    val type: String? = "Null",
    val angle: Any? = "",
    val locations: ArrayList<String>? = null
) : java.io.Serializable {
    // Java-style getters that screens call
    @JvmName("colorsOf") fun getColors() = colors
}
