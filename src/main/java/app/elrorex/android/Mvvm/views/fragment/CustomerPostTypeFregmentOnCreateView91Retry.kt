/*
 * Adapts a PagginPostAdapter to a no-argument function whose invocation calls the adapter's retry.
 */
package app.elrorex.android.Mvvm.views.fragment

import app.elrorex.android.Mvvm.adapter.PostAdapter.PagginPostAdapter

internal class CustomerPostTypeFregmentOnCreateView91Retry(
    private val receiver: PagginPostAdapter
) : Function0<Unit> {
    override fun invoke() = receiver.retry()
}
