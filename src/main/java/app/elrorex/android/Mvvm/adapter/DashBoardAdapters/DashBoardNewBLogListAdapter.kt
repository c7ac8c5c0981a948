/*
 * Fills a RecyclerView with dashboard blog entries, each row showing an image, an HTML-decoded
 * title aligned to the stored language, and a formatted date. The adapter holds the mutable item
 * list and hands each item, the context and the click callback to the holder's bind, which does
 * all the per-row work. Tapping a row's image reports the click through the callback, then opens
 * the post through static CustomerHomeFragment helpers or, if those throw, by starting a details
 * activity directly. The store's web view setting decides which route is taken. Most steps sit in
 * try/catch, so a missing field leaves that part of the row unset instead of crashing the list.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * itemList is kept by reference and updateAppList appends to it, so the caller's ArrayList grows
 * with the adapter.
 */
class DashBoardNewBLogListAdapter(
    var itemList: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var adapterClick: BlogClickInterface
): RecyclerView.Adapter<DashBoardNewBLogListAdapter.AppListViewHolder>() {

    var dashBoardAllPagesDataAdapter: DashBoardNewBLogListAdapter? = null
    var pageTitle: String? = null
    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Appends without notifying the adapter, so the caller must call a notify method for the new
     * rows to appear; duplicate items are kept and shown twice.
     */
    fun updateAppList(newAppList: List<DashboardResponseModel.Values>) {
        itemList.addAll(newAppList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_dashboard_new_blog, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // Any exception thrown by bind is swallowed, so a malformed item leaves a partly filled,
        // possibly recycled row.
        try {
            holder.bind(itemList[position],context,adapterClick)

        } catch (e: Exception) {
        }
    }

    /**
     * Views are looked up once per holder and reused on every rebind, so bind must overwrite each
     * one it uses.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _blogName = view.findViewById<TextView>(R.id._blogName)
        var _blogImage = view.findViewById<ImageView>(R.id._blogImage)
        var _blogDate = view.findViewById<TextView>(R.id._blogDate)
        var _rvRecentBlog = view.findViewById<RelativeLayout>(R.id._rvRecentBlog)
        var progressdrawable = view.context.getProgressDrawable()

        fun bind(portaldashboardModel: DashboardResponseModel.Values?, context: Context, adapterClick: BlogClickInterface) {

            // Clears the recycled image first, so an item with no usable image does not show the
            // previous item's picture.
            _blogImage?.setImageDrawable(null)
            try {
                // If featured_image_src is empty, blog_images.medium is loaded when it is
                // non-empty. A source containing a comma uses blog_images.large, and any other
                // source is loaded as a URL. A null featured_image_src fails the !! and the outer
                // catch leaves the image blank.
                if( portaldashboardModel!!.featured_image_src!!.toString().isEmpty()){
                    if (portaldashboardModel.blog_images != null) {
                        if(portaldashboardModel.blog_images!!.medium != "" && portaldashboardModel.blog_images!!.medium != null){
                            _blogImage?.loadImage(portaldashboardModel.blog_images!!.medium.toString())
                        }
                    }
                }
                else{
                    try {
                        if (portaldashboardModel.featured_image_src.toString().contains(",")) {
                            Log.e("isStatus","1")

                            _blogImage?.loadImage(portaldashboardModel.blog_images!!.large.toString())


                        } else {
                            Log.e("isStatus","2")

                            _blogImage?.loadImage(portaldashboardModel.featured_image_src.toString())

                        }
                    } catch (e: Exception) {
                        // Reached when blog_images is null in the comma case; the featured source
                        // is then loaded unchanged.
                        _blogImage?.loadImage(portaldashboardModel.featured_image_src.toString())

                    }

                }



            } catch (e: Exception) {

            }
            // A null title throws outside any try here, so onBindViewHolder's catch stops the bind
            // before the name and date are set.
            val titleList = Html.fromHtml(portaldashboardModel!!.title!!.rendered.toString(),Html.FROM_HTML_MODE_LEGACY).toString()
            var languageCode: String? = null
            var lang: String? = null
            try {
                // A code such as "en-US" splits into lang "en". A code with no hyphen makes arr[1]
                // throw, and the catch keeps the whole code, so "ar" stays "ar". A missing
                // preference makes lang null.
                languageCode = NewSharedPreference.getInstance()
                    .getString(Constants.languageCode)
                val arr = languageCode!!.split("-")
                lang = arr[0]
                val urlLang = arr[1]

            } catch (e: Exception) {
                lang = languageCode
            }
            try{
                // "ar", "fa" and "iw" get right-to-left direction and right gravity. A null lang
                // throws at !! and the catch sets only LTR direction, leaving gravity as the
                // previous binding left it.
                if(lang!! == "ar" || lang == "fa" || lang=="iw") {
                    _blogName?.textDirection = View.TEXT_DIRECTION_ANY_RTL
                    _blogName?.gravity = Gravity.RIGHT

                }
                else
                {
                    _blogName?.textDirection = View.TEXT_DIRECTION_LTR
                    _blogName?.gravity = Gravity.LEFT

                }

            }
            catch (e:Exception){
                try {
                    _blogName?.textDirection = View.TEXT_DIRECTION_LTR
                }catch (e:Exception){

                }
            }
            _blogName.text = titleList
            try {
                // The item date has "T" replaced by a space, so "yyyy-MM-ddTHH:mm:ss" becomes
                // "yyyy-MM-dd HH:mm:ss". If no store is selected, !! throws and the catch formats
                // the date with ChangeDateToString instead.
                val dateTime = Helper.exactDateFormat(NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format, (portaldashboardModel.date ?: "").replace("T", " "))
                var myDate = dateTime
                // Month placeholders M01..M12 from the store date format become month names
                if(myDate.contains("M01")){
                    myDate=  myDate.replace("M01","January ")
                }
                if(myDate.contains("M02")){
                    myDate=  myDate.replace("M02","February")
                }
                if(myDate.contains("M03")){
                    myDate=  myDate.replace("M03","March ")
                }
                if(myDate.contains("M04")){
                    myDate=  myDate.replace("M04","April")
                }
                if(myDate.contains("M05")){
                    myDate=  myDate.replace("M05","May")
                }
                if(myDate.contains("M06")){
                    myDate=  myDate.replace("M06","June")
                }

                if(myDate.contains("M07")){
                    myDate=  myDate.replace("M07","July")
                }
                if(myDate.contains("M08")){
                    myDate=  myDate.replace("M08","August")
                }
                if(myDate.contains("M09")){
                    myDate=  myDate.replace("M09","September")
                }
                if(myDate.contains("M10")){
                    myDate=  myDate.replace("M10","October")
                }
                if(myDate.contains("M11")){
                    myDate=  myDate.replace("M11","November")
                }
                if(myDate.contains("M12")){
                    myDate=  myDate.replace("M12","December")
                }
                _blogDate.text =  myDate

            } catch (e: Exception) {
                // This fallback ignores the store's date_format and does not replace month
                // placeholders.
                _blogDate.text =  Helper.ChangeDateToString((portaldashboardModel.date?: "").replace("T", " "))

            }








            // The listener captures this bind's item, and each rebind replaces it. The callback
            // always receives "blog", the id and the raw title before any navigation starts.
            _blogImage.setOnClickListener {
                try{
                    adapterClick.adapterClickBlog("blog",portaldashboardModel.id.toString(),portaldashboardModel.title!!.rendered.toString())
                    // The post opens in a web view only when this flag equals 1. A null anywhere
                    // in the settings chain throws into the outer catch, so after the callback
                    // nothing opens.
                    if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1){
                        try {
                            CustomerHomeFragment._clickPostEnableWebview(portaldashboardModel.link.toString(),"")

                        }catch (e:Exception)
                        {
                            try {
                                // Used only when the fragment helper throws.
                                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
                                // activity. The bundle is put under "extra" and also passed as the
                                // options argument.
                                val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", portaldashboardModel.link.toString())
                                intent.putExtra("extra", bundle)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                ContextCompat.startActivity(context, Intent(intent), bundle)
                            }catch (e:Exception)
                            {
                                e.printStackTrace()

                            }

                        }
                    } else  {
                        // Stays empty if blog_images is null on the large-image path, because the
                        // catch below swallows the failure.
                        var image = ""

                        try{
                            // The stored "Image_src" value "1" selects featured_image_src; any
                            // other value, including null, selects blog_images.large.
                            if(NewSharedPreference.getInstance().getString("Image_src") == "1"){

                                image= portaldashboardModel.featured_image_src.toString()

                            }
                            else{

                                image= portaldashboardModel.blog_images!!.large.toString()

                            }
                        }
                        catch(e:Exception)
                        {

                        }
                        try {
                            // The fragment helper receives link, type, id, rendered body, title,
                            // categories, chosen image and date. If it throws, the same data goes
                            // into a bundle for CustomerBlogDetailsActivity.
                            CustomerHomeFragment._clickNormalBlog(
                                    portaldashboardModel.link,
                                    "Blog",
                                    portaldashboardModel.id.toString(),
                                    portaldashboardModel.content!!.rendered.toString(),
                                    portaldashboardModel.title!!.rendered.toString(),
                                    portaldashboardModel.blog_categories.toString(),
                                    image,
                                    portaldashboardModel.date
                            )
                        }
                        catch (e:Exception)
                        {
                            try {
                                val intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("blogs", portaldashboardModel.link)
                                bundle.putString("_blogId", portaldashboardModel.id)
                                bundle.putString("type", "Blog")
                                bundle.putString("body", portaldashboardModel.content!!.rendered.toString())
                                bundle.putString("slug", portaldashboardModel.title!!.rendered.toString())
                                bundle.putString(
                                    "categoryId",
                                    portaldashboardModel.blog_categories.toString()
                                )
                                // The image is chosen again here rather than reusing image. A null
                                // blog_images throws, and the silent catch skips the launch.
                                if(NewSharedPreference.getInstance().getString("Image_src") == "1"){

                                    bundle.putString(
                                        "image",
                                        portaldashboardModel.featured_image_src.toString()

                                            )
                                }
                                else{

                                    bundle.putString(
                                        "image",
                                        portaldashboardModel.blog_images!!.large.toString()

                                            )
                                }

                                // The raw date is passed, without the "T" replacement or month
                                // names used for display.
                                bundle.putString("date", portaldashboardModel.date)


                                intent.putExtra("extra", bundle)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                ContextCompat.startActivity(context, intent, bundle)
                            }catch (e:Exception)
                            {

                            }

                        }
                    }
                }catch (e:Exception)
                {

                }
            }



        }




    }


}
