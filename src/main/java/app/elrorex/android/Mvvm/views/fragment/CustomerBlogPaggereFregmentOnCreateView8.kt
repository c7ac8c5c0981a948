package app.elrorex.android.Mvvm.views.fragment

import android.os.Handler
import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.elrorex.android.Mvvm.adapter.PostAdapter.PagginPostAdapter
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference

/**
 * Shows the list right away, then once the first load finishes chooses between the empty state
 * and the loaded list by the adapter's item count at that moment.
 */
private suspend fun showBlogPosts(
    fragment: CustomerBlogPaggereFregment,
    data: PagingData<BlogListResponseModel>
) {
    fragment.get_recyclerPosts()!!.visibility = View.VISIBLE
    val handler = Handler()
    // Once the first load finishes, show the empty state if nothing loaded, otherwise remember the search keyword
    val showResult = Runnable {
        // The count is read once the first load has finished.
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
                    return@Runnable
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
    }
    // submitData suspends while data loads, so the load state listener is registered before it.
    val adapter: PagginPostAdapter = fragment.paggingPostAdapter
    var seenLoading = false
    adapter.addLoadStateListener(object : (CombinedLoadStates) -> Unit {
        override fun invoke(states: CombinedLoadStates) {
            if (states.refresh is LoadState.Loading) {
                seenLoading = true
            } else if (seenLoading) {
                adapter.removeLoadStateListener(this)
                handler.post(showResult)
            }
        }
    })
    adapter.submitData(data)
}
