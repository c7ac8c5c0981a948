package app.elrorex.android.Mvvm.views.fragment

import android.os.Handler
import android.view.View
import androidx.paging.PagingData
import app.elrorex.android.Mvvm.adapter.PostAdapter.PagginPostAdapter
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference

/**
 * Shows the list right away, then after 20000 ms chooses between the empty state and the loaded
 * list by the adapter's item count at that moment.
 */
private suspend fun showBlogPosts(
    fragment: CustomerBlogPaggereFregment,
    data: PagingData<BlogListResponseModel>
) {
    fragment.get_recyclerPosts()!!.visibility = View.VISIBLE
    val handler = Handler()
    // After a delay, show the empty state if nothing loaded, otherwise remember the search keyword
    handler.postDelayed({
        // The count is read only when the delay ends, so items that arrive later do not hide the
        // empty state.
        if (fragment.paggingPostAdapter.itemCount.toString().equals("0")) {
            fragment.get_relativeNoBlogFoundFound()!!.visibility = View.VISIBLE
            fragment.get_recyclerPosts()!!.visibility = View.GONE
            fragment.get_recyclerPosts()!!.visibility = View.GONE
            fragment.get_floatingMyApps()!!.visibility = View.GONE
        } else {
            fragment.get_relativeNoBlogFoundFound()!!.visibility = View.GONE
            fragment.get_recyclerPosts()!!.visibility = View.VISIBLE
            fragment.get_postProgress()!!.visibility = View.GONE
            try {
                // A blank keyword is not saved to the history; returning here only ends this
                // callback.
                if (fragment.get_searchKeyword().equals("", ignoreCase = false)) {
                    return@postDelayed
                }
                fragment.searchList = NewSharedPreference.getInstance().searchBlogArrayList
                // Duplicates are skipped by exact, case-sensitive string match, so "Shoes" and
                // "shoes" are both kept.
                if (!fragment.searchList!!.contains(fragment.get_searchKeyword().toString())) {
                    fragment.searchList!!.add(fragment.get_searchKeyword().toString())
                    val sharedPrefrenceInstance: NewSharedPreference? =
                        NewSharedPreference.getInstance()
                    // Writes the whole list back, because adding to the list alone would not
                    // persist it.
                    sharedPrefrenceInstance!!.searchBlogArrayList = fragment.searchList!!
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }, 20000)
    // Runs after the delayed block is posted; submitData suspends, so the timer is already running
    // while data loads.
    val adapter: PagginPostAdapter = fragment.paggingPostAdapter
    adapter.submitData(data)
}
