package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

/**
 * The dashboard's "new_products" section: it is built like the sale section (the same
 * constructor, one section model per list, and the section's item_type and label sent with a
 * view-all tap), so it is that adapter under this name.
 */
typealias DashBoardNewProductListAdapter = DashBoardSaleProductAdapter
