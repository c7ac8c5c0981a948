/*
 * Drives the dashboard's category grid: each Values item becomes one row from a single layout, and
 * bind picks which overlapping views show from a shape string, a column count of 1 to 4 and an
 * image-or-colour mode of 1 or 2. Label colours come from a solid string or a hex-plus-alpha pair,
 * and card colours from the first entry of a colour object. Each view given a listener runs one
 * action: store the decoded name, id and a source marker in NewSharedPreference, then call
 * ClickIndividualProductCategory, starting ProductListScreen itself only when that call throws.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.CustomViews.CircleImageView
import app.elrorex.android.Mvvm.model.response.DashboardResponse.Categories_solid_bg_color_object
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel.Values
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.ClickIndividualProductCategory
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.SquareLayout
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ProductListScreen
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.bumptech.glide.Glide

/**
 * Holds every display setting as a constructor property and passes them unchanged into each bind,
 * so a new setting takes effect only on the next bind. itemList is kept by reference, so
 * updateAppList adds into the very list the caller passed in. bind compares _gridShape against
 * three strings, _gridCount against 1 to 4 and _imageDisplayOrOnlyTest against 1 and 2, and values
 * outside these match no branch. Within a recognised shape, _inableCategoryName equal to 1 shows
 * the name strip and any other value hides it.
 */
class DashBoardProductCategoryListAdapter(var itemList: ArrayList<DashboardResponseModel.Values>, var context: Context, var _textColor: String, var _backGroundColor: String, var _gridShape: String, var _gridCount: Int, var _imageDisplayOrOnlyTest: Int, var _inableCategoryName: Int, var _textColorSolid: String, var clickIndividualProductCategory: ClickIndividualProductCategory, var _textColorObject: String, var _textColorObjectAlpha: String, var _backGroundColorObject: String, var categorySolidBgColorObject: Categories_solid_bg_color_object?, var categorySolidBgColor: String?) : RecyclerView.Adapter<DashBoardProductCategoryListAdapter.AppListViewHolder>() {
    var dashBoardAllPagesDataAdapter: DashBoardProductCategoryListAdapter? = null
    var pageTitle: String? = null
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Appends the new items after the existing ones rather than replacing them, so calling it
     * twice with the same list duplicates every row. It sends no change notification itself, and
     * the RecyclerView draws the added rows only after the adapter is notified, for example by
     * notifyDataSetChanged.
     */
    fun updateAppList(newAppList: List<Values>) {
        for (i in newAppList.indices) {
            // Items whose slug is exactly "uncategorized" are dropped here. Items given through
            // the constructor are not filtered, and bind separately hides rows whose decoded name
            // equals that word.
            if (newAppList[i].slug != "uncategorized") itemList.add(newAppList[i])
        }
    }

