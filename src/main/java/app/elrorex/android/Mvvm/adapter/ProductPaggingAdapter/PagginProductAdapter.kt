package app.elrorex.android.Mvvm.adapter.ProductPaggingAdapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Pages the store's products (ProductPaggingResonseModel) into the product row, which holds a list
 * and a grid variant; Constants.patterType chooses the one shown. A tap opens the product details.
 */
class PagginProductAdapter @Inject constructor() :
    PagingDataAdapter<ProductPaggingResonseModel, PagginProductAdapter.DogsViewHolder>(Diff()) {

    /** Items bound so far, in binding order. */
    var dogList = ArrayList<ProductPaggingResonseModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DogsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_customer_product_list, parent, false)
        return DogsViewHolder(view)
    }

    override fun onBindViewHolder(holder: DogsViewHolder, position: Int) {
        getItem(position)?.let {
            if (!dogList.contains(it)) dogList.add(it)
            holder.binds(it)
        }
    }

    class Diff : DiffUtil.ItemCallback<ProductPaggingResonseModel>() {
        override fun areItemsTheSame(oldItem: ProductPaggingResonseModel, newItem: ProductPaggingResonseModel) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ProductPaggingResonseModel, newItem: ProductPaggingResonseModel) =
            oldItem.name == newItem.name && oldItem.price == newItem.price
    }

    class DogsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val _linearList: LinearLayout = view.findViewById(R.id._linearList)
        private val _relativeGrid: RelativeLayout = view.findViewById(R.id._relativeGrid)
        private val _linearProductList: LinearLayout = view.findViewById(R.id._linearProductList)
        private val images: List<ImageView> =
            listOf(view.findViewById(R.id._productImage), view.findViewById(R.id._productImage1))
        private val names: List<TextView> =
            listOf(view.findViewById(R.id._textProductName), view.findViewById(R.id._textProductName1))
        private val prices: List<TextView> =
            listOf(view.findViewById(R.id._textPrice), view.findViewById(R.id._textPrice1))
        private val regularPrices: List<TextView> =
            listOf(view.findViewById(R.id._textDiscountPrice), view.findViewById(R.id._textDiscountPrice1))
        private val saleLabels: List<RelativeLayout> =
            listOf(view.findViewById(R.id.saleLabelRelatenew), view.findViewById(R.id.saleLabelRelatenew1))
        private val ratings: List<RatingBar> =
            listOf(view.findViewById(R.id._ratingBar), view.findViewById(R.id._ratingBar1))

        fun binds(product: ProductPaggingResonseModel) {
            val list = NewSharedPreference.getInstance().getString(Constants.patterType) == "list"
            _linearList.visibility = if (list) View.VISIBLE else View.GONE
            _relativeGrid.visibility = if (list) View.GONE else View.VISIBLE
            val src = try { product.images!![0]!!.src } catch (e: Exception) { "" }
            val price = (product.ams_price_to_display ?: product.price ?: "").toString()
            val regular = (product.regular_price ?: "").toString()
            val onSale = product.on_sale == true && regular.isNotBlank() && regular != price
            for (i in 0..1) {
                images[i].loadImage(src)
                names[i].text = product.name
                prices[i].text = withCurrency(price)
                regularPrices[i].text = if (onSale) withCurrency(regular) else ""
                regularPrices[i].paintFlags = regularPrices[i].paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                saleLabels[i].visibility = if (onSale) View.VISIBLE else View.GONE
                ratings[i].rating = product.average_rating?.toString()?.toFloatOrNull() ?: 0f
            }
            val open = View.OnClickListener {
                ProductListScreenFragment._clickNormalProduct(
                    product.id.toString(), product.sale_price.toString(), product.price.toString(),
                    product.on_sale.toString(), product.tax_status.toString(), product.manage_stock.toString(),
                    product.ams_price_to_display.toString(), product.name.toString(),
                    product.short_description.toString(),
                    product.related_ids?.joinToString(",").toString(), product.sku.toString(),
                    product.description.toString(), product.regular_price.toString(),
                    product.stock_status.toString(), product.average_rating.toString(), product.type.toString(),
                    product.ams_product_discount_percentage.toString(), src.toString(),
                    product.stock_quantity.toString(), product.backorders.toString(),
                    product.rating_count.toString()
                )
            }
            _linearProductList.setOnClickListener(open)
            _relativeGrid.setOnClickListener(open)
        }

        /** Places Constants.currencySymbol by the store's woocommerce_currency_pos setting. */
        private fun withCurrency(amount: String): String {
            val position = try {
                Gson().fromJson(
                    NewSharedPreference.getInstance().getString("responseSettingData"),
                    Array<SettingResponse>::class.java
                ).lastOrNull { it.id == "woocommerce_currency_pos" }?.value?.toString()
            } catch (e: Exception) {
                null
            }
            val symbol = Constants.currencySymbol
            return when (position) {
                "right" -> amount + symbol
                "right_space" -> "$amount $symbol"
                "left_space" -> "$symbol $amount"
                else -> symbol + amount
            }
        }
    }
}
