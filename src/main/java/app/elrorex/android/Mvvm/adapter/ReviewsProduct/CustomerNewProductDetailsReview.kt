/*
 * Shows a product's customer reviews in a RecyclerView list, one row per review. The store
 * settings, saved in shared preferences as JSON, are read again on every bind and decide whether
 * the star rating and the verified label show. Each review's own verified flag then overrides the
 * label choice. After that the holder fills in the name, stars, review text and date.
 */
package app.elrorex.android.Mvvm.adapter.ReviewsProduct

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

class CustomerNewProductDetailsReview(
    var listProductReviews: ArrayList<ProductReviewsResponseModel>,
    var context: Context
) :
    RecyclerView.Adapter<CustomerNewProductDetailsReview.AppListViewHolder>() {
    /**
     * Appends to the existing list instead of replacing it, so rows already loaded are kept and
     * getItemCount grows by newAppList's size.
     */
    fun updateAppList(newAppList: List<ProductReviewsResponseModel>) {
        listProductReviews.addAll(newAppList)
    }

    /**
     * Rebuilt from the stored JSON on every onBindViewHolder call; one field serves all rows, so
     * it only holds whatever the latest bind parsed.
     */
    lateinit var settingResponse: List<SettingResponse>

    /**
     * Looks up the row's views once per inflated layout, so recycled rows reuse them without
     * calling findViewById again.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _ratingUserName: TextView = view.findViewById(R.id._ratingUserName)
        var _ratingStar: RatingBar = view.findViewById(R.id._ratingStar)
        var _linearLayoutVerified: LinearLayout = view.findViewById(R.id._linearLayoutVerified)
        var _textReviewDescription: TextView = view.findViewById(R.id._textReviewDescription)
        var _textReviewDate: TextView = view.findViewById(R.id._textReviewDate)
        val f = NumberFormat.getNumberInstance(Locale.ENGLISH)


        fun bind(
            portalAppModel: ProductReviewsResponseModel,
            context: Context
        ) {
            _ratingUserName.text = portalAppModel.reviewer.toString()
            // The rating is turned into text and then parsed, so a value whose text is "4" becomes
            // 4.0f and fills four stars; text that isn't a number throws here.
            _ratingStar.rating = portalAppModel.rating.toString().toFloat()

            // "<p>" and "<br />" are removed before parsing so they add no paragraph or line
            // spacing; any other HTML in the review is still rendered by Html.fromHtml.
            _textReviewDescription.text = Html.fromHtml(
                portalAppModel.review.toString().replace("<p>", "").replace("<br />", ""),
                Html.FROM_HTML_MODE_LEGACY
            )
            // Replacing "T" with a space turns "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd HH:mm:ss"
            // before formatting it with the selected store's date_format.
            try {
                _textReviewDate.text =
                    Helper.exactDateFormat(
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format,
                        portalAppModel.date_created.toString().replace("T", " ")
                    )

            } catch (e: Exception) {
                // Reached on any exception above, including when no store is selected and the !!
                // throws, so the date still shows in Helper's default format.
                _textReviewDate.text =
                    Helper.ChangeDateToString(portalAppModel.date_created.toString().replace("T", " "))

            }

        }

    }

    /**
     * The row is inflated against parent for layout params but not attached, because RecyclerView
     * attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.new_infulate_product_reviews,
            parent,
            false
        )
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listProductReviews.count()
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        settingResponse = arrayListOf()
        val preferences = NewSharedPreference.getInstance()
        val result = preferences.getString("responseSettingData")
        val gson = Gson()

        // Parses the saved settings as an array of SettingResponse and copies it into a List on
        // every bind.
        settingResponse = gson.fromJson(result, Array<SettingResponse>::class.java).toList()

        // Store settings decide whether the rating and the verified label are shown
        try {
            for (i in 0 until settingResponse!!.size) {
                if (settingResponse!![i].id == "woocommerce_enable_reviews") {
                    if (settingResponse!![i].value.toString() == "yes") {
                        holder._ratingStar.visibility = View.VISIBLE
                    } else holder._ratingStar.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
        // Runs after the woocommerce_enable_reviews loop, so when both ids are present this
        // setting decides the star bar's visibility.
        try {
            for (i in 0 until settingResponse!!.size) {
                if (settingResponse!![i].id == "woocommerce_enable_review_rating") {
                    if (settingResponse!![i].value.toString() == "yes") {
                        holder._ratingStar.visibility = View.VISIBLE
                    } else holder._ratingStar.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
        try {
            for (i in 0 until settingResponse!!.size) {
                if (settingResponse!![i].id == "woocommerce_review_rating_verification_label") {
                    if (settingResponse!![i].value.toString() == "yes") {
                        holder._linearLayoutVerified.visibility = View.VISIBLE
                    } else holder._linearLayoutVerified.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }

        // When verified is null, the !! throws and the catch leaves the label as the verification
        // setting set it; otherwise the review's flag wins.
        try {
            if (listProductReviews[position].verified!! == true) {
                holder._linearLayoutVerified.visibility = View.VISIBLE
            } else {
                holder._linearLayoutVerified.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        // Runs last, so the text, stars and date are filled only after the visibility rules above
        // have been applied.
        holder.bind(listProductReviews[position], context)


    }


}