    /**
     * Every position inflates the same layout and viewType is ignored, so each row carries all the
     * alternative views (square, single column, circle, web views) and bind decides which show.
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_dashboard_category_list, parent, false)
        return AppListViewHolder(view)
    }

    /**
     * Counts every element of itemList, including rows whose name is "uncategorized", which bind
     * hides but which still take a position.
     */
    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Passes the item at this position plus every adapter setting to the holder. The holder stores
     * none of them, so its listeners work with the values captured in this bind.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.bind(itemList[position], context, _textColor, _backGroundColor, _gridShape, _gridCount, _imageDisplayOrOnlyTest, _inableCategoryName, _textColorSolid, clickIndividualProductCategory, _textColorObject, _textColorObjectAlpha, _backGroundColorObject, categorySolidBgColorObject, categorySolidBgColor)
    }

    /**
     * Looks up each child view once, when the holder is created, and bind then rewrites text,
     * colours, visibility and listeners. Because RecyclerView reuses holders, any view a bind
     * branch does not touch keeps the state left by the item bound before.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A view id absent from the inflated layout leaves its field null, and the first use of
         * that field in bind throws.
         */
        var _blogSquareLayout = view.findViewById<SquareLayout>(R.id._blogSquareLayout)
        var _webviewCat = view.findViewById<WebView>(R.id._webviewCat)
        var _llCategoryName = view.findViewById<LinearLayout>(R.id._llCategoryName)
        var _productNameCerter = view.findViewById<TextView>(R.id._productNameCerter)
        var _blognamebottom = view.findViewById<TextView>(R.id._blognamebottom)
        var _blogCategoryCard = view.findViewById<CardView>(R.id._blogCategoryCard)
        var _webviewsingle = view.findViewById<WebView>(R.id._webviewsingle)
        var _blogImage = view.findViewById<CircleImageView>(R.id._blogImage)
        var _textCircle = view.findViewById<TextView>(R.id._textCircle)
        var _webviewcirclecard = view.findViewById<CardView>(R.id._webviewcirclecard)
        var _webviewcircle = view.findViewById<WebView>(R.id._webviewcircle)
        var _blogBackgroundImage = view.findViewById<ImageView>(R.id._blogBackgroundImage)
        var _column1 = view.findViewById<CardView>(R.id._column1)
        var _columnOneBlog = view.findViewById<TextView>(R.id._columnOneBlog)
        var _linearSingleColumn = view.findViewById<RelativeLayout>(R.id._linearSingleColumn)
        var rv_click = view.findViewById<RelativeLayout>(R.id.rv_click)
        /**
         * Configures one row in four stages: decode the name, attach the shared open-category
         * action to seven views, colour the labels, then choose the layout from _gridShape,
         * _gridCount and _imageDisplayOrOnlyTest. A last check hides "uncategorized" rows. A null
         * item or null name throws a NullPointerException on the first line, before any listener
         * is set.
         */
        fun bind(portaldashboardModel: Values?, context: Context, _textColor: String, _backGroundColor: String, _gridShape: String, _gridCount: Int, _imageDisplayOrOnlyTest: Int, _inableCategoryName: Int, _textColorSolid: String, clickIndividualProductCategory: ClickIndividualProductCategory, _textColorObject: String, _textColorObjectAlpha: String, _backGroundColorObject: String, categorySolidBgColorObject: Categories_solid_bg_color_object?, categorySolidBgColor: String?) {
            // Html.fromHtml decodes entities and drops tags, so the preferences and visible labels
            // get plain text while the callback and bundle later get the raw name. For example,
            // "<b>Tea</b>" is stored and shown as "Tea" but passed to the callback unchanged.
            val categoryName = Html.fromHtml(portaldashboardModel!!.name!!.toString()).toString()
            // This is the tap action that every listener below repeats: three preference writes,
            // then the callback. The intent is started only when clickProductCategory throws, so
            // in the normal path this code starts nothing itself.
            rv_click.setOnClickListener {
                val intent = Intent(context, ProductListScreen::class.java)
                // These writes happen before the callback and before the fallback intent, so the
                // stored marker, name and id are set on both paths. For id "42" the preference
                // holds the string "42" while the callback receives the Int 42.
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
                NewSharedPreference.getInstance().putString("_productcategryName", categoryName)
                NewSharedPreference.getInstance().putString("_productcategryId", portaldashboardModel.id!!)
                // Any exception from the callback, including a NumberFormatException from toInt on
                // a non-numeric id, leads to the fallback below.
                try {
                    clickIndividualProductCategory.clickProductCategory(portaldashboardModel.name.toString(), portaldashboardModel.id!!.toInt())
                } catch (e: Exception) {
                    // The fallback nests the title and category id inside a Bundle stored under
                    // the "extra" key, so a reader of the intent finds them inside that bundle,
                    // not as top-level extras.
                    val bundle = Bundle()
                    bundle.putString(Constants.TITLE, portaldashboardModel.name.toString())
                    bundle.putInt(Constants.CATEGORY_ID, portaldashboardModel.id!!.toInt())
                    intent.putExtra("extra", bundle)
                    context.startActivity(intent)
                }
            }
            // Same action for the circle label. Setting a click listener makes the label
            // clickable, so it consumes its own taps.
            _textCircle.setOnClickListener {
                val intent = Intent(context, ProductListScreen::class.java)
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
                NewSharedPreference.getInstance().putString("_productcategryName", categoryName)
                NewSharedPreference.getInstance().putString("_productcategryId", portaldashboardModel.id!!)
                try {
                    clickIndividualProductCategory.clickProductCategory(portaldashboardModel.name.toString(), portaldashboardModel.id!!.toInt())
                } catch (e: Exception) {
                    val bundle = Bundle()
                    bundle.putString(Constants.TITLE, portaldashboardModel.name.toString())
                    bundle.putInt(Constants.CATEGORY_ID, portaldashboardModel.id!!.toInt())
                    intent.putExtra("extra", bundle)
                    context.startActivity(intent)
                }
            }
            // Same action for the centred name label.
            _productNameCerter.setOnClickListener {
                val intent = Intent(context, ProductListScreen::class.java)
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
                NewSharedPreference.getInstance().putString("_productcategryName", categoryName)
                NewSharedPreference.getInstance().putString("_productcategryId", portaldashboardModel.id!!)
                try {
                    clickIndividualProductCategory.clickProductCategory(portaldashboardModel.name.toString(), portaldashboardModel.id!!.toInt())
                } catch (e: Exception) {
                    val bundle = Bundle()
                    bundle.putString(Constants.TITLE, portaldashboardModel.name.toString())
                    bundle.putInt(Constants.CATEGORY_ID, portaldashboardModel.id!!.toInt())
                    intent.putExtra("extra", bundle)
                    context.startActivity(intent)
                }
            }
            // Same action for the single-column label.
            _columnOneBlog.setOnClickListener {
                val intent = Intent(context, ProductListScreen::class.java)
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
                NewSharedPreference.getInstance().putString("_productcategryName", categoryName)
                NewSharedPreference.getInstance().putString("_productcategryId", portaldashboardModel.id!!)
                try {
                    clickIndividualProductCategory.clickProductCategory(portaldashboardModel.name.toString(), portaldashboardModel.id!!.toInt())
                } catch (e: Exception) {
                    val bundle = Bundle()
                    bundle.putString(Constants.TITLE, portaldashboardModel.name.toString())
                    bundle.putInt(Constants.CATEGORY_ID, portaldashboardModel.id!!.toInt())
                    intent.putExtra("extra", bundle)
                    context.startActivity(intent)
                }
            }
            // Same action for the category web view. Unlike _webviewsingle and _webviewcircle, it
            // is wired with a click listener rather than a touch listener.
            _webviewCat.setOnClickListener {
                val intent = Intent(context, ProductListScreen::class.java)
                NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
                NewSharedPreference.getInstance().putString("_productcategryName", categoryName)
                NewSharedPreference.getInstance().putString("_productcategryId", portaldashboardModel.id!!)
                try {
                    clickIndividualProductCategory.clickProductCategory(portaldashboardModel.name.toString(), portaldashboardModel.id!!.toInt())
                } catch (e: Exception) {
                    val bundle = Bundle()
                    bundle.putString(Constants.TITLE, portaldashboardModel.name.toString())
                    bundle.putInt(Constants.CATEGORY_ID, portaldashboardModel.id!!.toInt())
                    intent.putExtra("extra", bundle)
                    context.startActivity(intent)
                }
            }
            // rv_click has both a click listener and this touch listener. Returning false for
            // every action other than ACTION_UP lets the view still process the press. Returning
            // true on ACTION_UP consumes the release, so View.onTouchEvent never performs the
            // click for a touch tap and the action runs once, from here. The click listener is
            // still reached through performClick, for example from accessibility services.
            rv_click.setOnTouchListener { view: View?, event: MotionEvent ->
                val intent = Intent(context, ProductListScreen::class.java)
                if (event.action == MotionEvent.ACTION_UP) {
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
                    NewSharedPreference.getInstance().putString("_productcategryName", categoryName)
                    NewSharedPreference.getInstance().putString("_productcategryId", portaldashboardModel.id!!)
                    try {
                        clickIndividualProductCategory.clickProductCategory(portaldashboardModel.name.toString(), portaldashboardModel.id!!.toInt())
                    } catch (e: Exception) {
                        val bundle = Bundle()
                        bundle.putString(Constants.TITLE, portaldashboardModel.name.toString())
                        bundle.putInt(Constants.CATEGORY_ID, portaldashboardModel.id!!.toInt())
                        intent.putExtra("extra", bundle)
                        context.startActivity(intent)
                    }
                    true
                } else false
            }
            // For the single-column web view the action is driven from touch. Every non-UP event
            // returns false so the WebView keeps handling presses and moves, and the release runs
            // the action and is consumed.
            _webviewsingle.setOnTouchListener { view: View?, event: MotionEvent ->
                val intent = Intent(context, ProductListScreen::class.java)
                if (event.action == MotionEvent.ACTION_UP) {
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
                    NewSharedPreference.getInstance().putString("_productcategryName", categoryName)
                    NewSharedPreference.getInstance().putString("_productcategryId", portaldashboardModel.id!!)
                    try {
                        clickIndividualProductCategory.clickProductCategory(portaldashboardModel.name.toString(), portaldashboardModel.id!!.toInt())
                    } catch (e: Exception) {
                        val bundle = Bundle()
                        bundle.putString(Constants.TITLE, portaldashboardModel.name.toString())
                        bundle.putInt(Constants.CATEGORY_ID, portaldashboardModel.id!!.toInt())
                        intent.putExtra("extra", bundle)
                        context.startActivity(intent)
                    }
                    true
                } else false
            }
            // Same touch handling for the web view inside the circle card.
            _webviewcircle.setOnTouchListener { view: View?, event: MotionEvent ->
                val intent = Intent(context, ProductListScreen::class.java)
                if (event.action == MotionEvent.ACTION_UP) {
                    NewSharedPreference.getInstance().putString("_productClickOnDashBoard", "catergory")
                    NewSharedPreference.getInstance().putString("_productcategryName", categoryName)
                    NewSharedPreference.getInstance().putString("_productcategryId", portaldashboardModel.id!!)
                    try {
                        clickIndividualProductCategory.clickProductCategory(portaldashboardModel.name.toString(), portaldashboardModel.id!!.toInt())
                    } catch (e: Exception) {
                        val bundle = Bundle()
                        bundle.putString(Constants.TITLE, portaldashboardModel.name.toString())
                        bundle.putInt(Constants.CATEGORY_ID, portaldashboardModel.id!!.toInt())
                        intent.putExtra("extra", bundle)
                        context.startActivity(intent)
                    }
                    true
                } else false
            }
            // capitalize only upper-cases the first character. For example, "shoes &amp; bags" is
            // decoded and becomes "Shoes & bags".
            _productNameCerter.text = categoryName.capitalize()
            _textCircle.text = categoryName.capitalize()
            _blognamebottom.text = categoryName.capitalize()
            _columnOneBlog.text = categoryName.capitalize()
            Log.e("MethodNumber", _textColorObject)
            try {
                // An empty _textColorObject selects the solid path; otherwise the alpha-prefixed
                // object colour goes to all four labels. Any exception in either path, such as a
                // colour string Color.parseColor rejects, drops to the catch below.
                if (_textColorObject.length == 0) {
                    Log.e("MethodaNumber", _textColorSolid)
                    // In the solid path, the centre and single-column labels take _textColorSolid
                    // but the bottom label takes _textColor. _textCircle is not recoloured, so it
                    // keeps its layout colour or the colour from an earlier bind.
                    if (_textColorSolid.isNotEmpty()) {
                        _productNameCerter.setTextColor(Color.parseColor(Helper.colorcodeverify(_textColorSolid)))
                        _blognamebottom.setTextColor(Color.parseColor(Helper.colorcodeverify(_textColor)))
                        _columnOneBlog.setTextColor(Color.parseColor(Helper.colorcodeverify(_textColorSolid)))
                    } else {
                        // Black is the fallback when neither an object colour nor a solid colour
                        // is given.
                        _blognamebottom.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))
                        _productNameCerter.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))
                        _blognamebottom.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))
                    }
                } else {
                    Log.e("MethodaNumber", "298")
                    // alpha (0..1) is turned into a percentage and prefixed to the hex colour
                    val transparencyvalue = _textColorObjectAlpha.toString().toDouble() / 1 * 100
                    val transparencyvalueint = String.format("%.0f", transparencyvalue)
                    val alphavalue: String = transparencyvalueint.toString()
                    // Removing "#" lets the alpha prefix go directly in front of the hex digits.
                    val inputString: String = _textColorObject.replace("#", "")
                    val finalText = Utils.ChangeAlphavalue(alphavalue) + inputString
                    _productNameCerter.setTextColor(Color.parseColor(Helper.colorcodeverify(finalText)))
                    _textCircle.setTextColor(Color.parseColor(Helper.colorcodeverify(finalText)))
                    _blognamebottom.setTextColor(Color.parseColor(Helper.colorcodeverify(finalText)))
                    _columnOneBlog.setTextColor(Color.parseColor(Helper.colorcodeverify(finalText)))
                    Log.e("textValueinTextview", _productNameCerter.text.toString())
                }
            } catch (e: Exception) {
                // The fallback colours only _blognamebottom and _productNameCerter; _textCircle
                // and _columnOneBlog keep whatever colour they had.
                e.printStackTrace()
                Log.e("MethodaNumber", "320")
                _blognamebottom.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))
                _productNameCerter.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))
                _blognamebottom.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))
            }
            // Square-cornered layouts. The three shape checks are separate ifs but compare against
            // different literals, so at most one runs. Any other shape string leaves visibility
            // and backgrounds as inflated or as set by the previous bind, apart from the
            // "uncategorized" check at the end.
            if (_gridShape == "sharp_corner") {
                // The name strip's visibility is set first, and several branches below hide it
                // again, so its final state depends on the branch taken.
                if (_inableCategoryName == 1) {
                    _llCategoryName.visibility = View.VISIBLE
                } else {
                    _llCategoryName.visibility = View.GONE
                }

                // Single column. Mode 1 shows the square image area with the background image and
                // hides the single-column card; mode 2 shows that card instead.
                if (_gridCount == 1) {
                    if (_imageDisplayOrOnlyTest == 1) {
                        _blogSquareLayout.visibility = View.VISIBLE
                        _column1.visibility = View.GONE
                        _blogBackgroundImage.visibility = View.VISIBLE
                        // Both a null image object (through !!) and any synchronous failure in
                        // displayImage fall back to the default drawable. Load failures inside
                        // Glide are handled by Glide's own error drawable instead.
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // The colour is painted on the RelativeLayout inside the single-column
                        // card, so setCategoryBackgroundColor takes its RelativeLayout branch
                        // here.
                        try {
                            setCategoryBackgroundColor(_linearSingleColumn, categorySolidBgColorObject, categorySolidBgColor)
                            _column1.visibility = View.VISIBLE
                            _columnOneBlog.visibility = View.VISIBLE
                            _llCategoryName.visibility = View.GONE
                            _blogCategoryCard.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                        try {
                            // A non-empty _backGroundColorObject switches the row to the web-view
                            // presentation: the card and name strip are hidden and _webviewsingle
                            // is shown.
                            if (_backGroundColorObject.isNotEmpty()) {
                                _blogCategoryCard.visibility = View.GONE
                                _llCategoryName.visibility = View.GONE
                                _webviewsingle.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                // The colour string is concatenated into the body style exactly as
                                // given. The page is then loaded with an empty base URL, UTF-8
                                // encoding and no history URL.
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewsingle.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                            // Reached only if building or loading the web page throws. In that
                            // case _backGroundColor is tried on the square layout, and a second
                            // failure is ignored.
                            try {
                                _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            } catch (e1: Exception) {
                            }
                        }
                    }
                } else if (_gridCount == 2) {
                    // Two columns, image mode: the category card and background image show and the
                    // single-column card hides. Unlike the one-column case, a failed load here
                    // leaves the image view as it was instead of setting the default drawable.
                    if (_imageDisplayOrOnlyTest == 1) {
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.VISIBLE
                        _column1.visibility = View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // Two columns, colour mode: the background image is hidden, but
                        // displayImage still loads into it and into _blogImage. The card colour
                        // comes from the CardView branch of setCategoryBackgroundColor.
                        _column1.visibility = View.GONE
                        _blogBackgroundImage.visibility = View.GONE
                        _blogSquareLayout.visibility = View.VISIBLE
                        _productNameCerter.visibility = View.VISIBLE
                        setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                        try {
                            // The inner try keeps an image-load failure from skipping the web-view
                            // step. Only a failure while building or loading the page reaches the
                            // outer fallback.
                            try {
                                displayImage(portaldashboardModel.image!!.src.toString(), context)
                            } catch (e: Exception) {
                                _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                            }
                            if (_backGroundColorObject.isNotEmpty()) {
                                _webviewCat.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewCat.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                            try {
                                _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            } catch (e1: Exception) {
                            }
                        }
                    }
                } else if (_gridCount == 3) {
                    // Three columns, image mode: same as two columns, except that a failed load
                    // sets the default drawable.
                    if (_imageDisplayOrOnlyTest == 1) {
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.VISIBLE
                        _column1.visibility = View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // Three columns, colour mode: the card colour comes from the colour
                        // object, followed by the optional web-view background in _webviewCat. The
                        // centred name label's visibility is left as it was.
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogSquareLayout.visibility = View.VISIBLE
                        setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                        try {
                            if (_backGroundColorObject.isNotEmpty()) {
                                _webviewCat.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewCat.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                            try {
                                _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            } catch (e1: Exception) {
                            }
                        }
                    }
                } else if (_gridCount == 4) {
                    // Four columns, image mode: this branch also hides the centred name label.
                    if (_imageDisplayOrOnlyTest == 1) {
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.VISIBLE
                        _productNameCerter.visibility = View.GONE
                        _column1.visibility = View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // Four columns, colour mode: the same steps as three columns.
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogSquareLayout.visibility = View.VISIBLE
                        setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                        try {
                            if (_backGroundColorObject.isNotEmpty()) {
                                _webviewCat.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewCat.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                            try {
                                _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            } catch (e1: Exception) {
                            }
                        }
                    }
                }
            }
            // Rounded layouts mirror the square ones but set CardView corner radii.
            // CardView.setRadius takes pixels, so 30f and 20f are not scaled by screen density.
            if (_gridShape == "round_corner") {
                if (_inableCategoryName == 1) {
                    _llCategoryName.visibility = View.VISIBLE
                } else {
                    _llCategoryName.visibility = View.GONE
                }
                if (_gridCount == 1) {
                    // One column, image mode: unlike the square layout, it shows the category card
                    // with a 30 px radius and hides the centred name.
                    if (_imageDisplayOrOnlyTest == 1) {
                        _productNameCerter.visibility = View.GONE
                        _column1.visibility = View.GONE
                        _blogCategoryCard.radius = 30f
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.VISIBLE
                        _column1.visibility = View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // One column, colour mode: the rounded single-column card (20 px) replaces
                        // the card, the square layout and both image views, and its inner
                        // RelativeLayout gets the category colour. Unlike the square version, a
                        // web-view failure here is ignored without trying _backGroundColor.
                        try {
                            _column1.radius = 20f
                            _blogCategoryCard.visibility = View.GONE
                            _blogSquareLayout.visibility = View.GONE
                            setCategoryBackgroundColor(_linearSingleColumn, categorySolidBgColorObject, categorySolidBgColor)
                            _blogImage.visibility = View.GONE
                            _blogBackgroundImage.visibility = View.GONE
                            _column1.visibility = View.VISIBLE
                        } catch (e: Exception) {
                        }
                        try {
                            if (_backGroundColorObject.isNotEmpty()) {
                                _blogCategoryCard.visibility = View.GONE
                                _llCategoryName.visibility = View.GONE
                                _webviewsingle.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewsingle.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else if (_gridCount == 2) {
                    // Two columns, image mode: a rounded card with the background image, with the
                    // centred name hidden.
                    if (_imageDisplayOrOnlyTest == 1) {
                        _blogCategoryCard.radius = 30f
                        _productNameCerter.visibility = View.GONE
                        _column1.visibility = View.GONE
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.VISIBLE
                        _column1.visibility = View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // Two columns, colour mode: a rounded card coloured from the colour
                        // object, plus the optional web-view background.
                        _blogCategoryCard.radius = 30f
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogSquareLayout.visibility = View.VISIBLE
                        setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                        try {
                            if (_backGroundColorObject.isNotEmpty()) {
                                _webviewCat.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewCat.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                            try {
                                _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            } catch (e1: Exception) {
                            }
                        }
                    }
                } else if (_gridCount == 3) {
                    // Three columns, image mode: the same as two columns, but it also hides the
                    // circle label.
                    if (_imageDisplayOrOnlyTest == 1) {
                        _blogCategoryCard.radius = 30f
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.VISIBLE
                        _textCircle.visibility = View.GONE
                        _productNameCerter.visibility = View.GONE
                        _column1.visibility = View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // Three columns, colour mode: the same steps as two columns.
                        _blogCategoryCard.radius = 30f
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogSquareLayout.visibility = View.VISIBLE
                        setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                        try {
                            if (_backGroundColorObject.isNotEmpty()) {
                                _webviewCat.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewCat.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                            try {
                                _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            } catch (e1: Exception) {
                            }
                        }
                    }
                } else if (_gridCount == 4) {
                    // Four columns, image mode: a rounded card with the background image, with the
                    // centred name and single-column card hidden.
                    if (_imageDisplayOrOnlyTest == 1) {
                        _blogCategoryCard.radius = 30f
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.VISIBLE
                        _column1.visibility = View.GONE
                        _productNameCerter.visibility = View.GONE
                        _column1.visibility = View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // Four columns, colour mode: the same steps as two and three columns.
                        _blogCategoryCard.radius = 30f
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogSquareLayout.visibility = View.VISIBLE
                        setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                        try {
                            if (_backGroundColorObject.isNotEmpty()) {
                                _webviewCat.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewCat.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                            try {
                                _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            } catch (e1: Exception) {
                            }
                        }
                    }
                }
            }
            // Circle layouts put the image or colour in _blogImage inside a rounded card. When the
            // colour is given as an object, the circle web view is used instead.
            if (_gridShape == "circular_corner") {
                if (_inableCategoryName == 1) {
                    _llCategoryName.visibility = View.VISIBLE
                } else {
                    _llCategoryName.visibility = View.GONE
                }
                // One column ignores _imageDisplayOrOnlyTest and shows the 20 px single-column
                // card painted with _backGroundColor. This branch has no try, so a colour that
                // Color.parseColor rejects after Helper.colorcodeverify propagates out of bind.
                if (_gridCount == 1) {
                    _blogCategoryCard.visibility = View.GONE
                    _column1.visibility = View.VISIBLE
                    _column1.radius = 20f
                    _linearSingleColumn.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                } else if (_gridCount == 2) {
                    // Two columns, image mode: the card takes the category colour, and the
                    // backgrounds of the square layout and _blogImage are made transparent. The
                    // loaded image shows in _blogImage while _blogBackgroundImage stays hidden,
                    // and both name labels are hidden.
                    if (_imageDisplayOrOnlyTest == 1) {
                        setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                        _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                        _blogImage.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                        _blogCategoryCard.radius = 30f
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.GONE
                        _webviewcirclecard.visibility = View.VISIBLE
                        _blogImage.visibility = View.VISIBLE
                        _column1.visibility = View.GONE
                        _blogBackgroundImage.visibility = View.GONE
                        _productNameCerter.visibility = View.GONE
                        _textCircle.visibility = View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // Colour mode: _blogImage gets the circlenew drawable, which is cast to
                        // GradientDrawable and filled with _backGroundColor; the same colour is
                        // also applied as a colour filter. If the cast fails, or Color.parseColor
                        // rejects _backGroundColor (parsed here without Helper.colorcodeverify),
                        // the empty catch skips every step after the failure.
                        try {
                            setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                            _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                            _blogImage.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                            // setBackgroundResource replaces the transparent colour set on the
                            // line before, so the circle drawable is what ends up as the
                            // background.
                            _blogImage.setBackgroundResource(R.drawable.circlenew)
                            val drawable: GradientDrawable = _blogImage.background as GradientDrawable
                            drawable.setColor(Color.parseColor(_backGroundColor))
                            _blogImage.setColorFilter(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            _blogCategoryCard.radius = 30f
                            _blogCategoryCard.visibility = View.VISIBLE
                            _productNameCerter.visibility = View.VISIBLE
                            _blogBackgroundImage.visibility = View.GONE
                            _llCategoryName.visibility = View.GONE
                            _blogImage.visibility = View.VISIBLE
                            _column1.visibility = View.GONE
                            _blogBackgroundImage.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                        // With a colour object, the circle web view is used instead: _blogImage
                        // hides, and the circle card and its label show.
                        try {
                            if (_backGroundColorObject.isNotEmpty()) {
                                _blogImage.visibility = View.GONE
                                _webviewcirclecard.visibility = View.VISIBLE
                                _textCircle.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewcircle.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                            try {
                                _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            } catch (e1: Exception) {
                            }
                        }
                    }
                } else if (_gridCount == 3) {
                    // Three columns, image mode: like two columns, but _blogBackgroundImage is
                    // shown as well as _blogImage, so the loaded image appears in both. The whole
                    // block sits in a try with an empty catch.
                    if (_imageDisplayOrOnlyTest == 1) {
                        try {
                            setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                            _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                            _blogImage.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                            _blogCategoryCard.radius = 30f
                            _blogCategoryCard.visibility = View.VISIBLE
                            _blogBackgroundImage.visibility = View.VISIBLE
                            _blogImage.visibility = View.VISIBLE
                            _column1.visibility = View.GONE
                            _blogBackgroundImage.visibility = View.VISIBLE
                            _productNameCerter.visibility = View.GONE
                            _textCircle.visibility = View.GONE
                            try {
                                displayImage(portaldashboardModel.image!!.src.toString(), context)
                                // Logged only after displayImage returns without throwing.
                                Log.e("-------ImageView-------", portaldashboardModel.image!!.src.toString())
                            } catch (e: Exception) {
                                try {
                                    _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                                } catch (e1: Exception) {
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // Colour mode for three columns repeats the two-column steps exactly.
                        try {
                            setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                            _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                            _blogImage.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                            _blogImage.setBackgroundResource(R.drawable.circlenew)
                            val drawable: GradientDrawable = _blogImage.background as GradientDrawable
                            drawable.setColor(Color.parseColor(_backGroundColor))
                            _blogImage.setColorFilter(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            _blogCategoryCard.radius = 30f
                            _blogCategoryCard.visibility = View.VISIBLE
                            _productNameCerter.visibility = View.VISIBLE
                            _blogBackgroundImage.visibility = View.GONE
                            _llCategoryName.visibility = View.GONE
                            _blogImage.visibility = View.VISIBLE
                            _column1.visibility = View.GONE
                            _blogBackgroundImage.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                        try {
                            if (_backGroundColorObject.isNotEmpty()) {
                                _blogImage.visibility = View.GONE
                                _webviewcirclecard.visibility = View.VISIBLE
                                _textCircle.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewcircle.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                            try {
                                _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            } catch (e1: Exception) {
                            }
                        }
                    }
                } else if (_gridCount == 4) {
                    // Four columns, image mode: like two columns, but the circle web-view card is
                    // also shown. _blogBackgroundImage is set visible and later gone within the
                    // block, and the later GONE is what remains.
                    if (_imageDisplayOrOnlyTest == 1) {
                        setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                        _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                        _blogImage.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                        _blogCategoryCard.radius = 30f
                        _blogCategoryCard.visibility = View.VISIBLE
                        _blogBackgroundImage.visibility = View.VISIBLE
                        _blogImage.visibility = View.VISIBLE
                        _webviewcirclecard.visibility = View.VISIBLE
                        _column1.visibility = View.GONE
                        _blogBackgroundImage.visibility = View.GONE
                        _productNameCerter.visibility = View.GONE
                        _textCircle.visibility = View.GONE
                        try {
                            displayImage(portaldashboardModel.image!!.src.toString(), context)
                        } catch (e: Exception) {
                            _blogBackgroundImage.setImageResource(R.drawable.defaultimage)
                        }
                    } else if (_imageDisplayOrOnlyTest == 2) {
                        // Colour mode for four columns repeats the two-column steps exactly.
                        try {
                            setCategoryBackgroundColor(_blogCategoryCard, categorySolidBgColorObject, categorySolidBgColor)
                            _blogSquareLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                            _blogImage.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                            _blogImage.setBackgroundResource(R.drawable.circlenew)
                            val drawable: GradientDrawable = _blogImage.background as GradientDrawable
                            drawable.setColor(Color.parseColor(_backGroundColor))
                            _blogImage.setColorFilter(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            _blogCategoryCard.radius = 30f
                            _blogCategoryCard.visibility = View.VISIBLE
                            _productNameCerter.visibility = View.VISIBLE
                            _blogBackgroundImage.visibility = View.GONE
                            _llCategoryName.visibility = View.GONE
                            _blogImage.visibility = View.VISIBLE
                            _column1.visibility = View.GONE
                            _blogBackgroundImage.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                        try {
                            if (_backGroundColorObject.isNotEmpty()) {
                                _blogImage.visibility = View.GONE
                                _webviewcirclecard.visibility = View.VISIBLE
                                _textCircle.visibility = View.VISIBLE
                                val mimeType = "text/html"
                                val encoding = "UTF-8"
                                val html = "<body style=\"background:" + _backGroundColorObject + ";</body>"
                                val text = "<html><body>" + html + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                                _webviewcircle.loadDataWithBaseURL("", text, mimeType, encoding, null)
                            }
                        } catch (e: Exception) {
                            try {
                                _blogSquareLayout.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                            } catch (e1: Exception) {
                            }
                        }
                    }
                }
            }
            // Runs after every layout branch, so it overrides them: a row whose decoded name is
            // exactly "uncategorized" hides its card, name strip and single-column card. The
            // comparison is case-sensitive and uses the name, not the slug checked in
            // updateAppList.
            if (categoryName == "uncategorized") {
                _blogCategoryCard.visibility = View.GONE
                _llCategoryName.visibility = View.GONE
                _column1.visibility = View.GONE
            }
        }

        /**
         * Loads the same path into both the background image and the circle image, each with its
         * own Glide request, so whichever view the calling branch shows has the picture.
         * skipMemoryCache(true) makes each request bypass Glide's memory cache, while its disk
         * cache still applies. The default drawable shows while loading and on failure, so load
         * errors do not reach the caller's catch.
         */
        private fun displayImage(_imagePath: String, context: Context) {
            Log.e("_imagePath", _imagePath)
            Glide.with(context).load(_imagePath).skipMemoryCache(true).placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage)
                    .into(_blogBackgroundImage)
            Log.e("_imagePath", _imagePath)
            Glide.with(context).load(_imagePath).skipMemoryCache(true).placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage)
                    .into(_blogImage)
        }

        /**
         * Paints a card or a RelativeLayout from the first colour in the colour object, and leaves
         * any other view type untouched. When that entry's hex is null or empty, the plain
         * categorySolidBgColor is used; otherwise alpha and hex are combined, so alpha 0.5 and
         * "#336699" give ChangeAlphavalue("50") + "336699". A null object, null app_data or
         * colors, or an empty list throws inside the try, and the background keeps its previous
         * colour without trying categorySolidBgColor.
         */
        private fun setCategoryBackgroundColor(view: View, categorySolidBgColorObject: Categories_solid_bg_color_object?, categorySolidBgColor: String?) {
            // CardView is coloured through setCardBackgroundColor, because setBackgroundColor
            // would replace the rounded background drawable it draws.
            if (view is CardView) {
                try {
                    if (categorySolidBgColorObject?.app_data?.colors!![0].hex.isNullOrEmpty()) {
                        // categorySolidBgColor may be null and is handed to Helper.colorcodeverify
                        // as is. If the result does not parse, the catch leaves the colour
                        // unchanged.
                        view.setCardBackgroundColor(Color.parseColor(Helper.colorcodeverify(categorySolidBgColor)))
                    } else {
                        val transparencyvalue = categorySolidBgColorObject?.app_data?.colors!![0].alpha.toString().toDouble() / 1 * 100
                        val transparencyvalueint = String.format("%.0f", transparencyvalue)
                        val alphavalue: String = transparencyvalueint.toString()
                        val inputString: String = (categorySolidBgColorObject?.app_data?.colors!![0].hex.toString()).replace("#", "")
                        val finalText = Utils.ChangeAlphavalue(alphavalue) + inputString
                        view.setCardBackgroundColor(Color.parseColor(Helper.colorcodeverify(finalText)))
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else if (view is RelativeLayout) {
                // The RelativeLayout branch repeats the same steps with setBackgroundColor. It is
                // reached from the single-column layouts, which pass _linearSingleColumn.
                try {
                    if (categorySolidBgColorObject?.app_data?.colors!![0].hex.isNullOrEmpty()) {
                        view.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(categorySolidBgColor)))
                    } else {
                        val transparencyvalue = categorySolidBgColorObject?.app_data?.colors!![0].alpha.toString().toDouble() / 1 * 100
                        val transparencyvalueint = String.format("%.0f", transparencyvalue)
                        val alphavalue: String = transparencyvalueint.toString()
                        val inputString: String = (categorySolidBgColorObject?.app_data?.colors!![0].hex.toString()).replace("#", "")
                        val finalText = Utils.ChangeAlphavalue(alphavalue) + inputString
                        view.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(finalText)))
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
