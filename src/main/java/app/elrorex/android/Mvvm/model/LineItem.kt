/*
 * One ordered product with its variation id and quantity, defaulting to zero.
 */
package app.elrorex.android.Mvvm.model

import java.io.Serializable

data class LineItem(
    var product_id: String = "",
    var variationId: String = "",
    var quantity: Int = 0
    ): Serializable
