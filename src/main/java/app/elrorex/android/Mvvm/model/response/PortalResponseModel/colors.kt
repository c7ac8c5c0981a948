/*
 * A Serializable colour value holding nullable hex text and an untyped alpha that defaults to 0.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

class colors(
    val hex : String? = "",
    val alpha: Any? = 0
) : Serializable {
    // Java-style getters that screens call
    @JvmName("hexOf") fun getHex() = hex
    @JvmName("alphaOf") fun getAlpha() = alpha
}
