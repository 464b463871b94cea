package chat

import com.google.gson.Gson
import entity.ChatMessage
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Appends each message the chat socket sends to the model's message list.
 */
class ChatWebSocketListener(private val model: ChatViewModel) : WebSocketListener() {

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = Gson().fromJson(text, ChatMessage::class.java) ?: return
        model.messages.postValue(model.messages.value.orEmpty() + message)
    }
}
