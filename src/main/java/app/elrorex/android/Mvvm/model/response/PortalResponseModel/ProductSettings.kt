package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * The _bool fields and most other Int flags are 1 for on, 0 for off; the defaults leave most
 * features on but discount percentage and web view off. Colours are hex strings like "#f34949",
 * and an empty product_view_style means none was set.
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

)
