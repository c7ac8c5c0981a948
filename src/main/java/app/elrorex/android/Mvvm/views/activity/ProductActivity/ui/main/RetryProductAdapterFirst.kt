/*
 * Wraps a paging adapter so that each invoke calls its retry method.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import app.elrorex.android.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter

class RetryProductAdapterFirst(private val adapter: PagginProductAdapter)
    : () -> Unit
{
    override fun invoke() = adapter.retry()
}
