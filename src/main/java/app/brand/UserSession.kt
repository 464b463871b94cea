package app.brand

import com.caltanor.core.model.crm.OfferCRM
import com.caltanor.core.model.mixes.Mix
import services.ApiClient

/**
 * The CRM club session: the customer's CPF and login, and the club offers already loaded, keyed
 * by barcode.
 */
object UserSession {
    @JvmField
    var cpf: String? = null

    @JvmField
    var login: String? = null

    @JvmField
    var offersByBarcode: MutableMap<String, OfferCRM> = mutableMapOf()

    // Cleared when the user leaves the CRM club (CrmLogoutAction).
    @JvmField
    var current: Any? = null

    /**
     * One page of club offers (or of club products as mixes); the callback gets (offers, mixes,
     * unused, error).
     */
    fun fetchOffers(
        cpf: String?,
        cursor: Boolean,
        page: Int,
        callback: (List<OfferCRM>?, List<Mix>?, Any?, String?) -> Unit
    ) {
        ApiClient.fetchOffers(cpf, cursor, page, callback)
    }
}
