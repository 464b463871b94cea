/*
 * Binds each cart line to a row, reading rows and row count from the shared CartManager instance
 * at bind time instead of from a list of its own. Count and content line up only while cart.items
 * keeps the same order between getItemCount and onBindViewHolder. Amount and remove buttons change
 * the cart and then call activity.refreshTotals. The preference button opens either the cart's
 * option chooser, which calls activity.refreshItems when done, or a free-text dialog whose OK goes
 * to DialogActionListener.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DialogActionListener
import app.cart.CartManager
import caltanor.fgl.com.donadecasa.R
import caltanor.fgl.com.donadecasa.databinding.CartItemBinding
import callbacks.findByProduct
import com.caltanor.core.activities.CartActivity
import formatting.CurrencyFormat

/**
 * The cart's lines: amount up/down, removal and the item's preference (an option for products
 * that have a question, a free-text note otherwise). Every change redraws the cart.
 */
class CartItemAdapter(val activity: CartActivity) : RecyclerView.Adapter<CartItemAdapter.Holder>() {

    class Holder(val binding: CartItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = CartManager.getInstance().getItemCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(CartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val cart = CartManager.getInstance()
        /**
         * Position indexes the values of cart.items in iteration order, and each value splits into
         * product and amount; e.g. position 2 reads the third entry.
         */
        val (product, amount) = cart.items.values.elementAt(position)
        holder.binding.descriptionTextView.text = product.description
        /**
         * The product's preference strings are shown one per line with null or empty entries
         * dropped; a null from findByProduct leaves the text empty through orEmpty.
         */
        holder.binding.preferenceTextView.text =
            findByProduct(product, cart.preferences)?.toList()?.filterNot { it.isNullOrEmpty() }?.joinToString("\n").orEmpty()
        holder.binding.amountTextView.text = amount.toString()
        holder.binding.totalTextView.text = CurrencyFormat.format(product.price * amount)
        holder.binding.increaseButton.setOnClickListener {
            // The amount is the one captured at this bind, so a shown 2 asks for 3; the totals
            // refresh runs in the trailing callback handed to updateAmount.
            cart.updateAmount(product, amount + 1, true, activity, null) { activity.refreshTotals() }
        }
        holder.binding.decreaseButton.setOnClickListener {
            // Decrease and remove refresh the totals right after the cart call returns, not
            // through a callback.
            cart.decreaseAmount(product)
            activity.refreshTotals()
        }
        holder.binding.removeButton.setOnClickListener {
            cart.removeProduct(product)
            activity.refreshTotals()
        }
        holder.binding.preferenceButton.setOnClickListener {
            // Products with preferencesOptions get the option chooser; the rest get an EditText
            // prefilled with the stored preference.
            if (product.preferencesOptions != null) {
                cart.showPreferencesDialog(activity, product) { activity.refreshItems() }
            } else {
                val input = EditText(activity)
                input.setText(cart.getPreference(product))
                AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                    .setTitle(R.string.cart_preference)
                    .setView(input)
                    .setPositiveButton(R.string.ok, DialogActionListener(input, product, activity))
                    .setNegativeButton(R.string.cancelar, null)
                    .show()
            }
        }
    }
}
