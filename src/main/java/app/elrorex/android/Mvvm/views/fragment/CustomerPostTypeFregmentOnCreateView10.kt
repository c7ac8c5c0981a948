/*
 * Sends a paged stream of blog posts to paggingPostAdapter and shows the post list first. It posts
 * a check to the current thread's looper that runs 10 seconds later. If the adapter still has no
 * items, that check swaps the list for the no-blog layout, and it hides the progress view in
 * either case.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Handler
import android.view.View

import androidx.paging.PagingData

import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel

internal suspend fun CustomerPostTypeFregment.submitBlogPosts(data: PagingData<BlogListResponseModel>) {
    _recyclerPosts!!.visibility = View.VISIBLE
    val handler = Handler()
    // After 10 seconds, show the empty-state layout if the adapter is still empty
    val run: Runnable = object : Runnable {
        override fun run() {
            if (paggingPostAdapter.itemCount.toString() == "0") {
                _postProgress!!.visibility = View.GONE
                _relativeNoBlogFoundFound!!.visibility = View.VISIBLE
                _recyclerPosts!!.visibility = View.GONE
            } else {
                _postProgress!!.visibility = View.GONE
                _recyclerPosts!!.visibility = View.VISIBLE
                _relativeNoBlogFoundFound!!.visibility = View.GONE
            }
            _postProgress!!.visibility = View.GONE

        }
    }
    handler.postDelayed(run, 10000)
    // submitData suspends while it collects this stream, so the progress view is hidden here only
    // once that collection stops.
    paggingPostAdapter.submitData(data)
    _postProgress!!.visibility = View.GONE
}
