/*
 * Runs a support chat session. On construction it asks the server to create a chat, either tied to
 * an order or built from the stored user, phone, push id and market. When the reply carries an id,
 * it saves the id in chatId and opens a WebSocket to that chat, whose listener gets this model.
 * sendMessage posts text to the same chat id over HTTP, and disconnect closes the socket once one
 * has been opened.
 */
package chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import services.ApiClient
import app.services.ResponseCallback
import services.ResponseHandler
import app.brand.BrandRepository
import app.locator.AppConfigHolder
import app.locator.CaltanorApplication
import com.github.kittinunf.fuel.core.Method.POST
import com.google.gson.Gson
import com.caltanor.core.model.Market
import com.caltanor.core.model.UserProfile
import contract.ChatActions
import entity.ChatMessage
import http.storedTokenRequest
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import org.json.JSONObject

class ChatViewModel(private val orderId: Int?, initialChatId: String, override val title: String) :
    ViewModel(), ChatActions {

    /**
     * Set only from the create response. Until then sendMessage falls back to id 0.
     */
    private var chatId: Int? = null
    /**
     * Assigned only in connectWebSocket; before the create request succeeds, disconnect has no
     * socket to close.
     */
    private lateinit var webSocket: WebSocket

    /**
     * Starts as an empty list, so observers get a non-null value before any message arrives.
     */
    override val messages: MutableLiveData<List<ChatMessage>> by lazy {
        MutableLiveData<List<ChatMessage>>(ArrayList())
    }

    init {
        if (orderId != null) {
            val listener: (JSONObject?) -> Unit = { data ->
                data?.let {
                    // optInt gives 0 when "id" is absent, so this path still connects, to chat 0.
                    chatId = it.optInt("id")
                    connectWebSocket()
                }
            }

            val url = "${ApiClient.baseUrl}/chats/create_order_chat"
            val parameters = mapOf(Pair("order_id", orderId))
            val request = storedTokenRequest(url, POST, JSONObject(parameters).toString())
            request.response(ResponseCallback(listener))
        } else {
            // The general chat is identified by the stored phone, push id, the profile name ("" if
            // null) and the current market id.
            val user = UserProfile.load()
            val phone = CaltanorApplication.getDatabase().getString("TELEFONE1")
            val name = user.name ?: ""
            var marketId = ""
            val playerId = CaltanorApplication.getDatabase().getString("PUSH_USER_ID_KEY")

            // Uses the cached market when present. Otherwise it parses the JSON stored under
            // CURRENT_MARKET_V7 and caches the result. A parse failure clears the cache and sends
            // no market.
            val market = if (BrandRepository.market === null) {
                try {
                    if (CaltanorApplication.getDatabase().getString("CURRENT_MARKET_V7").isNotEmpty()) {
                        BrandRepository.market = Gson()
                            .fromJson<Market>(
                                CaltanorApplication.getDatabase().getString(
                                    "CURRENT_MARKET_V7"
                                ), Market::class.java
                            )
                        BrandRepository.market
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    BrandRepository.market = null
                    null
                }
            } else {
                BrandRepository.market
            }

            // marketId stays "" when there is no market or its id is null.
            market?.id?.let { marketId = it }

            val listener: (JSONObject?) -> Unit = { data ->
                try {
                    // A missing "id" or a value that is not an Int throws, and the catch below
                    // swallows it, so no socket is opened.
                    data?.get("id")?.let {
                        chatId = it as Int?
                        connectWebSocket()
                    }
                } catch (e: Exception) {
                }
            }

            val url = "${ApiClient.baseUrl}/chats"
            val parameters = mapOf(
                Pair("player_id", playerId),
                Pair("phone_number", phone),
                Pair("name", name),
                Pair("market_id", marketId)
            )

            val request = storedTokenRequest(url, POST, JSONObject(parameters).toString())
            request.response(ResponseCallback(listener))
        }
    }

    override fun sendMessage(message: String, callback: (Boolean) -> Unit) {
        // Before creation succeeds, the message goes to /chats/0/send_message.
        val id = chatId ?: 0
        // The caller gets true exactly when the handler passes null to this listener.
        val listener: (String?) -> Unit = {
            callback(it == null)
        }

        val url = buildString {
            append(ApiClient.baseUrl)
            append("/chats/")
            append(id)
            append("/send_message")
        }

        val parameters = mapOf("text" to message)
        val request = storedTokenRequest(url, POST, JSONObject(parameters).toString())
        request.response(ResponseHandler(listener))
    }

    override fun disconnect() {
        // Code 1000 is the WebSocket normal-closure status. The guard avoids touching the lateinit
        // field before connectWebSocket has run.
        if (this::webSocket.isInitialized) this.webSocket.close(1000, "Activity Stopped")
    }

    private fun connectWebSocket() {
        val baseUrl = AppConfigHolder.getInstance().config!!.serverUrl
        val url = "$baseUrl/mapp/v1/chats/${chatId}".replace("https", "wss").let {
            when {
                it.startsWith("ws:", ignoreCase = true) -> "http:" + it.substring(3)
                it.startsWith("wss:", ignoreCase = true) -> "https:" + it.substring(4)
                else -> it
            }
        }
        val httpUrl = url.toHttpUrl()

        val headers = Headers.Builder().build()
        val request = Request.Builder()
            .url(httpUrl)
            .headers(headers)
            .build()

        // A new client is built on each connect, so nothing is shared with other HTTP traffic.
        val client = OkHttpClient()
        val listener = ChatWebSocketListener(this)
        webSocket = client.newWebSocket(request, listener)
    }

}
