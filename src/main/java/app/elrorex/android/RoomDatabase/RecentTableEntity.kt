/*
 * Room entity for the recentEntity table, one row per stored product with its prices,
 * descriptions, stock and rating kept as strings.
 */
package app.elrorex.android.RoomDatabase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 lets Room assign a new key on insert, while a nonzero id targets
 * that row, so REPLACE in RecentRoomDAO overwrites it. Every column but the last three defaults to
 * null; backorder, stockQty and ratingValue have no default and are non-null, so callers must
 * supply them and Room stores them in NOT NULL columns named _backOrders, _stockQty and
 * _ratingValue.
 */
@Entity(tableName = "recentEntity")
data class RecentTableEntity(
        @PrimaryKey(autoGenerate = true) val id: Int,
        @ColumnInfo(name = "productID")val productID: String? = null,
        @ColumnInfo(name = "_onSale") val _onSale: String? = null,
        @ColumnInfo(name = "_productSalePrice") val _productSalePrice: String? = null,
        @ColumnInfo(name = "_productPrice") val _productPrice: String? = null,
        @ColumnInfo(name = "_productAmsPrice") val _productAmsPrice: String? = null,
        @ColumnInfo(name = "_taxStatus") val _taxStatus: String? = null,
        @ColumnInfo(name = "_regularPrice") val _regularPrice: String? = null,
        @ColumnInfo(name = "_mainDescription") val _mainDescription: String? = null,
        @ColumnInfo(name = "_skuCode") val _skuCode: String? = null,
        @ColumnInfo(name = "_productName") val _productName: String? = null,
        @ColumnInfo(name = "_productShortDescription") val _productShortDescription: String? = null,
        @ColumnInfo(name = "_relatedProductId") val _relatedProductId: String? = null,
        @ColumnInfo(name = "_stockStatus") val _stockStatus: String? = null,
        @ColumnInfo(name = "_productImage") val _productImage: String? = null,
        @ColumnInfo(name = "_rating") val _rating: String? = null,
        @ColumnInfo(name = "_productType") val _productType: String? = null,
        @ColumnInfo(name = "_amsDiscountPercent") val _amsDiscountPercent: String? = null,
        @ColumnInfo(name = "_backOrders") val backorder: String,
        @ColumnInfo(name = "_stockQty") val stockQty: String,
        @ColumnInfo(name = "_ratingValue") val ratingValue: String

)
