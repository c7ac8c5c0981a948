/*
 * Single-method callback passing four strings: iv_back, dashboard, sectionNameLabel and
 * sectionName.
 */
package app.elrorex.android.Mvvm.presenter

interface ClickHomeBlogCategory {
    fun clickHomeBlogCategory(
        iv_back: String,
        dashboard: String,
        sectionNameLabel: String,
        sectionName: String,
    )
}
