/*
 * RecyclerView adapter that shows a list of blog cards, each with an image, a plain-text title and
 * a formatted date, and opens a blog details screen when the image is tapped. It holds a
 * caller-supplied mutable list. `updateBlogList` appends to it and `removeAll` empties it. Each
 * bind reads the shared `NewSharedPreference` singleton for the image source choice, the store
 * date format and the web-view setting, so changing those preferences alters how rows are drawn on
 * their next bind. Taps are first reported through `BlogClickInterface`, and the adapter then
 * starts the details activity itself.
 */
package app.elrorex.android.Mvvm.adapter.BlogList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class CustomerRelatedBlogListAdapter(
    var listBlogs: ArrayList<BlogListResponseModel>,
    var context: Context,
    var adapterClick: BlogClickInterface
) : RecyclerView.Adapter<CustomerRelatedBlogListAdapter.BlogListViewHolder>() {

    internal var mImage: String? = ""

    /**
     * Adds to the end of the current list rather than replacing it. No notify call is made here,
     * so the caller must signal the change before new rows appear.
     */
    fun updateBlogList(newBlogList: List<BlogListResponseModel>) {
        listBlogs.addAll(newBlogList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.new_infulate_customer_blog_list, parent, false
            )
        return BlogListViewHolder(view)
    }

    /**
     * Holds the three row views, looked up once when the row is inflated so that later binds reuse
     * them without searching the layout again.
     */
    class BlogListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var blogImage: ImageView
        var blogName: TextView
        var blogDate: TextView
        var progressdrawable: CircularProgressDrawable
        fun bind(blogListItem: BlogListResponseModel, context: Context) {
        }

        init {
            blogImage = itemView.findViewById(R.id.cBlogImage)
            blogName = itemView.findViewById(R.id.cBlogName)
            blogDate = itemView.findViewById(R.id.cBlogDate)
            progressdrawable = getProgressDrawable(itemView.context)

        }
    }


    override fun onBindViewHolder(holder: BlogListViewHolder, position: Int) {
        holder.bind(listBlogs[position], context)
        // "Image_src" == "1" selects the featured image, otherwise the large blog image
        if ((NewSharedPreference.getInstance().getString("Image_src") == "1")) {
            loadImage(
                holder.blogImage,
                listBlogs[position].featured_image_src.toString()
            )
        } else {
            loadImage(holder.blogImage, listBlogs[position].blog_images!!.large)
        }


        // The rendered title is HTML; converting it removes tags and decodes entities such as
        // "&amp;" into plain text.
        holder.blogName.text = Html.fromHtml(listBlogs[position].title!!.rendered).toString()
        // The API date has its "T" separator replaced by a space, so a value shaped like
        // "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss", and is then formatted with the
        // store's `date_format`. If that throws, including when no store is selected, the catch
        // formats the same string with `Helper.ChangeDateToString` instead.
        try {
            holder.blogDate.text =
                Helper.exactDateFormat(
                    NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                    listBlogs!!.get(position).date!!.replace("T", " ")
                )
        } catch (e: java.lang.Exception) {
            holder.blogDate!!.text =
                Helper.ChangeDateToString(listBlogs!!.get(position).date!!.replace("T", " "))
        }


        // Only the image is clickable. `position` is the value captured when this row was bound.
        holder.blogImage.setOnClickListener {
            adapterClick.adapterClickBlog(
                "blog",
                listBlogs[position].id.toString(),
                listBlogs!!.get(position).title!!.rendered.toString()
            )
            // A flag value of 1 opens the web-view details screen with just the post link. Any
            // other value opens the native details screen with the body, categories, title, image
            // and date. A null anywhere in this settings chain throws before either try block is
            // reached.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {
                try {
                    val extras = Bundle()
                    val i = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                    extras.putString("link", listBlogs[position].link.toString())
                    i.putExtra("extra", extras)
                    // `FLAG_ACTIVITY_NEW_TASK` lets the start succeed when the adapter's context
                    // is not an Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The third argument is passed as activity options. The data the details
                    // screen reads travels in the "extra" bundle.
                    ContextCompat.startActivity(context, Intent(i), extras)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val `in` = Intent(context, CustomerBlogDetailsActivity::class.java)
                    val b = Bundle()
                    b.putString("blogs", listBlogs[position].link)
                    b.putString("type", "Blog")
                    b.putString("body", listBlogs[position].content!!.rendered.toString())
                    b.putString("categoryId", listBlogs[position].categories.toString())
                    b.putString("slug", listBlogs[position].title!!.rendered.toString())

                    // Applies the same "Image_src" rule as the row thumbnail, so the details
                    // screen receives the same picture that the list showed.
                    if ((NewSharedPreference.getInstance().getString("Image_src") == "1")) {
                        b.putString("image", listBlogs[position].featured_image_src.toString())
                    } else {
                        b.putString("image", listBlogs[position].blog_images!!.large.toString())
                    }

                    b.putString("date", listBlogs[position].date)
                    `in`.putExtra("extra", b)
                    `in`.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ContextCompat.startActivity(context, `in`, b)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Clears the backing list and notifies in one step, so every row disappears at once.
     */
    fun removeAll() {
        listBlogs.clear()
        notifyDataSetChanged()
    }


    /**
     * The item count always reflects the current size of `listBlogs`.
     */
    override fun getItemCount(): Int {
        return listBlogs.size
    }
}
