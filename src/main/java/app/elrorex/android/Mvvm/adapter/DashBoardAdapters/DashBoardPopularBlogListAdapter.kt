/*
 * Shows dashboard blog entries as cards with an image, a plain-text title and a formatted date,
 * binding only the first four positions and hiding the containers of any later rows. Data comes
 * from the list given to the constructor, which updateBlogList appends to. Each bind reads
 * NewSharedPreference for the image-source flag, the language code, and the selected store's date
 * format and web-view setting. Tapping an image first reports to BlogClickInterface. It then goes
 * to CustomerHomeFragment's web-view or normal-blog handler, and falls back to starting a blog
 * details activity.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import app.elrorex.android.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import app.elrorex.android.Mvvm.views.fragment.CustomerHomeFragment
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * The constructor's ArrayList is held by reference, so appends through updateBlogList also change
 * the caller's list.
 */
class DashBoardPopularBlogListAdapter(
    var listBlogs: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var adapterClick: BlogClickInterface
) :
    RecyclerView.Adapter<DashBoardPopularBlogListAdapter.BlogListViewHolder>() {

    internal var mImage: String? = ""

    /**
     * Appends after the existing entries rather than replacing them, and does not call any notify
     * method, so the caller must refresh the adapter afterwards.
     */
    fun updateBlogList(newBlogList: List<DashboardResponseModel.Values>) {
        listBlogs.addAll(newBlogList)
    }


    /**
     * Looks up the card's views once per inflated row so that recycled rows reuse them on every
     * later bind.
     */
    class BlogListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var blogImage = itemView.findViewById<ImageView>(R.id.cBlogImage)
        var blogName = itemView.findViewById<TextView>(R.id.cBlogName)
        var blogDate = itemView.findViewById<TextView>(R.id.cBlogDate)
        var _relativeMainimage = itemView.findViewById<RelativeLayout>(R.id._relativeMainimage)
        var _lineartext = itemView.findViewById<LinearLayout>(R.id._lineartext)
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(itemView.context)
        fun bind(blogListItem: DashboardResponseModel.Values?, context: Context) {}
    }


    /**
     * Passes false for attachToRoot because RecyclerView adds the returned view to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_customer_blog_list, parent, false)
        return BlogListViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlogListViewHolder, position: Int) {
        // Only the first four blogs are shown; the rest are hidden
        if (position < 4) {
            // Visibility is set back to VISIBLE because a recycled holder last bound at position
            // four or higher still has both containers GONE.
            holder._relativeMainimage.visibility = View.VISIBLE
            holder._lineartext.visibility = View.VISIBLE
            holder.bind(listBlogs[position], context)

            try {
                // When the stored "Image_src" value equals "1", featured_image_src is loaded;
                // otherwise the large entry of blog_images is used. Any exception, such as a null
                // blog_images, is swallowed and no new image is loaded.
                if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                    holder.blogImage.loadImage(listBlogs[position].featured_image_src.toString())
                } else {
                    holder.blogImage.loadImage(listBlogs[position].blog_images!!.large.toString())
                }
            } catch (e: Exception) {
            }


            val blogtitle =listBlogs[position].title
            // Decodes entities and tags in the rendered title; the resulting Spanned is flattened
            // with toString when assigned below, so any styling is dropped.
            val str = Html.fromHtml(blogtitle!!.rendered.toString(), Html.FROM_HTML_MODE_LEGACY)

            var languageCode: String? = null
            var language: String? = null
            // Keeps only the part before the first hyphen, so "ar-SA" gives "ar". For a code
            // without a hyphen such as "en", reading parts[1] throws, and the catch sets language
            // to the whole code, which gives the same "en". If the stored value is null, language
            // stays null.
            try {
                languageCode =
                    NewSharedPreference.getInstance().getString(Constants.languageCode)!!
                val parts = languageCode.split("-")
                language = parts[0]
                parts[1]
            } catch (e: Exception) {
                language = languageCode
            }
            try {
                // "ar", "fa" and "iw" get right-to-left direction with right gravity; every other
                // code gets left-to-right with left gravity. A null language throws on the !! and
                // goes to the catch.
                if (language!! == "ar" || language == "fa" || language == "iw") {
                    holder.blogName!!.textDirection = TextView.TEXT_DIRECTION_ANY_RTL
                    holder.blogName!!.gravity = Gravity.RIGHT
                } else {
                    holder.blogName!!.textDirection = TextView.TEXT_DIRECTION_LTR
                    holder.blogName!!.gravity = Gravity.LEFT
                }
            } catch (e: Exception) {
                // With no usable language only the direction is reset to left-to-right, and the
                // gravity keeps whatever an earlier bind of this holder set.
                try {
                    holder.blogName!!.textDirection = TextView.TEXT_DIRECTION_LTR
                } catch (e: Exception) {

                }
            }

            holder.blogName.text = str.toString()

            // Before formatting, the "T" between date and time in the raw value is replaced by a
            // space, using the selected store's date_format. If the store is null or formatting
            // throws, the catch shows Helper.ChangeDateToString of the same value instead.
            try {
                var date = Helper.exactDateFormat(
                    NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                    listBlogs[position].date.replace("T", " ")
                )

                // Each M01 to M12 token in the formatted text is replaced independently by an
                // English month name, so "12 M03" becomes "12 March " and "12 M04" becomes "12
                // April". The replacements for M01 and M03 add a trailing space and the others do
                // not.
                if (date.contains("M01")) {
                    date = date.replace("M01", "January ").toString()
                }
                if (date.contains("M02")) {
                    date = date.replace("M02", "February").toString()
                }
                if (date.contains("M03")) {
                    date = date.replace("M03", "March ").toString()
                }
                if (date.contains("M04")) {
                    date = date.replace("M04", "April").toString()
                }
                if (date.contains("M05")) {
                    date = date.replace("M05", "May").toString()
                }
                if (date.contains("M06")) {
                    date = date.replace("M06", "June").toString()
                }
                if (date.contains("M07")) {
                    date = date.replace("M07", "July").toString()
                }
                if (date.contains("M08")) {
                    date = date.replace("M08", "August").toString()
                }
                if (date.contains("M09")) {
                    date = date.replace("M09", "September").toString()
                }
                if (date.contains("M10")) {
                    date = date.replace("M10", "October").toString()
                }
                if (date.contains("M11")) {
                    date = date.replace("M11", "November").toString()
                }
                if (date.contains("M12")) {
                    date = date.replace("M12", "December").toString()
                }
                holder.blogDate.text = date
            } catch (e: Exception) {
                holder.blogDate.text =
                    Helper.ChangeDateToString(listBlogs[position].date.replace("T", " "))
            }

            // Only the image is clickable. The listener captures this bind's position and replaces
            // any listener set when the holder was bound before.
            holder.blogImage.setOnClickListener(
                View.OnClickListener {
                    try {
                        // The click is reported to the adapter's callback before any navigation,
                        // so it is reported even when the navigation later fails.
                        adapterClick.adapterClickBlog(
                            "blog",
                            listBlogs[position].id.toString(),
                            listBlogs[position].title!!.rendered.toString()
                        )
                        // Any null in this settings chain throws to the outer catch, which opens
                        // CustomerBlogDetailsActivity. A value of 1 selects the web-view route.
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!
                                .post_settings!!.enable_web_view_interface_bool == 1
                        ) {
                            try {
                                // Returns on success; if this call throws, control falls through
                                // to start CustomerCustomBlogDetailsActivity with only the link.
                                CustomerHomeFragment._clickPostEnableWebview(
                                    listBlogs[position].link.toString(),
                                    ""
                                )
                                return@OnClickListener
                            } catch (e: Exception) {

                            }
                            try {
                                val intent = Intent(
                                    context,
                                    CustomerCustomBlogDetailsActivity::class.java
                                )
                                val b = Bundle()
                                b.putString(
                                    "link",
                                    listBlogs[position].link.toString()
                                )
                                intent.putExtra("extra", b)
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the adapter's
                                // plain Context, which need not be an Activity.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // The same bundle is sent both as the "extra" intent extra and as
                                // the options argument of startActivity.
                                ContextCompat.startActivity(context, Intent(intent), b)
                                return@OnClickListener
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return@OnClickListener
                            }

                        }
                        // Stays empty if the image lookup fails, so the normal-blog handler still
                        // receives a value.
                        var featured_image = ""
                        try {
                            featured_image =
                                if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                                    listBlogs[position].featured_image_src.toString()
                                } else {
                                    listBlogs[position].blog_images!!.large.toString()
                                }
                        } catch (e: Exception) {

                        }

                        try {
                            // Both success and failure return here. A failure, including a null
                            // content, only prints the stack trace and does not reach the activity
                            // fallback below.
                            CustomerHomeFragment._clickNormalBlog(
                                listBlogs[position].link,
                                "Blog",
                                listBlogs[position].id.toString(),
                                listBlogs[position].content!!.rendered.toString(),
                                listBlogs[position].title!!.rendered.toString(),
                                listBlogs[position].blog_categories.toString(),
                                featured_image,
                                date = listBlogs[position].date
                            )
                            return@OnClickListener
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@OnClickListener
                        }
                    } catch (e: Exception) {
                        // Reached when the callback throws or the web-view setting chain is null.
                        // The bundle keys "blogs", "type", "_blogId", "body", "slug",
                        // "categoryId", "image" and "date" carry the same fields that the
                        // normal-blog handler takes.
                        try {
                            val intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                            val b = Bundle()
                            b.putString("blogs", listBlogs[position].link)
                            b.putString("type", "Blog")
                            b.putString(
                                "_blogId",
                                listBlogs[position].id.toString()
                            )
                            b.putString(
                                "body",
                                listBlogs[position].content!!.rendered.toString()
                            )
                            b.putString(
                                "slug",
                                listBlogs[position].title!!.rendered.toString()
                            )
                            b.putString(
                                "categoryId",
                                listBlogs[position].blog_categories.toString()
                            )
                            // Uses the same image-source rule as the card; a null blog_images
                            // throws here, and the launch is abandoned with only a printed stack
                            // trace.
                            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                                b.putString(
                                    "image",
                                    listBlogs[position].featured_image_src.toString()
                                )
                            } else {
                                b.putString(
                                    "image",
                                    listBlogs[position].blog_images!!.large.toString()
                                )
                            }
                            b.putString(
                                "date",
                                listBlogs[position].date
                            )

                            intent.putExtra("extra", b)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            ContextCompat.startActivity(context, intent, b)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            // Positions four and above keep a holder, but their image and text containers are
            // collapsed.
            holder._relativeMainimage.visibility = View.GONE
            holder._lineartext.visibility = View.GONE
        }
    }


    /**
     * Reports the full list size, so every entry beyond the fourth is still created and bound,
     * just hidden.
     */
    override fun getItemCount(): Int {
        return listBlogs.size
    }
}
