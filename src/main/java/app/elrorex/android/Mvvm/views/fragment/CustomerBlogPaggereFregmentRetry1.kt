/*
 * Wraps a PagginPostAdapter as a no-argument function whose invoke runs the adapter's retry.
 */
package app.elrorex.android.Mvvm.views.fragment

import app.elrorex.android.Mvvm.adapter.PostAdapter.PagginPostAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

private class CustomerBlogPaggereFregmentRetry1(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, PagginPostAdapter::class.java, "retry", "retry()V", 0),
    Function0<Unit> {
    /**
     * The receiver is cast on every call, so a receiver that is not a PagginPostAdapter throws
     * ClassCastException.
     */
    fun retryAdapter() {
        (this.receiver as PagginPostAdapter).retry()
    }

    override fun invoke() {
        this.retryAdapter()
    }
}
