/*
 * Shows the child categories of one blog category, picked from a cached JSON list by the id passed
 * in the intent, and opens the blog list when a child is chosen. onCreate reads the "name" and
 * "value" extras and builds the adapter with this activity as its CategoryClickMethod. It then
 * calls _setUiColor, which applies the stored store theme and visibility rules, and setListValue,
 * which parses the cached JSON and gives the matching children to the adapter. Each onResume
 * reloads the cart rows from Room on an IO thread and updates the badge count on the main thread.
 */
package app.elrorex.android.Mvvm.views.activity.BlogCategory

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.elrorex.android.Mvvm.adapter.ProductCategory.CustomeProductListSecondFirstAdapter
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_new_customer_product_category_first_level.*

class NewCustomerBlogCategoryFirstLevel : AppCompatActivity(), CategoryClickMethod {
    // All top-level categories parsed in setListValue; being lateinit, reading it before that call
    // throws.
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    // Children of the category whose term_id equals _categoryId; stays null when no entry matches.
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? = null
    var customerProductListCategoryListSecondAdapter: CustomeProductListSecondFirstAdapter? = null
    // Refilled on every cart reload; its size is the number shown on the badge.
    var arrCartData:ArrayList<CartTableEntity> = ArrayList()
    // Parsed from the "value" extra; stays null if that extra is missing or not an integer.
    var _categoryId: Int? = null

