/*
 * Groups per-endpoint settings objects into one serializable value, with one property per named
 * API operation such as login, products, orders, shipping, blogs and user profile. Every property
 * has a default that builds a fresh instance of its own type, so calling the constructor with no
 * arguments yields a fully populated object, and callers can override just the entries they have.
 * Being a data class, equality, hashCode, toString and copy cover every property, so two instances
 * compare equal only when all entries match. The class declares java.io.Serializable, so Java
 * serialization writes each non-null property's value along with the whole object; those values'
 * types must be serializable too, or writing fails at runtime.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

/**
 * Some properties are nullable and others are not, although every default is non-null. The
 * nullable ones are the debug connectivity checks, get_defaults, product variations, variation
 * details, attributes, attribute terms, all shipping methods, shipping zone locations and methods,
 * cancel order and delete user. Readers must null-check these, while the non-nullable ones can be
 * used directly. No naming annotations are present, so each property's snake_case name is the only
 * name that code matching properties by name sees. Renaming one changes how that code resolves it.
 * The copy function can replace any single entry, for example copy(api_ams_wc_delete_user = null),
 * and keeps all the others.
 */
data class ApiVersionInfo(
    val api_ams_wc_login: ApiAmsWcLogin = ApiAmsWcLogin(),
    val api_ams_wc_register: ApiAmsWcRegister = ApiAmsWcRegister(),
    val api_debug_woocommerce_connectivity: ApiDebugWoocommerceConnectivity? = ApiDebugWoocommerceConnectivity(),
    val api_debug_wordpress_connectivity: ApiDebugWordpressConnectivity? = ApiDebugWordpressConnectivity(),
    val api_ams_wc_get_defaults: ApiAmsWcGetDefaults? = ApiAmsWcGetDefaults(),
    val api_ams_wc_get_all_settings: ApiAmsWcGetAllSettings = ApiAmsWcGetAllSettings(),
    val api_ams_wc_get_async_dashboard: ApiAmsWcGetAsyncDashboard = ApiAmsWcGetAsyncDashboard(),
    val api_ams_wc_post_send_password_reset_link: ApiAmsWcPostSendPasswordResetLink = ApiAmsWcPostSendPasswordResetLink(),
    val api_ams_wc_get_products: ApiAmsWcGetProducts = ApiAmsWcGetProducts(),
    val api_ams_wc_get_search_products: ApiAmsWcGetSearchProducts = ApiAmsWcGetSearchProducts(),
    val api_ams_wc_get_product_details: ApiAmsWcGetProductDetails = ApiAmsWcGetProductDetails(),
    val api_ams_wc_get_product_variations: ApiAmsWcGetProductVariations? = ApiAmsWcGetProductVariations(),
    val api_ams_wc_get_product_variation_details: ApiAmsWcGetProductVariationDetails? = ApiAmsWcGetProductVariationDetails(),
    val api_ams_wc_get_product_attributes: ApiAmsWcGetProductAttributes? = ApiAmsWcGetProductAttributes(),
    val api_ams_wc_get_product_attribute_terms: ApiAmsWcGetProductAttributeTerms? = ApiAmsWcGetProductAttributeTerms(),
    val api_ams_wc_get_product_reviews: ApiAmsWcGetProductReviews = ApiAmsWcGetProductReviews(),
    val api_ams_wc_post_product_reviews: ApiAmsWcPostProductReviews = ApiAmsWcPostProductReviews(),
    val api_ams_wc_get_product_reviews_star_ratings: ApiAmsWcGetProductReviewsStarRatings = ApiAmsWcGetProductReviewsStarRatings(),
    val api_ams_wc_get_countries: ApiAmsWcGetCountries = ApiAmsWcGetCountries(),
    val api_ams_wc_get_payment_gateways: ApiAmsWcGetPaymentGateways = ApiAmsWcGetPaymentGateways(),
    val api_ams_wc_get_all_shipping_methods: ApiAmsWcGetAllShippingMethods? = ApiAmsWcGetAllShippingMethods(),
    val api_ams_wc_post_shipping_zone_locations: ApiAmsWcPostShippingZoneLocations? = ApiAmsWcPostShippingZoneLocations(),
    val api_ams_wc_post_shipping_zone_methods: ApiAmsWcPostShippingZoneMethods? = ApiAmsWcPostShippingZoneMethods(),
    val api_ams_wc_get_applicable_shipping_method: ApiAmsWcGetApplicableShippingMethod = ApiAmsWcGetApplicableShippingMethod(),
    val api_ams_wc_post_verify_cart_items: ApiAmsWcPostVerifyCartItems = ApiAmsWcPostVerifyCartItems(),
    val api_ams_wc_get_order_details: ApiAmsWcGetoOrderDetails = ApiAmsWcGetoOrderDetails(),
    val api_ams_wc_post_create_guest_order: ApiAmsWcPostCreateGuestOrder = ApiAmsWcPostCreateGuestOrder(),
    val api_ams_wc_post_create_order: ApiAmsWcPostCreateOrder = ApiAmsWcPostCreateOrder(),
    val api_ams_wc_get_orders: ApiAmsWcGetOrders = ApiAmsWcGetOrders(),
    val api_ams_wc_get_order_payment_url: ApiAmsWcGetOrderPaymentUrl = ApiAmsWcGetOrderPaymentUrl(),
    val api_ams_wc_get_coupon: ApiAmsWcGetCoupon = ApiAmsWcGetCoupon(),
    val api_ams_wc_get_menu: ApiAmsWcGetMenu = ApiAmsWcGetMenu(),
    val api_ams_wc_get_all_categories: ApiAmsWcGetAllCategories = ApiAmsWcGetAllCategories(),
    val api_ams_wc_get_blogs: ApiAmsWcGetBlogs = ApiAmsWcGetBlogs(),
    val api_ams_wc_get_pages: ApiAmsWcGetPages = ApiAmsWcGetPages(),
    val api_ams_wc_get_all_blog_categories: ApiAmsWcGetAllBlogCategories = ApiAmsWcGetAllBlogCategories(),
    val api_ams_wc_get_pr_settings: ApiAmsWcGetPrSettings = ApiAmsWcGetPrSettings(),
    val api_ams_wc_get_pr_effective_discount: ApiAmsWcGetPrEffectiveDiscount = ApiAmsWcGetPrEffectiveDiscount(),
    val api_ams_wc_get_custom_posts: ApiAmsWcGetCustomPosts = ApiAmsWcGetCustomPosts(),
    val api_ams_wc_get_custom_post_details: ApiAmsWcGetCustomPostDetails = ApiAmsWcGetCustomPostDetails(),
    val api_ams_wc_verify_user: ApiAmsWcVerifyUser = ApiAmsWcVerifyUser(),
    val api_ams_wc_get_user_profile: ApiAmsWcGetUserProfile = ApiAmsWcGetUserProfile(),
    val api_ams_wc_get_user_auth_cookies: ApiAmsWcGetUserAuthCookies = ApiAmsWcGetUserAuthCookies(),
    val api_ams_wc_post_user_profile_change_password: ApiAmsWcPostUserProfileChangePassword = ApiAmsWcPostUserProfileChangePassword(),
    val api_ams_wc_get_logout: ApiAmsWcGetLogout = ApiAmsWcGetLogout(),
    val api_ams_wc_get_shipping_zones: ApiAmsWcGetShippingZones = ApiAmsWcGetShippingZones(),
    val api_ams_wc_post_cancel_order: ApiAmsWcPostCancelOrder? = ApiAmsWcPostCancelOrder(),
    val api_ams_wc_get_checkout_fields: ApiAmsWcGetCheckoutFields = ApiAmsWcGetCheckoutFields(),
    val api_ams_wc_delete_user: ApiAmsWcDeleteUser? = ApiAmsWcDeleteUser()
) : Serializable
