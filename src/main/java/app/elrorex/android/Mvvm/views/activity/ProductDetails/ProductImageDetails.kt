/*
 * Shows a full-screen image gallery for the strings in the "imageArray" intent extra. A ViewPager2
 * with a dot indicator and a tab strip displays the images, and a horizontal RecyclerView shows a
 * thumbnail row. Swiping the pager scrolls the row and marks the selected item. Tapping a
 * thumbnail comes back through _clickProduct and moves the pager. While the screen is open, the
 * shared preference "isSkip" holds "1", and it is reset to "0" when the user leaves through the
 * close button or back.
 */
package app.elrorex.android.Mvvm.views.activity.ProductDetails

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.elrorex.android.Mvvm.adapter.ProductVariation.DotIndicatorPager3Adapter
import app.elrorex.android.Mvvm.adapter.ProductVariation.DotIndicatorPagerImagesDetailsAdapter
import app.elrorex.android.Mvvm.adapter.ProductVariation.ProductDetailsAdapter
import app.elrorex.android.Mvvm.presenter.ClickProductDetailsPage
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

class ProductImageDetails : AppCompatActivity(), ClickProductDetailsPage {


    var productDetailsAdapter: ProductDetailsAdapter? = null
    var _relativebottom: RecyclerView? = null
    var clickProductDetailsPage: ClickProductDetailsPage? = null
    var view_pagerIMageDetails: ViewPager2? = null
    var dots_indicatordetails: SpringDotsIndicator? = null
    var tab_layout: TabLayout? = null
    private var myStrings: ArrayList<String>? = null
    var _relateSkipImageDetails: RelativeLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_image_details)

        // Set on entry and cleared on both exit paths below, so other screens reading "isSkip" see
        // "1" only while this gallery is showing.
        NewSharedPreference.getInstance().putString("isSkip", "1")
        clickProductDetailsPage = this
        view_pagerIMageDetails = findViewById(R.id.view_pagerIMageDetails)
        dots_indicatordetails = findViewById<SpringDotsIndicator>(R.id.dots_indicatordetails)
        tab_layout = findViewById(R.id.tab_layout)
        // The same list, possibly null if the extra is absent, feeds both the thumbnail adapter
        // and the pager adapter, so their positions match one to one.
        myStrings = intent.getStringArrayListExtra("imageArray")
        _relativebottom = findViewById(R.id._relativebottom)
        _relativebottom!!.setVisibility(View.VISIBLE)

        // The activity passes itself as the click listener, so a tap on a thumbnail reaches
        // _clickProduct.
        productDetailsAdapter = ProductDetailsAdapter(
            myStrings, this@ProductImageDetails, "0", clickProductDetailsPage!!
        )
        if (_relativebottom != null) {
            _relativebottom!!.setLayoutManager(LinearLayoutManager(this))
            // This second layout manager replaces the vertical one set just before, so the
            // thumbnail row scrolls horizontally.
            _relativebottom!!.setLayoutManager(
                LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false
                )
            )
            _relativebottom!!.setNestedScrollingEnabled(true)
            _relativebottom!!.setAdapter(productDetailsAdapter)
        }

        // Keeps the thumbnail row in step with the pager. For example, swiping to page 3 scrolls
        // the row to item 3, calls updateAppList(3), and then rebinds every item.
        view_pagerIMageDetails!!.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val positions = position.toString()
                Log.e("positions", positions)
                _relativebottom!!.smoothScrollToPosition(position)

                productDetailsAdapter!!.updateAppList(position)
                productDetailsAdapter!!.notifyDataSetChanged()

            }
        })

        val adapter =
            DotIndicatorPager3Adapter(myStrings, this@ProductImageDetails, "1000")
        view_pagerIMageDetails!!.setCurrentItem(4)
        view_pagerIMageDetails!!.adapter = adapter

        val imageArray = myStrings.toString()
        Log.e("imageArray", imageArray)

        try {
            DotIndicatorPagerImagesDetailsAdapter(myStrings, this@ProductImageDetails)

            // The indicator is attached after the pager's adapter is set above, so it can read the
            // page count.
            dots_indicatordetails!!.setViewPager2(view_pagerIMageDetails!!)

            try {
                // The empty configure block gives one untitled tab per page. attach requires the
                // pager to already have an adapter, and any failure here is swallowed.
                TabLayoutMediator(tab_layout!!, view_pagerIMageDetails!!) { _: TabLayout.Tab, _: Int
                    ->
                }.attach()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("exception", Unit.toString())
        }


        _relateSkipImageDetails = findViewById(R.id._relateSkipImageDetails)
        // mutate gives this view its own copy of the drawable, so the SRC_IN tint to light grey
        // does not change other users of the same resource.
        val drawable = resources.getDrawable(R.drawable.roundedclose)
        drawable.mutate()
            .setColorFilter(
                Color.parseColor(Helper.colorcodeverify("#F2F2F2")), PorterDuff.Mode.SRC_IN
            )
        _relateSkipImageDetails!!.setBackground(drawable)

        // The close button resets "isSkip" before finishing, matching the back-press path.
        _relateSkipImageDetails!!.setOnClickListener {
            NewSharedPreference.getInstance().putString("isSkip", "0")
            finish()
        }


    }

    /**
     * After the default back handling, the flag is reset and finish is called explicitly.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NewSharedPreference.getInstance().putString("isSkip", "0")
        finish()
    }

    /**
     * Moves the pager to the tapped thumbnail with animation. Because the page changes,
     * onPageSelected then runs and updates the thumbnail row as well. Exceptions here are ignored.
     */
    override fun _clickProduct(position: Int) {
        try {
            view_pagerIMageDetails!!.setCurrentItem(position, true)
        } catch (e: java.lang.Exception) {

        }
    }


}
