/*
 * Shows the dashboard's blog categories as tiles, one per category, styled from one set of colour
 * and layout settings held by the adapter. updateAppList fills the adapter's list, and
 * onBindViewHolder hands each item and all seven style values to AppListViewHolder.bind. bind
 * writes the category name into four labels. It then picks which card, circle image and WebView to
 * show from the shape string and column count, and colours them. Tapping any of several views in a
 * tile stores the chosen category in NewSharedPreference and then calls
 * CustomerHomeFragment._clickBlogCategory.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.CustomViews.CircleImageView
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.SquareLayout
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * The style arguments are held once for the whole adapter, so every row is bound with the same
 * text colour, background colour, shape, column count and background object string. Only the item
 * differs between rows. Because these are var fields, changing one affects rows bound after the
 * change. Rows already on screen keep their old look until they are rebound.
 */
class DashBoardBlogCategoryListAdapter(
    var itemList: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var _textColor: String,
    var _backGroundColor: String,
    var _gridShape: String,
    var _gridCount: Int,
    var _backGroundColorObject: String,
    var _textColorObjectAlpha: String,
    var _textColorObject: String
) : RecyclerView.Adapter<DashBoardBlogCategoryListAdapter.AppListViewHolder>() {

    var dashBoardAllPagesDataAdapter: DashBoardBlogCategoryListAdapter? = null
    var pageTitle: String? = null
    /**
     * lateinit: reading this before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Appends the given categories to itemList in their incoming order, skipping any whose slug is
     * "uncategorized". Existing items are kept, so passing the same list twice adds each category
     * twice. For example, slugs [news, uncategorized, tips] add two items, news then tips, after
     * whatever was already in the list. An empty input leaves the list unchanged.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {

        for (i in newAppList.indices) {

            // The comparison is exact and case-sensitive, so a slug such as "Uncategorized" is
            // kept.
            if (!newAppList.get(i).slug.equals("uncategorized")) {

                itemList.add(newAppList.get(i))

            }

        }

    }

    /**
     * Every row inflates the same layout, and the holder later hides or shows parts of it to form
     * a single-column or grid tile, so one view type is enough.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_category_list , parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The argument order must match bind's parameter list: after _gridCount come the text colour
     * object, its alpha and then the background object. These are not in the constructor's order,
     * so swapping two here would silently feed the wrong string into bind.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        holder.bind(
            itemList.get(position) ,
            context ,
            _textColor ,
            _backGroundColor ,
            _gridShape ,
            _gridCount ,
            _textColorObject ,
            _textColorObjectAlpha ,
            _backGroundColorObject
        )
    }

    /**
     * Looks up every child view once, when the holder is created, so each bind can restyle a
     * recycled row without searching the view tree again. All ids come from
     * new_infulate_dashboard_category_list. bind uses these fields without null checks, so each id
     * has to exist in that layout.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _blogSquareLayout = view.findViewById<SquareLayout>(R.id._blogSquareLayout)
        var _webviewcirclecard = view.findViewById<CardView>(R.id._webviewcirclecard)
        /**
         * Renders the background object string for the circular tiles. bind shows its card,
         * _webviewcirclecard, and attaches a touch handler to both.
         */
        var _webviewcircle = view.findViewById<WebView>(R.id._webviewcircle)
        /**
         * Renders the background object string for the two-, three- and four-column tiles of the
         * sharp and round shapes.
         */
        var _webviewCat = view.findViewById<WebView>(R.id._webviewCat)
        var _productNameCerter = view.findViewById<TextView>(R.id._productNameCerter)
        var _textCircle = view.findViewById<TextView>(R.id._textCircle)
        var _blognamebottom = view.findViewById<TextView>(R.id._blognamebottom)
        var _blogCategoryCard = view.findViewById<CardView>(R.id._blogCategoryCard)
        var _blogImage = view.findViewById<CircleImageView>(R.id._blogImage)
        var _blogBackgroundImage = view.findViewById<ImageView>(R.id._blogBackgroundImage)
        /**
         * Card for the single-column tile. It is shown only when _gridCount is 1 and hidden in
         * every other count.
         */
        var _column1 = view.findViewById<CardView>(R.id._column1)
        var _columnOneBlog = view.findViewById<TextView>(R.id._columnOneBlog)
        var _linearSingleColumn = view.findViewById<RelativeLayout>(R.id._linearSingleColumn)
        /**
         * Renders the background object string for the single-column tile of the sharp and round
         * shapes.
         */
        var _webviewsingle = view.findViewById<WebView>(R.id._webviewsingle)
        /**
         * Click target that triggers the same category selection as the labels and WebViews.
         */
        var rv_click = view.findViewById<RelativeLayout>(R.id.rv_click)


        /**
         * Rebuilds one tile from scratch on every call, in three steps: set the name and the tap
         * handlers, then set the text colour, then apply visibility and background by _gridShape
         * and _gridCount. A shape other than the three checked, or a count outside 1 to 4, changes
         * only text and listeners. Since holders are recycled, view state that a branch does not
         * set keeps whatever an earlier bind left. Because every row shares one style, this gives
         * the same result on each bind.
         */
        fun bind(
            portaldashboardModel: DashboardResponseModel.Values? ,
            context: Context ,
            _textColor: String ,
            _backGroundColor: String ,
            _gridShape: String ,
            _gridCount: Int ,
            _textColorObject: String ,
            _textColorObjectAlpha: String ,
            _backGroundColorObject: String
        ) {

            // Strip HTML tags from the category name
            val s = Html.fromHtml(portaldashboardModel?.name!!.toString()).toString()



            // Each bind replaces the listener from the holder's previous item, so a recycled row
            // always reports its current category. The handler first stores an image flag, a
            // marker naming this dashboard section, and the category id and name. It then tells
            // the fragment which category was chosen. Any exception from these steps is caught and
            // dropped, so a failed tap does nothing visible.
            rv_click.setOnClickListener {

                try {

                    // The sticky flag comes from the category's name, not its slug. A category
                    // named exactly "sticky_blogs" passes true; one named "Travel" passes false.
                    var mySticky = portaldashboardModel.name.toString().equals("sticky_blogs")

                    NewSharedPreference.getInstance().putString("Image_src", "0")
                    NewSharedPreference.getInstance()
                        .putString("_blogClickOnDashBoard", "_blogCategory")
                    NewSharedPreference.getInstance().putString(
                        "_blogClickid" ,
                        portaldashboardModel.id.toString()
                    )
                    NewSharedPreference.getInstance().putString(
                        "_blogClickname" ,
                        portaldashboardModel.name.toString()
                    )

                    // Runs after the four preference writes, so those values are already stored
                    // when the fragment method is entered. The name is passed for both of the
                    // first two arguments, followed by the id and the sticky flag.
                    CustomerHomeFragment._clickBlogCategory(
                        portaldashboardModel.name.toString() ,
                        portaldashboardModel.name.toString() ,
                        portaldashboardModel.id.toString() ,
                        mySticky
                    )


                } catch (e: Exception) {
                }
            }


            // The same selection as rv_click, attached to the centred name label so taps on the
            // text also pick the category.
            _productNameCerter.setOnClickListener {

                try {

                    var mySticky = portaldashboardModel.name.toString().equals("sticky_blogs")

                    NewSharedPreference.getInstance().putString("Image_src", "0")
                    NewSharedPreference.getInstance()
                        .putString("_blogClickOnDashBoard", "_blogCategory")
                    NewSharedPreference.getInstance().putString(
                        "_blogClickid" ,
                        portaldashboardModel.id.toString()
                    )
                    NewSharedPreference.getInstance().putString(
                        "_blogClickname" ,
                        portaldashboardModel.name.toString()
                    )

                    CustomerHomeFragment._clickBlogCategory(
                        portaldashboardModel.name.toString() ,
                        portaldashboardModel.name.toString() ,
                        portaldashboardModel.id.toString() ,
                        mySticky
                    )


                } catch (e: Exception) {
                }
            }




            // _webviewCat gets the same handler through a click listener. The other two WebViews
            // and the circle card below use touch listeners instead.
            _webviewCat.setOnClickListener {
                try {

                    var mySticky = portaldashboardModel.name.toString().equals("sticky_blogs")

                    NewSharedPreference.getInstance().putString("Image_src", "0")
                    NewSharedPreference.getInstance()
                        .putString("_blogClickOnDashBoard", "_blogCategory")
                    NewSharedPreference.getInstance().putString(
                        "_blogClickid" ,
                        portaldashboardModel.id.toString()
                    )
                    NewSharedPreference.getInstance().putString(
                        "_blogClickname" ,
                        portaldashboardModel.name.toString()
                    )

                    CustomerHomeFragment._clickBlogCategory(
                        portaldashboardModel.name.toString() ,
                        portaldashboardModel.name.toString() ,
                        portaldashboardModel.id.toString() ,
                        mySticky
                    )


                } catch (e: Exception) {
                }
            }

            // Acts only on ACTION_UP and returns true there, consuming the release. For every
            // other action it returns false, so the event goes on to the view's own handling. The
            // selection steps and preference keys match the click handlers above.
            _webviewsingle.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {



                    // event!! throws if a null event is ever delivered.
                    when (event!!.action) {
                        MotionEvent.ACTION_UP -> {

                            try {

                                var mySticky = portaldashboardModel.name.toString()
                                    .equals("sticky_blogs")

                                NewSharedPreference.getInstance().putString("Image_src", "0")
                                NewSharedPreference.getInstance()
                                    .putString(
                                        "_blogClickOnDashBoard" ,
                                        "_blogCategory"
                                    )
                                NewSharedPreference.getInstance().putString(
                                    "_blogClickid" ,
                                    portaldashboardModel.id.toString()
                                )
                                NewSharedPreference.getInstance().putString(
                                    "_blogClickname" ,
                                    portaldashboardModel.name.toString()
                                )

                                CustomerHomeFragment._clickBlogCategory(
                                    portaldashboardModel.name.toString() ,
                                    portaldashboardModel.name.toString() ,
                                    portaldashboardModel.id.toString() ,
                                    mySticky
                                )


                            } catch (e: Exception) {
                            }
                            // Returned even when the selection failed inside the try, so the
                            // release is always consumed.
                            return true
                        }
                    }
                    return false
                }
            })

            // The same ACTION_UP handling as the single-column WebView, here for the WebView used
            // by the circular tiles.
            _webviewcircle.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {



                    when (event!!.action) {
                        MotionEvent.ACTION_UP -> {

                            try {

                                var mySticky = portaldashboardModel.name.toString()
                                    .equals("sticky_blogs")

                                NewSharedPreference.getInstance().putString("Image_src", "0")
                                NewSharedPreference.getInstance()
                                    .putString(
                                        "_blogClickOnDashBoard" ,
                                        "_blogCategory"
                                    )
                                NewSharedPreference.getInstance().putString(
                                    "_blogClickid" ,
                                    portaldashboardModel.id.toString()
                                )
                                NewSharedPreference.getInstance().putString(
                                    "_blogClickname" ,
                                    portaldashboardModel.name.toString()
                                )

                                CustomerHomeFragment._clickBlogCategory(
                                    portaldashboardModel.name.toString() ,
                                    portaldashboardModel.name.toString() ,
                                    portaldashboardModel.id.toString() ,
                                    mySticky
                                )


                            } catch (e: Exception) {
                            }
                            return true
                        }
                    }
                    return false
                }
            })


            // Listens on the circular tile's card itself, so a release over the card area selects
            // the category just like a release over its WebView.
            _webviewcirclecard.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {



                    when (event!!.action) {
                        MotionEvent.ACTION_UP -> {

                            try {

                                var mySticky = portaldashboardModel.name.toString()
                                    .equals("sticky_blogs")

                                NewSharedPreference.getInstance().putString("Image_src", "0")
                                NewSharedPreference.getInstance()
                                    .putString(
                                        "_blogClickOnDashBoard" ,
                                        "_blogCategory"
                                    )
                                NewSharedPreference.getInstance().putString(
                                    "_blogClickid" ,
                                    portaldashboardModel.id.toString()
                                )
                                NewSharedPreference.getInstance().putString(
                                    "_blogClickname" ,
                                    portaldashboardModel.name.toString()
                                )

                                CustomerHomeFragment._clickBlogCategory(
                                    portaldashboardModel.name.toString() ,
                                    portaldashboardModel.name.toString() ,
                                    portaldashboardModel.id.toString() ,
                                    mySticky
                                )


                            } catch (e: Exception) {
                            }
                            return true
                        }
                    }
                    return false
                }
            })


            // All four labels get the plain name whichever branch below makes them visible, so
            // switching shape or column count needs no extra text handling.
            _productNameCerter.setText(s)
            _textCircle.setText(s)
            _blognamebottom.setText(s)
            _columnOneBlog.setText(s)



            // All four calls parse the same string. If that string cannot be parsed, the first
            // call throws and the catch applies black to the centred, circle and bottom labels.
            try {
                _productNameCerter.setTextColor(Color.parseColor(Helper.colorcodeverify(_textColor)))
                _textCircle.setTextColor(Color.parseColor(Helper.colorcodeverify(_textColor)))
                _blognamebottom.setTextColor(Color.parseColor(Helper.colorcodeverify(_textColor)))
                _columnOneBlog.setTextColor(Color.parseColor(Helper.colorcodeverify(_textColor)))

            } catch (e: Exception) {
                _productNameCerter.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))
                _textCircle.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))
                _blognamebottom.setTextColor(Color.parseColor(Helper.colorcodeverify("#000000")))

            }








            // Check For sharp_Corner
            if (_gridShape.equals("sharp_corner")) {

                // Check For column Count 1
                if (_gridCount == 1) {

                    // One column: the grid card is hidden and the single-column card shown, so
                    // each row becomes one wide tile.
                    _blogCategoryCard.visibility = View.GONE
                    _column1.visibility = View.VISIBLE
                    try {
                        // An empty _backGroundColorObject means a plain colour from
                        // _backGroundColor on the square layout. For example, with an empty object
                        // and "#FFFFFF" the square layout turns white. A non-empty object is
                        // instead spliced into the body's style text right after "background:" and
                        // shown in a WebView. The square layout's colour is left untouched in that
                        // case.
                        if (_backGroundColorObject.length == 0) {

                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } else {
                            _webviewsingle.visibility = View.VISIBLE
                            val backgroundBody = "<body style=\"background:" + _backGroundColorObject + ";" + "</body>"
                            val summary = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            // Loads the HTML string directly, with an empty base URL and no
                            // history URL. Apart from the background, the page holds only an empty
                            // paragraph.
                            _webviewsingle.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        // Runs if anything in the try throws. It retries the plain colour, and if
                        // that parse also fails, the background is left as an earlier bind set it.
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }

                } else if (_gridCount == 2) {

                    // Two columns: the single-column card is hidden and the grid card shown. In
                    // the sharp branches only the hidden _column1 gets a radius of 20; the visible
                    // grid card's radius is not changed here.
                    _column1.visibility = View.GONE
                    _column1.radius = 20.0f
                    _blogCategoryCard.visibility = View.VISIBLE
                    try {
                        if (_backGroundColorObject.length == 0) {

                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } else {
                            // Multi-column tiles render the background object in _webviewCat
                            // rather than _webviewsingle. The WebView is only ever made visible
                            // here, never hidden, so it stays shown on a recycled row.
                            _webviewCat.visibility = View.VISIBLE
                            val backgroundBody = "<body style=\"background:" + _backGroundColorObject + ";" + "</body>"
                            val summary = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            _webviewCat.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                } else if (_gridCount == 3) {

                    // Three columns are styled the same way as two; nothing in this branch differs
                    // from the two-column one.
                    _column1.visibility = View.GONE
                    _column1.radius = 20.0f
                    _blogCategoryCard.visibility = View.VISIBLE
                    try {
                        if (_backGroundColorObject.length == 0) {

                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } else {
                            _webviewCat.visibility = View.VISIBLE
                            val backgroundBody = "<body style=\"background:" + _backGroundColorObject + ";" + "</body>"
                            val summary = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            _webviewCat.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                } else if (_gridCount == 4) {

                    // Four columns get the same styling as two and three, plus one log line.
                    _column1.visibility = View.GONE
                    _column1.radius = 20.0f
                    _blogCategoryCard.visibility = View.VISIBLE

                    // Logs the background object string at error level each time a four-column
                    // sharp tile is bound.
                    Log.e("_backGroundColorObject" , _backGroundColorObject.toString())
                    try {
                        if (_backGroundColorObject.length == 0) {

                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } else {
                            _webviewCat.visibility = View.VISIBLE
                            val backgroundBody = "<body style=\"background:" + _backGroundColorObject + ";" + "</body>"
                            val summary = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            _webviewCat.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            }


            // Check for round Corner
            if (_gridShape.equals("round_corner")) {

                // Round corners with one column: like the sharp single column, but the _column1
                // card gets a radius of 30 and the inner layout is coloured first.
                if (_gridCount == 1) {

                    _blogCategoryCard.visibility = View.GONE
                    _column1.visibility = View.VISIBLE
                    _column1.radius = 30.0f
                    // This colour call sits outside any try, so an unparsable _backGroundColor
                    // throws out of bind here, before the background object step runs.
                    _linearSingleColumn.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                _backGroundColor
                            )
                        )
                    )

                    try {
                        if (_backGroundColorObject.length == 0) {

                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } else {
                            // Same WebView path as the sharp single column: a non-empty object
                            // replaces the plain colour with the HTML background.
                            _webviewsingle.visibility = View.VISIBLE
                            val backgroundBody = "<body style=\"background:" + _backGroundColorObject + ";" + "</body>"
                            val summary = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            _webviewsingle.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }

                } else if (_gridCount == 2) {

                    // Round grids give both cards a radius of 30. This differs from the sharp
                    // grids, which leave the grid card's radius as it was.
                    _column1.visibility = View.GONE
                    _column1.radius = 30.0f
                    _blogCategoryCard.radius = 30.0f
                    _blogCategoryCard.visibility = View.VISIBLE

                    try {
                        if (_backGroundColorObject.length == 0) {

                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } else {
                            // The object string is shown in _webviewCat; the fallback below only
                            // reapplies the plain colour.
                            _webviewCat.visibility = View.VISIBLE
                            val backgroundBody = "<body style=\"background:" + _backGroundColorObject + ";" + "</body>"
                            val summary = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            _webviewCat.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }

                } else if (_gridCount == 3) {

                    // Three round columns repeat the two-column set-up exactly.
                    _column1.visibility = View.GONE
                    _column1.radius = 30.0f
                    _blogCategoryCard.radius = 30.0f
                    _blogCategoryCard.visibility = View.VISIBLE

                    try {
                        if (_backGroundColorObject.length == 0) {

                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } else {
                            _webviewCat.visibility = View.VISIBLE
                            val backgroundBody = "<body style=\"background:" + _backGroundColorObject + ";" + "</body>"
                            val summary = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            _webviewCat.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }

                } else if (_gridCount == 4) {

                    // Four round columns repeat the two-column set-up exactly, without the log
                    // line used in the sharp four-column branch.
                    _column1.visibility = View.GONE
                    _column1.radius = 30.0f
                    _blogCategoryCard.radius = 30.0f
                    _blogCategoryCard.visibility = View.VISIBLE

                    try {
                        if (_backGroundColorObject.length == 0) {

                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } else {
                            _webviewCat.visibility = View.VISIBLE
                            val backgroundBody = "<body style=\"background:" + _backGroundColorObject + ";" + "</body>"
                            val summary = "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            _webviewCat.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }

                }
            }








            // Check for circular Corner
            if (_gridShape.equals("circular_corner")) {

                // A single circular column draws no circle. It reuses the rounded single-column
                // card with radius 30 and a plain colour, and uses no WebView even when a
                // background object is set. The colour parse here is not guarded, so a bad
                // _backGroundColor throws out of bind.
                if (_gridCount == 1) {


                    _blogCategoryCard.visibility = View.GONE
                    _column1.visibility = View.VISIBLE
                    _column1.radius = 30.0f

                    _linearSingleColumn.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                _backGroundColor
                            )
                        )
                    )

                } else if (_gridCount == 2) {


                    // The grid card is made transparent, so the card itself adds no colour around
                    // the circle.
                    _blogCategoryCard.setBackgroundColor(
                        ContextCompat.getColor(
                            context ,
                            android.R.color.transparent
                        )
                    )
                    _column1.visibility = View.GONE
                    _column1.radius = 30.0f
                    _blogCategoryCard.radius = 30.0f
                    _blogCategoryCard.visibility = View.VISIBLE

                    _blogImage.visibility = View.VISIBLE
                    // The square layout is hidden here and shown again further down in the same
                    // call. Its final state in this branch is visible.
                    _blogSquareLayout.visibility = View.GONE
                    // Both colour calls on the image's background are replaced by
                    // setBackgroundResource below, so the background that remains is the circlenew
                    // drawable. This parse still runs, though, and throws on a bad colour before
                    // the circle is drawn.
                    _blogImage.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                _backGroundColor
                            )
                        )
                    )
                    _blogImage.setBackgroundColor(
                        ContextCompat.getColor(
                            context ,
                            android.R.color.transparent
                        )
                    )
                    // circlenew becomes the image's background. The cast on the next line needs
                    // this resource to be a GradientDrawable; otherwise a ClassCastException
                    // leaves bind.
                    _blogImage.setBackgroundResource(R.drawable.circlenew)
                    var drawable = _blogImage.background as GradientDrawable
                    // This parses _backGroundColor through Helper.colorcodeverify, like the other
                    // colour calls in this tile.
                    drawable.setColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                    // Undoes the earlier hide, so after this step both the circle image and the
                    // square layout are visible.
                    _blogSquareLayout.visibility = View.VISIBLE
                    // Tints the image's content with the same colour used to fill the circle, so
                    // content and circle match.
                    _blogImage.setColorFilter(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))

                    try {
                        // With no background object, the circle image stays as filled above.
                        // Otherwise the image is hidden, and the circle card and its label are
                        // shown while _webviewcircle renders the object string as its body
                        // background.
                        if (_backGroundColorObject.length == 0) {
                        } else {
                            _blogImage.visibility = View.GONE
                            _webviewcirclecard.visibility = View.VISIBLE
                            _textCircle.visibility = View.VISIBLE
                            val backgroundBody =
                                ("<body style=\"background:" + _backGroundColorObject + ";" + "</body>")
                            val summary =
                                "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            _webviewcircle.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        // If the WebView step throws, the plain colour is tried on the square
                        // layout instead. The circle image may already be hidden at that point.
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }

                } else if (_gridCount == 3) {
                    // Three columns repeat the two-column circle set-up, except the image is made
                    // visible first and the square layout is hidden after the card changes. The
                    // end state is the same.
                    _blogImage.visibility = View.VISIBLE
                    _blogCategoryCard.setBackgroundColor(
                        ContextCompat.getColor(
                            context ,
                            android.R.color.transparent
                        )
                    )
                    _column1.visibility = View.GONE
                    _column1.radius = 30.0f
                    _blogCategoryCard.radius = 30.0f
                    _blogCategoryCard.visibility = View.VISIBLE
                    _blogSquareLayout.visibility = View.GONE

                    _blogImage.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                _backGroundColor
                            )
                        )
                    )
                    _blogImage.setBackgroundColor(
                        ContextCompat.getColor(
                            context ,
                            android.R.color.transparent
                        )
                    )
                    // The same drawable swap as the two-column branch: the two colour calls above
                    // are overwritten, and the cast requires a GradientDrawable.
                    _blogImage.setBackgroundResource(R.drawable.circlenew)
                    val drawable = _blogImage.background as GradientDrawable
                    drawable.setColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                    _blogSquareLayout.visibility = View.VISIBLE
                    _blogImage.setColorFilter(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))


                    try {
                        // The same switch as the two-column branch: an empty object keeps the
                        // filled circle, and any other value moves the background into
                        // _webviewcircle.
                        if (_backGroundColorObject.length == 0) {
                        } else {
                            _blogImage.visibility = View.GONE
                            _webviewcirclecard.visibility = View.VISIBLE
                            _textCircle.visibility = View.VISIBLE
                            val backgroundBody =
                                ("<body style=\"background:" + _backGroundColorObject + ";" + "</body>")
                            val summary =
                                "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            _webviewcircle.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                } else if (_gridCount == 4) {
                    // Four columns repeat the three-column circle set-up step for step.
                    _blogImage.visibility = View.VISIBLE
                    _blogCategoryCard.setBackgroundColor(
                        ContextCompat.getColor(
                            context ,
                            android.R.color.transparent
                        )
                    )
                    _column1.visibility = View.GONE
                    _column1.radius = 30.0f
                    _blogCategoryCard.radius = 30.0f
                    _blogCategoryCard.visibility = View.VISIBLE
                    _blogSquareLayout.visibility = View.GONE

                    _blogImage.setBackgroundColor(
                        Color.parseColor(
                            Helper.colorcodeverify(
                                _backGroundColor
                            )
                        )
                    )
                    _blogImage.setBackgroundColor(
                        ContextCompat.getColor(
                            context ,
                            android.R.color.transparent
                        )
                    )
                    // Replaces the background set by the two colour calls above; the cast on the
                    // next line depends on circlenew being a GradientDrawable.
                    _blogImage.setBackgroundResource(R.drawable.circlenew)
                    val drawable = _blogImage.background as GradientDrawable
                    drawable.setColor(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))
                    _blogSquareLayout.visibility = View.VISIBLE
                    _blogImage.setColorFilter(Color.parseColor(Helper.colorcodeverify(_backGroundColor)))

                    try {
                        // An empty object leaves the filled circle. Otherwise the image is hidden
                        // and _webviewcircle, inside its shown card, draws the object background
                        // behind the circle label.
                        if (_backGroundColorObject.length == 0) {
                        } else {
                            _blogImage.visibility = View.GONE
                            _webviewcirclecard.visibility = View.VISIBLE
                            _textCircle.visibility = View.VISIBLE
                            val backgroundBody =
                                ("<body style=\"background:" + _backGroundColorObject + ";" + "</body>")
                            val summary =
                                "<html><body>" + backgroundBody + "<p style=\"color:green;\"></p>\n" + "</body></html>"
                            _webviewcircle.loadDataWithBaseURL("" , summary , "text/html" , "UTF-8" , null)
                        }
                    } catch (e: Exception) {
                        // The last fallback: if the WebView step throws, try the plain colour on
                        // the square layout, and drop a second failure silently.
                        try {
                            _blogSquareLayout.setBackgroundColor(
                                Color.parseColor(
                                    Helper.colorcodeverify(
                                        _backGroundColor
                                    )
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                }

            }

        }
    }
}
