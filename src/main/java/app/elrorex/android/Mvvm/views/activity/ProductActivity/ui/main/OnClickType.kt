/*
 * A single value, for the tap that removes a recent-search entry.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

/** The kinds of tap on a recent-search row that ProductListScreenFragment.onSearchItemClick handles. */
enum class OnClickType {
    ON_REMOVE_ITEM_CLICK
}
