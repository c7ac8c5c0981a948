/*
 * Holds paging, ordering, stock status and sale filter values for a product list request, which
 * Gson writes under the snake_case keys from @SerializedName.
 */
package app.elrorex.android.Mvvm.model.request.ProductRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * on_sale is an Int, not a Boolean, so it goes into the JSON as a number.
 */
data class ProductRequestModel (
    @SerializedName("page")
    @Expose
    private val page:Int,

    @SerializedName("per_page")
    @Expose
    private val per_page:Int,

    @SerializedName("orderby")
    @Expose
    private val orderby:String,

    @SerializedName("order")
    @Expose
    private val order:String,

    @SerializedName("stock_status")
    @Expose
    private val stock_status:String,

    @SerializedName("on_sale")
    @Expose
    private val on_sale:Int
)
