package app.elrorex.android.RoomDatabase

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table is named cartTable, the name RoomDAO's queries use.
 */
@Entity(tableName = "cartTable")
data class CartTableEntity(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        val productID: String,
        val productVariation: String,
        val productNanme: String,
        val productImage: String,
        val productPrice: String,
        val productSaleprice: String,
        val stockQuantity: String,
        val productManageStock: String,
        val productSoldIndividually: String,
        val productStatus: String,
        val productOnsale: Boolean,
        val productQuantity: String,
        val productCategory: String,
        val productParent_id: String,
        val productRewards: String,
        val amsPriceToDisplay: String,
        val variationId: String,
        val status: String,
        val virtual: Boolean? = true,
        val _productType: String,
        val _amsDiscountPercentage: String,
        val regular_price: String,
        val _productRating: String,
        val _productDefault: String
)
