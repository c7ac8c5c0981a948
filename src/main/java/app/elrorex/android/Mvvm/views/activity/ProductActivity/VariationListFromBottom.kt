/*
 * Shows one product variation's options as a vertical list, read from the launching intent, under
 * a toolbar themed from the selected store. When the adapter reports a tapped option, the choice
 * is written into BottomProductDetailsFragment's static value and map, keyed by the variation
 * position, and the activity finishes. The toolbar is styled through four steps: status bar,
 * background, tint and font. Each step runs in its own try block, so a missing theme value falls
 * back or leaves that step's default.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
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
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.fragment.BottomProductDetailsFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * Implements VariationItemClick itself, so the adapter's clicks come back to adapterClick.
 */
class VariationListFromBottom : AppCompatActivity(), VariationItemClick {
    var variationItemClick: VariationItemClick? = null
    /**
     * Kept as a string from the intent and converted to Int only in adapterClick, where it becomes
     * the map key.
     */
    var _variationPosition: String? = null
    lateinit var option: ArrayList<String>
    var _heading: String? = null
    var _defaultValue: String? = null
    lateinit var productResponseModel: ProductResonseModel
    var baseStyle: BaseStyle? = null

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_variation_list)
        // Both close buttons just finish, but only the back button stays visible; search, cross
        // and cart are hidden.
        findViewById<RelativeLayout>(R.id.relateCross).setOnClickListener(View.OnClickListener { finish() })
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener(View.OnClickListener { finish() })
        findViewById<RelativeLayout>(R.id.relativeSearch).setVisibility(View.GONE)
        findViewById<RelativeLayout>(R.id.relateBack).setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(R.id.relateCross).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.imageCartIcon).setVisibility(View.GONE)
        variationItemClick = this
        try {
            // Assigned first so the lateinit list is initialised even if the "option" extra is
            // missing and the next line throws. The adapter then shows an empty list instead of
            // failing on an uninitialised property.
            option = ArrayList()
            option = intent.getStringArrayListExtra("option")!!
            // Every extra is required. A missing one throws and skips the remaining assignments,
            // so a null _defaultValue later makes the adapter creation throw and the list stay
            // unset.
            _variationPosition = intent.getStringExtra("_variationPosition")!!
            _heading = intent.getStringExtra("_heading")!!
            _defaultValue = intent.getStringExtra("_defaultValue")!!
            findViewById<TextView>(R.id._tootlbarHeading).text=_heading
            Log.e("optionss",option.toString())
            Log.e("optionss",_variationPosition.toString())
        } catch (e: Exception) {
            Log.e("options1",e.toString())
            e.printStackTrace()
        }
        try {
            val customeProductVariationAdapter =
                CustomeProductVariationAdapter(option, variationItemClick!!, this, _defaultValue!!)
            (findViewById<View>(R.id.recycler_variation) as RecyclerView).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            (findViewById<View>(R.id.recycler_variation) as RecyclerView).adapter =
                customeProductVariationAdapter
        } catch (e: Exception) {
        }
        // Runs after setContentView because it looks up toolbar views by id.
        _setUiColor()
    }

    private fun _setUiColor() {
        try {
            val store =
                NewSharedPreference.getInstance().getSelectedNewStore()
            var theme_ = store!!.theme
            baseStyle = theme_!!.base_style
            val window = this.window
            // Lets the layout extend under a transparent status bar, so the toolbar colour shows
            // behind it.
            try {
                val window = this.window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.statusBarColor = Color.TRANSPARENT
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // An empty portal_data string means a plain colour from header_primary_color.
                // Otherwise the portal value is used as a CSS background in the web view. A null
                // object throws, and the catch falls back to the plain colour.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.toString().isEmpty()) {
                    findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    // The toolbar background comes from the portal as CSS, rendered in a web view
                    var a =
                        "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! + ";</body>"
                    findViewById<View>(R.id._toolbarwebview).visibility = View.VISIBLE
                    // Wraps the styled body in a full HTML page and loads it with an empty base
                    // URL as UTF-8 text/html.
                    var b =
                        "<html><body>" + a + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                    (findViewById<View>(R.id._toolbarwebview) as WebView).loadDataWithBaseURL(
                        "",
                        b,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            } catch (e: Exception) {
                try {
                    findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } catch (e: Exception) {
                }
            }
            try {
                // Takes the first colour's hex from the app data. If it is empty,
                // header_secondary_color tints the icons and title; if the colour list is null or
                // empty, the catch below does the same.
                var _colorcode=baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0).hex.toString()
                if (_colorcode.isEmpty()){
                    findViewById<ImageView>(R.id._imageCross) .drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    findViewById<ImageView>(R.id._imageBack) .drawable.setTint(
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
                }else {
                    // Alpha is given as a fraction; turn it into a percentage for the hex prefix
                    val convermAlpha =
                        (baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0).alpha.toString()
                            .toDouble() / 1 * 100.0)
                    val a = String.format("%.0f", convermAlpha)
                    val fullColor =
                        baseStyle?.header_secondary_color_object?.app_data?.colors!!.get(0).hex.toString()
                            .replace("#", "")
                    val alpha: String =
                        baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString()
                    // The rounded percentage goes through Utils.ChangeAlphavalue and its result is
                    // prefixed to the hex with '#' removed. For example, "#FF0000" contributes
                    // "FF0000"; the combined string is then passed through Helper.colorcodeverify
                    // before parsing.
                    var _color = Utils.ChangeAlphavalue(a) + fullColor
                    findViewById<ImageView>(R.id._imageCross).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(_color)))
                    findViewById<ImageView>(R.id._imageBack).getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(_color)))
                    findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                        Color.parseColor(Helper.colorcodeverify(_color))
                    )
                }
            } catch (e: Exception) {
                // Fallback when the app-data colour is missing or fails to parse: the same three
                // views get header_secondary_color.
                try {
                    findViewById<ImageView>(R.id._imageCross) .drawable.setTint(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                baseStyle!!.header_secondary_color.toString()
                            )
                        )
                    )
                    findViewById<ImageView>(R.id._imageBack) .drawable.setTint(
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
                } catch (e: Exception) {
                }
            }
            // The font file is the theme's header_font_name plus ".ttf" under the fonts asset
            // folder; for example, "Title" loads "fonts/Title.ttf". A missing asset throws into
            // the outer catch and the title keeps its default typeface, while the colours already
            // applied stay.
            val store1 =
                NewSharedPreference.getInstance().getSelectedNewStore()
            val theme1 = store1!!.theme
            val header_font_name = theme1!!.base_style!!.header_font_name+".ttf"
            val tf = "fonts/$header_font_name"
            val face = Typeface.createFromAsset(assets, tf)
            findViewById<TextView>(R.id._tootlbarHeading).typeface = face

        } catch (e: Exception) {
        }
    }

    /**
     * Called by the adapter with the tapped option text. The value is stored in
     * BottomProductDetailsFragment both as the current variation value and in its map under the
     * parsed position, then the activity closes. A null or non-numeric position throws before
     * finish, so the screen stays open.
     */
    @SuppressLint("WrongConstant")
    override fun adapterClick(value: String) {
        try {
            Log.e("value",value)
            Log.e("value1",_variationPosition.toString())
            BottomProductDetailsFragment.set_VariationValue(value)
            BottomProductDetailsFragment.getMap()
                .put(_variationPosition?.toInt()!!, value)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
