package com.caltanor.core.activities

import com.caltanor.core.model.mixes.Product

/**
 * Result of the deeplink barcode lookup; handled as a lookup by id with the one product found.
 */
class BarcodeLookupCallback(val activity: ProductDetailActivity) : (Product?, String?) -> Unit {

    override fun invoke(product: Product?, error: String?) {
        ProductIdLookupCallback(activity).invoke(listOfNotNull(product), error)
    }
}
