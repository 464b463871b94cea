/*
 * Opens a support chat. It reads the optional order id and order number from the intent, builds a
 * ChatViewModel with them and a title, and binds the model's messages to the list adapter and to
 * TaskDispatcher. Sending trims the text and skips empty input. Once the model reports the message
 * sent, it clears the field and posts UiActionRunnable; otherwise it shows a toast. The model is
 * disconnected in onStop.
 */
package com.caltanor.core.chat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dispatch.TaskDispatcher;
import app.runnables.UiActionRunnable;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.ChatActivityBinding;
import chat.ChatMessageAdapter;
import chat.ChatViewModel;
import kotlin.Unit;

/**
 * Support chat: for the order of the "order_id" extra, or a general chat with the market when there
 * is none. New messages are shown and scrolled to by TaskDispatcher (kind 22).
 */
public final class ChatActivity extends AppCompatActivity {
    public ChatActivityBinding binding;
    public ChatViewModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChatActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        Intent intent = getIntent();
        // hasExtra is checked first because getIntExtra alone would turn a missing id into 0. A
        // null id means the general chat.
        Integer orderId = intent.hasExtra("order_id") ? Integer.valueOf(intent.getIntExtra("order_id", 0)) : null;
        String orderNumber = intent.getStringExtra("order_number");
        // With order number "1234" the title is order_number_format filled with 1234. Without an
        // order number it is talk_with_us.
        String title = orderNumber == null ? getString(R.string.talk_with_us) : getString(R.string.order_number_format, orderNumber);
        model = new ChatViewModel(orderId, "", title);
        binding.titleTextView.setText(model.getTitle());
        binding.messageList.setLayoutManager(new LinearLayoutManager(this));
        binding.messageList.setAdapter(new ChatMessageAdapter(model.getMessages()));
        // Observing with this activity as the owner ties the updates to its lifecycle, and they
        // stop when it is destroyed.
        model.getMessages().observe(this, new TaskDispatcher(this));
        binding.sendButton.setOnClickListener(view -> {
            String text = binding.messageEditText.getText().toString().trim();
            if (text.isEmpty()) return;
            model.sendMessage(text, sent -> {
                if (sent) {
                    binding.messageEditText.setText("");
                    // Posted to the message list's queue, so it runs after the current UI work.
                    binding.messageList.post(new UiActionRunnable(this));
                } else {
                    Toast.makeText(this, R.string.message_not_sent, Toast.LENGTH_LONG).show();
                }
                return Unit.INSTANCE;
            });
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called on every stop, after the superclass has run its stop steps.
        model.disconnect();
    }
}
