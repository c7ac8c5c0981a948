/*
 * Lists customer reviews with the reviewer's name, star rating, HTML review text, date and a
 * verified badge. On every bind, store settings saved in shared preferences as a JSON array of
 * SettingResponse decide whether the stars and the badge show. The review's own verified flag then
 * has the last word on the badge. The holder's bind fills the text fields and formats the date
 * with the selected store's date format, falling back to a default conversion. updateAppList
 * appends rather than replaces, so repeated calls accumulate reviews.
 */
package app.elrorex.android.Mvvm.adapter.ReviewsProduct

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

import com.google.gson.Gson

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

class CustomerAllReviewDetails(
    var listProductReviews: ArrayList<ReviewModelClass>,
    var context: Context
) : RecyclerView.Adapter<CustomerAllReviewDetails.AppListViewHolder>() {
    lateinit var settingResponse: List<SettingResponse>
    fun updateAppList(newAppList: List<ReviewModelClass>) {
        this.listProductReviews.addAll(newAppList)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.new_infulate_product_reviews,
                parent,
                false
            )
        return AppListViewHolder(inflatedView)
    }
    override fun getItemCount(): Int {
        return listProductReviews.size
    }
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        settingResponse= arrayListOf()
        // The settings are parsed with Gson again for every row, so each bind reflects whatever is
        // saved at that moment.
        var jsonSetting: String? = NewSharedPreference.getInstance().getString("responseSettingData")
        val gson = Gson()
        val dataSetting = gson.fromJson(jsonSetting, Array<SettingResponse>::class.java).toList()
        settingResponse= dataSetting
        try {
            // The stars are first shown or hidden by whether reviews are enabled at all; the value
            // "yes" shows them.
            for(i in settingResponse.indices) {
                if(settingResponse[i].id=="woocommerce_enable_reviews") {
                    if(settingResponse[i].value.toString()=="yes") {
                        holder._ratingStar.visibility=View.VISIBLE
                    } else {
                        holder._ratingStar.visibility=View.GONE
                    }
                }
            }
            // The review-rating setting has the final say on star visibility
            var valueCondition: String? = ""
            for(i in 0 until settingResponse.size) {
                if(settingResponse[i].id=="woocommerce_enable_review_rating") {
                    valueCondition=settingResponse[i].value.toString()
                }
            }
            if(valueCondition=="yes") {
                holder._ratingStar.visibility=View.VISIBLE
            } else {
                holder._ratingStar.visibility=View.GONE
            }
        }catch (e:Exception){
        }
        try {
            // If the verification-label setting is missing, this leaves the badge as the recycled
            // row last had it, unless the next block changes it.
            for(i in settingResponse.indices) {
                if(settingResponse[i].id=="woocommerce_review_rating_verification_label") {
                    if(settingResponse[i].value.toString()=="yes") {
                        holder._linearLayoutVerified.visibility=View.VISIBLE
                    } else {
                        holder._linearLayoutVerified.visibility=View.GONE
                    }
                }
            }
        }catch (e:Exception){
        }
        try {
            // A true flag shows the badge and false hides it, overriding the setting. A null flag
            // throws at !!, the exception is swallowed, and the setting's choice stands.
            if(listProductReviews[position].verified!!.equals(true)) {
                holder._linearLayoutVerified.visibility=View.VISIBLE
            } else {
                holder._linearLayoutVerified.visibility=View.GONE
            }
        } catch (E:Exception){
        }
        holder.bind(listProductReviews[position],context)
    }
    class AppListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var _ratingUserName: TextView
        var _ratingStar: RatingBar
        var _linearLayoutVerified: LinearLayout
        var _textReviewDescription: TextView
        var _textReviewDate: TextView
        val f: NumberFormat?
        init {
            _ratingUserName = itemView.findViewById(R.id._ratingUserName)
            _ratingStar = itemView.findViewById(R.id._ratingStar)
            _linearLayoutVerified = itemView.findViewById(R.id._linearLayoutVerified)
            _textReviewDescription = itemView.findViewById(R.id._textReviewDescription)
            _textReviewDate = itemView.findViewById(R.id._textReviewDate)
            f = NumberFormat.getNumberInstance(Locale.ENGLISH)
        }
        fun bind(portalAppModel: ReviewModelClass, context: Context) {
            _ratingUserName.text = portalAppModel.reviewer.toString()
            // The rating goes through its string form: a rating of 4 becomes "4" and then 4.0f.
            _ratingStar.rating = portalAppModel.rating.toString().toFloat()
            // Only literal "<p>" and "<br />" are removed; other tags are left for Html.fromHtml.
            // For example, "<p>Great<br />fit</p>" becomes "Greatfit</p>" and displays as
            // "Greatfit".
            val cleanText: String = portalAppModel.review.toString().replace("<p>", "").replace("<br />","")
            val formattedText: Spanned = Html.fromHtml(cleanText, Html.FROM_HTML_MODE_LEGACY)
            _textReviewDescription.text = formattedText
            try {
                val selected = NewSharedPreference.getInstance().selectedNewStore
                // The 'T' between date and time becomes a space before the store's date_format is
                // applied. If no store is selected (the !! throws) or formatting throws, the catch
                // formats the same string with Helper.ChangeDateToString.
                _textReviewDate.text= Helper.exactDateFormat(selected!!.date_format,portalAppModel.date_created.toString().replace("T"," "))
            } catch (ex:Exception) {
                _textReviewDate.text= Helper.ChangeDateToString(portalAppModel.date_created.toString().replace("T"," "))
            }
        }
    }
}
