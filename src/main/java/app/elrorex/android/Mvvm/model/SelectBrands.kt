/*
 * Pairs a brand name and id with a listId that can change.
 */
package app.elrorex.android.Mvvm.model

class SelectBrands(
    val name: String,
    val brandId: String,
    var listId: String
)
