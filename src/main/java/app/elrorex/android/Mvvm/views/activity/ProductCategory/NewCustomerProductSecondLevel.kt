/*
 * Shows the second level of the product category tree and lets the user drill down one level
 * further or open a product list. onCreate reads the category name, id and position from the
 * launching intent and builds an empty adapter. setListValue then parses the category JSON cached
 * in shared preferences, finds the matching child category and hands its sub-children to the
 * adapter. _setUiColor styles the toolbar, the status bar and the cart and demo buttons from the
 * selected store's theme. Taps in the list come back through _categoryClickMethod, which starts
 * the next screen.
 */
package app.elrorex.android.Mvvm.views.activity.ProductCategory

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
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
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

/**
 * Implements CategoryClickMethod itself, so the adapter reports row taps straight back to this
 * activity.
 */
class NewCustomerProductSecondLevel : AppCompatActivity(), CategoryClickMethod {

    lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
    var customerProductListCategoryListSecondAdapter: CustomeProductListThirdFirstAdapter? =
        null

    var baseStyle: BaseStyle? = null
    /**
     * Set to this in onCreate and passed to the adapter as its click receiver.
     */
    var categoryClickMethod: CategoryClickMethod? = null
    /**
     * Filled from the string extras "name", "value" and "position" in onCreate.
     */
    var _categoryName: String? = null
    var _categoryValue: String? = null
    var _categoryPosition: String? = null
    var _categoryId: Int? = null
    var _position: Int? = null
    var _floatingMyApps: FloatingActionButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_customer_product_category_first_level)
        categoryClickMethod = this
        _categoryName = intent.getStringExtra("name")
        _categoryValue = intent.getStringExtra("value")
        _categoryPosition = intent.getStringExtra("position")
        // The extras arrive as strings. A missing extra fails the !! check, and a non-numeric one
        // makes toInt throw NumberFormatException, before any view is set up.
        this._categoryId = _categoryValue!!.toInt()
        this._position = _categoryPosition!!.toInt()
        // The adapter starts with an empty list, and setListValue fills it through updateAppList,
        // so it must exist before that call.
        customerProductListCategoryListSecondAdapter = CustomeProductListThirdFirstAdapter(
            ArrayList<CustomerCategoryResponseModel.Childrensss>(), this, categoryClickMethod!!
        )

        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener { finish() }
        setListValue()
        _setUiColor()
    }

    private fun _setUiColor() {
        findViewById<TextView>(R.id._tootlbarHeading).text = _categoryName
        val storeData =
            NewSharedPreference.getInstance().selectedNewStore
        // Kept in a field so the status bar colour set later in this method can read it again.
        baseStyle = storeData!!.theme!!.base_style
        findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color.toString()
                )
            )
        )
        // The secondary header colour tints the back, cart and search icons and the heading text.
        // The primary colour only fills the toolbar and the status bar.
        findViewById<ImageView>(R.id._imageBack).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        try {
            // The font file name is the theme's header font name plus ".ttf", looked up under the
            // assets "fonts" folder. Any failure is caught, so the heading keeps its default
            // typeface.
            val apptheme =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
                    .header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(assets, "fonts/$apptheme")
            findViewById<TextView>(R.id._tootlbarHeading)!!.typeface = typeface
        } catch (_ex: Exception) {

        }

        // The cart button is hidden if any one check holds. For example, enable_cart_badge = 1,
        // enable_web_view_interface_bool = 0 and disable_login_signup_module = 0 shows it, while
        // changing any one of these values hides it.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0 ||
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1 ||
            NewSharedPreference.getInstance().getSelectedNewStore()!!.getTheme()!!.getApp_settings()!!
                .getGeneral_settings()!!.getDisable_login_signup_module() != 0
        ) {
            findViewById<RelativeLayout>(R.id.relateCart)!!.visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.relateCart)!!.visibility = View.VISIBLE
        }
