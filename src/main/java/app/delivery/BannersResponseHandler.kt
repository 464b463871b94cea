package app.delivery

import android.view.View
import com.caltanor.core.model.mixes.Mix

/**
 * The products of a banner arrived: the sheet's grid shows them and the loading indicator hides.
 * On an error the grid stays empty.
 */
class BannersResponseHandler(private val sheet: BannerBottomSheet) : (List<Mix>?, String?) -> Unit {
    override fun invoke(mixes: List<Mix>?, error: String?) {
        sheet.products.clear()
        if (error == null && mixes != null) {
            sheet.products.addAll(mixes)
        }
        sheet.binding.activityIndicator.visibility = View.GONE
        sheet.binding.productsRecyclerView.visibility = View.VISIBLE
        sheet.binding.productsRecyclerView.adapter?.notifyDataSetChanged()
    }
}
