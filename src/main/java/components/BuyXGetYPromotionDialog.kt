package components

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.cart.CartManager
import caltanor.fgl.com.donadecasa.R
import com.caltanor.core.enums.OrderItemOrigin
import com.caltanor.core.model.mixes.Product
import formatting.CurrencyFormat

/**
 * "Buy X take Y" offer: the trigger product reached a tier, so the promotional product is offered;
 * adding it puts one in the cart and runs setAction.
 */
class BuyXGetYPromotionDialog(
    val promotional: Product,
    val trigger: Product,
    val origin: OrderItemOrigin?
) : DialogFragment() {

    var setAction: (() -> Any?)? = null

    val dialogTag: String = "BuyXGetYPromotionDialog"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = (promotional.promotionFullDescription ?: trigger.promotionFullDescription ?: "") +
                "\n\n" + (promotional.description ?: "") + "\n" + CurrencyFormat.format(promotional.price)
        return AlertDialog.Builder(requireContext(), R.style.AppCompatAlertDialogStyle)
            .setTitle(R.string.buy_x_get_y_title)
            .setMessage(message)
            .setPositiveButton(R.string.add_to_cart) { _, _ ->
                CartManager.getInstance().addProduct(promotional, requireActivity(), origin) { setAction?.invoke() }
            }
            .setNegativeButton(R.string.cancelar, null)
            .create()
    }
}
