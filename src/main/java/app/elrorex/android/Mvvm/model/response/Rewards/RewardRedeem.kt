/*
 * Holds reward and points settings read from a JSON object, with each property filled by Gson from
 * the key named in its SerializedName annotation. All properties carry Expose, so a Gson instance
 * set to exclude fields without Expose still reads and writes every one of them.
 */
package app.elrorex.android.Mvvm.model.response.Rewards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is typed Any, so Gson keeps whatever JSON type arrives: a JSON number becomes a
 * Double (for example 100 is read as 100.0), a string stays a String, and an object becomes a map.
 * Callers must check or cast the runtime type before using a value. Because every constructor
 * parameter has a default, Kotlin also generates a no-argument constructor. A key absent from the
 * JSON therefore keeps the default Int 0, which is a different type from a Double parsed from the
 * same number.
 */
data class RewardRedeem  (

    @Expose
    @SerializedName("wc_points_rewards_cart_max_discount")
    var wc_points_rewards_cart_max_discount: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_write_review_points")
    var wc_points_rewards_write_review_points: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_account_signup_points")
    var wc_points_rewards_account_signup_points: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_points_expiry")
    var wc_points_rewards_points_expiry: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_points_expire_points_since")
    var wc_points_rewards_points_expire_points_since: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_version")
    var wc_points_rewards_version: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_earn_points_ratio")
    var wc_points_rewards_earn_points_ratio: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_earn_points_rounding")
    var wc_points_rewards_earn_points_rounding: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_redeem_points_ratio")
    var wc_points_rewards_redeem_points_ratio: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_partial_redemption_enabled")
    var wc_points_rewards_partial_redemption_enabled: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_cart_min_discount")
    var wc_points_rewards_cart_min_discount: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_max_discount")
    var wc_points_rewards_max_discount: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_points_tax_application")
    var wc_points_rewards_points_tax_application: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_points_expiry_number")
    var wc_points_rewards_points_expiry_number: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_points_expiry_period")
    var wc_points_rewards_points_expiry_period: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_single_product_message")
    var wc_points_rewards_single_product_message: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_variable_product_message")
    var wc_points_rewards_variable_product_message: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_earn_points_message")
    var wc_points_rewards_earn_points_message: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_redeem_points_message")
    var wc_points_rewards_redeem_points_message: Any = 0,

    @Expose
    @SerializedName("wc_points_rewards_thank_you_message")
    var wc_points_rewards_thank_you_message: Any = 0
)
