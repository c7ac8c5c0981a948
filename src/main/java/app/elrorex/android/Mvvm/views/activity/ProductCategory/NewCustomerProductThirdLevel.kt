/*
 * Shows one category's sub-categories, taken from the category tree cached in shared preferences,
 * as a single-column list. The launching intent supplies the category name, its numeric id
 * ("value") and a child index ("position"). onCreate creates the adapter with this activity as its
 * click callback before setListValue fills it and attaches it to the RecyclerView. _setUiColor
 * then colours the toolbar and status bar and shows or hides the cart and search buttons using the
 * selected store's theme. A tap on a sub-category comes back through _categoryClickMethod, which
 * records the choice and opens the product list.
 */
package app.elrorex.android.Mvvm.views.activity.ProductCategory

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ProductCategory.CustomeProductListThirdFirstAdapter
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle

class NewCustomerProductThirdLevel : AppCompatActivity() ,
    CategoryClickMethod {

    var customerProductListCategoryListSecondAdapter : CustomeProductListThirdFirstAdapter? = null
    var customerCategoryResponseModelSecond : List<CustomerCategoryResponseModel.Childrens>?= null
    var _categoryName : String ?= null
    var _categoryValue : String ?= null

    var _categoryId: Int? = null
    var _categoryPosition : String ?= null
    var _position : Int ?= null

    var baseStyle: BaseStyle? = null

    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>

    /**
     * Holds this activity itself (set in onCreate), so the adapter can call back into
     * _categoryClickMethod.
     */
    var categoryClickMethod: CategoryClickMethod? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_customer_product_category_first_level)

        categoryClickMethod = this

        _categoryName = intent.getStringExtra("name")
        _categoryValue = intent.getStringExtra("value")
        _categoryPosition = intent.getStringExtra("position")

        // Both extras must be present and numeric; a missing or non-numeric value throws here,
        // before the screen is built.
        _categoryId = _categoryValue!!.toInt()
        _position = _categoryPosition!!.toInt()

        // The adapter starts empty; setListValue later gives it the matched sub-categories
        // together with _position.
        customerProductListCategoryListSecondAdapter = CustomeProductListThirdFirstAdapter(
            arrayListOf(),
            this,
            categoryClickMethod!!
        )

        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { finish() }
        // setListValue needs the adapter created above, and _setUiColor runs after it; both set
        // the same heading text.
        setListValue()
        _setUiColor()
    }

    private fun _setUiColor() {
        findViewById<TextView>(R.id._tootlbarHeading).text=_categoryName

        // Each theme lookup below asserts non-null, so there must be a selected store with a theme
        // or this method throws.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(
            Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
        findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
         findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        findViewById<ImageView>(R.id._imageSearch).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        // The cart button is visible only when enable_cart_badge is non-zero, the web view flag is
        // not 1 and disable_login_signup_module is 0. For example, badge 1, web view 0, disable 0
        // shows it; badge 1, web view 0, disable 1 hides it.
        if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge !=0){
            if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool ==1){
                findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
            }else{
                if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module !=0){
                    findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
                }else{
                    findViewById<RelativeLayout>(R.id.relateCart).visibility = View.VISIBLE
                }
            }
        }else{
            findViewById<RelativeLayout>(R.id.relateCart).visibility = View.GONE
        }
        // Search is shown only for the exact value 1; any other value, including 0, hides it.
        if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool !=1){
            findViewById<RelativeLayout>(R.id.relativeSearch).visibility = View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.relativeSearch).visibility = View.VISIBLE
        }
        // The status bar colour set below takes effect only when the window draws the system bar
        // background and the translucent status flag is cleared, hence these two calls first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))


        try {

            // Opens the cart with a bundle under "extra" whose "iv_back" is "yes"; any exception
            // while starting it is swallowed.
            findViewById<RelativeLayout>(R.id.relateCart).setOnClickListener {
                try {
                    val intent = Intent(this@NewCustomerProductThirdLevel, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back","yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                }catch (e: Exception){

                }
            }
        }catch (e: Exception){

        }
    }

    private fun setListValue() {
        findViewById<TextView>(R.id._tootlbarHeading).text=_categoryName
        val response = NewSharedPreference.getInstance().getString("productCategoryResponse")
        // The cached string is parsed as a JSON array of top-level categories; each one's children
        // are then checked at _position.
        val responses = Gson().fromJson(response, Array<CustomerCategoryResponseModel>::class.java).toList()
        // Stays null when no response matches; updateAppList then throws on the null assertion,
        // the catch below skips the RecyclerView setup, and the list shows nothing.
        var childrensList: List<CustomerCategoryResponseModel.Childrensss>? = null
        try {
            // Take the sub-categories of the child at the selected position whose term id matches
            for (i in 0 until responses.size) {
                // A response with no child at _position is skipped. Throws when the term id is not
                // numeric; the surrounding catch then stops the scan, so later responses are never checked.
                // A later match overwrites an earlier one, so the last matching response wins.
                if(responses[i].children?.getOrNull(_position!!)?.term_id?.toInt()==_categoryId){
                    // The index is known to exist here, because getOrNull at the same position
                    // returned a child in the check above.
                    childrensList =  responses[i].children?.get(_position!!)?.childrens
                }
            }
        }catch (e: Exception){
        }
        try {
            // The adapter is filled before it is attached, so the first layout already has the
            // sub-categories.
            customerProductListCategoryListSecondAdapter!!.updateAppList(childrensList!!,_position!!)
            if (findViewById<RecyclerView>(R.id._recyclerProductCategory) != null) {
                // Each layoutManager assignment replaces the previous one; only the
                // GridLayoutManager with span count 1, set last, stays in effect, so items appear
                // in one column.
                findViewById<RecyclerView>(R.id._recyclerProductCategory).layoutManager = LinearLayoutManager(this)
                // A horizontal-orientation divider is added each time this method runs on the same
                // RecyclerView.
                findViewById<RecyclerView>(R.id._recyclerProductCategory).addItemDecoration(
                    DividerItemDecoration(
                        findViewById<RecyclerView>(R.id._recyclerProductCategory).context,
                        DividerItemDecoration.HORIZONTAL
                    )
                )
                findViewById<RecyclerView>(R.id._recyclerProductCategory).layoutManager =
                    LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                findViewById<RecyclerView>(R.id._recyclerProductCategory).isNestedScrollingEnabled = true
                findViewById<RecyclerView>(R.id._recyclerProductCategory).layoutManager =
                    GridLayoutManager(this, 1)
                findViewById<RecyclerView>(R.id._recyclerProductCategory).adapter =
                    customerProductListCategoryListSecondAdapter
            }
        }catch (e: Exception){
        }
    }

    /**
     * value is used as the category id and name as the title of the product list opened below.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        val intent = Intent(
            this,
            ProductListScreen::class.java
        )
        // The chosen category is written to shared preferences under these keys and is also passed
        // in the "extra" bundle under Constants.TITLE and Constants.CATEGORY_ID.
        NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
        NewSharedPreference.getInstance().putString("_productcategryName", name)
        NewSharedPreference.getInstance().putString("_productcategryId", value.toString())
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, name.toString())
        bundle.putInt(Constants.CATEGORY_ID, value)
        intent.putExtra("extra", bundle)
        startActivity(intent)
    }
}
