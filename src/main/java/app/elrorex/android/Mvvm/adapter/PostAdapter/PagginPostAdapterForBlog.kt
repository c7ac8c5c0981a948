/*
 * Shows paged blog posts as RecyclerView rows through a PagingDataAdapter that gets its items from
 * the paging library and compares them with Diff. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder hands each non-null item to the holder's binds method. binds fills a list-style
 * and a grid-style copy of every view, then sets the image, title and date. Images and dates read
 * global settings from NewSharedPreference, so those must be in place before rows bind.
 */
package app.elrorex.android.Mvvm.adapter.PostAdapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import javax.inject.Inject

@Suppress("DEPRECATION")
class PagginPostAdapterForBlog @Inject constructor(
) : PagingDataAdapter<BlogListResponseModel, PagginPostAdapterForBlog.DogsViewHolder>(Diff()) {

    override fun onBindViewHolder(holder: DogsViewHolder, position: Int) {
        // getItem can return null for a placeholder item, and then the holder is not rebound and
        // keeps whatever a recycled row last showed.
        val data = getItem(position)
        if (data != null)
            holder.binds(data)
    }

    /**
     * Every viewType gets the same row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DogsViewHolder {
        return DogsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.new_infulate_customer_blog_list, parent, false)
        )
    }

    /**
     * Each view is looked up once when the holder is built. The unsuffixed and "1" views belong to
     * the two layout variants and always receive the same data.
     */
    class DogsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cBlogName = itemView.findViewById<TextView>(R.id.cBlogName)
        var _linearlist1=itemView.findViewById<LinearLayout>(R.id._linearlist1)
        var _linearGrid=itemView.findViewById<LinearLayout>(R.id._linearGrid)
        var cBlogDate = itemView.findViewById<TextView>(R.id.cBlogDate)
        var cBlogImage1 = itemView.findViewById<ImageView>(R.id.cBlogImage1)
        var cBlogImage = itemView.findViewById<ImageView>(R.id.cBlogImage)
        var cBlogName1 = itemView.findViewById<TextView>(R.id.cBlogName1)
        var cBlogDate1 = itemView.findViewById<TextView>(R.id.cBlogDate1)
        var ll_mainlayout = itemView.findViewById<LinearLayout>(R.id.ll_mainlayout)

        fun binds(blogPost: BlogListResponseModel) {
            // The layout mode is fixed to "grid"
            if ("grid".equals("list", ignoreCase = false)) {
                _linearlist1.visibility = View.VISIBLE
                _linearGrid.visibility = View.GONE
            } else if ("grid".equals("grid", ignoreCase = false)) {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            } else {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            }
            // The "Image_src" preference set to "1" picks featured_image_src. Any other value
            // tries blog_images.large first.
            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                cBlogImage.loadImage(blogPost.featured_image_src.toString())
                cBlogImage1.loadImage(blogPost.featured_image_src.toString())
            } else {
                try {
                    // A null blog_images makes !! throw, and the catch then falls back to
                    // featured_image_src for both images.
                    cBlogImage.loadImage(blogPost!!.blog_images!!.large)
                    cBlogImage1.loadImage(blogPost!!.blog_images!!.large)
                } catch (e: Exception) {
                    try {
                        cBlogImage.loadImage(blogPost.featured_image_src.toString())
                        cBlogImage1.loadImage(blogPost.featured_image_src.toString())
                    } catch (ex: Exception) {
                    }
                }
            }
            // This runs after the preference choice, so for non-video items it overrides that
            // image. It uses source_url when that is non-empty, and featured_image_src when it is
            // empty. Items typed video/mp4 and a null source_url keep the earlier image.
            try {
                if (blogPost!!.mime_type != "video/mp4") {
                    if (blogPost.source_url == "") {
                        cBlogImage.loadImage(blogPost.featured_image_src.toString())
                        cBlogImage1.loadImage(blogPost.featured_image_src.toString())
                    } else if (blogPost.source_url != null) {
                        cBlogImage.loadImage(blogPost.source_url)
                        cBlogImage1.loadImage(blogPost.source_url)
                    }
                }
            } catch (_: Exception) {
            }
            // blogNamer stays empty when title or its rendered text is null. Html.fromHtml strips
            // tags and decodes entities, so "Tom &amp; Jerry" shows as "Tom & Jerry".
            var blogNamer = ""
            try {
                blogNamer = Html.fromHtml(
                    blogPost!!.title!!.rendered,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
            } catch (e: Exception) {

            }
            cBlogName.text = blogNamer
            cBlogName1.text = blogNamer
            try {
                // The date's "T" is replaced by a space before formatting, so "dateTtime" becomes
                // "date time". It is then formatted with the selected store's date_format. A null
                // store or date throws here and drops to the fallback below.
                cBlogDate.text = Helper.exactDateFormat(
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format,
                    blogPost!!.date!!.replace("T", " ")
                )
                cBlogDate1.text = Helper.exactDateFormat(
                    NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format,
                    blogPost.date!!.replace("T", " ")
                )
            } catch (e: Exception) {
                // This fallback runs when there is no selected store or formatting fails. A null
                // date leaves both date views blank.
                cBlogDate.text = blogPost.date?.let {
                    Helper.ChangeDateToString(it.replace("T", " "))
                } ?: ""
                cBlogDate1.text = blogPost.date?.let {
                    Helper.ChangeDateToString(it.replace("T", " "))
                } ?: ""
            }
        }

    }

    /**
     * PagingDataAdapter uses Diff when a new page list arrives. It decides which rows are moves or
     * in-place updates, so only changed rows rebind.
     */
    class Diff : DiffUtil.ItemCallback<BlogListResponseModel>() {

        override fun areItemsTheSame(
            oldItem: BlogListResponseModel,
            newItem: BlogListResponseModel
        ): Boolean {
            // Item identity is the post's id, so posts with equal or missing titles stay apart.
            return oldItem.id == newItem.id
        }

        /**
         * Contents match when the model's equals says so. If they differ, the row with the same id
         * is rebound in place instead of being animated as a new item.
         */
        override fun areContentsTheSame(
            oldItem: BlogListResponseModel,
            newItem: BlogListResponseModel
        ): Boolean = oldItem == newItem

    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