    var baseStyle: BaseStyle? = null
    var _categoryName:String?=null
    var _categoryValue:String?=null
    var categoryClickMethod:CategoryClickMethod?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_customer_product_category_first_level)
        categoryClickMethod=this
        // If "value" is missing or not numeric, the exception is swallowed before the adapter is
        // built, so _categoryId and the adapter both stay null, setListValue matches nothing and
        // the list gets no adapter.
        try {
            _categoryName=intent.getStringExtra("name")
            _categoryValue=intent.getStringExtra("value")
            _categoryId = _categoryValue!!.toInt()
            customerProductListCategoryListSecondAdapter =
                CustomeProductListSecondFirstAdapter(ArrayList(), this,categoryClickMethod!!)
        } catch (ex: java.lang.Exception) {
        }
        relateBack.setOnClickListener { finish() }
        // Order matters: both calls read _categoryName, and setListValue needs _categoryId and the
        // adapter set just above.
        _setUiColor()
        setListValue()
    }

    private fun _setUiColor() {
        // The badge background is wrapped before tinting, and every colour string goes through
        // Helper.colorcodeverify before Color.parseColor.
        var wrappedDrawable: Drawable =
            DrawableCompat.wrap(cartMarker!!.background)
        DrawableCompat.setTint(
            wrappedDrawable, Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString()
                )
            )
        )
        cartMarker!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                )
            )
        )
        _tootlbarHeading.text=_categoryName
        baseStyle=NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(
            baseStyle!!.header_secondary_color.toString())))
        imageCartIcon.drawable.setTint(Color.parseColor(Helper.colorcodeverify(
            baseStyle!!.header_secondary_color.toString())))
        _imageSearch.drawable.setTint(Color.parseColor(Helper.colorcodeverify(
            baseStyle!!.header_secondary_color.toString())))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(
            baseStyle!!.header_secondary_color.toString())))

        // The cart is shown only with the badge enabled, outside the web view interface and with login/signup available
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge==0){
            relateCart!!.visibility=View.GONE
        }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==1){
            relateCart!!.visibility=View.GONE
        }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==0){
            // Reached only when enable_cart_badge is non-zero and enable_web_view_interface_bool
            // is not 1; for example, values 1, 0, 0 show the cart, while 1, 0, 1 hide it.
            relateCart!!.visibility=View.VISIBLE
        }else{
            relateCart!!.visibility=View.GONE
        }

        // Only the value 1 shows the search box; any other value hides it.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool==1){
            relativeSearch!!.visibility=View.VISIBLE
        }else{relativeSearch!!.visibility=View.GONE}

        // The system-bar-background flag has to be set and translucent status cleared for
        // statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(
            Helper.colorcodeverify(
            baseStyle?.header_primary_color
        ))
         // Tapping the cart opens CustomerCartActivity with an "extra" bundle whose "iv_back" is
         // "yes"; any exception while starting it is swallowed.
         try {
            relateCart!!.setOnClickListener{
                try {
                    val intent = Intent(
                        this,
                        CustomerCartActivity::class.java
                    )
                    val extra = Bundle()
                    extra.putString("iv_back", "yes")
                    intent.putExtra("extra", extra)
                    startActivity(intent)

                }catch (e:Exception){}
            }
        }catch (e:Exception){}
    }

    private fun setListValue() {
        _tootlbarHeading!!.visibility=View.VISIBLE
        _tootlbarHeading!!.text=_categoryName
        // The stored value must be a JSON array of category objects, each with a term_id and
        // optional children.
        val value: String = NewSharedPreference.getInstance().getString("blogCategoryResponse")
        val gson = Gson()
        val responseFilterAttUsModel: Array<CustomerCategoryResponseModel> =
            gson.fromJson(
                value,
                Array<CustomerCategoryResponseModel>::class.java
            )
        customerCategoryResponseModel = responseFilterAttUsModel.toList()
        val size = customerCategoryResponseModel.size
        // Linear scan over all top-level entries; every match calls updateAppList, so with
        // duplicate ids the last match decides the list, and an entry without a term_id throws
        // here.
        for (i in 0 until size) {
            if (customerCategoryResponseModel[i].term_id!! == _categoryId) {
                customerCategoryResponseModelSecond = customerCategoryResponseModel[i].children
                customerProductListCategoryListSecondAdapter!!.updateAppList(customerCategoryResponseModelSecond!!)
            }
        }
        // The layout manager is assigned three times; only the last one, a one-column
        // GridLayoutManager, stays, giving a single vertical column.
        _recyclerProductCategory?.apply {
            layoutManager = LinearLayoutManager(this@NewCustomerBlogCategoryFirstLevel)
            // setListValue runs only from onCreate, so this divider is added once.
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            )
            _recyclerProductCategory.layoutManager = LinearLayoutManager(
                this@NewCustomerBlogCategoryFirstLevel,
                LinearLayoutManager.VERTICAL,
                false
            )
            _recyclerProductCategory.isNestedScrollingEnabled = true
            _recyclerProductCategory.layoutManager = GridLayoutManager(this@NewCustomerBlogCategoryFirstLevel,1)
            adapter = customerProductListCategoryListSecondAdapter
        }

    }

    // The child id arrives as value and is sent as a string under CATEGORIES_ID; name fills both
    // SECTION_NAME and SECTION_NAME_LABEL, and STICKY is false.
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        val intent = Intent(
            this,
            CustomerBlogListActivity::class.java
        )
        val bundle = Bundle()
        bundle.putString(Constants.SECTION_NAME, name)
        bundle.putString(Constants.SECTION_NAME_LABEL, name)
        bundle.putString(Constants.CATEGORIES_ID, value.toString())
        bundle.putBoolean(Constants.STICKY,false)
        intent.putExtra("blogs",bundle)
        startActivity(intent)
    }

    // Reloading on every resume keeps the badge current after the user returns from the cart or
    // another screen.
    override fun onResume() {
        super.onResume()
        getDataFromCartTable()
    }

    // subscribeOn makes fromCallable run the DAO query on an IO thread, and doOnNext runs on that
    // same thread because observeOn comes after it, so the UI work is posted through a Handler
    // instead.
    private fun getDataFromCartTable() {
        try {
            val _customerDatabase: Observable<List<CartTableEntity>>
            // Created in onResume on the main thread, so this Handler posts to the main looper.
            val handler = Handler()
            val db = AppDataBase.getAppDatabase(this)

            _customerDatabase = Observable
                .fromCallable { db?.roomDao()?.getProducts() }

            _customerDatabase
                .doOnNext { list: List<CartTableEntity>? ->
                    handler.post {
                        // Cleared first so the badge shows the current row count, not one built up
                        // over earlier resumes.
                        arrCartData.clear()
                        if (list!!.isNotEmpty()) {
                            for (i in list.indices) {
                                // Each Room row is copied field by field into a new
                                // CartTableEntity.
                                val cartTableEntity = CartTableEntity((list[i].id), list[i].productID, list[i].productVariation, list[i].productNanme, list[i].productImage,
                                    list[i].productPrice, list[i].productSaleprice, list[i].stockQuantity, list[i].productManageStock, list[i].productSoldIndividually,list[i].productStatus,list[i].productOnsale
                                    ,list[i].productQuantity,list[i].productCategory,list[i].productParent_id,list[i].productRewards,
                                    list[i].amsPriceToDisplay,list[i].variationId, list[i].status, list[i].virtual,list[i]._productType
                                    ,list[i]._amsDiscountPercentage,list[i].regular_price,list[i]._productRating,list[i]._productDefault)

                                list[i].productQuantity.toInt()
                                arrCartData.add(cartTableEntity)
                                Log.e("string",arrCartData.toString())
                            }

                        }

                        // The badge counts rows, not summed quantities: three rows show "3" even
                        // if one has quantity 5, and zero rows hide it.
                        if (arrCartData.isEmpty()){
                            cartMarker!!.visibility=View.GONE
                        }else{
                            cartMarker!!.visibility=View.VISIBLE
                            cartMarker!!.text=arrCartData.size.toString()
                        }
                    }

                }.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: Exception) {
            // Only exceptions thrown while building or subscribing to the stream reach this catch;
            // errors raised later on the IO thread do not.
            e.printStackTrace()
        }
    }

}
