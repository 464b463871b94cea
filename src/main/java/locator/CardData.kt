package locator

/**
 * The card typed in the online payment form. The CVV is not kept here.
 */
data class CardData(
    val cardHolderName: String,
    val document: String,
    val birthDate: String,
    val cardNumber: String,
    val expirationMonth: Int,
    val expirationYear: Int
)
