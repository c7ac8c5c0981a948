/*
 * Carries display toggles and badge colours for product screens, and every field is nullable yet
 * has a non-null default. The *_bool toggles are Ints, not Booleans, and the colour fields hold
 * "#"-prefixed six-digit hex strings.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Most toggles default to 1, but show_discount_percentage_bool and enable_web_view_interface_bool
 * default to 0, and product_view_style defaults to empty.
 */
data class ProductSettings(
    val show_related_products_bool: Int? = 1,
    val show_discount_percentage_bool: Int? = 0,
    val show_additional_information_bool: Int? = 1,
    val show_product_filter_and_sorting_bool: Int? = 1,
    val show_out_of_stock_bool: Int? = 1,
    val show_product_search_bool: Int? = 1,
    val enable_web_view_interface_bool: Int? = 0,
    val fit_image_horizontally: Int? = 1,
    val product_view_style: String? = "",
    val enable_discount_badge: Int? = 1,
    val discount_badge_bg_colour: String? = "#f34949",
    val discount_badge_text_colour: String? = "#ffffff",
    val enable_cart_badge: Int? = 1,
    val cart_badge_counter_bg_colour: String? = "#f34949",
    val cart_badge_counter_text_colour: String? = "#ffffff"

) {
    // Java-style getters that screens call
    @JvmName("show_out_of_stock_boolOf") fun getShow_out_of_stock_bool() = show_out_of_stock_bool
    @JvmName("discount_badge_text_colourOf") fun getDiscount_badge_text_colour() = discount_badge_text_colour
    @JvmName("enable_discount_badgeOf") fun getEnable_discount_badge() = enable_discount_badge
    @JvmName("show_discount_percentage_boolOf") fun getShow_discount_percentage_bool() = show_discount_percentage_bool
    @JvmName("enable_web_view_interface_boolOf") fun getEnable_web_view_interface_bool() = enable_web_view_interface_bool
    @JvmName("enable_cart_badgeOf") fun getEnable_cart_badge() = enable_cart_badge
    @JvmName("discount_badge_bg_colourOf") fun getDiscount_badge_bg_colour() = discount_badge_bg_colour
    @JvmName("cart_badge_counter_text_colourOf") fun getCart_badge_counter_text_colour() = cart_badge_counter_text_colour
    @JvmName("cart_badge_counter_bg_colourOf") fun getCart_badge_counter_bg_colour() = cart_badge_counter_bg_colour
}
