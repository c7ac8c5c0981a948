/*
 * Shows paged blog posts in a RecyclerView. Each row is inflated from one layout that holds both a
 * list variant and a grid variant. On every bind, DogsViewHolder.binds reads settings from the
 * NewSharedPreference singleton: layout pattern, image source flag, language code, store date
 * format and web view setting. It then writes the same image, title and date into both variants
 * and shows only one of them. Click listeners on the row and on the image send the post to static
 * methods of fragment classes, either as a link for a web view or as separate post fields. Most
 * steps sit in empty catch blocks, so a failed step leaves that view with whatever it showed
 * before.
 */
package app.elrorex.android.Mvvm.adapter.PostAdapter

import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.R
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.loadImageWithCenterCrop
import app.elrorex.android.Mvvm.views.fragment.CustomerBlogPaggereFregment
import app.elrorex.android.Mvvm.views.fragment.CustomerPostTypeFregment
import app.elrorex.android.Utils.Helper

import javax.inject.Inject

/**
 * The constructor takes no arguments, so injection needs no bindings. The Diff instance given to
 * PagingDataAdapter decides which rows move, appear or are rebound when new paging data is
 * submitted.
 */
class PagginPostAdapter @Inject constructor() : PagingDataAdapter<BlogListResponseModel, PagginPostAdapter.DogsViewHolder>(
    Diff()
) {

    /**
     * getItem returns null for placeholder positions, and then nothing is bound, so the recycled
     * holder keeps its earlier content. Calling getItem also lets the paging library know which
     * position is being read, so it can load the next pages.
     */
    override fun onBindViewHolder(holder: DogsViewHolder, position: Int) {
        getItem(position)?.let { holder.binds(it) }

    }

    /**
     * viewType is ignored, so every row gets the same layout whatever the pattern setting.
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DogsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout
                .new_infulate_customer_blog_list, parent, false
        )
        return DogsViewHolder(view)
    }

    class Diff : DiffUtil.ItemCallback<BlogListResponseModel>() {
        override fun areItemsTheSame(oldItem: BlogListResponseModel, newItem: BlogListResponseModel): Boolean {
            // Two posts count as the same item when their ids match, whatever their titles.
            return oldItem.id == newItem.id
        }

        /**
         * Only asked for items whose ids already match. It relies on the model's equals, and when
         * this returns false the row is bound again through onBindViewHolder.
         */
        override fun areContentsTheSame(oldItem: BlogListResponseModel, newItem: BlogListResponseModel): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Looks up each view once, when the holder is created, and reuses it across binds. Views come
     * in pairs, such as cBlogName and cBlogName1. binds writes the same value into both views of a
     * pair, so the post shows correctly whichever variant is visible.
     */
    class DogsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cBlogName: TextView = view.findViewById(R.id.cBlogName)
        var _linearlist1: LinearLayout = view.findViewById(R.id._linearlist1)
        var _linearGrid: LinearLayout = view.findViewById(R.id._linearGrid)
        var cBlogDate: TextView = view.findViewById(R.id.cBlogDate)
        var cBlogImage1: ImageView = view.findViewById(R.id.cBlogImage1)
        var cBlogImage: ImageView = view.findViewById(R.id.cBlogImage)
        var cBlogName1: TextView = view.findViewById(R.id.cBlogName1)
        var ll_mainlayout: LinearLayout = view.findViewById(R.id.ll_mainlayout)
        var cBlogDate1: TextView =
            view.findViewById(R.id.cBlogDate1)

        /**
         * Runs in this order: layout variant, image, title, text direction, date, then click
         * listeners. The listeners are set again on every bind, and each captures the current
         * blogPost, so a recycled row never opens the post it showed before.
         */
        fun binds(blogPost: BlogListResponseModel) {
            var substringTitle = ""

            // "grid" is kept only when the preference lookup throws. If the lookup returns null,
            // the String?.equals calls below return false and the else branch is taken.
            var patternType: String? = "grid"
            try {
                patternType = NewSharedPreference.getInstance().getString(Constants.patterType)
            } catch (e: Exception) {
            }

            // With "list", the list variant is shown. With "grid", or any other value such as an
            // empty string or null, the grid variant is shown.
            if (patternType.equals("list")) {
                _linearlist1.visibility = View.VISIBLE
                _linearGrid.visibility = View.GONE
            } else if (patternType.equals("grid")) {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            } else {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            }


            // When the "Image_src" preference is exactly "1", both images use featured_image_src.
            // Because toString is called on it, a null value is passed on as the text "null".
            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {

                loadImageWithCenterCrop(
                    cBlogImage,
                    blogPost.featured_image_src.toString()
                )
                loadImageWithCenterCrop(
                    cBlogImage1,
                    blogPost.featured_image_src.toString()
                )
            } else {

                // If blog_images is null, the !! throws NullPointerException. The catch then loads
                // featured_image_src instead. The same fallback happens when the first load call
                // itself throws.
                try {

                    loadImageWithCenterCrop(
                        cBlogImage,
                        blogPost.blog_images!!.large
                    )
                    loadImageWithCenterCrop(
                        cBlogImage1,
                        blogPost.blog_images!!.large
                    )
                } catch (e: Exception) {
                    try {

                        loadImageWithCenterCrop(
                            cBlogImage,
                            blogPost.featured_image_src.toString()
                        )
                        loadImageWithCenterCrop(
                            cBlogImage1,
                            blogPost.featured_image_src.toString()
                        )
                    } catch (e: Exception) {
                    }


                }
            }





            // This block runs after the image choice above and overrides it for any non-video
            // item. An empty source_url loads featured_image_src, and any other non-null
            // source_url is passed on as is. Video items and a null source_url keep the earlier image.
            try {
                if (blogPost.mime_type != "video/mp4") {

                    if (blogPost.source_url == "") {
                        loadImageWithCenterCrop(
                            cBlogImage,
                            blogPost.featured_image_src.toString()
                        )
                        loadImageWithCenterCrop(
                            cBlogImage1,
                            blogPost.featured_image_src.toString()
                        )
                    } else if (blogPost.source_url != null) {
                        loadImageWithCenterCrop(
                            cBlogImage,
                            blogPost.source_url
                        )
                        loadImageWithCenterCrop(
                            cBlogImage1,
                            blogPost.source_url
                        )
                    }
                }
            } catch (e: Exception) {
            }

            // Html.fromHtml turns the title's rendered HTML into plain text, so "Tom &amp; Jerry"
            // becomes "Tom & Jerry". A null title makes the !! throw, which leaves substringTitle
            // empty, and both title views are then cleared.
            try {
                substringTitle =
                    Html.fromHtml(blogPost.title!!.rendered, Html.FROM_HTML_MODE_LEGACY).toString()
            } catch (e: Exception) {
            }


            // The stored code is split on "-", so "ar-SA" gives "ar" and "SA". For a code with no
            // dash, such as "en", parts[1] throws after languagishCode is already set to "en", so
            // the main code is still used below. A null preference makes the !! throw, and
            // languagishCode stays null.
            var languagishCode: String? = null
            var languagishCode1: String? = null
            try {
                languagishCode =
                    NewSharedPreference.getInstance().getString(Constants.languageCode)

                var parts = languagishCode!!.split("-")

                languagishCode = parts[0]
                languagishCode1 = parts[1]

            } catch (e: Exception) {
            }

            try {

                // Only "ar", "fa" and "iw" get right-to-left direction and right gravity. A null
                // code throws at the !!, and the catch sets left-to-right direction only, so
                // gravity stays as it was from an earlier bind or the layout.
                if (languagishCode!!.equals("ar") || languagishCode.equals("fa") || languagishCode.equals(
                        "iw"
                    )
                ) {
                    // right-to-left language
                    cBlogName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                    cBlogName1.textDirection = View.TEXT_DIRECTION_ANY_RTL
                    cBlogName.gravity = Gravity.RIGHT
                    cBlogName1.gravity = Gravity.RIGHT
                } else {
                    // left-to-right language
                    cBlogName.textDirection = View.TEXT_DIRECTION_LTR
                    cBlogName1.textDirection = View.TEXT_DIRECTION_LTR
                    cBlogName1.gravity = Gravity.LEFT
                    cBlogName.gravity = Gravity.LEFT
                }
            } catch (e: Exception) {
                try {
                    cBlogName.textDirection = View.TEXT_DIRECTION_LTR
                    cBlogName1.textDirection = View.TEXT_DIRECTION_LTR
                } catch (e: Exception) {
                }
            }
            // Set after the direction is chosen, so the text direction applies to the new title.
            // This runs outside any try, so the title is always written, even as an empty string.
            cBlogName.setText(substringTitle)
            cBlogName1.setText(substringTitle)
            try {


                // The T between date and time in the post's date is replaced with a space before
                // the date is formatted with the selected store's date_format. A null store makes
                // the !! throw, and the first fallback in the catch is used. A null post date is
                // passed as an empty string.
                var dateTime = Helper.exactDateFormat(
                    NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                    blogPost.date?.replace("T", " ") ?: ""
                )
                // The formatted text can carry month tokens M01 to M12. Each check stands alone,
                // so every token present is replaced with the English month name written here. For
                // example, "M05" becomes "May".
                if (dateTime.contains("M01")) {
                    dateTime = dateTime.replace("M01", "January ")
                }
                if (dateTime.contains("M02")) {
                    dateTime = dateTime.replace("M02", "February")
                }
                if (dateTime.contains("M03")) {
                    dateTime = dateTime.replace("M03", "March ")
                }
                if (dateTime.contains("M04")) {
                    dateTime = dateTime.replace("M04", "April")
                }
                if (dateTime.contains("M05")) {
                    dateTime = dateTime.replace("M05", "May")
                }
                if (dateTime.contains("M06")) {
                    dateTime = dateTime.replace("M06", "June")
                }
                if (dateTime.contains("M07")) {
                    dateTime = dateTime.replace("M07", "July")
                }
                if (dateTime.contains("M08")) {
                    dateTime = dateTime.replace("M08", "August")
                }
                if (dateTime.contains("M09")) {
                    dateTime = dateTime.replace("M09", "September")
                }
                if (dateTime.contains("M10")) {
                    dateTime = dateTime.replace("M10", "October")
                }
                if (dateTime.contains("M11")) {
                    dateTime = dateTime.replace("M11", "November")
                }
                if (dateTime.contains("M12")) {
                    dateTime = dateTime.replace("M12", "December")
                }
                // Both date views get the same text, and they are only set if every step above
                // succeeded.
                cBlogDate.setText(dateTime)
                cBlogDate1.setText(dateTime)
            } catch (e: java.lang.Exception) {
                // This first fallback sets both cBlogDate and the grid date cBlogDate1. A null
                // post date becomes an empty string here.
                try {
                    cBlogDate.setText(
                        Helper.ChangeDateToString(
                            blogPost.date?.replace("T", " ") ?: ""

                        )
                    )
                    cBlogDate1.setText(
                        Helper.ChangeDateToString(
                            blogPost.date?.replace("T", " ") ?: ""
                        )
                    )
                } catch (e: java.lang.Exception) {
                    // Reached only when the first fallback throws. It repeats the same call, but
                    // with !! in place of the empty-string default, so a null date throws here and
                    // is swallowed. Both date views then keep their previous text.
                    try {
                        cBlogDate.setText(
                            Helper.ChangeDateToString(
                                blogPost.date?.replace("T", " ")!!
                            )
                        )
                        cBlogDate1.setText(
                            Helper.ChangeDateToString(
                                blogPost.date?.replace("T", " ")!!
                            )
                        )
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
            // The store settings are read at click time, not bind time, so a change to the setting
            // takes effect without rebinding. When enable_web_view_interface_bool is 1, the link
            // opens through _clickPostWebViews. Otherwise a post_type of "media" also opens the
            // link, and any other post_type goes to _clickNormalPost.
            ll_mainlayout.setOnClickListener {

                try {
                    // Any null in the store, theme, app_settings or post_settings chain makes a !!
                    // throw. The outer catch then drops the click with no action.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1

                    ) {

                        CustomerPostTypeFregment._clickPostWebViews(
                            blogPost.link.toString()
                        )
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1) {
                        if (
                            NewSharedPreference.getInstance()
                                .getString(Constants.post_type) == "media"
                        ) {

                            try {
                                CustomerPostTypeFregment._clickPostWebViews(
                                    blogPost.link.toString()
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                        } else {
                            try {
                                CustomerPostTypeFregment._clickPostWebViews(
                                    blogPost.link.toString()
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                    } else if (
                        NewSharedPreference.getInstance()
                            .getString(Constants.post_type) == "media"
                    ) {

                        try {
                            CustomerPostTypeFregment._clickPostWebViews(
                                blogPost.link.toString()
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else {
                        // Picks the image with the same "Image_src" rule used while binding. It is
                        // set to "" first, so a null blog_images leaves "" instead of null, and
                        // the featuredImage!! passed below does not throw for that reason.
                        var featuredImage: String? = null

                        try {
                            featuredImage = ""
                            if (NewSharedPreference.getInstance()
                                    .getString("Image_src") == "1"
                            ) {
                                featuredImage =
                                    blogPost.featured_image_src.toString()

                            } else {
                                featuredImage =
                                    blogPost.blog_images!!.large.toString()
                            }

                        } catch (e: Exception) {
                        }


                        try {

                            // Passes the link, the literal type "Blog", id, content HTML, the
                            // string form of categories, the raw rendered title rather than the
                            // decoded substringTitle, the image and the date's string form. A null
                            // content or title throws before the call, and the error is only
                            // printed.
                            CustomerPostTypeFregment._clickNormalPost(
                                blogPost.link.toString(),
                                "Blog",
                                blogPost.id.toString(),
                                blogPost.content!!.rendered.toString(),
                                blogPost.categories.toString(),
                                blogPost.title!!.rendered.toString(),
                                featuredImage!!,
                                blogPost
                                    .date.toString()
                            )

                        } catch (e: Exception) {
                            try {
                                e.printStackTrace()

                            } catch (e: Exception) {
                            }
                        }
                    }

                } catch (e: Exception) {
                }


            }
            // Follows the same decision as the row click. Here the web view branch calls the same
            // method for media and non-media posts. In the media and normal branches, a throw from
            // CustomerPostTypeFregment is retried on CustomerBlogPaggereFregment.
            cBlogImage.setOnClickListener {

                try {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1

                    ) {
                        if (
                            NewSharedPreference.getInstance()
                                .getString(Constants.post_type) == "media"
                        ) {

                            try {
                                CustomerPostTypeFregment._clickPostWebViews(
                                    blogPost.link.toString()
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                        } else {
                            try {
                                CustomerPostTypeFregment._clickPostWebViews(
                                    blogPost.link.toString()
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                    }

                    else if (
                        NewSharedPreference.getInstance()
                            .getString(Constants.post_type) == "media"
                    ) {

                        try {
                            CustomerPostTypeFregment._clickPostWebViews(
                                blogPost.link.toString()
                            )
                        } catch (ex: Exception) {
                            // Runs only when the CustomerPostTypeFregment call throws, and it
                            // passes the same link to the other fragment's handler.
                            CustomerBlogPaggereFregment._clickPostWebViews(blogPost.link.toString())
                        }
                    } else {
                        var featuredImage: String? = null

                        try {
                            featuredImage = ""
                            if (NewSharedPreference.getInstance()
                                    .getString("Image_src") == "1"
                            ) {
                                featuredImage =
                                    blogPost.featured_image_src.toString()

                            } else {
                                featuredImage =
                                    blogPost.blog_images!!.large.toString()
                            }

                        } catch (e: Exception) {
                        }


                        try {

                            CustomerPostTypeFregment._clickNormalPost(
                                blogPost.link.toString(),
                                "Blog",
                                blogPost.id.toString(),
                                blogPost.content!!.rendered.toString(),
                                blogPost.categories.toString(),
                                blogPost.title!!.rendered.toString(),
                                featuredImage!!,
                                blogPost
                                    .date.toString()
                            )

                        } catch (e: Exception) {
                            try {
                                // Builds the arguments again from scratch, including content!! and
                                // title!!. So if the first call failed because content or title
                                // was null, this call throws the same way, and only the stack
                                // trace is printed.
                                CustomerBlogPaggereFregment._clickNormalPost(
                                    blogPost.link.toString(),
                                    "Blog",
                                    blogPost.id.toString(),
                                    blogPost.content!!.rendered.toString(),
                                    blogPost.categories.toString(),
                                    blogPost.title!!.rendered.toString(),
                                    featuredImage!!,
                                    blogPost
                                        .date.toString()
                                )
                            } catch (e: Exception) {
                                try {
                                    e.printStackTrace()

                                } catch (e: Exception) {
                                }
                            }

                        }
                    }

                } catch (e: Exception) {
                }


            }


        }

    }


    /**
     * A bare holder with no view lookups and no bind method of its own.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
