/*
 * After a cart amount change, redraws the detail screen's price and amount, then checks the
 * buy-X-get-Y offer unless the amount field reads 0.
 */
package com.caltanor.core.activities

import com.caltanor.core.model.mixes.Product

class AmountChangedCallback(val activity: ProductDetailActivity, val product: Product) : () -> Unit {
    override fun invoke() {
        activity.refreshPriceAndAmount()
        if (activity.binding.amountEditText.text.toString() != "0") {
            activity.applyBuyXGetYPromotion(product)
        }
    }
}
