package entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A message of a support chat, as the chat socket sends it.
 */
@Keep
class ChatMessage(
    val id: Int = 0,
    val text: String = "",
    // The sender's name; the customer's own messages come with fromCustomer true.
    val name: String? = null,
    @SerializedName("from_customer")
    val fromCustomer: Boolean = false
)
