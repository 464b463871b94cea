package app.cart

import app.locator.CaltanorApplication
import com.google.gson.Gson

/**
 * The customer form of the order being checked out (InformationActivity), kept between screens
 * and app starts under "CURRENT_ORDER_HOLDER_V7".
 */
class OrderHolder {
    @JvmField var name: String? = null
    @JvmField var email: String? = null
    @JvmField var document: String? = null
    @JvmField var phone: String? = null
    @JvmField var secondPhone: String? = null
    @JvmField var additionalInfo: String? = null
    @JvmField var stateRegistration: String? = null
    @JvmField var exemptedFromStateRegistration: Boolean = false
    @JvmField var orderNumber: String = ""
    @JvmField var id: String? = null
    @JvmField var clientId: String? = null

    /** The order's client_attributes. */
    fun getTemp(): Map<String, Any?> = mapOf(
        "name" to name,
        "email" to email,
        "cpf" to document,
        "phone" to phone,
        "second_phone" to secondPhone,
        "additional_info" to additionalInfo,
        "state_registration" to stateRegistration,
        "exempted_from_state_registration" to exemptedFromStateRegistration
    )

    fun save() {
        CaltanorApplication.getDatabase().putString(KEY, Gson().toJson(this))
    }

    /** Like CurrentOrder.clear: the next getInstance gives an empty form. */
    fun clear() {
        CaltanorApplication.getDatabase().putString(KEY, "")
        holder = OrderHolder()
    }

    companion object {
        private const val KEY = "CURRENT_ORDER_HOLDER_V7"
        private var holder: OrderHolder? = null

        fun getInstance(): OrderHolder {
            if (holder == null) {
                // An empty or unreadable stored form gives an empty one.
                holder = try {
                    Gson().fromJson(CaltanorApplication.getDatabase().getString(KEY), OrderHolder::class.java)
                } catch (e: Exception) {
                    null
                } ?: OrderHolder()
            }
            return holder!!
        }
    }
}
