/*
 * Holds one Android screen-ad configuration, pairing each screen's integer toggle with its list of
 * ads. Screens read these values through the property accessors or the two helper functions.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * Every field is nullable. Omitted arguments fall back to 0 or an empty list, but an explicit null
 * is kept, so readers must still handle null.
 */
data class Android(
    val dashboard_page_toggle: Int? = 0,
    val dashboard_page_ads: List<DashboardPageAd>? = emptyList(),
    val web_view_ads: List<WebViewAds>? = emptyList(),
    val page_lists_toggle: Int? = 0,
    val page_lists_ads: List<PageListAd>? = emptyList(),
    val blog_lists_page_toggle: Int? = 0,
    val blog_lists_page_ads: List<BlogListPageAd>? = emptyList(),
    val blog_categories_page_toggle: Int? = 0,
    val blog_categories_page_ads: List<BLogCategoryPageAd>? = emptyList(),
    val page_or_blog_detail_page_toggle: Int? = 0,
    val page_or_blog_detail_page_ads: List<PageOrBlogDetailsPageAd>? = emptyList(),
    val product_categories_page_toggle: Int? = 0,
    val product_categories_page_ads: List<ProductCategoryPageAd>? = emptyList(),
    val product_list_page_toggle: Int? = 0,
    val product_lists_page_ads: List<ProductListPageAd>? = emptyList(),
    val product_detail_page_toggle: Int? = 0,
    val product_detail_page_ads: List<ProductDetailPageAd>? = emptyList(),
    val cart_page_toggle: Int? = 0,
    val cart_page_ads: List<CartPageAd>? = emptyList()
) {
    // Java-style getters that screens call
    @JvmName("product_categories_page_adsOf") fun getProduct_categories_page_ads() = product_categories_page_ads
    @JvmName("product_categories_page_toggleOf") fun getProduct_categories_page_toggle() = product_categories_page_toggle
}
