/*
 * Shows a list of option strings passed in the launching intent, lets the user pick one, and
 * writes the choice into static state on CustomerProductDetailsActivity before closing. onCreate
 * reads the intent extras, fills a vertical RecyclerView through CustomeProductVariationAdapter,
 * then applies the stored theme's colors and header font. The activity passes itself to the
 * adapter as the click callback, so a picked row arrives in adapterClick. That method needs
 * _variationPosition to be a numeric string.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ProductVariation.CustomeProductVariationAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.presenter.VariationItemClick
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import java.util.ArrayList

class VariationListNew : AppCompatActivity(), VariationItemClick {
    lateinit var option: ArrayList<String>
    lateinit var productResponseModel: ProductResonseModel
    var variationItemClick: VariationItemClick? = null
    /**
     * Position of the variation being edited, kept as a string and converted with toInt only in
     * adapterClick.
     */
    var _variationPosition: String? = null
    var _heading: String? = null
    var _defaultValue: String? = null
    var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_variation_list)

        findViewById<RelativeLayout>(R.id.relateCross).setOnClickListener { finish() }

        findViewById<RelativeLayout>(R.id.relativeSearch).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.relateBack).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.relateCross).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageCartIcon).visibility = View.GONE

        variationItemClick = this
        try {
            // Gives the lateinit option a value first, so it is initialized even if the next line
            // throws on a missing extra.
            option = arrayListOf()
            // Any missing extra makes its !! throw; the catch logs it and leaves every later field
            // null.
            option = intent.getStringArrayListExtra("option")!!
            _variationPosition = intent.getStringExtra("_variationPosition")!!
            _heading = intent.getStringExtra("_heading")!!
            _defaultValue = intent.getStringExtra("_defaultValue")!!
            findViewById<TextView>(R.id._tootlbarHeading).text = _heading
            Log.e("optionss", option.toString())
            Log.e("optionss", _variationPosition.toString())

        } catch (e: Exception) {
            Log.e("options1", e.toString())
            e.printStackTrace()
        }


        // A null _defaultValue makes the !! throw here; the empty catch swallows it, so the screen
        // opens with no list.
        try {
            val adapterProductModel =
                CustomeProductVariationAdapter(option, variationItemClick!!, this, _defaultValue!!)
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recycler_variation).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.recycler_variation).adapter = adapterProductModel
        } catch (e: Exception) {

        }

        // Runs after setContentView so the toolbar views it recolors already exist.
        _setUiColor()
    }

    private fun _setUiColor() {
        try {
            // A missing store, theme or base style throws here; the empty catch then leaves the
            // layout's own colors and font.
            val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore!!
            baseStyle = selectedNewStore.theme!!.base_style

            // Set status bar color
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Color.parseColor throws on a string it cannot parse, which skips every later step,
            // including the font.
            @Suppress("DEPRECATION")
            window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.header_primary_color)
            )


            findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
            findViewById<ImageView>(R.id._imageCross).drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                )
            )
            findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())
                )
            )

            val selectedNewStore2 = NewSharedPreference.getInstance().selectedNewStore!!
            val theme = selectedNewStore2.theme!!
            // This local shadows the baseStyle field, read again through the same store and theme
            // path.
            val baseStyle = theme.base_style
            val fontName = baseStyle!!.header_font_name

            // The asset path is built from the font name, so a name of Roboto loads
            // fonts/Roboto.ttf. A missing file throws and the heading keeps its default typeface.
            val customFont = Typeface.createFromAsset(
                assets, // Access the assets directory
                "fonts/" + fontName + ".ttf"
            )

            findViewById<TextView>(R.id._tootlbarHeading).typeface = customFont
        } catch (e: Exception) {
        }
    }

    /**
     * Stores the picked value on CustomerProductDetailsActivity and also under the numeric
     * position in getMap(). For example, position "2" and value "Red" put "Red" at 2. A null or
     * non-numeric position throws before finish, so the screen stays open.
     */
    override fun adapterClick(value: String) {
        try {
            Log.e("value", value.toString())
            Log.e("value1", _variationPosition.toString())

            CustomerProductDetailsActivity.set_VariationValue(value)
            CustomerProductDetailsActivity.getMap()[_variationPosition!!.toInt()] = value
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