// this is for status bar background color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // statusBarColor only takes effect when the window draws system bar backgrounds and the
        // translucent status flag is off, so both flag changes must come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(
            Helper.colorcodeverify(
                if (baseStyle != null) baseStyle!!.header_primary_color else null
            )
        )
        try {
            findViewById<RelativeLayout>(R.id.relateCart)!!.setOnClickListener {
                try {
                    val intent = Intent(this, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    // The cart screen receives a nested bundle under "extra" with "iv_back" set to
                    // "yes".
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (ex: java.lang.Exception) {
                }
            }
        } catch (ex: java.lang.Exception) {
        }
        //####for view my apps
        _floatingMyApps = findViewById(R.id._floatingMyApps)
        try {
            // The floating my apps button is visible only when wacApp.IS_DEMO is true. The
            // exception path hides it too.
            if (wacApp.IS_DEMO == true) {
                _floatingMyApps!!.visibility = View.VISIBLE
            } else {
                _floatingMyApps!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            _floatingMyApps!!.visibility = View.GONE
        }
        _floatingMyApps!!.setOnClickListener {
            val i = Intent(this, Portal_MyApps_Activity::class.java)
            // This clears activities above the target in the task, and finish() also removes this
            // screen.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
            finish()
        }
    }

    var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? = null
    private fun setListValue() {
        findViewById<TextView>(R.id._tootlbarHeading)!!.text = _categoryName
        // Reads the full category tree, stored as a JSON array string under
        // "productCategoryResponse", and maps it to a list of top-level categories.
        val jsonCart = NewSharedPreference.getInstance().getString("productCategoryResponse")
        val customerCategoryResponseModel: List<CustomerCategoryResponseModel> =
            Gson().fromJson(jsonCart, Array<CustomerCategoryResponseModel>::class.java).toList()
        var categoryChildren: List<CustomerCategoryResponseModel.Childrensss>? = null
        // Looks at the child at index _position of every top-level category and keeps that child's
        // sub-children when its term_id equals _categoryId. If several match, the last one wins. A
        // category with too few children throws, the exception is swallowed, and that category is
        // skipped. Example: with position 2 and value 57, a category whose children[2].term_id is
        // 57 supplies the list.
        for (i in customerCategoryResponseModel.indices) {
            try {
                if (customerCategoryResponseModel[i].children?.get(_position!!)?.term_id == _categoryId
                ) {
                    categoryChildren =
                        customerCategoryResponseModel[i].children?.get(_position!!)?.childrens
                }
            } catch (ex: java.lang.Exception) {
            }
        }
        try {
            // When nothing matched, categoryChildren is null and the !! throws. The exception is
            // swallowed, so the list stays empty.
            customerProductListCategoryListSecondAdapter!!.updateAppList(
                categoryChildren!!,
                _position!!
            )
        } catch (ex: java.lang.Exception) {
        }
        val recyclerProductCategory = findViewById<RecyclerView>(R.id._recyclerProductCategory)
        if (recyclerProductCategory != null) {
            recyclerProductCategory.layoutManager =
                LinearLayoutManager(this)
            // Adds a divider decoration to the list with HORIZONTAL orientation.
            recyclerProductCategory.addItemDecoration(
                DividerItemDecoration(
                    recyclerProductCategory.context,
                    DividerItemDecoration.HORIZONTAL
                )
            ) // divider
            recyclerProductCategory.layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerProductCategory.isNestedScrollingEnabled = true
            // Each layoutManager assignment replaces the one before. This one-column
            // GridLayoutManager is the one that actually lays out the rows.
            recyclerProductCategory.layoutManager = GridLayoutManager(this, 1)
            recyclerProductCategory.adapter = customerProductListCategoryListSecondAdapter
        }
    }

    /**
     * Called by the adapter when a row is tapped, with the row's category id, name, type and
     * position.
     */
    override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {
        // A position of 5 opens the product list for that category. It first stores the click
        // source, name and id in shared preferences, then passes the title and category id in a
        // bundle under "extra".
        if (position == 5) {
            val intent =
                Intent(this@NewCustomerProductSecondLevel, ProductListScreen::class.java)
            NewSharedPreference.getInstance()
                .putString("_productClickOnDashBoard", "catergory")
            NewSharedPreference.getInstance().putString("_productcategryName", name)
            NewSharedPreference.getInstance().putString("_productcategryId", value.toString())
            val bundle = Bundle()
            bundle.putString(Constants.TITLE, name.toString())
            bundle.putInt(Constants.CATEGORY_ID, value)
            intent.putExtra(
                "extra", bundle
            )
            startActivity(intent)
        } else {
            // Any other position opens the third level. It passes every value as a string extra,
            // the same way this screen reads its own "value", "name" and "position".
            val activity = Intent(this@NewCustomerProductSecondLevel, NewCustomerProductThirdLevel::class.java)
            activity.putExtra("value", value.toString())
            activity.putExtra("name", name)
            activity.putExtra("type", type.toString())
            activity.putExtra("position", position.toString())
            startActivity(activity)
        }
    }
}
