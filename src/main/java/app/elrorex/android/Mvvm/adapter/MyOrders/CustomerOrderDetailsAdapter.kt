/*
 * Displays the line items of one customer order in a RecyclerView, showing each item's name,
 * listed attributes, quantity, thumbnail, price and a write-review row. The init block reads the
 * cached store settings JSON once and keeps the currency position, decimal count and review flags
 * in fields. onBindViewHolder reads those fields on every bind, and it parses the cached attribute
 * list again each time. Tapping the review row opens the review activity with the item's product
 * id.
 */
package app.elrorex.android.Mvvm.adapter.MyOrders

import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.elrorex.android.Mvvm.model.CustomerExtraData
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.Line_itemss
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.activity.ProductActivity.CustomerProductWriteARivewActivity
import app.elrorex.android.R
import com.google.gson.Gson
import java.text.NumberFormat
import java.util.Locale

/**
 * The lineItems list passed in is appended to directly, so the caller and the adapter share the
 * same entries. When isStatus is "0", the review row is hidden for every item.
 */
class CustomerOrderDetailsAdapter(var lineItems: ArrayList<Line_itemss>, var context: Context, var isStatus: String) : RecyclerView.Adapter<CustomerOrderDetailsAdapter.ViewHolder>() {

    var _totalPrice: Int = 0
    /**
     * Locale.ENGLISH keeps comma grouping and a dot decimal separator on any device, so with 2
     * decimals 1234.5 is shown as "1,234.50".
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    /**
     * These defaults stay in place when the settings are missing or fail to parse, because the
     * outer catch in init swallows the error.
     */
    internal var currencyposition = "left"
    internal var decimal: Int? = 2
    var _productReviewsOnOff: String? = null
    var _verifiedRatingDisplay: String? = null
    var _ratingDisplay: String? = null

    init {
        try {
            val responsesettingdata = NewSharedPreference.getInstance().getString("responseSettingData")
            val objectssettingdata = Gson().fromJson(responsesettingdata, Array<SettingResponse>::class.java).toList()
            for (data in objectssettingdata) {
                // Only String values are taken, and they are lowercased so they match the
                // lowercase cases in onBindViewHolder. If more than one entry has this id, the
                // last one wins.
                if (data.id == "woocommerce_currency_pos") {
                    if (data.value is String) {
                        currencyposition = (data.value as String).lowercase()
                    }
                }
            }
            for (data in objectssettingdata) {
                if (data.id == "woocommerce_price_num_decimals") {
                    if (data.value is String) {
                        // A value that is not a number makes toInt throw. Control then jumps to
                        // the outer catch, which skips the review flags and the fraction digit
                        // setup below.
                        decimal = (data.value as String).lowercase().toInt()
                    }
                }
            }
            // Each review setting is looked up in its own try, so a failure in one lookup does not
            // stop the others.
            try {
                for (j in objectssettingdata.indices) {
                    if (objectssettingdata[j].id.equals("woocommerce_enable_reviews")) {
                        _productReviewsOnOff = objectssettingdata[j].value.toString()
                        Log.e("ReviewOnOFf", _productReviewsOnOff.toString())
                    }
                }
            } catch (e: java.lang.Exception) {
                Log.e("woocommerce_enable_reviews", e.toString())
            }
            try {
                for (j in objectssettingdata.indices) {
                    // This value is the second condition onBindViewHolder checks before it shows
                    // the write-review row.
                    if (objectssettingdata[j].id.equals("woocommerce_review_rating_verification_required")) {
                        _verifiedRatingDisplay = objectssettingdata[j].value.toString()
                        Log.e("ReviewOnOFf", _verifiedRatingDisplay.toString())
                    }
                }
            } catch (e: java.lang.Exception) {
                Log.e("woocommerce_enable_reviews", e.toString())
            }

            try {
                for (j in objectssettingdata.indices) {
                    if (objectssettingdata[j].id.equals("woocommerce_enable_review_rating")) {
                        _ratingDisplay = objectssettingdata[j].value.toString()
                    }
                }
            } catch (e: java.lang.Exception) {
            }
            // Setting the minimum and maximum to the same value gives a fixed number of decimals.
            // If init failed earlier, these lines do not run and NumberFormat keeps its default
            // digits.
            numberFormat.minimumFractionDigits = decimal!!
            numberFormat.maximumFractionDigits = decimal!!
        } catch (e: Exception) {
        }
    }

