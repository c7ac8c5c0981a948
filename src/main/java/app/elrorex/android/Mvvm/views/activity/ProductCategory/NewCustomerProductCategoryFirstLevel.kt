/*
 * Shows the child categories of one product category picked on an earlier screen, and sends each
 * tap either to a product list or to a deeper category screen. onCreate reads the category name
 * and numeric id from the intent and themes the toolbar, status bar and cart badge from the stored
 * store theme. It then fills the list from a category JSON cached in shared preferences. The
 * adapter is built first with an empty list so the lookup can fill it, and the activity passes
 * itself as the click callback. Each onResume re-reads the cart table off the main thread and
 * posts the row count to the cart badge.
 */
package app.elrorex.android.Mvvm.views.activity.ProductCategory

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.BlogCategory.CustomeBlogListCategorySecondAdapter
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_new_customer_product_category_first_level.*

class NewCustomerProductCategoryFirstLevel : AppCompatActivity(), CategoryClickMethod {

    var _categoryName:String?=null
    var _categoryValue:String?=null
    // Parsed from the "value" extra in onCreate and matched against each top-level term_id in
    // setListValue.
    var _categoryId:Int?=null

    // Assigned only in setListValue, so reading it before that call throws an
    // uninitialized-property error.
    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    // Stays null when no cached category matches _categoryId.
    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>?= null
    var customerProductListCategoryListSecondAdapter:CustomeBlogListCategorySecondAdapter ?=null
    var baseStyle: BaseStyle?=null

