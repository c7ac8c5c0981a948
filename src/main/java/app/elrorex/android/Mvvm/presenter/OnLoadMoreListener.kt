/*
 * Single-method callback; onLoadMore takes no arguments and returns nothing.
 */
package app.elrorex.android.Mvvm.presenter

interface OnLoadMoreListener {
    fun onLoadMore()
}
