/*
 * Shows blog banners in a RecyclerView, one page per image URL in arrData, with the description
 * from docName and the date from docDate at the same position. The full post records in listBlogs
 * are read only when a banner is tapped, by that same position, so all four sources have to stay
 * aligned. Text direction comes from the language code stored in NewSharedPreference. A tap sends
 * the post to CustomerHomeFragment, either as a link for a web view or as its fields for the
 * normal blog screen. If that static call throws, it starts the matching details activity
 * directly.
 */
package app.elrorex.android.Mvvm.adapter.ProductVariation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.bumptech.glide.Glide

class DotIndicatorPagerForBlogAdapter(var listBlogs:DashboardResponseModel,var arrData:ArrayList<String>?,var docName:ArrayList<String>?,
                                      var docDate:ArrayList<String>?, var context:Context):
    RecyclerView.Adapter<DotIndicatorPagerForBlogAdapter.AppListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_blogbannerimage,parent,false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The page count comes from arrData alone, and a null arrData throws here;
        // listBlogs.getValue() needs at least this many entries for taps to reach a post.
        return arrData!!.size
    }
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        Glide.with(context).load("${arrData?.get(position).toString()}")
            .placeholder(R.drawable.defaultimage)
            .error(R.drawable.defaultimage).into(holder.card_view)
        holder.bind(arrData?.get(position).toString(), context)
        var des=""
        // Html.fromHtml turns the HTML description into plain text, so no tags show in the
        // TextView.
        des=Html.fromHtml(docName?.get(position).toString(),Html.FROM_HTML_MODE_LEGACY).toString()
        try{
            var languageCode: String? =""
            var countryCode: String? =""
            var storedCode: String? = null
            // A stored code like "en-US" splits into language "en" and country "US", while a null
            // code fails the !! and lands in the catch with a null language.
            try {
                storedCode=NewSharedPreference.getInstance().getString(Constants.languageCode)
                val normal=storedCode!!.split("-")
                languageCode=normal.get(0)
                countryCode=normal.get(1)
            }catch (e:Exception){
                // Without a region part the stored code is used as it is
                languageCode=storedCode
            }
            // With "ar-SA" stored, "ar" matches and the text is right-aligned with RTL direction;
            // a null language fails the !! here and the outer catch falls back to LTR.
            if(languageCode!! == "ar" || languageCode == "fa" || languageCode == "iw"
            ){
                holder.blog_desc.textDirection=View.TEXT_DIRECTION_ANY_RTL
                holder.blog_desc.gravity= Gravity.RIGHT
            }else{
                holder.blog_desc.textDirection=View.TEXT_DIRECTION_LTR
                holder.blog_desc.gravity= Gravity.LEFT
            }

        }catch (e:Exception){
            try{
                holder.blog_desc.textDirection=View.TEXT_DIRECTION_LTR
            }catch (e:Exception){}
        }
        try{
            holder.blog_desc.text=des
        }catch (e:Exception){}
        // The "T" between date and time becomes a space before formatting with the selected
        // store's date_format. If no store is selected or formatting throws,
        // Helper.ChangeDateToString formats the same string instead.
        try {
            holder.date.text = Helper.exactDateFormat(
                NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format,
                docDate?.get(position).toString().replace("T", " ")
            )
        }catch (e:Exception){
            holder.date.text = Helper.ChangeDateToString(docDate?.get(position).toString().replace("T", " "))
        }
        holder.card_view.setOnClickListener {
            var posterImage=""
            var enableWebview=""
            try {
                // Any null along this settings chain cancels the tap with no navigation at all.
                enableWebview = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool.toString()
            }catch (e:Exception){
                return@setOnClickListener
            }
            if (enableWebview == "1") {
                try {
                    // Web-view mode passes only the post link, and the fallback below opens
                    // CustomerCustomBlogDetailsActivity with that link inside the "extra" bundle.
                    CustomerHomeFragment._clickPostEnableWebview(listBlogs.getValue()!![position].getLink().toString(),"")
                } catch (e: Exception) {
                    try {
                        val i= Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                        val extras = Bundle()
                        extras.putString("link",listBlogs.getValue()!![position].getLink().toString() )
                        i.putExtra("extra",extras)
                        // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not
                        // an Activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ContextCompat.startActivity(context, Intent(i), extras)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }else{
                try{
                // An "Image_src" value of "1" selects the featured image URL, otherwise the large
                // blog image; if either lookup throws, posterImage stays empty.
                if(NewSharedPreference.getInstance().getString("Image_src")=="1"){
                    posterImage=listBlogs.getValue()!![position].getFeatured_image_src().toString()
                }else{
                    posterImage=listBlogs.getValue()!![position].getBlog_images()!!.large.toString()
                }
                }catch (e:Exception){}
                try {
                    // The arguments run in this order: link, type "Blog", id, rendered content,
                    // rendered title, categories, poster image and date, the same fields the
                    // fallback bundle carries under its keys.
                    CustomerHomeFragment._clickNormalBlog(listBlogs.getValue()!![position].getLink(),"Blog",listBlogs.getValue()!![position].getId().toString(),
                        listBlogs.getValue()!![position].getContent()!!.rendered.toString(),
                        listBlogs.getValue()!![position].getTitle()!!.rendered.toString(),listBlogs.getValue()!![position].getBlog_categories().toString(),
                        posterImage,listBlogs.getValue()!![position].getDate())
                } catch (e: Exception) {
                    try {
                        val i= Intent(context, CustomerBlogDetailsActivity::class.java)
                        val extras = Bundle()
                        extras.putString("blogs",listBlogs.getValue()!![position].getLink().toString() )
                        extras.putString("_blogId",listBlogs.getValue()!![position].getId().toString() )
                        extras.putString("type","Blog")
                        extras.putString("body",listBlogs.getValue()!![position].getContent()!!.rendered.toString() )
                        extras.putString("slug",listBlogs.getValue()!![position].getTitle()!!.rendered.toString() )
                        extras.putString("categoryId",listBlogs.getValue()!![position].getBlog_categories().toString() )
                        // The fallback makes the same "Image_src" choice again instead of reusing
                        // posterImage, so an image lookup that throws here ends the whole fallback
                        // launch in the empty catch.
                        if(NewSharedPreference.getInstance().getString("Image_src")=="1"){
                            extras.putString("image", listBlogs.getValue()!![position].getFeatured_image_src().toString() )
                        }else{
                            extras.putString("image", listBlogs.getValue()!![position].getBlog_images()!!.large.toString() )
                        }
                        extras.putString("date", listBlogs.getValue()!![position].getDate() )
                        i.putExtra("extra",extras)
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        ContextCompat.startActivity(context, i, extras)
                    } catch (e: Exception) {}
                }
            }
        }
    }
    class AppListViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var card_view = view.findViewById<ImageView>(R.id.card_view)
        var blog_desc = view.findViewById<TextView>(R.id.blog_desc)
        var date = view.findViewById<TextView>(R.id.date)
        /**
         * The spinner drawable is built from the inflated view's context when the holder is
         * created.
         */
        var progressdrawable: CircularProgressDrawable
        init {
            val context=view.context
            progressdrawable= getProgressDrawable(context)
        }

        fun bind(s: String, context: Context) {
        }
    }
    fun updateAppList(newAppList: DashboardResponseModel) {

    }
}
