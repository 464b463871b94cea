package com.caltanor.core.activities

import android.widget.Toast
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.model.mixes.Product
import dialogs.DialogHolder
import services.ToastHolder

/**
 * Result of the deeplink product lookup: the loading dialog closes, and the found products fill the
 * pager; with none (or an error) a toast tells so and the screen closes.
 */
class ProductIdLookupCallback(val activity: ProductDetailActivity) : (List<Product>?, String?) -> Unit {

    override fun invoke(products: List<Product>?, error: String?) {
        DialogHolder.dialog?.dismiss()
        if (error != null || products.isNullOrEmpty()) {
            ToastHolder.toast?.cancel()
            ToastHolder.toast = Toast.makeText(activity, error ?: activity.getString(R.string.product_not_found), Toast.LENGTH_LONG)
            ToastHolder.toast?.show()
            activity.finish()
            return
        }
        activity.products.addAll(products)
        activity.setupProductPager()
        activity.setupRelatedProducts()
        activity.setupDragListener()
    }
}
