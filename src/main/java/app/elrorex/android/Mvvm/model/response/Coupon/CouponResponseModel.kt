/*
 * Holds one coupon record decoded from JSON by Gson, with each annotated property bound to the
 * JSON key named in its SerializedName. Callers read the values straight from the properties,
 * since the class carries no logic of its own.
 */
package app.elrorex.android.Mvvm.model.response.Coupon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any take whatever JSON type arrives, so a caller must check or cast before
 * using them as numbers or text. The 0 defaults apply only when the Kotlin constructor is called
 * directly. The five lists have no defaults and must always be passed. They carry no
 * SerializedName, so their property names are their JSON keys. They also lack Expose, so a Gson
 * set to require Expose leaves them out.
 */
data class CouponResponseModel(

    @SerializedName("id")
    @Expose
    var id: Int = 0,
    @SerializedName("code")
    @Expose
    var code: Any = 0,
    @SerializedName("amount")
    @Expose
    var amount: Any = 0,
    @SerializedName("date_created")
    @Expose
    var date_created: Any = 0,
    @SerializedName("date_created_gmt")
    @Expose
    var date_created_gmt: Any = 0,
    @SerializedName("date_modified")
    @Expose
    var date_modified: Any = 0,
    @SerializedName("date_modified_gmt")
    @Expose
    var date_modified_gmt: Any = 0,
    @SerializedName("discount_type")
    @Expose
    var discount_type: Any = 0,
    @SerializedName("description")
    @Expose
    var description: Any = 0,
    @SerializedName("date_expires")
    @Expose
    var date_expires: Any = 0,
    @SerializedName("date_expires_gmt")
    @Expose
    var date_expires_gmt: Any = 0,
    @SerializedName("usage_count")
    @Expose
    var usage_count: Any = 0,
    @SerializedName("individual_use")
    @Expose
    var individual_use: Any = 0,
    @SerializedName("usage_limit")
    @Expose
    var usage_limit: Any = 0,
    @SerializedName("usage_limit_per_user")
    @Expose
    var usage_limit_per_user: Any = 0,
    @SerializedName("limit_usage_to_x_items")
    @Expose
    var limit_usage_to_x_items: Any = 0,
    @SerializedName("free_shipping")
    @Expose
    var free_shipping: Any = 0,
    @SerializedName("exclude_sale_items")
    @Expose
    var exclude_sale_items: Any = 0,
    @SerializedName("minimum_amount")
    @Expose
    var minimum_amount: Any = 0,
    @SerializedName("maximum_amount")
    @Expose
    var maximum_amount: Any = 0,
    val used_by: List<Any>,
    val email_restrictions: List<Any>,
    val excluded_product_categories: List<Any>,
    val excluded_product_ids: List<Int>,
    val product_ids: List<Int>
)
