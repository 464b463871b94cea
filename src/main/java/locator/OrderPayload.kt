package locator

/**
 * What the online payment sends for an order: the buyer and the order first, then the card.
 */
data class OrderPayload(
    val holderId: String,
    // The order total as text, e.g. "59.9".
    val totalPrice: String,
    val orderNumber: String,
    val birthDate: String,
    val document: String,
    val phone: String
) {
    var cardHolderName: String? = null
    var cardNumber: String? = null
    var expirationMonth: Int? = null
    var expirationYear: Int? = null
    var cvv: String? = null
}
