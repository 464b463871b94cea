package app.ui.items

import adapters.ProductPagerAdapter

/**
 * A product image page of the detail pager, the target of the zoom click (ActionClickListener).
 */
class ProductImageItem(val imageHolder: ProductPagerAdapter.PageHolder)
