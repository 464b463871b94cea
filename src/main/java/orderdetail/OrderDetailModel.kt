package orderdetail

import androidx.lifecycle.ViewModel
import com.caltanor.core.orders.model.Order

/**
 * State of the order detail screen: the order it shows.
 */
class OrderDetailModel : ViewModel() {

    @JvmField
    var order: Order? = null
}
