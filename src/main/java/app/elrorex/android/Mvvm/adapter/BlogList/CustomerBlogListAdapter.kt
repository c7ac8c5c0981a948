/*
 * Shows a growable list of blog posts in a RecyclerView, with a progress row for any null entry,
 * and routes taps on a post to one of several detail views. Each bind reads shared preferences: a
 * stored "PatternType" chooses between the list and grid sub-layouts, falling back to the
 * constructor's pattern, and "Image_src" chooses which image field fills the images. Paging
 * callers append pages with updateBlogList and bracket loads with addLoadingView and
 * removeLoadingView; removeAll empties the list. A tap first reports to the BlogClickInterface.
 * Then the store's web-view flag and the stored post type decide between
 * CustomerCustomBlogDetailsActivity and static handlers on CustomerBottomPostsAndTaxnomyFragment.
 */
package app.elrorex.android.Mvvm.adapter.BlogList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerBottomPostsAndTaxnomyFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * Each post row holds a list copy and a grid copy of the same views, whose ids differ by a
 * trailing "1". Binding fills both copies, so a change of pattern only toggles which one is
 * visible. The constructor's context is the one used to start activities from click handlers.
 */
class CustomerBlogListAdapter(var listBlogs: ArrayList<BlogListResponseModel>,
                              var context: Context,
                              patternType: String,
                              var adapterClick: BlogClickInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder; as a lateinit, reading it before the first view
     * is created throws UninitializedPropertyAccessException.
     */
    lateinit var mcontext: Context
    internal var mImage: String? = ""

    /**
     * Read only when the stored "PatternType" is empty or null; "list" shows the list layout and
     * any other value shows the grid.
     */
    var _patternType: String = patternType

    /**
     * Appends rather than replaces, so earlier pages stay in place; notifyDataSetChanged rebinds
     * every visible row.
     */
    fun updateBlogList(newBlogList: List<BlogListResponseModel>) {
        listBlogs.addAll(newBlogList)
        Log.e("media0","2")
        notifyDataSetChanged()
    }

    /**
     * Type 2 inflates a post row, and every other type, in practice 1 from getItemViewType,
     * inflates the progress_loading row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        mcontext = parent.context
        if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_blog_list, parent, false)
            viewHolder = ItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(mcontext).inflate(R.layout.progress_loading, parent, false)
            viewHolder = LoadingViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Adds no entry: it announces the current last index, so the placeholder must already be in
     * listBlogs. With 10 entries, position 9 is reported as inserted. Posting through the main
     * Handler delays the notification until after the current callback, because RecyclerView
     * rejects adapter notifications made while it is scrolling or computing a layout.
     */
    fun addLoadingView() {
        Handler().post { notifyItemInserted(listBlogs.size - 1) }
    }

    /**
     * Removes the last entry whatever it holds. The notified position is the new size, which
     * equals the removed index: 11 entries become 10, and position 10 is reported as removed.
     */
    fun removeLoadingView() {
        //Remove loading item
        if (listBlogs.size != 0) {
            listBlogs.removeAt(listBlogs.size - 1)
            notifyItemRemoved(listBlogs.size)
        }
    }

    /**
     * A null entry, the loading placeholder, maps to the progress row (1), and any real post maps
     * to 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (listBlogs[position] == null) 1 else 2
    }


    /**
     * Only post rows are bound; progress rows carry no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 2) {
            // Any exception in this block is swallowed, leaving the two sub-layouts at whatever
            // visibility they were inflated with or last bound to.
            try {
                // The stored preference takes priority; an empty or null value falls through to
                // the constructor pattern.
                if (NewSharedPreference.getInstance().getString("PatternType") != "" &&
                        NewSharedPreference.getInstance().getString("PatternType") != null
                ) {
                    if (NewSharedPreference.getInstance().getString("PatternType") == "list") {
                        holder.itemView.findViewById<LinearLayout>(R.id._linearlist1).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id._linearGrid).visibility = View.GONE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id._linearlist1).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id._linearGrid).visibility = View.VISIBLE
                    }
                } else {
                    if (_patternType == "list") {
                        holder.itemView.findViewById<LinearLayout>(R.id._linearlist1).visibility = View.VISIBLE
                        holder.itemView.findViewById<LinearLayout>(R.id._linearGrid).visibility = View.GONE
                    } else if (_patternType == "grid") {
                        holder.itemView.findViewById<LinearLayout>(R.id._linearlist1).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id._linearGrid).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id._linearlist1).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id._linearGrid).visibility = View.VISIBLE
                    }
                }
            } catch (exception: Exception) {
            }

            // With "Image_src" equal to "1", both images load featured_image_src and the
            // blog_images fallback chain below is skipped.
            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                loadImage(holder.itemView.findViewById<ImageView>(R.id.cBlogImage),
                        listBlogs[position].featured_image_src.toString())
                loadImage(holder.itemView.findViewById<ImageView>(R.id.cBlogImage1),
                        listBlogs[position].featured_image_src.toString())
                Log.e("ListImage", listBlogs[position].featured_image_src.toString())
            } else {
                // Otherwise the large blog image is used; a null blog_images makes !! throw, which
                // moves on to source_url or the featured image.
                try {
                    loadImage(holder.itemView.findViewById<ImageView>(R.id.cBlogImage),
                            listBlogs[position].blog_images!!.large)
                    loadImage(holder.itemView.findViewById<ImageView>(R.id.cBlogImage1),
                            listBlogs[position].blog_images!!.large)
                } catch (e: Exception) {
                    try {
                        // In this fallback, video/mp4 entries load no image, so the image views
                        // keep whatever the recycled row last showed.
                        if (listBlogs[position].mime_type != "video/mp4") {
                            // An empty source_url falls back to featured_image_src; a non-empty
                            // one is used directly.
                            if (listBlogs[position].source_url == "") {
                                loadImage(holder.itemView.findViewById<ImageView>(R.id.cBlogImage),
                                        listBlogs[position].featured_image_src.toString())
                                loadImage(holder.itemView.findViewById<ImageView>(R.id.cBlogImage1),
                                        listBlogs[position].featured_image_src.toString())
                            } else {
                                loadImage(holder.itemView.findViewById<ImageView>(R.id.cBlogImage),
                                        listBlogs[position].source_url)
                                loadImage(holder.itemView.findViewById<ImageView>(R.id.cBlogImage1),
                                        listBlogs[position].source_url)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }


            // Stays empty when the title is null. fromHtml turns the rendered HTML into plain
            // text, so "&amp;" becomes "&" and tags are dropped.
            var Title = ""
            try {
                Title = Html.fromHtml(listBlogs[position].title!!.rendered, Html.FROM_HTML_MODE_LEGACY).toString()
            } catch (e: Exception) {
            }

            holder.itemView.findViewById<TextView>(R.id.cBlogName).text = Title
            holder.itemView.findViewById<TextView>(R.id.cBlogName1).text = Title
            // The "T" between date and time is replaced by a space before parsing. If the selected
            // store or its date_format is missing, the catch tries Helper.ChangeDateToString. If
            // the date itself is null, both attempts fail and the date texts are left as they
            // were.
            try {
                holder.itemView.findViewById<TextView>(R.id.cBlogDate).text =
                        Helper.exactDateFormat(NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format,
                                listBlogs[position].date!!.replace("T", " "))

                holder.itemView.findViewById<TextView>(R.id.cBlogDate1).text =
                        Helper.exactDateFormat(NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format,
                                listBlogs[position].date!!.replace("T", " "))
            } catch (e: Exception) {
                try {
                    holder.itemView.findViewById<TextView>(R.id.cBlogDate).text =
                            Helper.ChangeDateToString(listBlogs[position].date!!.replace("T", " "))

                    holder.itemView.findViewById<TextView>(R.id.cBlogDate1).text =
                            Helper.ChangeDateToString(listBlogs[position].date!!.replace("T", " "))
                } catch (e: Exception) {

                }
            }
            // Tapping the whole row reports the click, then opens the post by one of four routes
            // chosen by the web-view flag and the stored post type.
            holder.itemView.findViewById<LinearLayout>(R.id.ll_mainlayout).setOnClickListener {
                // A null title skips this call; the routes below still run.
                try {
                    adapterClick.adapterClickBlog("blog", listBlogs[position].id.toString(),
                            listBlogs[position].title!!.rendered.toString()
                    )
                } catch (exception: Exception) {

                }
                // Only a flag value of 1 enables web-view mode. A null anywhere in the chain
                // compares unequal to 1, so the else branch runs.
                if(
                    NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1){
                    try{
                        // In web-view mode, media posts go to the fragment's web-view handler with
                        // the link, and every other post type opens the details activity.
                        if(NewSharedPreference.getInstance().getString(Constants.post_type)=="media") {
                            try {
                                CustomerBottomPostsAndTaxnomyFragment._clickPostWebViews(
                                    listBlogs[position].link.toString()
                                )
                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }else {
                            try {
                                // The link travels in a Bundle stored under "extra", and the same
                                // bundle is also passed as start options. FLAG_ACTIVITY_NEW_TASK
                                // is needed because starting an activity from a non-Activity
                                // context requires it.
                                val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", listBlogs[position].link.toString())
                                intent.putExtra("extra", bundle)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                ContextCompat.startActivity(context, Intent(intent), bundle)
                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }
                    }catch (e: Exception){
                        // If reading the post type throws, the details activity is launched with
                        // the link as a fallback.
                        try {
                            val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("link", listBlogs[position].link.toString())
                            intent.putExtra("extra", bundle)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            ContextCompat.startActivity(context, Intent(intent), bundle)

                        }catch (e: java.lang.Exception){

                        }
                    }
                }else{
                    try {
                        // Without web view, media posts open the details activity; other posts go
                        // to the normal-blog handler with their full fields.
                        if(NewSharedPreference.getInstance().getString(Constants.post_type)=="media") {
                            try {
                                val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", listBlogs[position].link.toString())
                                intent.putExtra("extra", bundle)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                ContextCompat.startActivity(context, Intent(intent), bundle)
                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }else {
                            // Uses the same Image_src rule as the row images. It stays empty when
                            // blog_images is null, and the handler still receives the empty
                            // string.
                            var Url = ""
                            try {
                                if(NewSharedPreference.getInstance().getString("Image_src") == "1"){
                                    Url = listBlogs[position].featured_image_src.toString()

                                }else{
                                    Url = listBlogs[position].blog_images!!.large.toString()
                                }
                            }catch (e: java.lang.Exception){

                            }
                            try {
                                // A null link, content, title or date makes a !! throw before the
                                // call. The exception is only printed, so nothing opens.
                                CustomerBottomPostsAndTaxnomyFragment._clickNormalBlog(
                                    listBlogs[position].link!!, "Blog",
                                   listBlogs[position].id.toString() ,
                                    listBlogs[position].content!!.rendered.toString(),
                                    listBlogs[position].title!!.rendered.toString(),listBlogs[position].categories.toString(),
                                    Url,listBlogs[position].date!!)
                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }
                    }catch (e: Exception){
                        // Repeats the normal-blog route when reading the post type throws.
                        var Url = ""
                        try {
                            if(NewSharedPreference.getInstance().getString("Image_src") == "1"){
                                Url = listBlogs[position].featured_image_src.toString()

                            }else{
                                Url = listBlogs[position].blog_images!!.large.toString()
                            }
                        }catch (e: java.lang.Exception){

                        }
                        try {
                            CustomerBottomPostsAndTaxnomyFragment._clickNormalBlog(
                                listBlogs[position].link!!, "Blog",
                                listBlogs[position].id.toString() ,
                                listBlogs[position].content!!.rendered.toString(),
                                listBlogs[position].title!!.rendered.toString(),
                                listBlogs[position].categories.toString(), Url,listBlogs[position].date!!)
                        }catch (e: java.lang.Exception){
                            e.printStackTrace()
                        }
                    }
                }

            }

            // The image tap reports the click like the row tap. In web-view mode, though, both
            // branches send every post type to the fragment's web-view handler.
            holder.itemView.findViewById<ImageView>(R.id.cBlogImage).setOnClickListener {
                try {
                    adapterClick.adapterClickBlog("blog", listBlogs[position].id.toString(),
                            listBlogs[position].title!!.rendered.toString()
                    )
                } catch (exception: Exception) {

                }

                // Web-view mode here uses the same store flag check as the row tap, with null
                // counting as disabled.
                if(NewSharedPreference.getInstance().getSelectedNewStore()?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1){
                    try{
                        if(NewSharedPreference.getInstance().getString(Constants.post_type)=="media") {
                            try {
                                CustomerBottomPostsAndTaxnomyFragment._clickPostWebViews(
                                    listBlogs[position].link.toString()
                                )
                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }else {
                            try {
                                CustomerBottomPostsAndTaxnomyFragment._clickPostWebViews(
                                    listBlogs[position].link.toString()
                                )
                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }
                    }catch (e: Exception){
                    }
                }else{
                    // Without web view, this follows the same split as the row tap: the details
                    // activity for media, the normal-blog handler otherwise.
                    try {
                        if(NewSharedPreference.getInstance().getString(Constants.post_type)=="media") {
                            try {
                                val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("link", listBlogs[position].link.toString())
                                intent.putExtra("extra", bundle)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                ContextCompat.startActivity(context, Intent(intent), bundle)
                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }else {
                            // Image URL for the handler, chosen by the "Image_src" rule; it is
                            // left empty if blog_images is null.
                            var Url = ""
                            try {
                                if(NewSharedPreference.getInstance().getString("Image_src") == "1"){
                                    Url = listBlogs[position].featured_image_src.toString()

                                }else{
                                    Url = listBlogs[position].blog_images!!.large.toString()
                                }
                            }catch (e: java.lang.Exception){

                            }
                            try {
                                CustomerBottomPostsAndTaxnomyFragment._clickNormalBlog(
                                    listBlogs[position].link!!, "Blog",
                                    listBlogs[position].id.toString() ,
                                    listBlogs[position].content!!.rendered.toString(),
                                    listBlogs[position].title!!.rendered.toString(),listBlogs[position].categories.toString(),
                                    Url,listBlogs[position].date!!)
                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }
                    }catch (e: Exception){
                        // Fallback when the post type lookup throws: the post is sent to the
                        // normal-blog handler.
                        var Url = ""
                        try {
                            if(NewSharedPreference.getInstance().getString("Image_src") == "1"){
                                Url = listBlogs[position].featured_image_src.toString()

                            }else{
                                Url = listBlogs[position].blog_images!!.large.toString()
                            }
                        }catch (e: java.lang.Exception){

                        }
                        try {
                            CustomerBottomPostsAndTaxnomyFragment._clickNormalBlog(
                                listBlogs[position].link!!, "Blog",
                                listBlogs[position].id.toString() ,
                                listBlogs[position].content!!.rendered.toString(),
                                listBlogs[position].title!!.rendered.toString(),
                                listBlogs[position].categories.toString(), Url,listBlogs[position].date!!)
                        }catch (e: java.lang.Exception){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /*Remove All Items*/
    fun removeAll() {
        // Clearing also drops any loading placeholder, and a full refresh empties the view.
        listBlogs.clear()
        notifyDataSetChanged()
    }

    /**
     * The count includes null placeholder entries, which appear as progress rows.
     */
    override fun getItemCount(): Int {
        return listBlogs.size
    }

    /**
     * Neither holder caches views; binding looks each one up by id on every call.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
