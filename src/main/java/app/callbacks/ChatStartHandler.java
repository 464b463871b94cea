/*
 * Callback run when a chat is started from the products screen. It closes the shared loading
 * dialog, then branches on the error string. An error shows one long toast through the shared
 * ToastHolder slot and stops. Otherwise the market comes from BrandRepository's static cache, or
 * failing that from the preferences store, and its id is passed to the chat screen. The profile
 * argument is cast but not used.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import app.brand.BrandRepository;
import app.brand.PreferencesStore;
import dialogs.DialogHolder;
import app.locator.CaltanorApplication;
import services.ToastHolder;

import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.chat.activities.ChatActivity;
import com.caltanor.core.model.Market;
import com.caltanor.core.model.UserProfile;

import java.util.Objects;

/**
 * Dismisses the loading dialog, then either shows an error toast or opens
 * {@link ChatActivity} for the current market (cached, else read from the stored JSON).
 */
public final class ChatStartHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final ProductsActivity activity;
    public ChatStartHandler(ProductsActivity activity) {
        super(2);
        this.activity = activity;
    }
    @Override
    public Object invoke(Object profileArg, Object errorArg) {
        UserProfile profile = (UserProfile)profileArg;
        String error = (String)errorArg;
        
        // The dialog is closed before branching, so it goes away on both the error path and the
        // success path.
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog current = DialogHolder.dialog;
            if (current != null) {
                current.dismiss();
            }
        }
        if (error != null) {
            ProductsActivity context = this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            // Cancelling and replacing the holder's toast keeps at most one toast from this slot
            // on screen at a time.
            Toast previous = ToastHolder.toast;
            if (previous != null) {
                previous.cancel();
            }
            ToastHolder.toast = null;
            Toast toast = Toast.makeText(context, "Ocorreram erros ao iniciar o chat.", Toast.LENGTH_LONG);
            ToastHolder.toast = toast;
            if (toast != null) {
                toast.show();
            }
            return kotlin.Unit.INSTANCE;
        }
        Market market;
        try {
            if (BrandRepository.market != null) {
                market = BrandRepository.market; // shared in-memory cache
            } else {
                PreferencesStore store = CaltanorApplication.getDatabase();
                
                // An empty stored string leaves the cache as it is, which is null in this branch.
                // The chat then opens with an empty market id.
                if (store.getString("CURRENT_MARKET_V7").length() != 0) {
                    String json = store.getString("CURRENT_MARKET_V7");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "jp");
                    // Parsing fills the static cache, so a later call takes the first branch and
                    // skips the preferences read.
                    BrandRepository.market = new com.google.gson.Gson().fromJson(json, Market.class);
                    market = BrandRepository.market;
                } else {
                    market = BrandRepository.market; // shared in-memory cache
                }
            }
        } catch (Exception e) {
            // Any failure in reading or parsing clears the cache and falls back to no market,
            // rather than stopping the chat from starting.
            BrandRepository.market = null;
            market = BrandRepository.market;
        }
        String marketId;
        // A missing market or a missing id becomes an empty string, so the market_id extra is
        // always put on the intent.
        if (market == null || (marketId = market.getId()) == null) {
            marketId = "";
        }
        Intent intent = new Intent(this.activity, ChatActivity.class);
        intent.putExtra("market_id", marketId);
        this.activity.startActivity(intent);

        return kotlin.Unit.INSTANCE;
    }
}
