/*
 * Single-method callback passing sectionName, sectionLable and type, all as strings.
 */
package app.elrorex.android.Mvvm.presenter

interface ClickHomeSaleProductCategory {
    fun clickHomeSaleProduct(sectionName: String, sectionLable: String, type: String)
}
