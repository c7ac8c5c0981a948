/*
 * Shows a two-column product grid inside a NestedScrollView and watches scrolling to detect when
 * the user reaches the bottom while moving down. At that point it reads the visible and total item
 * counts from the grid's layout manager, reports the visible count in a toast and a log line, and
 * shows a load-more progress bar. A shared preference flag stored under Constants.isLoadStatus()
 * is reset to "0" in onCreate and read again at the bottom.
 */
package app.elrorex.android.Mvvm.demofile

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ProductList.CustomerProductListAdapter
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R

class DemoLadData : AppCompatActivity() {

    /**
     * The three counters are nullable Ints that start at 0 and are overwritten on each
     * bottom-reached scroll event.
     */
    var customerProductListAdapter: CustomerProductListAdapter? = null
    var currentItems: Int? = 0
    var totalItems: Int? = 0
    var scrollOutItems: Int? = 0
    lateinit var mLayoutManager: RecyclerView.LayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_lad_data)

        // GridLayoutManager with a span count of 2 extends LinearLayoutManager, which is why the
        // cast in the scroll listener succeeds.
        mLayoutManager = GridLayoutManager(this,2)

        findViewById<RecyclerView>(R.id._recyclerProductDemo).layoutManager =
            mLayoutManager

        findViewById<RecyclerView>(R.id._recyclerProductDemo)
            .setHasFixedSize(true)

        findViewById<RecyclerView>(R.id._recyclerProductDemo).adapter = customerProductListAdapter

        NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "0")

        findViewById<NestedScrollView>(R.id.nested_scroll).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                // Reached the bottom of the content while scrolling down
                if (v.getChildAt(v.childCount - 1) != null) {
                    // For example, with content 2000 px tall and an 800 px viewport, this fires
                    // once scrollY reaches 1200 and the latest move was downward.
                    if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight &&
                        scrollY > oldScrollY
                    ) {
                        val layoutManager = findViewById<RecyclerView>(R.id._recyclerProductDemo).layoutManager as LinearLayoutManager?
                        currentItems = layoutManager!!.childCount
                        totalItems = layoutManager.itemCount
                        scrollOutItems = layoutManager.findFirstVisibleItemPosition()

                        Toast.makeText(this@DemoLadData, currentItems.toString(), Toast.LENGTH_SHORT)
                            .show()

                        Log.e("currentItems",currentItems.toString())

                        findViewById<ProgressBar>(R.id._progressBarLoadMore2).visibility = View.VISIBLE

                        if (NewSharedPreference.getInstance().getString(
                                Constants.isLoadStatus()
                            ).equals("1")){

                        }
                    }
                }
            }
        )
    }


}
