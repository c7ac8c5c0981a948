/*
 * Sends a paged stream of products to pagginProductAdapter and shows the post list first. A check
 * on the current thread's looper runs 10 seconds later and shows the no-blog layout in place of
 * the list if the adapter is still empty.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Handler
import android.view.View

import androidx.paging.PagingData

import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

internal suspend fun CustomerPostTypeFregment.submitProductPosts(data: PagingData<ProductPaggingResonseModel>) {
    _recyclerPosts!!.visibility = View.VISIBLE
    val handler = Handler()
    // After 10 seconds, show the empty-state layout if the adapter is still empty
    val run: Runnable = object : Runnable {
        override fun run() {
            if (pagginProductAdapter.itemCount.toString() == "0") {
                _postProgress!!.visibility = View.GONE
                _relativeNoBlogFoundFound!!.visibility = View.VISIBLE
                _recyclerPosts!!.visibility = View.GONE
            } else {
                _recyclerPosts!!.visibility = View.VISIBLE
                _postProgress!!.visibility = View.GONE
                _relativeNoBlogFoundFound!!.visibility = View.GONE
            }
            _postProgress!!.visibility = View.GONE

        }
    }

    handler.postDelayed(run, 10000)
    // submitData suspends while it collects the stream, and nothing hides the progress view after
    // it returns, so only the delayed check hides it.
    pagginProductAdapter.submitData(data)
}