    var categoryClickMethod: CategoryClickMethod?=null
    var _floatingMyApps: FloatingActionButton?=null
    // Rebuilt from the cart table on every onResume, and its size becomes the badge text.
    var arrCartData: ArrayList<CartTableEntity> = ArrayList<CartTableEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_customer_product_category_first_level)


        // The adapter needs a non-null callback, so the activity registers itself before the
        // adapter is built.
        categoryClickMethod=this

        _categoryName = intent.getStringExtra("name")
        // A missing "value" extra throws here, and a non-numeric one throws on the toInt call
        // below, so callers must pass the id as a digit string.
        _categoryValue = intent.getStringExtra("value")!!

        _categoryId=_categoryValue!!.toInt()

        // Built with an empty list because setListValue, called after it, pushes the matched
        // children in through updateAppList.
        customerProductListCategoryListSecondAdapter = CustomeBlogListCategorySecondAdapter(
            ArrayList<CustomerCategoryResponseModel.Childrens>(), this,categoryClickMethod!!)


        relateBack.setOnClickListener { finish() }
        _setUiColor()

        setListValue()

    }

    // Every colour is read from the selected store's theme through Helper.colorcodeverify before
    // Color.parseColor, and the !! chains throw if the theme or its settings are absent.
    private fun _setUiColor(){

        var drawable = cartMarker.getBackground();
        // The badge background is wrapped so the theme tint can be applied to it.
        drawable = DrawableCompat.wrap(drawable!!);
        DrawableCompat.setTint(
            drawable,
            Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())))
        cartMarker.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString())))


        _tootlbarHeading.text=_categoryName
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        _relativeToolbar.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color.toString()
                )
            )
        );


        _imageBack.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        imageCartIcon.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        _imageSearch.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )

        _tootlbarHeading.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        // When the font file named by the theme is not found under assets/fonts, the exception is
        // swallowed and the heading keeps its default typeface.
        try {
            var _typeFace = Typeface.createFromAsset(assets, "fonts/" + NewSharedPreference.getInstance()
                .getSelectedNewStore()!!.theme!!.base_style!!.header_font_name + ".ttf")
            _tootlbarHeading.typeface = _typeFace
        } catch (e: Exception) {
        }


        // The cart is hidden when the badge is disabled or the web view interface is on. Otherwise
        // it shows only if the login/signup module is not disabled. For example, enable_cart_badge
        // 1, web view 0 and disable_login_signup_module 1 fall to the last branch and hide it.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0 || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool==1) {
            relateCart.visibility = View.GONE
        } else if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module==0){
            relateCart.visibility = View.VISIBLE
        }
        else { relateCart.visibility = View.GONE }


        // statusBarColor only takes effect when the window draws system bar backgrounds and the
        // translucent status flag is off, so both flags are set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor =
            Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

      try {
          relateCart.setOnClickListener {
              try {
                  val intentWoocomerce = Intent(this, CustomerCartActivity::class.java)
                  val bundle = Bundle()
                  // The cart screen reads this "yes" under the "extra" bundle.
                  bundle.putString("iv_back", "yes")
                  intentWoocomerce.putExtra("extra", bundle)
                  startActivity(intentWoocomerce)
              }catch (e:Exception){

              }

          }
      }catch (e:Exception){

      }

        _floatingMyApps = findViewById(R.id._floatingMyApps)

        // The "my apps" button is only shown in the demo build
        try {
            if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            // If the demo check throws, the button is hidden.
            _floatingMyApps!!.visibility = View.GONE
        }
        _floatingMyApps!!.setOnClickListener {
            val vb = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // A short 80 ms vibration gives tap feedback before the portal screen opens.
            vb.vibrate(80)
            // An active portal session goes straight to the apps list, and without one the login
            // screen opens instead.
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intent =  Intent(this, Portal_MyApps_Activity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_NEW_TASK, so
                // the portal screen comes up at the top of a task with the activities above it
                // cleared, and this screen finishes as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
            else{
                val intent =  Intent(this, Portal_Login_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }

        }

    }


    // Does not call the network. It rebuilds the category tree from the JSON string cached under
    // "productCategoryResponse", so that key must already hold an array of
    // CustomerCategoryResponseModel.
    private fun setListValue() {

        _tootlbarHeading.visibility=View.VISIBLE
        _tootlbarHeading.text=_categoryName

        var productList =
            NewSharedPreference.getInstance().getString("productCategoryResponse")
        val gson = Gson()
        val productListResponse: Array<CustomerCategoryResponseModel> =
            gson.fromJson(productList, Array<CustomerCategoryResponseModel>::class.java)

        customerCategoryResponseModel =productListResponse.toList()

        // Every top-level entry is checked, and each match replaces the adapter's list. With two
        // entries sharing the id, the later one's children stay shown, and with no match the list
        // stays empty. A null term_id throws on the !!.
        for (i in 0 until customerCategoryResponseModel.size){
            if(customerCategoryResponseModel[i].term_id!! == _categoryId){
                customerCategoryResponseModelSecond=productListResponse.toList()[i].children
                customerProductListCategoryListSecondAdapter!!.updateAppList(customerCategoryResponseModelSecond!!)
            }
        }


        if (_recyclerProductCategory != null) {


            // The layout manager is assigned three times, and only the final GridLayoutManager
            // with span count 1 stays in effect, which shows a single column.
            _recyclerProductCategory.layoutManager = LinearLayoutManager(this)
            _recyclerProductCategory.addItemDecoration(
                DividerItemDecoration(
                    _recyclerProductCategory.context,
                    DividerItemDecoration.HORIZONTAL
                )
            )
            _recyclerProductCategory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL,false)
            _recyclerProductCategory.isNestedScrollingEnabled = true
            _recyclerProductCategory.layoutManager = GridLayoutManager(this, 1)
            _recyclerProductCategory.adapter = customerProductListCategoryListSecondAdapter
        }

    }

    // Value is the tapped category id and position a mode code, and the code treats position 5 as
    // a leaf category that lists products.
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {

        if(position==5){
            val intent =  Intent(this, ProductListScreen::class.java)
            // These preference keys record that the product list was opened from a category, along
            // with its name and id.
            NewSharedPreference.getInstance().putString("_productClickOnDashBoard","catergory")
            NewSharedPreference.getInstance().putString("_productcategryName",name)
            NewSharedPreference.getInstance().putString("_productcategryId",value.toString())
            val bundleVendor = Bundle()
            // The product list receives the title and category id inside the "extra" bundle.
            bundleVendor.putString(Constants.TITLE, name.toString())
            bundleVendor.putInt(Constants.CATEGORY_ID, value)
            intent.putExtra("extra", bundleVendor)
            startActivity(intent)

        }

        else{
            // Every value is sent as a string under the same "value" and "name" keys this screen
            // reads, plus type and position.
            var intent = Intent(this, NewCustomerProductSecondLevel::class.java)
            intent.putExtra("value",value.toString())
            intent.putExtra("name",name)
            intent.putExtra("type",type.toString())
            intent.putExtra("position",position.toString())
            startActivity(intent)

        }

    }
    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the badge reflects changes made in the cart
        // screen.
        getDataFromCartTable()
    }

    private fun getDataFromCartTable() {

        try {
            // Created on the main thread during onResume, so its posts run the view updates on the
            // UI thread.
            val mHandler = Handler()
            val db = AppDataBase.getAppDatabase(this)

            // subscribeOn sends the Room query to the io scheduler. doOnNext sits before
            // observeOn, so it also runs there, which is why the view work is posted through
            // mHandler.
            Observable.fromCallable {
                db?.roomDao()?.getProducts()
            }.doOnNext { t: List<CartTableEntity>? ->
                mHandler.post {
                    // Cleared first so rows from an earlier resume are not counted twice.
                    arrCartData.clear()

                    if (!t!!.isEmpty()) {
                        for (thisDayData: CartTableEntity in t) {
                            // Each row is copied field by field into a new entity before it is
                            // added to arrCartData.
                            val arrCartDataNew: CartTableEntity = CartTableEntity(
                                thisDayData.id,
                                thisDayData.productID,
                                thisDayData.productVariation,
                                thisDayData.productNanme,
                                thisDayData.productImage,
                                thisDayData.productPrice,
                                thisDayData.productSaleprice,
                                thisDayData.stockQuantity,
                                thisDayData.productManageStock,
                                thisDayData.productSoldIndividually,
                                thisDayData.productStatus,
                                thisDayData.productOnsale,
                                thisDayData.productQuantity,
                                thisDayData.productCategory,
                                thisDayData.productParent_id,
                                thisDayData.productRewards,
                                thisDayData.amsPriceToDisplay,
                                thisDayData.variationId,
                                thisDayData.status,
                                thisDayData.virtual,
                                thisDayData._productType,
                                thisDayData._amsDiscountPercentage,
                                thisDayData.regular_price,
                                thisDayData._productRating,
                                thisDayData._productDefault,
                             )
                            Integer.parseInt(thisDayData.productQuantity)
                            arrCartData.add(arrCartDataNew)
                            Log.e("string", arrCartData.toString())
                            if (arrCartData.isEmpty()) {
                                cartMarker.visibility = View.GONE
                            } else {
                                cartMarker.visibility = View.VISIBLE
                                // The badge shows the number of cart rows, not the summed
                                // quantities. Three rows with quantities 2, 1 and 5 show "3".
                                cartMarker.text = arrCartData.size.toString()
                            }

                        }
                    } else {
                        // An empty cart table hides the badge.
                        cartMarker.visibility = View.GONE
                    }
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } catch (e: java.lang.Exception) {
            // Only exceptions thrown while the chain is built or subscribed land here. Failures
            // inside the posted block happen later on the main thread.
            e.printStackTrace()
        }

    }
}
