package app.elrorex.android.ModelClasses

/**
 * One coupon applied to the cart: its code, the coupon's amount, id, the discount it gives on the
 * current total and its description. The list is kept as JSON in NewSharedPreference (MULTI_COUPON).
 */
data class MultipleCoupons(
    val code: String?,
    val amount: String?,
    val id: Int,
    val discount: String?,
    val description: String?
)
