// Plain stand-in for the antifraud SDK the app reports to (device analysis of cart additions and order
// status). The service is not rebuilt: the status is only remembered and cart checks are dropped.
package utils

import android.app.Activity
import android.content.Context
import com.caltanor.core.enums.AntifraudStatus
import com.caltanor.core.enums.OrderItemOrigin
import com.caltanor.core.model.mixes.Product

object AntifraudManager {
    @JvmField
    var lastStatus: AntifraudStatus? = null

    fun updateStatus(activity: Activity, status: AntifraudStatus) {
        lastStatus = status
    }

    fun check(context: Context, product: Product, origin: OrderItemOrigin?) {
    }
}
