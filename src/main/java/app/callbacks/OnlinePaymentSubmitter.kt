/*
 * Runs as a callback, ignoring its argument, to turn the online payment form into a payment
 * submission. It builds a CardData from the form and stores it on the activity. It fills a missing
 * birth date or document in the profile from the form, saves it and syncs it. It then counts an
 * attempt: up to the tenth it resolves the market and passes an OrderPayload to
 * activity.submitPayment, and after that it shows a warning whose OK button runs
 * PaymentRefreshAction. It shares state through the activity's card, profile and attempts, the
 * CurrentOrder and OrderHolder singletons, BrandRepository.market and ToastHolder.
 */
package app.callbacks

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.brand.BrandRepository
import app.brand.DialogClickListener
import app.brand.PreferencesStore
import app.cart.OrderHolder
import com.caltanor.core.activities.OnlinePaymentActivity
import com.caltanor.core.model.Market
import com.caltanor.core.singletons.CurrentOrder
import http.stripPhoneFormatting
import app.locator.CaltanorApplication
import locator.CardData
import locator.OrderPayload
import caltanor.fgl.com.donadecasa.R
import com.google.gson.Gson
import services.ApiClient
import services.ToastHolder
import app.locator.AppUtils
import java.util.Locale

class OnlinePaymentSubmitter(val activity: OnlinePaymentActivity) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val binding = activity.binding
        var month: Int? = null
        var year: Int? = null
        // Month and year are parsed only when both fields have text. Otherwise the card gets 0 for
        // each.
        if (binding.mesCartao.getText().length > 0 && binding.anoCartao.getText().length > 0) {
            month = binding.mesCartao.getText().toString().toInt()
            year = binding.anoCartao.getText().toString().toInt()
        }

        var cardholderName = binding.cardHolderName.getText().toString()
        // The holder name is uppercased with the device's default locale.
        cardholderName = cardholderName.uppercase(Locale.getDefault())
        val document = binding.document.getText().toString()
        val birthDate = binding.birthDate.getText().toString()
        val cardNumber = EditTextUtils.getNormalizedText(binding.cardNumber)

        val card = CardData(
            cardholderName, document, birthDate, cardNumber, month ?: 0, year ?: 0
        )
        // The card is stored on the activity and read back below. The null check before submitting
        // tests what the activity returns.
        activity.card = card

        val cvv = binding.cvv.getText().toString()
        val currentCard = activity.card

        val profile = activity.profile
        val profileBirth = profile.birthDate
        val profileDocument = profile.document
        // This block runs only when the profile lacks a birth date or a document, and only the
        // missing field is taken from the form. The profile is then saved locally before syncing.
        if (profileBirth == null || profileBirth.isEmpty() || profileDocument.isEmpty()) {
            if (profileBirth == null || profileBirth.isEmpty()) {
                activity.profile.birthDate = binding.birthDate.getText().toString()
            }

            if (activity.profile.document.isEmpty()) {
                // The stored document has phone formatting stripped, while the payload below uses
                // EditTextUtils normalization.
                activity.profile.document =
                    binding.document.getText().toString().stripPhoneFormatting()
            }

            activity.profile.createOrUpdateStorage()
            ApiClient.syncProfile(null)
        }

        // The counter rises before the check, so ten calls submit and the eleventh shows the
        // warning. For example, attempts at 10 becomes 11 and the dialog opens.
        activity.attempts++
        if (activity.attempts <= 10) {
            if (currentCard != null) {
                val currentOrder = CurrentOrder.Companion.getInstance()

                // Cached market, otherwise the one stored as JSON in the preferences
                var market: Market?
                if (BrandRepository.market == null) {
                    try {
                        val preferences: PreferencesStore = CaltanorApplication.getDatabase()
                        if (preferences.getString("CURRENT_MARKET_V7").isEmpty()) {
                            market = null
                        } else {
                            market = Gson().fromJson(preferences.getString("CURRENT_MARKET_V7"), Market::class.java)
                            BrandRepository.market = market
                        }
                    } catch (e: Exception) {
                        BrandRepository.market = null
                        market = BrandRepository.market
                    }
                } else {
                    market = BrandRepository.market
                }

                // Without a market, nothing is submitted and no message is shown.
                if (market != null) {
                    activity.card = currentCard
                    val holderId = OrderHolder.Companion.getInstance().id
                    // The amount is the order total as text, and a missing holder id or order
                    // number is sent as "".
                    val payload = OrderPayload(
                        holderId ?: "",
                        CurrentOrder.Companion.getInstance().totalPrice.toString(),
                        currentOrder.orderNumber ?: "",
                        birthDate = binding.birthDate.getText().toString(),
                        document = EditTextUtils.getNormalizedText(binding.document),
                        phone = binding.phone.getText().toString()
                    )
                    payload.cardHolderName = currentCard.cardHolderName
                    payload.cardNumber = currentCard.cardNumber
                    payload.expirationMonth = currentCard.expirationMonth
                    payload.expirationYear = currentCard.expirationYear
                    // The CVV is read from the form straight into the payload and is not kept on
                    // the card.
                    payload.cvv = cvv
                    activity.submitPayment(payload)
                }
            } else {
                // When the activity returns no card, a short error toast replaces any earlier one.
                val msg = activity.getApplicationContext().getString(R.string.ocorreuErro)
                if (ToastHolder.toast != null) {
                    ToastHolder.toast?.cancel()
                    ToastHolder.toast = null
                }
                ToastHolder.toast =
                    Toast.makeText(
                        activity.getApplicationContext(), msg, Toast.LENGTH_SHORT
                    )
                ToastHolder.toast?.show()
            }
        } else {
            val title = activity.getString(R.string.warning)
            val message = activity.getString(R.string.muitasTentativas)
            val refreshAction = PaymentRefreshAction(activity)
            // The warning is shown only while the activity is not finishing.
            if (!activity.isFinishing()) {
                val builder = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)

                builder.setTitle(title)
                builder.setMessage(message)
                builder.setPositiveButton(
                    R.string.ok,
                    DialogClickListener(refreshAction, 3)
                )
                val dialog = builder.create()
                dialog.show()
                // A failing accessibility announcement is only logged, so the dialog stays open.
                try {
                    AppUtils.announce(activity, message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