    /**
     * This only appends items, so the caller must notify the adapter before the new rows appear.
     */
    fun updateOrdersDetails(lineItems_: List<Line_itemss>) {
        lineItems.addAll(lineItems_)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.infulate_order_details_product, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The name is turned into plain text, so markup such as "Shirt &amp; Tie" is shown as
        // "Shirt & Tie".
        holder.productName.text = Html.fromHtml(lineItems[position].name, Html.FROM_HTML_MODE_LEGACY).toString()

        val meteArryList = ArrayList<String>()
        try {
            val responseAttributesData = NewSharedPreference.getInstance().getString("responseAttributesData")
            val objectsAttribute = Gson().fromJson(responseAttributesData, Array<CustomerExtraData>::class.java).toList()

            // A null meta_data throws here, and the catch below then leaves the attribute list
            // empty.
            val metaData = lineItems[position].meta_data!!
            for (i in metaData.indices) {
                for (j in objectsAttribute.indices) {
                    // An entry is kept only if its display_key matches the name of a cached
                    // attribute. The contains check stops the same "key: value" pair from being
                    // listed twice.
                    if (objectsAttribute[j].name == lineItems[position].meta_data!![i].display_key.toString()) {
                        if (!meteArryList.contains(lineItems[position].meta_data!![i].display_key.toString() + ": " + lineItems[position].meta_data!![i].display_value)) {
                            // Only entries with both a key and a value are listed
                            if (lineItems[position].meta_data!![i].display_key.toString().isNotEmpty() && lineItems[position].meta_data!![i].display_value.toString().isNotEmpty()) {
                                meteArryList.add(lineItems[position].meta_data!![i].display_key.toString() + ": " + lineItems[position].meta_data!![i].display_value)
                            }
                        }
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            // On any failure, such as missing cached JSON, the size text is simply empty.
            e.printStackTrace()
        }
        val size: TextView = holder.size
        var qty: TextView = holder.qty
        // A list like [Size: L, Color: Red] becomes "Size: L, Color: Red". Any bracket inside a
        // value is removed as well.
        size.text = meteArryList.toString().replace("[","").replace("]","")

        val productImage: ImageView = holder.productImage
        productImage.loadImage(lineItems[position].ams_order_thumbnail)

        qty.text = lineItems[position].quantity.toString()
        // With the symbol "$", a price of 12.5 and 2 decimals, this gives "$12.50" for left,
        // "12.50$" for right, "12.50 $" for right_space and "$ 12.50" for left_space. Any other
        // value falls back to the left format. A null price throws.
        if (currencyposition == "left") {
            holder.product_price.text = "${Constants.currencySymbol}${numberFormat.format(lineItems[position].price!!)}"
        } else if (currencyposition == "right") {
            holder.product_price.text = "${numberFormat.format(lineItems[position].price!!)}${Constants.currencySymbol}"
        } else if (currencyposition == "right_space") {
            holder.product_price.text = "${numberFormat.format(lineItems[position].price!!)} ${Constants.currencySymbol}"
        } else if (currencyposition == "left_space") {
            holder.product_price.text = "${Constants.currencySymbol} ${numberFormat.format(lineItems[position].price!!)}"
        } else {
            holder.product_price.text = "${Constants.currencySymbol}${numberFormat.format(lineItems[position].price!!)}"
        }
        // The product id is sent as a String extra named "_productId".
        holder.ll_writeReview.setOnClickListener {
            val intent = Intent(context, CustomerProductWriteARivewActivity::class.java)
            intent.putExtra("_productId", lineItems[position].product_id.toString())
            context.startActivity(intent)
        }
        try {
            // The row is shown only when isStatus is not "0" and both review settings are "yes".
            // Every branch sets the visibility explicitly, so a recycled view never keeps the
            // state from its previous item.
            if (isStatus != "0") {
                if (_productReviewsOnOff == "yes") {
                    if (_verifiedRatingDisplay == "yes") {
                        holder.ll_writeReview.visibility = View.VISIBLE
                    } else {
                        holder.ll_writeReview.visibility = View.GONE
                    }
                } else {
                    holder.ll_writeReview.visibility = View.GONE
                }
            } else {
                holder.ll_writeReview.visibility = View.GONE
            }
        } catch (_: Exception) {

        }


    }

    override fun getItemCount(): Int {

        return lineItems.size
    }

    /**
     * Child views are looked up once for each inflated row and reused on every later bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var productImage = itemView.findViewById<ImageView>(R.id.productImage)
        var productName = itemView.findViewById<TextView>(R.id.productName)
        var size = itemView.findViewById<TextView>(R.id.size)
        var qty = itemView.findViewById<TextView>(R.id.qty)
        var product_price = itemView.findViewById<TextView>(R.id.product_price)
        var ll_writeReview = itemView.findViewById<LinearLayout>(R.id.ll_writeReview)
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(itemView.context)
    }

}
