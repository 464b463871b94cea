/*
 * Checkout screen for editing an order that has already been placed. The item list reads the
 * CartManager singleton at every bind, so a redraw reflects the current cart. Tapping an item
 * opens a note dialog whose OK goes to DialogActionListener. On each resume
 * OrderEditingPrepareAction refreshes the screen, and prepare is how totals and items are redrawn
 * from any thread.
 */
package com.caltanor.core.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltanor.core.model.mixes.Product;

import app.callbacks.DialogActionListener;
import app.callbacks.FocusChangeDispatcher;
import app.callbacks.OrderEditingPrepareAction;
import app.cart.CartManager;
import app.runnables.UiActionRunnable;
import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.OrderEditingCheckoutActivityBinding;

/**
 * Checkout of a placed order being edited: its items (a tap edits the item's note), the search
 * field that opens the product search, and the order's totals.
 */
public class OrderEditingCheckoutActivity extends AppCompatActivity {
    public OrderEditingCheckoutActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OrderEditingCheckoutActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Focus on the search field is handed to FocusChangeDispatcher, which opens the product
        // search.
        binding.searchField.setOnFocusChangeListener(new FocusChangeDispatcher(this));
        binding.itemsList.setLayoutManager(new LinearLayoutManager(this));
        binding.itemsList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The position indexes the cart's current product list, the same list getItemCount
                // measures, so the two must not change between count and bind. A row reads, for
                // example, "2 x Arroz".
                Product product = CartManager.Companion.getInstance().getProducts().get(position);
                ((TextView) holder.itemView).setText(CartManager.Companion.getInstance().getAmount(product) + " x " + product.getDescription());
                // The listener captures this row's product, so the dialog edits the note of the
                // product shown.
                holder.itemView.setOnClickListener(v -> editNote(product));
            }

            @Override
            public int getItemCount() {
                return CartManager.Companion.getInstance().getProducts().size();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in the product search show up when the user
        // returns.
        new OrderEditingPrepareAction(this).invoke();
    }

    private void editNote(Product product) {
        EditText note = new EditText(this);
        // The dialog starts with the product's current note; DialogActionListener gets the
        // EditText itself and reads the text when OK is pressed.
        note.setText(CartManager.Companion.getInstance().getPreference(product));
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.edit_order_note)
                .setView(note)
                .setPositiveButton(R.string.ok, new DialogActionListener(note, product, this))
                .show();
    }

    /**
     * Redraws the totals and the items (UiActionRunnable kind 9).
     */
    public static void prepare(OrderEditingCheckoutActivity activity) {
        // runOnUiThread lets network callbacks call prepare; on the UI thread the runnable runs at
        // once.
        activity.runOnUiThread(new UiActionRunnable(activity));
    }
}
