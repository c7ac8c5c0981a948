/*
 * Holds the string keys shared across the app: preference names for the stored tokens and
 * WordPress cookie data, intent extra names, and the order status values sent in WooCommerce order
 * requests, where ANY is the filter value that matches every status.
 */
package app.elrorex.android.Utils

/**
 * Preference keys of the sign-in session and cookies, intent keys, and WooCommerce order statuses.
 */
class Const {
    companion object {
        const val ACCESS_TOKEN = "ACCESS_TOKEN"
        const val REFRESH_TOKEN = "REFRESH_TOKEN"
        const val bearer = "Bearer"
        const val expiration = "expiration"
        const val cookie_hash = "cookie_hash"
        const val wordpress_ = "wordpress_"
        const val wordpress_logged_in_ = "wordpress_logged_in_"
        const val extra = "extra"
        const val FROM_PAYMENT_ACTIVITY = "FROM_PAYMENT_ACTIVITY"

        const val PENDING = "pending"
        const val PROCESSING = "processing"
        const val ONHOLD = "on-hold"
        const val COMPLETED = "completed"
        const val CANCELLED = "cancelled"
        const val REFUNDED = "refunded"
        const val FAILED = "failed"
        const val TRASH = "trash"
        const val ANY = "any"
    }

    /** The same token keys under the name one caller uses. */
    object Companion_2 {
        /**
         * Both values equal Const's own, so either name reads and writes the same preference
         * entries.
         */
        const val ACCESS_TOKEN = Const.ACCESS_TOKEN
        const val REFRESH_TOKEN = Const.REFRESH_TOKEN
    }
}
