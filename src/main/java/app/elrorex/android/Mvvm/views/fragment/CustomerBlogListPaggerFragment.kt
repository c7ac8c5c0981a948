/*
 * Shows blog posts as a paged, two-column grid, with load-state rows above and below the items
 * that offer a retry. When the view is created, it sets up the RecyclerView around an injected
 * paging adapter and saves a derived request URL in shared preferences. It then collects paging
 * data from the view model while the view is started and hands each batch to the adapter.
 */
package app.elrorex.android.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.R
import app.elrorex.android.Mvvm.adapter.PostAdapter.PagginPostAdapter
import app.elrorex.android.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.BlogPaggingViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerBlogListPaggerFragment : Hilt_CustomerBlogListPaggerFragment() {

    companion object {
        fun newInstance(): CustomerBlogListPaggerFragment {
            return CustomerBlogListPaggerFragment()
        }
    }

    /**
     * Hilt sets this by field injection, so it is ready before onCreateView uses it.
     */
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    var recyclerPostPaggingList: RecyclerView? = null
    private val mainViewModel: BlogPaggingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.fragment_customer_blog_list_pagger,
            container,
            false
        )

        Log.e("isDemo", "1")

        recyclerPostPaggingList = view.findViewById(R.id.recyclerPostPaggingList)

        recyclerPostPaggingList!!.setHasFixedSize(true)
        recyclerPostPaggingList!!.layoutManager = GridLayoutManager(requireActivity(), 2)
        // The header and footer each show the adapter's current load state, and their retry calls
        // the same adapter to re-request the failed page.
        recyclerPostPaggingList!!.adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
            header = LoaderStateAdapter { paggingPostAdapter.retry() },
            footer = LoaderStateAdapter { paggingPostAdapter.retry() }
        )

        // Each time the view is created, finalUrl is overwritten with the stored blogs API value
        // plus a sticky filter query.
        NewSharedPreference.getInstance().putString(
            Constants.finalUrl,
            NewSharedPreference.getInstance().getString(Constants.getBlogsApi) + "/?&sticky=&sticky=true"
        )

        Log.e("FINALURL", NewSharedPreference.getInstance().getString(Constants.finalUrl))

        // This collects on the view's lifecycle, so collection pauses while
        // the fragment is stopped and resumes on start.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mainViewModel.getAllBlogData.collectLatest { pagingData ->
                recyclerPostPaggingList!!.visibility = View.VISIBLE
                // A new Handler is made for each emission, so every PagingData emission schedules
                // its own delayed toast.
                val handler = Handler()

                // Shows the loaded item count a few seconds after each new page set arrives
                handler.postDelayed({
                    // If the fragment has lost its context within the 3000 ms delay, the toast is
                    // skipped rather than calling Toast with a null context.
                    val ctx = context ?: return@postDelayed
                    Toast.makeText(ctx, paggingPostAdapter.itemCount.toString(), Toast.LENGTH_LONG).show()
                    recyclerPostPaggingList!!.visibility = View.VISIBLE
                }, 3000)

                // submitData suspends while this generation is displayed, and collectLatest
                // cancels it when a newer PagingData arrives.
                paggingPostAdapter.submitData(pagingData)
            }
        }

        return view
    }
}
