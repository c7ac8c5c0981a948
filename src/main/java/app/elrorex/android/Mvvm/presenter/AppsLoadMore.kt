/*
 * Single-method callback contract; _loadmore hands the implementer one Int value.
 */
package app.elrorex.android.Mvvm.presenter

interface AppsLoadMore {
    fun _loadmore(value: Int)
}
