/*
 * Single-method callback passing a title string and an Int categoryId.
 */
package app.elrorex.android.Mvvm.presenter

interface ClickIndividualProductCategory {
    fun clickProductCategory(title: String, categoryId: Int)
}
