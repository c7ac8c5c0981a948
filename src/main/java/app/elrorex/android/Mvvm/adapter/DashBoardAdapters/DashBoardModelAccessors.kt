package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.RoomDatabase.RecentTableEntity

// The dashboard adapters read these Kotlin models through Java-style getters; each getter below
// returns the property of the same name.

fun RecentTableEntity.get_onSale() = _onSale
fun RecentTableEntity.get_productSalePrice() = _productSalePrice
fun RecentTableEntity.get_productPrice() = _productPrice
fun RecentTableEntity.get_productAmsPrice() = _productAmsPrice
fun RecentTableEntity.get_taxStatus() = _taxStatus
fun RecentTableEntity.get_regularPrice() = _regularPrice
fun RecentTableEntity.get_mainDescription() = _mainDescription
fun RecentTableEntity.get_skuCode() = _skuCode
fun RecentTableEntity.get_productName() = _productName
fun RecentTableEntity.get_productShortDescription() = _productShortDescription
fun RecentTableEntity.get_relatedProductId() = _relatedProductId
fun RecentTableEntity.get_stockStatus() = _stockStatus
fun RecentTableEntity.get_productImage() = _productImage
fun RecentTableEntity.get_rating() = _rating
fun RecentTableEntity.get_productType() = _productType
fun RecentTableEntity.get_amsDiscountPercent() = _amsDiscountPercent
fun RecentTableEntity.getBackorder() = backorder
fun RecentTableEntity.getStockQty() = stockQty

fun SettingResponse.getId() = id
fun SettingResponse.getValue() = value

fun DashboardResponseModel.getItem_type() = item_type
fun DashboardResponseModel.getLabel() = label
fun DashboardResponseModel.getEnable() = enable
fun DashboardResponseModel.Values.getTarget_url() = target_url
