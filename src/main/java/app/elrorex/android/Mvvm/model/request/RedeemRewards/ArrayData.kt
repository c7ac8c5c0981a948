/*
 * Pairs a product id with a quantity, both kept as strings.
 */
package app.elrorex.android.Mvvm.model.request.RedeemRewards

data class ArrayData (
    var product_id:String,
    var quantity:String
)
