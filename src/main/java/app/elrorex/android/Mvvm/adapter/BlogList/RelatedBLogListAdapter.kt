/*
 * Shows related blog posts as RecyclerView rows, each with an image, a plain-text title and a
 * formatted date. updateAppList appends posts and records the id of the current blog.
 * onBindViewHolder passes each post and that id to AppListViewHolder.bind. bind hides the row
 * content for the matching post and fills the views for all others. Tapping a row first reports it
 * through BlogClickInterface, then opens the post either in a web view or as normal blog details,
 * depending on the selected store's settings.
 */
package app.elrorex.android.Mvvm.adapter.BlogList

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogDetailsFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class RelatedBLogListAdapter(
    var listBlogs: ArrayList<BlogListResponseModel>,
    var context: Context,
    var patterType: String,
    var adapterClick: BlogClickInterface
) : RecyclerView.Adapter<RelatedBLogListAdapter.AppListViewHolder>() {
    /**
     * Declared lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingResponse: List<SettingResponse>

    var dashBoardAllPagesDataAdapter: RelatedBLogListAdapter? = null
    var pageTitle: String? = null
    /**
     * Starts non-null so the !! in onBindViewHolder holds before updateAppList runs.
     */
    var _idBlog: String? = ""

    /**
     * Appends rather than replaces, so posts passed twice appear twice. No notify call is made
     * here.
     */
    fun updateAppList(newAppList: List<BlogListResponseModel>, _id: String) {
        listBlogs.addAll(newAppList)
        _idBlog = _id.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.new_infulate_customer_related_blog_list, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount() = listBlogs.size

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // Throws NullPointerException if _idBlog has been set to null.
        holder.bind(listBlogs[position], context, adapterClick, _idBlog!!)
    }

    /**
     * Looks up the row's views once per inflated layout and reuses them when the holder is
     * recycled.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _blogNames: TextView = view.findViewById(R.id._blogNames)
        var _blogImages: ImageView = view.findViewById(R.id._blogImages)
        var _blogDates: TextView = view.findViewById(R.id._blogDates)
        var _rvRelatedBlog: RelativeLayout = view.findViewById(R.id._rvRelatedBlog)
        var _rvSecond: RelativeLayout = view.findViewById(R.id._rvSecond)
        var progressdrawable =
            view.context.let { getProgressDrawable(it) }

        fun bind(
            blogPost: BlogListResponseModel?,
            context: Context,
            adapterClick: BlogClickInterface,
            _idBlog: String
        ) {

            // The blog currently being shown is hidden from the related list
            if (_idBlog == blogPost!!.id.toString()) {
                // Only _rvSecond is hidden, so the row keeps its holder; a recycled holder that
                // was hidden is made visible again in the else branch.
                _rvSecond.visibility = View.GONE
            } else {
                _rvSecond.visibility = View.VISIBLE
                // Any exception from image loading is swallowed, so the title and date are still
                // bound.
                try {
                    // A null featured_image_src becomes the non-empty string "null", so a null
                    // value takes this branch instead of the fallback.
                    if (blogPost.featured_image_src.toString().isNotEmpty()) {
                        _blogImages.loadImage(blogPost.featured_image_src.toString())
                    } else {
                        // The medium image is used only when it is neither empty nor null;
                        // otherwise the ImageView is left unchanged and keeps what it showed
                        // before.
                        if (!blogPost.blog_images?.medium.equals("") && !blogPost.blog_images?.medium.equals(
                                null
                            )
                        ) {
                            _blogImages.loadImage(blogPost.blog_images?.medium.toString())
                        }
                    }
                } catch (e: Exception) {
                }

                // Renders the title's HTML as plain text, decoding entities and dropping tags. A
                // null title throws here, outside any try, and ends the bind.
                _blogNames.text = Html.fromHtml(blogPost.title!!.rendered.toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                try {
                    // Replacing "T" with a space turns a value shaped like yyyy-MM-ddTHH:mm:ss
                    // into yyyy-MM-dd HH:mm:ss before it is formatted with the store's
                    // date_format.
                    _blogDates.text =
                        Helper.exactDateFormat(
                            NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                            (blogPost.date ?: "")
                                .replace("T", " ")
                        )
                } catch (e: Exception) {
                    // Reached when there is no selected store or formatting throws; the date is
                    // then converted without a store format.
                    _blogDates.text =
                        Helper.ChangeDateToString(
                            (blogPost.date ?: "").replace("T", " ")
                        )
                }

                _rvRelatedBlog.setOnClickListener {

                    // The click is reported with type "blog", the post id and the title before any
                    // navigation starts.
                    adapterClick.adapterClickBlog(
                        "blog",
                        blogPost.id.toString(),
                        blogPost.title!!.rendered.toString()
                    )
                    // A value of 1 selects the web view path. Every !! in this chain throws if its
                    // setting is null, and nothing here catches it.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {
                        try {
                            // Opens the post's link; any failure is printed and the click ends.
                            CustomerBlogDetailsFragment._clickPostEnableWebview(
                                blogPost.link.toString(),
                                ""
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        var sharedImage = ""
                        // If anything in this block throws, sharedImage keeps its initial value.
                        try {
                            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                                sharedImage = blogPost.featured_image_src.toString()
                            } else {
                                sharedImage = blogPost.featured_image_src!!.toString()
                            }
                        } catch (e: Exception) {
                        }
                        try {
                            // Passes the link, the "Blog" label, id, content, title, the
                            // categories list's toString form, the image and the date. A null
                            // content or title throws and lands in the catch below.
                            CustomerBlogDetailsFragment._clickNormalBlog(
                                blogPost.link.toString(),
                                "Blog",
                                blogPost.id.toString(),
                                blogPost.content!!.rendered.toString(),
                                blogPost.title!!.rendered.toString(),
                                blogPost.categories.toString(),
                                sharedImage,
                                blogPost.date.toString()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

}
