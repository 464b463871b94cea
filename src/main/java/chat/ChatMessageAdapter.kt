package chat

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import caltanor.fgl.com.donadecasa.databinding.ChatMessageItemBinding
import entity.ChatMessage

/**
 * The messages of ChatActivity, read from the model's list on each bind (TaskDispatcher kind 22
 * notifies it); the customer's own messages sit on the right.
 */
class ChatMessageAdapter(private val messages: LiveData<List<ChatMessage>>) :
    RecyclerView.Adapter<ChatMessageAdapter.Holder>() {

    class Holder(val binding: ChatMessageItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = messages.value?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ChatMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = messages.value!![position]
        holder.binding.nameTextView.text = message.name ?: ""
        holder.binding.messageTextView.text = message.text
        (holder.binding.root as LinearLayout).gravity = if (message.fromCustomer) Gravity.END else Gravity.START
    }
}
