/*
 * Defines one Runnable that performs a different UI update depending on which constructor built
 * it. Each constructor stores a fixed integer tag and the target object, and run() switches on
 * that tag and casts the target back to the type that constructor accepted. Callers create an
 * instance and hand it to whatever runs it; the instance carries no state other than the tag and
 * target. Only the products-screen case re-posts itself, on the main looper.
 */
package app.runnables

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.cart.CartManager
import app.delivery.AddressDialog
import app.dispatch.TaskDispatcher
import app.locator.ProductHintViewHolder
import app.ui.clicks.PanelFragment
import app.util.adjust
import formatting.CurrencyFormat
import com.caltanor.core.activities.BarScannerActivity
import com.caltanor.core.activities.CartActivity
import com.caltanor.core.activities.OrderEditingCheckoutActivity
import com.caltanor.core.activities.ProductsActivity
import com.caltanor.core.chat.activities.ChatActivity
import com.caltanor.core.singletons.ClientAddresss
import com.firebase.ui.auth.ui.email.EmailSentObserver
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.firebase.installations.FirebaseInstallations
import com.redmadrobot.inputmask.MaskedTextChangedListener
import caltanor.fgl.com.donadecasa.R
import kotlin.math.max

/** Runs one of several UI actions on its target; the action is chosen by the constructor used. */
class UiActionRunnable private constructor(
    private val tag: Int,
    private val target: Any
) : Runnable {

    /**
     * The casts rely on each tag being paired with its own constructor's type. The private primary
     * constructor keeps outside code from building a mismatched pair.
     */
    override fun run() {
        when (tag) {
            // Zeroes startTime and hides both the spinner and the message.
            0 -> with(target as LoadingFragment) { startTime = 0; spinner.visibility = View.GONE; message.visibility = View.GONE }
            1 -> with(target as EmailSentObserver) { fragment.mTopLevelView.visibility = View.VISIBLE }
            2 -> with(target as View) { requestFocus() }
            3 -> with(target as PanelFragment) { refreshPanel() }
            4 -> with(target as WorkInitializer) {
                // Wraps the initializer in a TaskDispatcher and runs it through guard's
                // runCriticalSection instead of calling it directly.
                guard.runCriticalSection(TaskDispatcher(this))
            }
            5 -> with(target as FirebaseInstallations) { doRegistrationOrRefresh(false) }
            6 -> with(target as ProductHintViewHolder) { resetAnimation() }
            7 -> with(target as BarScannerActivity) {
                scannerView.resumeCameraPreview(this)
            }
            8 -> with(target as CartActivity) {
                // Shows the empty-cart layout only when the cart holds zero items and hides it
                // otherwise.
                if (CartManager.getInstance().getItemCount() == 0)
                    binding.emptyCartLayout.visibility = View.VISIBLE else binding.emptyCartLayout.visibility = View.GONE
                binding.totalButton
                    .setText(CurrencyFormat.format(CartManager.getInstance().total))
                // The content description reuses the same formatted cart total shown on the
                // button, passed as the string resource's format argument.
                binding.totalButton.setContentDescription(resources
                    .getString(R.string.acessibilidadeCarrinhoTotal,
                        CurrencyFormat.format(CartManager.getInstance().total)))
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            9 -> with(target as OrderEditingCheckoutActivity) {
                // If no order is being edited, the price and total text stay unchanged and only
                // the list adapter is refreshed. Example: cart 100 + delivery 10 + service 5 + bag
                // 2 − discounts 7 gives a total of 110.
                CartManager.editingOrder?.let { order ->
                    val total = CartManager.getInstance().total + order.deliveryTax +
                            order.serviceTax + order.customBagValueTotal - order.totalDiscounts
                    // The price text shows the order's own totalPrice, not the total computed
                    // above.
                    binding.priceText.text = CurrencyFormat.format(order.totalPrice)
                    binding.totalText.text = CurrencyFormat.format(total)
                    binding.totalText.contentDescription =
                        getString(R.string.acessibilidadeCarrinhoTotal, CurrencyFormat.format(total))
                }
                binding.itemsList.adapter?.notifyDataSetChanged()
            }
            // Example: with 3 banners and lastSelectedIndex 2, the index wraps to 0. If the
            // adapter is null, the comparison is against null and fails, so the index just
            // increments.
            10 -> with(target as ProductsActivity) {
                // Advance the pager, wrapping back to the first page, and schedule the next step
                lastSelectedIndex = if (content.bannersViewPager.adapter?.itemCount?.minus(1) == lastSelectedIndex)
                    0 else lastSelectedIndex + 1
                content.bannersViewPager.setCurrentItem(lastSelectedIndex, true)
                // Each pass posts a new runnable for the same activity on the main looper, so the
                // pager keeps stepping every 5000 ms until the screen is finishing.
                if (!isFinishing) Handler(Looper.getMainLooper()).postDelayed(
                    UiActionRunnable(this),
                    5000
                )
            }
            11 -> with(target as ChatActivity) {
                // Scrolls to the last message. With no adapter or zero items, the position is
                // clamped to 0.
                binding.messageList.scrollToPosition(max(0, binding.messageList.adapter?.itemCount?.minus(1) ?: 0))
            }
            else -> with(target as AddressDialog) {
                (binding.container.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    adjust(-220, extraOffset)
                // The mask accepts five digits, a dash, then three digits. The listener is
                // attached before setText so that the stored CEP is also formatted.
                binding.editTextCEP.addTextChangedListener(MaskedTextChangedListener("[00000]-[000]", binding.editTextCEP))
                // A null stored CEP leaves the field empty.
                binding.editTextCEP.setText(ClientAddresss.Companion.singleton.cep ?: "")
                binding.findMarketsButton.isEnabled = true
            }
        }
    }

    /**
     * Each constructor fixes the tag that run() switches on. Tag 12 and any unlisted tag fall into
     * the address-dialog branch.
     */
    constructor(fragment: LoadingFragment) : this(0, fragment)
    constructor(observer: EmailSentObserver) : this(1, observer)
    constructor(view: View) : this(2, view)
    constructor(fragment: PanelFragment) : this(3, fragment)
    constructor(initializer: WorkInitializer) : this(4, initializer)
    constructor(installations: FirebaseInstallations) : this(5, installations)
    constructor(holder: ProductHintViewHolder) : this(6, holder)
    constructor(activity: BarScannerActivity) : this(7, activity)
    constructor(activity: CartActivity) : this(8, activity)
    constructor(activity: OrderEditingCheckoutActivity) : this(9, activity)
    constructor(activity: ProductsActivity) : this(10, activity)
    constructor(activity: ChatActivity) : this(11, activity)
    constructor(dialog: AddressDialog) : this(12, dialog)
}
