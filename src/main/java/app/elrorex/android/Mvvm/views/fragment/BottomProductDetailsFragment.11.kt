/*
 * Reads product details from the fragment's arguments into fields, chooses which price to show,
 * then loads the recently viewed products from the Room database and records the current product
 * there if it is not already present. getValueFromIntent must run first, because
 * handleRecentProducts and _saveDataForRecentViewProduct read the underscore fields it fills. The
 * database read runs on an RxJava IO thread, and the lookup and save are posted through a Handler.
 * Most failures are swallowed by empty or logging catch blocks, so a missing argument quietly
 * skips the rest of its try block.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Handler
import android.util.Log
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.DBUtility
import app.elrorex.android.RoomDatabase.RecentTableEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * Implements OpenVariationItem and VariationCondition. The fields below are filled once from the
 * arguments bundle and then read again when a recent-product row is built.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem,
    VariationCondition {

    // Product Details
    private var _productId: String? = null
    private var _defaultProductId: String? = null
    /**
     * Holds the same "_productId" argument as _productId. It is the key matched against each
     * recent row's productID to decide whether a save is needed.
     */
    private var _productIdForReview: String? = null
    private var _productPricePrivew: String? = null
    private var _productSalePricePrivew: String? = null
    /**
     * Starts as an empty string but is always overwritten from "_regularPrice", with commas
     * stripped.
     */
    private var _regularPrice: String? = "";
    private var _relatedProductId: String? = null
    private var _mainDescription: String? = null
    private var _skuCode: String? = null
    private var _productName: String? = null
    private var _taxStatus: String? = null
    private var _productShortDescription: String? = null
    /**
     * Ends up as the "_manageStock" argument, or "false" when that argument is missing. It is
     * stored after the stock status, joined by a comma.
     */
    private var _productManageStock: String? = null
    private var _productAmsPrice: String? = null
    private var _ratingCount: String? = null


    /**
     * The locals declared here are not kept as fields. They are handed explicitly to
     * handleRecentProducts, which captures them for the deferred save.
     */
    private fun getValueFromIntent() {
        var _onSale: String? = null
        var stockStatus: String? = null
        var stockQuantity: String? = null
        var manageStock: String? = null
        var productImage: String? = null
        var _rating: String? = null
        var _productType: String? = null
        var _amsDiscountPercent: String? = null
        try {
            try {
                // getString returns null for an absent key, and then `!!` throws. The catch turns
                // a missing value into "false", while a present value is kept as is.
                _productManageStock = arguments!!.getString("_manageStock")
                if (_productManageStock!!.equals(null)) _productManageStock = "false" else _productManageStock = _productManageStock
            } catch (e: Exception) {
                _productManageStock = "false"
            }

            _productIdForReview = arguments!!.getString("_productId")
            _amsDiscountPercent = arguments!!.getString("_amsDiscountPercent")
            try {
                _productType = arguments!!.getString("_productType")
            } catch (e: Exception) {
            }
            _onSale = arguments!!.getString("_onSale")
            _productSalePricePrivew = arguments!!.getString("_productSalePrice")
            _productPricePrivew = arguments!!.getString("_productPrice")

            _productAmsPrice = arguments!!.getString("_productAmsPrice")
            _productId = arguments!!.getString("_productId")
            _defaultProductId = arguments!!.getString("_productId")
            _taxStatus = arguments!!.getString("_taxStatus")

            // The `!!` throws when "_regularPrice" is absent, which jumps to the outer catch and
            // skips every step down to _displayRegularPrice. For a present value such as "1,299",
            // it stores "1299".
            _regularPrice = arguments!!.getString("_regularPrice")!!.toString().replace(",", "")


            Log.e("ProductId", _regularPrice.toString())

            _mainDescription = arguments!!.getString("_mainDescription")
            _skuCode = arguments!!.getString("_skuCode")
            _productName = arguments!!.getString("_productName")
            _productShortDescription =
                arguments!!.getString("_productShortDescription")

            stockStatus = arguments!!.getString("_stockStatus")
            stockQuantity = try {
                arguments!!.getString("_stockQty")
            } catch (e: Exception) {
                ""
            }

            manageStock = try {
                arguments!!.getString("_backorder")
            } catch (e: Exception) {
                ""
            }
            _ratingCount = try {
                arguments!!.getString("_ratingCount")
            } catch (e: Exception) {
                ""
            }
            productImage = arguments!!.getString("_productImage")
            _rating = arguments!!.getString("_rating")
            // toString turns a missing value into the text "null". A list-style value such as
            // "[12, 34]" is stored as "12, 34".
            _relatedProductId = arguments!!.getString("_relatedProductId").toString().replace("[", "").replace("]", "")

            // Prefers the AMS price when it is non-blank and otherwise uses the plain price. For
            // example, an AMS price of "" and a price of "50" give setPrice("50"). A null AMS
            // price makes `!!` throw, and the catch also falls back to the plain price, passed as
            // the text "null" if that is missing too.
            try {
                if (_productAmsPrice!!.toString().isNotBlank() && _productAmsPrice.toString().length > 0) {
                    setPrice(_productAmsPrice.toString())
                } else if (_productPricePrivew.toString().isNotBlank()) {
                    setPrice(_productPricePrivew.toString())
                } else {
                    setPrice(_productPricePrivew.toString())
                }
            } catch (e: Exception) {
                setPrice(_productPricePrivew.toString())
            }

            // Every argument except the regular price is force-unwrapped, so a single missing
            // value throws. The outer catch swallows that, and the call is skipped.
            _displayRegularPrice(
                _onSale!!,
                _regularPrice.toString().replace(",", ""),
                _productAmsPrice!!,
                _productSalePricePrivew!!,
                _taxStatus!!
            )
        } catch (e: Exception) {

        }

        // This block is independent of the one above, so the recent-products lookup runs even if
        // reading the arguments failed part way.
        try {
            // The no-argument Handler binds to the calling thread's Looper. handleRecentProducts
            // later posts its work to that thread.
            val mHandler: Ref.ObjectRef<Handler?> = Ref.ObjectRef()
            mHandler.element = Handler()

            // Initialize database and fetch data in background thread
            val mAppDatabase: Ref.ObjectRef<AppDataBase?> = Ref.ObjectRef()
            // requireContext throws when the fragment is not attached. The catch below then only
            // logs, and nothing is recorded as recent.
            mAppDatabase.element = AppDataBase.getAppDatabase(requireContext())

            // doOnNext sits before observeOn, so handleRecentProducts is called on the IO thread.
            // The Handler post is what moves the lookup and save back to the Handler's thread.
            Observable.fromCallable {
                // Fetch data on background thread
                mAppDatabase.element?.recentRoomDao()?.productsRecent
            }.doOnNext { list -> handleRecentProducts(mHandler, this, _onSale, stockStatus, productImage,  _rating, _productType, _amsDiscountPercent, manageStock, stockQuantity, list) }
                .subscribeOn(Schedulers.io()) // Perform on background thread
                .observeOn(AndroidSchedulers.mainThread()) // Observe on main thread
                .subscribe()

        } catch (e: Exception) {
            Log.e("LISTDATA", "Catch")
        }
    }

    /**
     * Saves the current product when the recent list is empty or contains no row with the same
     * productID. A list that already holds the product leads to no save.
     */
    private fun handleRecentProducts(mHandler: Ref.ObjectRef<Handler?>, fragment: BottomProductDetailsFragment , _onSale: String?, stockStatus: String?, productImage: String?, _rating: String?, _productType: String?, _amsDiscountPercent: String?, manageStock: String?, stockQuantity: String?, list: List<RecentTableEntity>?) {
        mHandler.element?.post(Runnable {
            // Check if the product ID already exists in the list
            val user =
                list!!.firstOrNull { it.productID == fragment._productIdForReview }
            // This first lookup only feeds the logs. The branch below repeats it.
            Log.e("LISTDATA", user.toString())
            Log.e("LISTDATA", fragment._productIdForReview.toString())
            // Update or add the product to the database
            if (list.isNotEmpty()) {
                val user =
                    list.firstOrNull { it.productID == fragment._productIdForReview }
                // A product not yet in the list throws here and is saved in the catch
                try {
                    if (user!!.productID != fragment._productIdForReview) {
                        // The flag is written before the save, so it is set even when the save
                        // fails inside its own catch.
                        NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "1")

                        Log.e("DataAdd", "2")
                        // The stock field is stored as status and manage-stock joined by a comma,
                        // for example "instock,false". A missing status gives "null,false".
                        fragment._saveDataForRecentViewProduct(
                            fragment._productIdForReview,
                            _onSale,
                            fragment._productSalePricePrivew,
                            fragment._productPricePrivew,
                            fragment._productAmsPrice,
                            fragment._taxStatus,
                            fragment._regularPrice,
                            fragment._mainDescription,
                            fragment._skuCode,
                            fragment._productName,
                            fragment._productShortDescription,
                            fragment._relatedProductId,
                            stockStatus + "," + fragment._productManageStock,
                            productImage,
                            _rating,
                            _productType,
                            _amsDiscountPercent,
                            manageStock!!,
                            stockQuantity!!,
                            fragment._ratingCount!!
                        )
                    }
                } catch (e: Exception) {
                    // This guard confines saving to the product-not-found case, so other
                    // exceptions from the try do not cause a save.
                    if (user == null) {
                        Log.e("DataAdd", "2")
                        NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "1")

                        // manageStock, stockQuantity and the rating count are passed without `!!`
                        // here. A null among them makes the entity build in
                        // _saveDataForRecentViewProduct throw, and then nothing is stored.
                        fragment._saveDataForRecentViewProduct(
                            fragment._productIdForReview,
                            _onSale,
                            fragment._productSalePricePrivew,
                            fragment._productPricePrivew,
                            fragment._productAmsPrice,
                            fragment._taxStatus,
                            fragment._regularPrice,
                            fragment._mainDescription,
                            fragment._skuCode,
                            fragment._productName,
                            fragment._productShortDescription,
                            fragment._relatedProductId,
                            stockStatus + "," + fragment._productManageStock,
                            productImage,
                            _rating,
                            _productType,
                            _amsDiscountPercent,
                            manageStock,
                            stockQuantity,
                            fragment._ratingCount
                        )
                    }
                }
            } else {
                // An empty list means nothing has been recorded yet, so the product is saved
                // without a lookup.
                Log.e("DataAdd", "2")
                NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "1")

                fragment._saveDataForRecentViewProduct(
                    fragment._productIdForReview,
                    _onSale,
                    fragment._productSalePricePrivew,
                    fragment._productPricePrivew,
                    fragment._productAmsPrice,
                    fragment._taxStatus,
                    fragment._regularPrice,
                    fragment._mainDescription,
                    fragment._skuCode,
                    fragment._productName,
                    fragment._productShortDescription,
                    fragment._relatedProductId,
                    stockStatus + "," + fragment._productManageStock,
                    productImage,
                    _rating,
                    _productType,
                    _amsDiscountPercent,
                    manageStock,
                    stockQuantity,
                    fragment._ratingCount
                )
            }
        })
    }

    /**
     * Builds a RecentTableEntity and passes it to DBUtility together with the host activity. The
     * product id, sale price, AMS price, tax status, regular price, main description, backorder,
     * stock quantity and rating count must be non-null. Any null throws, the empty catch swallows
     * it, and no row is written.
     */
    private fun _saveDataForRecentViewProduct(
        _productId: String?,
        _onSale: String?,
        _productSalePrice: String?,
        _productPrice: String?,
        _productAmsPrice: String?,
        _taxStatus: String?,
        _regularPrice: String?,
        _mainDescription: String?,
        _skuCode: String?,
        _productName: String?,
        _shortDescription: String?,
        _relatedProductid: String?,
        _stockStatus: String?,
        _productImage: String?,
        _rating: String?,
        _productType: String?,
        _amsDiscountPercent: String?,
        _backorder: String?,
        _stockQty: String?,
        _ratingCount: String?,
    ) {
        try {
            // The first constructor argument is always 0. The remaining arguments follow the
            // entity's parameter order, so they must stay aligned with it.
            val data: RecentTableEntity = RecentTableEntity(
                0,
                _productId!!,
                _onSale,
                _productSalePrice!!,
                _productPrice,
                _productAmsPrice!!,
                _taxStatus!!,
                _regularPrice!!,
                _mainDescription!!.toString(),
                _skuCode,
                _productName,
                _shortDescription,
                _relatedProductid,
                _stockStatus,
                _productImage,
                _rating,
                _productType,
                _amsDiscountPercent,
                _backorder!!,
                _stockQty!!,
                _ratingCount!!
            )
            Log.e("JordanRating",_ratingCount.toString())
            // requireActivity throws if the fragment has detached before the posted work runs.
            // That exception is swallowed with everything else in this method.
            DBUtility.addUpdateRecentTable(data, requireActivity())
        } catch (e: Exception) {
        }
    }
}
