/*
 * Renders a dashboard cart section. Each element of itemList becomes a row with a heading, a
 * view-all button and a background, all styled from the element's style data, plus a horizontal
 * nested list of the products stored in the Room cart table. onBindViewHolder applies the colours,
 * falling back to flat colours when portal data is absent or any lookup or parse throws. It then
 * creates a fresh DashBoardCartListAdapter and hands it, together with the adapter-wide
 * arrCartData, to the holder's bind. bind reads the cart table on an io thread and posts the
 * result to the main thread. It then either hides the section when the cart is empty or feeds the
 * rows to the nested adapter and shows it.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.presenter.ClickHomeCart
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * itemList supplies one row per element, context opens the Room database and builds the nested
 * adapter, and clickHomeCart receives taps on the view-all arrow.
 */
class DashBoardCartAdapter(

    var itemList: ArrayList<DashboardResponseModel>,
    var context: Activity,
    var adapterClick: BlogClickInterface,
    var clickHomeCart: ClickHomeCart
) : RecyclerView.Adapter<DashBoardCartAdapter.AppListViewHolder>() {
    lateinit var settingResponse: List<SettingResponse>
    /**
     * A new instance is assigned on every bind, so once several rows are bound this refers to the
     * nested adapter of the most recently bound row.
     */
    var dashBoardCartListAdapter: DashBoardCartListAdapter? = null
    var pageTitle: String? = null
    /**
     * Shared by every holder: each cart read clears and refills this one list, and the non-empty
     * case hands this same instance to the nested adapter.
     */
    var arrCartData: ArrayList<CartTableEntity> = ArrayList()


    /**
     * Replaces the whole list with the single given model, so getItemCount becomes 1; no notify
     * call is made here, so the view refreshes only when something else notifies the adapter.
     */
    fun updateAppList(newAppList: DashboardResponseModel) {
        itemList.clear()
        itemList.addAll(listOf(newAppList))
        // Index 0 exists here because the list was just filled with exactly one element.
        Log.e("LabeBlogs", itemList[0].label.toString())
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_new_cart_adapter, parent, false)
        return AppListViewHolder(itemView)
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        try {
            // A null or empty portal_data selects the flat oval; any exception in either branch,
            // such as a null style object hit by !! or a string Color.parseColor rejects, drops to
            // the catch below.
            if (itemList[position].style!!.section_button_color_object!!.portal_data.isNullOrEmpty()){
                var shape = GradientDrawable()
                shape.shape = GradientDrawable.OVAL
                shape.cornerRadius = 10F
                shape.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))
                holder._relativeArraow.background = shape
                holder._viewAllIcon.drawable.setTint(Color.parseColor(itemList[position].style!!.section_button_text_color.toString()))
            }else{
                // Gradient/portal backgrounds are rendered through a WebView
                var bakground = itemList[position].style!!.section_button_color_object!!.portal_data.toString()
                // The portal_data string is written straight into the body's CSS background, so
                // whatever background value the server sends is drawn by the WebView.
                val cssCode = "<body style=\"background:" + bakground + ";" +
                        "</body>"
                val MyBackGroundData =
                    "<html><body>" + cssCode + "<p style=\"color:green;\"></p>\n</body></html>"
                holder._webviewall.loadDataWithBaseURL("", MyBackGroundData, "text/html", "UTF-8", null)
                // The alpha is treated as a fraction and scaled to a percentage: 0.6 / 1.0 * 100 =
                // 60.0, which the next line formats without decimals as "60".
                var alphavalue =
                    itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                        .toDouble()
                        .div(1.0) * 100
                var hexalpha = String.format("%.0f", alphavalue)
                var HexCode = itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","")
                var AlphaHex = itemList[position].style!!.section_button_text_color_object!!.app_data!!.colors!![0].alpha.toString()
                // Whatever Utils.ChangeAlphavalue returns for the percentage string is placed in
                // front of the hex digits, which had their '#' removed above.
                var finalHexCode1 = Utils.ChangeAlphavalue(hexalpha.toString())+HexCode
                // Swaps the plain icon for the card variant, so the tinted _viewAllIcon1 is the
                // one shown in the portal style.
                holder._viewAllIcon.setVisibility(View.GONE)
                holder._cardviewAll.setVisibility(View.VISIBLE)
                holder._viewAllIcon1.drawable.setTint(Color.parseColor(finalHexCode1))
            }
        } catch (_: Exception) {
            // Retries the flat oval; if this also throws, the button keeps whatever styling the
            // recycled view already had.
            try {
                var shape = GradientDrawable()
                shape.shape = GradientDrawable.OVAL
                shape.cornerRadius = 10F
                shape.setColor(Color.parseColor(itemList[position].style!!.section_button_color.toString()))
                holder._relativeArraow.background = shape
                holder._viewAllIcon.drawable.setTint(Color.parseColor(itemList[position].style!!.section_button_text_color.toString()))
            } catch (_: Exception) {
            }
        }
        try {
            // A null label shows as the text "null", because Kotlin's toString on a null reference
            // returns that word.
            holder._textCategoryHeading.text = itemList[position].label.toString()
            try {
                // The styled heading colour is used only when the first colour has a hex value; an
                // empty colours list throws at [0] and falls back to section_heading_color in the
                // catch.
                if (itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
                    holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(
                            itemList[position].style!!.section_heading_color.toString()
                        )))
                } else {
                    // 100.0 / 100 is 1.0, so this is alpha * 100; for example, 0.25 gives 25.0,
                    // formatted below as "25".
                    var alpha =
                        itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].alpha.toString()
                            .toDouble()
                            .div(100.0 / 100) * 100
                    var hexalpha = String.format("%.0f", alpha)
                   var HexCode = itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","")
                  var AlphaHex = itemList[position].style!!.section_heading_color_object!!.app_data!!.colors!![0].alpha.toString()
                    var finalHexCode1 = Utils.ChangeAlphavalue(hexalpha.toString())+HexCode
                    holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(finalHexCode1)))
                }
            } catch (_: Exception) {
                try {
                    holder._textCategoryHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(
                            itemList[position].style!!.section_heading_color.toString()
                        )))
                } catch (_: Exception) {
                }
            }
            try {
                // A null, empty or whitespace portal_data takes the flat-colour branch.
                if (itemList[position].style!!.section_bg_color_object!!.portal_data.isNullOrBlank()
                ) {
                    holder._relativeSectionCategory.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                itemList[position].style!!.section_bg_color.toString()
                            )
                        )
                    )
                } else {
                    // The background WebView is only made visible in this branch; the flat branch
                    // does not change its visibility.
                    holder._webviewCartBackground.visibility = View.VISIBLE
                    Log.e("SaleproductArray",itemList[position].style!!.section_bg_color_object!!.portal_data.toString())
                    var bakground = itemList[position].style!!.section_bg_color_object!!.portal_data
                    val cssCode = "<body style=\"background:" + bakground + ";" +
                            "</body>"
                    val MyBackGroundData =
                        "<html><body>" + cssCode + "<p style=\"color:green;\"></p>\n</body></html>"
                    // Loads a page whose body background is the portal_data value, the same
                    // construction used for the view-all button above.
                    holder._webviewCartBackground.loadDataWithBaseURL("", MyBackGroundData, "text/html", "UTF-8", null)
                }
            } catch (_: Exception) {
                try {
                    holder._relativeSectionCategory.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                itemList[position].style!!.section_bg_color.toString()
                            )
                        )
                    )
                } catch (_: Exception) {
                }
            }
            // Each bind makes a new, empty nested adapter that only gets rows when the cart read
            // started in bind completes; if the outer block throws before this line, the field
            // keeps its previous value, which is null on the first bind.
            dashBoardCartListAdapter =
                DashBoardCartListAdapter(ArrayList(), context, "")

        } catch (_: Exception) {

        }
        holder.pagesdata.layoutManager =
            LinearLayoutManager(holder.pagesdata.context)
        // Replaces the vertical manager set just above, so the nested list scrolls sideways.
        holder.pagesdata.layoutManager = LinearLayoutManager(
            holder.pagesdata.context, LinearLayoutManager.HORIZONTAL,
            false
        )
        // The nested list does not take part in nested scrolling with its parent.
        holder.pagesdata.isNestedScrollingEnabled = false
        // Attached while still empty; rows arrive later through updateData in
        // getDataFromCartTable.
        holder.pagesdata.adapter = dashBoardCartListAdapter

        // Every row's arrow sends the same fixed arguments, so the callback cannot tell which row
        // was tapped.
        holder._relativeArraow.setOnClickListener() {
            try {
                clickHomeCart.clickHomeCart("yes", "b")
            } catch (_: Exception) {

            }
        }
        // Passes the shared arrCartData and the nested adapter created during this bind.
        holder.bind(itemList[position],context,arrCartData,dashBoardCartListAdapter)

    }

    /**
     * Looks up every child view once when the row is inflated, so later binds reuse the
     * references.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pagesdata: RecyclerView = view.findViewById(R.id.pagesdata)
        var _viewAllIcon: ImageView = view.findViewById(R.id._viewAllIconN)
        var _textCategoryHeading: TextView = view.findViewById(R.id._textCategoryHeading)
        var _relativeArraow: RelativeLayout = view.findViewById(R.id._relativeArraow)
        var _relativeSectionCategory: RelativeLayout =
            view.findViewById(R.id._relativeSectionCategory)
        var relativeCartAdapter: RelativeLayout = view.findViewById(R.id.relativeCartAdapter)
        var _webviewCartBackground: WebView =view.findViewById(R.id._webviewCartBackground)
        var _viewAllIcon1: ImageView = view.findViewById(R.id._viewAllIconN1)
        var _webviewall: WebView =view.findViewById(R.id._webviewall)
        var _cardviewAll = view.findViewById<CardView>(R.id._cardviewAll)
        /**
         * The model parameter is not read; binding only starts the cart-table read.
         */
        fun bind(
            portaldashboardModel: DashboardResponseModel,
            context: Context, arrCartData: ArrayList<CartTableEntity>,dashBoardCartListAdapter:DashBoardCartListAdapter?
        ) {

            getDataFromCartTable(context,arrCartData,dashBoardCartListAdapter)
        }

        // Loads the cart rows from Room and shows or hides the section accordingly
        @SuppressLint("CheckResult")
        private fun getDataFromCartTable(context: Context,arrCartData: ArrayList<CartTableEntity>,dashBoardCartListAdapter:DashBoardCartListAdapter?) {
            // A Handler built without a Looper uses the current thread's; because bind runs from
            // onBindViewHolder on the main thread, anything posted through it runs on the main
            // thread.
            val mHandler = Handler()
            val db: AppDataBase? = AppDataBase.getAppDatabase(context)
            // subscribeOn runs the Room query on the io scheduler, and doOnNext comes before
            // observeOn, so it also runs on that io thread; this is why the view work is posted
            // through mHandler instead of done directly.
            Observable.fromCallable {
                db?.roomDao()?.getProducts()

            }.doOnNext {
                mHandler.post {
                    @SuppressLint("CheckResult")
                    var cartRows: List<CartTableEntity>? = it
                    // Clearing first keeps rows from an earlier read, possibly started by another
                    // holder, from piling up in the shared list.
                    arrCartData.clear()

                    // A non-empty result enters the copy loop; an empty one skips it and leads to
                    // the hidden-section case below.
                    if (!cartRows.isNullOrEmpty() || cartRows!!.isNotEmpty()) {
                        for (i in 0 until cartRows!!.size) {
                            // Copies each Room row field by field in constructor order, so the
                            // list holds new entities rather than the objects the DAO returned.
                            var listdata = CartTableEntity(cartRows[i].id,
                                cartRows[i].productID,
                                cartRows[i].productVariation,
                                cartRows[i].productNanme,
                                cartRows[i].productImage,
                                cartRows[i].productPrice,
                                cartRows[i].productSaleprice,
                                cartRows[i].stockQuantity,
                                cartRows[i].productManageStock,
                                cartRows[i].productSoldIndividually,
                                cartRows[i].productStatus,
                                cartRows[i].productOnsale,
                                cartRows[i].productQuantity,
                                cartRows[i].productCategory,
                                cartRows[i].productParent_id,
                                cartRows[i].productRewards,
                                cartRows[i].amsPriceToDisplay,
                                cartRows[i].variationId,
                                cartRows[i].status,
                                cartRows[i].virtual,
                                cartRows[i]._productType,
                                cartRows[i]._amsDiscountPercentage,
                                cartRows[i].regular_price,
                                cartRows[i]._productRating,
                                cartRows[i]._productDefault)
                            var todoquantity =
                                cartRows[i].productQuantity.toString()
                            var quantity: Int = Integer.parseInt(todoquantity)
                            arrCartData.add(listdata)
                            Log.e("string", arrCartData.toString())
                        }
                    }
                    // GONE removes both containers from layout, so an empty cart leaves no blank
                    // row on the dashboard.
                    if (arrCartData.isNullOrEmpty() ) {
                        _relativeSectionCategory.visibility = View.GONE
                        relativeCartAdapter.visibility = View.GONE
                    }else{
                        // The !! requires the nested adapter to exist. It receives the shared list
                        // itself, and a later bind clears and refills that same instance.
                        dashBoardCartListAdapter!!.updateData(arrCartData)
                        _relativeSectionCategory.visibility = View.VISIBLE
                        relativeCartAdapter.visibility = View.VISIBLE
                        try {

                            // A MeasureSpec of 0 is UNSPECIFIED, so the section is measured at its
                            // natural size; the result is only logged.
                            _relativeSectionCategory.measure(0,0)

                            var pagetitleHeight = _relativeSectionCategory.measuredHeight
                            Log.e("WebviewHeightBlog",pagetitleHeight.toString())
                            // The background WebView gets a fixed height from the _290sdp
                            // dimension, whatever height was measured above.
                            _webviewCartBackground.getLayoutParams().height =
                                context.resources.getDimensionPixelOffset(R.dimen._290sdp)

                        }catch (_:Exception){}

                    }
                }

            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()

        }


    }

}
