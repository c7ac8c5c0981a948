/*
 * Describes a bottom menu as an integer status, a style that defaults to a new BottomMenuStyle,
 * and an item list that is null when absent.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.util.ArrayList

data class AppBottomMenu(
    val bottom_menu_status: Int = 0,
    val bottom_menu_style: BottomMenuStyle? = BottomMenuStyle(),
    val bottom_menu_items: ArrayList<bottom_menu_items>? = null
) {
    // Java-style getters that screens call
    @JvmName("bottom_menu_itemsOf") fun getBottom_menu_items() = bottom_menu_items
}
