package contract

import androidx.lifecycle.MutableLiveData
import entity.ChatMessage

/**
 * What the chat screen needs from its model.
 */
interface ChatActions {
    val title: String
    val messages: MutableLiveData<List<ChatMessage>>

    // The callback gets true once the server accepted the message.
    fun sendMessage(message: String, callback: (Boolean) -> Unit)

    fun disconnect()
}
