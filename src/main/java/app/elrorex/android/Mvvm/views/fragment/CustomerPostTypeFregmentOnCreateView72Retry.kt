/*
 * Wraps a PagginProductAdapter as a no-argument function whose invocation calls the adapter's
 * retry.
 */
package app.elrorex.android.Mvvm.views.fragment

import app.elrorex.android.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter

internal class CustomerPostTypeFregmentOnCreateView72Retry(
    private val receiver: PagginProductAdapter
) : Function0<Unit> {
    override fun invoke() = receiver.retry()
}
