package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewProductListAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.CustomerCartItemDeletePresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTaxPresenter
import app.elrorex.android.Mvvm.presenter.CustomerCartSetTotalFunction
import app.elrorex.android.Mvvm.presenter.DeleteCouponAndReward
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.RoomDatabase.RecentTableEntity
import app.elrorex.android.Utils.Helper
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// This file shows part of the class CustomerCartFragment. This part holds the cancel-coupon
// dialog, loading recently viewed products, the hidden-state handler and the companion
// helpers. Members it uses that are declared in other parts:
//   constructor()
//   private fun _setCartTotal()
class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter, CustomerCartItemDeletePresenter,
    CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter, DeleteCouponAndReward {

    /**
     * Holds arguments for this fragment instance; the companion's _clickNormalProduct builds its
     * own separate Bundle rather than using this one.
     */
    private var bundle : Bundle? = null
    /**
     * Created anew in getDataFromRecentTable on each non-empty load, so any earlier adapter is
     * replaced rather than reused.
     */
    private var dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter? = null
    var arrCartData: ArrayList<CartTableEntity>? = null
    private var baseStyle : BaseStyle?=null
    private var _couponDiscount: RelativeLayout? = null
    private var _rewardBorderDisplay: RelativeLayout? = null
    private var _linearEmptyCart: LinearLayout? = null
    private var _textCategoryHeading: TextView? = null
    private var pagesdata: RecyclerView? = null
    /**
     * Local copy of the applied coupon discount; the cancel dialog sets it to 0.0 before asking
     * _setCartTotal to recompute.
     */
    private var _couponSum: Double? = 0.0
    /**
     * Local copy of the applied reward discount, zeroed by the cancel dialog in the same way as
     * _couponSum.
     */
    private var _rewardSum: Double? = 0.0
    /**
     * Used as the heading text over the recently viewed list whenever that list is non-empty.
     */
    var _headingName = ""

    override fun Cart(cart: String?) {
    }

    override fun cartSetTotal(db: Double, totalAmountRewards: Double) {
    }

    override fun setCartTax(tax: Double, total: Double) {
    }

    /**
     * Runs when the fragment is shown or hidden through a FragmentTransaction, not on first
     * creation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Works only when the fragment becomes visible again, so a guest never sees the sign-in
        // text after returning to the cart.
        if (!hidden) {
            try {
                if( NewSharedPreference.instance.getBoolean(Constants.IS_GUEST)) {
                    // signInText lives in the companion and is set from outside; if it is still
                    // null, the !! throws and the empty catch swallows it, leaving the view
                    // untouched.
                    signInText!!.visibility = View.GONE
                }
                Log.e("demo", "3")
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Asks the user to confirm removing the applied discounts. The status chosen here picks both
     * the dialog message and which discount rows are hidden on confirm.
     */
    override fun cancelClick() {
        // "1" = reward applied, "2" = coupon applied, "3" = both applied
        var status =""
        // Worked cases: reward only gives "1"; coupon only gives "2"; both give "3"; neither
        // leaves status empty until the else branch turns it into "2". An exception while reading
        // preferences leaves status at whatever was set so far.
        try {
            if(!NewSharedPreference.instance.getString(Constants.rewardDiscountAmount).isNullOrBlank()){
                status ="1"
            }
            if(!NewSharedPreference.instance.getString(Constants.COUPON_SUM).isNullOrBlank()){
                status ="2"
            }
            if(!NewSharedPreference.instance.getString(Constants.COUPON_SUM).isNullOrBlank() && !NewSharedPreference.instance.getString(Constants.rewardDiscountAmount).isNullOrBlank()) {
                if((!NewSharedPreference.instance.getString(Constants.COUPON_SUM).isNullOrBlank()) && (!NewSharedPreference.instance.getString(Constants.rewardDiscountAmount).isNullOrBlank())){
                    status ="3"
                }
            } else if (status != "1") {
                status ="2"
            }
        } catch (e : Exception){
        }
        // A new dialog is inflated on every call, so listeners and text below are set fresh each
        // time.
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(R.layout.cart_bottom_dialog)
        val cross = bottomSheetDialog.findViewById<ImageView>(R.id.iv_cross)
        val alertOkButton = bottomSheetDialog.findViewById<Button>(R.id.gotIt)
        val cartText = bottomSheetDialog.findViewById<TextView>(R.id.alert_text)
        // If status ends up as none of the three values, the layout's default text stays in place.
        if(status == "1" ) {
            cartText!!.text = getString(R.string.applied_rewards_remove)
        } else if(status == "2"){
            cartText!!.text = getString(R.string.applied_coupon_remove)
        } else if (status == "3"){
            cartText!!.text = getString(R.string.applied_coupon_rewards_remove)
        }

        // Colours come from baseStyle, which may be null; the nullable value goes through
        // Helper.colorcodeverify before Color.parseColor, which throws on a string it cannot
        // parse.
        alertOkButton!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
        alertOkButton!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))

        // On confirm, every reward and coupon preference is cleared whatever the status is. Only
        // the on-screen rows and local sums named by the status are reset.
        alertOkButton.setOnClickListener() {
            NewSharedPreference.instance.putString(Constants.rewardDiscountAmount, "")
            NewSharedPreference.instance.putString(Constants.rewardPointsToCalculate, "")
            NewSharedPreference.instance.removeCoupon()
            NewSharedPreference.instance.putString(Constants.COUPON_SUM, "")
            if(status== "1" ){
                _rewardBorderDisplay!!.visibility =View.GONE
                _rewardSum = 0.0
            }
            if(status == "2"){
                _couponDiscount!!.visibility = View.GONE
                _couponSum = 0.0
            }
            if (status == "3") {
                _couponDiscount!!.visibility = View.GONE
                _couponSum = 0.0
                _rewardBorderDisplay!!.visibility =View.GONE
                _rewardSum = 0.0
            }
            // Runs after the sums are zeroed, so the recomputed total no longer includes the
            // removed discounts.
            _setCartTotal()
            bottomSheetDialog.dismiss()
        }

        // Closing with the cross only dismisses the dialog; preferences and totals stay unchanged.
        cross!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    /**
     * Loads recently viewed products from the Room database into the caller's list and shows them
     * in pagesdata, or hides the heading when there are none. The caller's list is cleared and
     * refilled, so it is shared, mutable output.
     */
    private fun getDataFromRecentTable(context: Context, _recentListLogic: ArrayList<RecentTableEntity>) {
        try {
            // Handler() binds to the looper of the calling thread, so all list and view work
            // posted below runs there rather than on the io thread that runs the query.
            var mHandler: Handler? = Handler()
            var db = AppDataBase.getAppDatabase(context)
            // The DAO query runs inside fromCallable on Schedulers.io() because of subscribeOn.
            // doOnNext sits before observeOn, so it also starts on the io thread; that is why it
            // posts its work to mHandler.
            Observable.fromCallable {
                db?.recentRoomDao()?.getProductsRecent()
            }
                .doOnNext { deviceToken ->
                    mHandler?.post {
                        // Cleared first so repeated loads replace the list instead of appending
                        // duplicates.
                        _recentListLogic.clear()
                        if (!deviceToken!!.isEmpty()) {
                            // Each row is copied field by field into a new RecentTableEntity
                            // before it is added to the caller's list.
                            deviceToken.forEach { data ->
                                _recentListLogic.add(
                                    RecentTableEntity(
                                        id = data.id,
                                        productID = data.productID,
                                        _onSale = data._onSale,
                                        _productSalePrice = data._productSalePrice,
                                        _productPrice = data._productPrice,
                                        _productAmsPrice = data._productAmsPrice,
                                        _taxStatus = data._taxStatus,
                                        _regularPrice = data._regularPrice,
                                        _mainDescription = data._mainDescription,
                                        _skuCode = data._skuCode,
                                        _productName = data._productName,
                                        _productShortDescription = data._productShortDescription,
                                        _relatedProductId = data._relatedProductId,
                                        _stockStatus = data._stockStatus,
                                        _productImage = data._productImage,
                                        _rating = data._rating,
                                        _productType = data._productType,
                                        _amsDiscountPercent = data._amsDiscountPercent,
                                        backorder = data.backorder,
                                        stockQty = data.stockQty,
                                        ratingValue = data.ratingValue
                                    )
                                )
                        }
                    }
                    // With no recent products, the heading is hidden and the empty-cart layout is
                    // stretched to fill its parent.
                    if (_recentListLogic.isEmpty()) {
                        _textCategoryHeading!!.visibility = View.GONE
                        try {
                            _linearEmptyCart!!.layoutParams = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        } catch (e: Exception) {
                        }
                    } else {
                        // Reverses the DAO's order in place before display, so the caller's list
                        // is left in reversed order.
                        _recentListLogic.reverse()
                        try {
                            _textCategoryHeading!!.visibility = View.VISIBLE
                            _textCategoryHeading!!.text = _headingName

                            // The adapter starts with an empty list and only receives the data
                            // through updateData once it is attached.
                            dashBoardNewBLogListAdapter = DashBoardRecentViewProductListAdapter(
                                arrayListOf(),
                                requireActivity(),
                                ""
                            )
                            if (pagesdata != null) {
                                pagesdata!!.layoutManager = LinearLayoutManager(context)
                                pagesdata!!.layoutManager =
                                    LinearLayoutManager(
                                        context,
                                        LinearLayoutManager.HORIZONTAL,
                                        false
                                    )
                                // Turned off so the horizontal list does not take part in nested
                                // scrolling with its parent.
                                pagesdata!!.isNestedScrollingEnabled = false
                                pagesdata!!.adapter = dashBoardNewBLogListAdapter
                                (dashBoardNewBLogListAdapter as DashBoardRecentViewProductListAdapter).updateData(
                                    _recentListLogic
                                )
                            }
                        } catch (e: Exception) {
                        }
                    }


                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()


        } catch (e: Exception) {
        }
    }

    /**
     * Static state shared by every CustomerCartFragment instance. setFragment must run before
     * _clickNormalProduct, because manager is lateinit.
     */
    companion object {
        private var context: Context? = null
        /**
         * Reading it before setFragment throws UninitializedPropertyAccessException; inside
         * _clickNormalProduct that exception is caught and nothing is shown.
         */
        private lateinit var manager: FragmentManager
        /**
         * Static reference read by onHiddenChanged; it stays null until code outside this class
         * assigns it.
         */
        var signInText: TextView? = null

        fun setContext(con: Context) {
            CustomerCartFragment.context = con
        }

        fun setFragment(manager: FragmentManager) {
            CustomerCartFragment.manager = manager
        }

        /**
         * Returns a new fragment with no arguments set.
         */
        fun newIntance(): Fragment {
            return CustomerCartFragment()
        }

        /**
         * Opens BottomProductDetailsFragment for one product. Every field is passed as a String
         * under a fixed Bundle key that the details fragment must read back under the same name.
         */
        fun _clickNormalProduct(
            id: String, sale_price: String, price: String, on_sale: String,
            tax_status: String, manage_stock: String, ams_price_to_display: String, name: String,
            short_description: String, related_ids: String, sku: String, description: String, regular_price: String,
            stock_status: String, average_rating: String, type: String, ams_product_discount_percentage: String,
            src: String, _stockQty: String, _backOrder: String, _ratingCount: String
        ) {
            try {
                // Marks in shared preferences that the details screen was opened from this
                // bottom-level flow.
                NewSharedPreference.instance.putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("_productId", id.toString())
                bundle.putString("_productSalePrice", sale_price.toString())
                bundle.putString("_productPrice", price.toString())
                bundle.putString("_taxStatus", tax_status.toString())
                bundle.putString("_onSale", on_sale.toString())
                bundle.putString("_manageStock", manage_stock.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                bundle.putString("_productName", name.toString())
                bundle.putString("_productShortDescription", short_description.toString())
                bundle.putString("_relatedProductId", related_ids.toString())
                bundle.putString("_skuCode", sku.toString())
                bundle.putString("_mainDescription", description.toString())
                bundle.putString("_regularPrice", regular_price.toString())
                bundle.putString("_stockStatus", stock_status.toString())
                bundle.putString("_rating", average_rating.toString())
                bundle.putString("_productType", type.toString())
                bundle.putString("_amsDiscountPercent", ams_product_discount_percentage.toString())
                bundle.putString("_productAmsPrice", ams_price_to_display.toString())
                try {
                    bundle.putString("_stockQty", _stockQty.toString())
                    bundle.putString("_backorder", _backOrder.toString())
                } catch (e: Exception) {
                }
                try {
                    // _ratingCount is non-null String, so the empty-string fallback runs only if
                    // putString itself throws.
                    bundle.putString("_ratingCount", _ratingCount)
                } catch (e: Exception) {
                    bundle.putString("_ratingCount", "")
                }
                try {
                    bundle.putString("_productImage", src.toString())
                } catch (e: Exception) {
                    bundle.putString("_productImage", "")
                }
                // Built fresh for each click, so every tap pushes a new details screen.
                val fragment: Fragment = BottomProductDetailsFragment()
                fragment.arguments = bundle
                val transaction = manager.beginTransaction()
                manager.backStackEntryCount
                // Added to the back stack so Back removes the details screen and returns to what
                // was below.
                transaction.addToBackStack(null)
                // Uses add rather than replace, so the current fragment stays in homeContainer
                // beneath the new one; each call reuses the tag "FirstFragment".
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                // commit schedules the transaction asynchronously; any exception thrown while
                // building the bundle or transaction is swallowed by the outer catch.
                transaction.commit()
            } catch (e: Exception) {
            }
        }
    }

}
