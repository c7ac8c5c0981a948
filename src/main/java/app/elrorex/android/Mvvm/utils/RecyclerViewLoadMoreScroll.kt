/*
 * Triggers paging for a RecyclerView as the user scrolls down. On each downward scroll it reads
 * the last visible adapter position from the layout manager passed to the constructor. When that
 * position comes within a threshold of the item count, it calls the registered load-more listener
 * once. The isLoading flag blocks further calls until the caller reports the page has arrived
 * through setLoaded, so the caller must reset it after each load.
 */
package app.elrorex.android.Mvvm.utils

import android.util.Log

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.elrorex.android.Mvvm.presenter.OnLoadMoreListener

class RecyclerViewLoadMoreScroll : RecyclerView.OnScrollListener {

    private var isLoading: Boolean = false
    private var totalItemCount: Int = 0
    private var lastVisibleItem: Int = 0
    /**
     * This is the base lookahead in items. The grid constructors multiply it by the span count, so
     * a 3-span grid triggers 15 items before the end.
     */
    private var visibleThreshold: Int = 5
    /**
     * This must be set through setOnLoadMoreListener before a scroll reaches the threshold,
     * because onScrolled calls it without a check.
     */
    private lateinit var mOnLoadMoreListener: OnLoadMoreListener
    private lateinit var mLayoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: GridLayoutManager) {
        this.mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: LinearLayoutManager) {
        this.mLayoutManager = layoutManager
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        this.mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    fun setLoaded() {
        isLoading = false
    }

    fun getLoaded(): Boolean {
        return isLoading
    }

    fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Only downward scrolls can trigger a load. Upward scrolls and purely horizontal ones (dy
        // of zero) leave all state unchanged.
        if (dy <= 0) {
            return
        }

        totalItemCount = mLayoutManager.itemCount

        // The staggered case is checked first because it reports one last position per span. Grid
        // is tested before linear because it subclasses LinearLayoutManager.
        if (mLayoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions =
                (mLayoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            // get maximum element within the list
            lastVisibleItem = getLastVisibleItem(lastVisibleItemPositions)

        } else if (mLayoutManager is GridLayoutManager) {
            lastVisibleItem = (mLayoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (mLayoutManager is LinearLayoutManager) {
            lastVisibleItem = (mLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }

        Log.e("totalItemCount", "" + lastVisibleItem)
        // For example, with 20 items, last visible position 15 and a threshold of 5, the test 20
        // <= 20 holds. The listener fires, and isLoading stays true until setLoaded is called.
        if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
            mOnLoadMoreListener.onLoadMore()
            isLoading = true
        }
    }

    /**
     * Returns the largest position across the spans, seeded from the first element. An empty array
     * gives 0.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }
}
