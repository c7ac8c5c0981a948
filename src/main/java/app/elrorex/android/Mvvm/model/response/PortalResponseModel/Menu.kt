/*
 * Holds menu settings: the three custom sections default to freshly constructed objects, menu_type
 * defaults to "custom", and the other lists default to null. Java code sees the extra getter as
 * menu_typeOf, because the property's own getter already uses the name getMenu_type.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.util.ArrayList

data class Menu (
    val custom_menu_blogs: CustomMenuBlogs? = CustomMenuBlogs(),
    val custom_menu_categories: CustomMenuCategories?=CustomMenuCategories(),
    val custom_menu_pages: CustomMenuPages? =CustomMenuPages(),
    val default_menus: List<Any?>? = null,
    val menu_type: String? = "custom",
    val custom_pro_menus: ArrayList<custom_pro_menus>? = null
) {
    // Java-style getters that screens call
    @JvmName("menu_typeOf") fun getMenu_type() = menu_type
}
