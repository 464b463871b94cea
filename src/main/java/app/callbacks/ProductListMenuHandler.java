package app.callbacks;

import android.content.Intent;
import android.text.method.DigitsKeyListener;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.caltanor.core.activities.ProductListDetailActivity;
import com.caltanor.core.activities.ProductListReminderConfigActivity;
import com.caltanor.core.model.ProductList;

import org.json.JSONObject;

import app.locator.AppUtils;
import http.HttpRequestsKt;
import com.github.kittinunf.fuel.core.Method;
import dialogs.DialogHolder;
import app.brand.DialogHelper;
import app.brand.PhoneDialogCancelListener;
import app.brand.PhoneDialogConfirmListener;
import app.brand.PhoneInputCallback;
import services.AnalyticsTracker;
import services.ResponseHandler;
import services.ListUsersResponseHandler;
import app.delivery.InfoDialog;

import caltanor.fgl.com.donadecasa.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Menu handler for a product list screen. It also takes the phone typed into the share dialog.
 */
public final class ProductListMenuHandler implements PopupMenu.OnMenuItemClickListener, PhoneInputCallback {

    public final ProductListDetailActivity activity;

    /**
     * The int argument is never stored, so every instance behaves the same.
     */
    public ProductListMenuHandler(ProductListDetailActivity productListDetailActivity, int i) {
        this.activity = productListDetailActivity;
    }

    @Override
    public void onPhoneTyped(String s) {
        ProductListDetailActivity productListDetailActivity = this.activity;
        String phone = HttpRequestsKt.stripPhoneFormatting(s);
        // DialogHolder.loadingDialog is one shared slot; assigning here drops the reference to any
        // earlier dialog.
        DialogHolder.dialog = new InfoDialog(productListDetailActivity, null, 3);
        DialogHolder.dialog.setCancelable(false);
        if (!productListDetailActivity.isFinishing()) {
            InfoDialog infoDialog = DialogHolder.dialog;
            if (infoDialog != null) {
                infoDialog.show();
            }
        }
        AnalyticsTracker.INSTANCE.findUserByPhone(phone, false, new FriendSearchResultHandler(productListDetailActivity, phone));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ProductListDetailActivity productListDetailActivity = this.activity;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.share_list) {
            // A fresh handler acts as the dialog's phone callback, so confirming routes the typed
            // number to onPhoneTyped.
            ProductListMenuHandler phoneCallback = new ProductListMenuHandler(productListDetailActivity, 1);
            InputMethodManager systemService = (InputMethodManager) productListDetailActivity.getSystemService("input_method");
            AlertDialog.Builder aVar = new AlertDialog.Builder(productListDetailActivity,
                    R.style.AppCompatAlertDialogStyle);
            View inflate = productListDetailActivity.getLayoutInflater().inflate(R.layout.telefone_dialog, null);
            aVar.setView(inflate);
            EditText editText = (EditText) inflate.findViewById(R.id.editArea);
            EditText editText2 = (EditText) inflate.findViewById(R.id.editNumber);
            MaskedTextChangedListener maskTextWatcher = new MaskedTextChangedListener("[00000]-[0000]", editText2);
            editText2.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            editText2.addTextChangedListener(maskTextWatcher);
            // Title and message are set by resource id here, unlike the Meliuz dialog, which sets
            // the controller fields directly.
            aVar.setTitle(R.string.buscarAmigo);
            aVar.setMessage(R.string.digiteNumeroAmigo);
            aVar.setPositiveButton(R.string.compartilhar, new PhoneDialogConfirmListener(editText, editText2, phoneCallback, systemService, 1));
            aVar.setNegativeButton(R.string.cancelar, new PhoneDialogCancelListener(systemService, editText, 1));
            aVar.create().show();
            systemService.toggleSoftInput(2, 0);
            try {
                AppUtils.announce(productListDetailActivity,
                        productListDetailActivity.getResources().getString(R.string.acessibilidadeCompartilharLista));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (itemId == R.id.config_reminder) {
            Intent intent = new Intent(productListDetailActivity, ProductListReminderConfigActivity.class);
            ProductList productList = productListDetailActivity.receivedList;
            intent.putExtra("list_id", productList.getId());
            productListDetailActivity.startActivity(intent);
        } else if (itemId == R.id.rename_list) {
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            String string2 = productListDetailActivity.getString(R.string.rename_list);
            String string3 = productListDetailActivity.getString(R.string.rename_list_message);
            ProductList productList2 = productListDetailActivity.receivedList;
            dialogHelper.showInputDialog(productListDetailActivity, string2, string3, productList2.getName(),
                    new UpdateListNameAction(productListDetailActivity));
        } else if (itemId == R.id.encerrarShare) {
            // Leaving a list sends the user's own saved phone from "TELEFONE1", not a typed one.
            String phone = HttpRequestsKt.stripPhoneFormatting(productListDetailActivity.preferences.getString("TELEFONE1"));
            DialogHolder.dialog = new InfoDialog(productListDetailActivity, null, 3);
            DialogHolder.dialog.setCancelable(false);
            if (!productListDetailActivity.isFinishing()) {
                InfoDialog infoDialog = DialogHolder.dialog;
                if (infoDialog != null) {
                    infoDialog.show();
                }
            }
            ProductList productList3 = productListDetailActivity.receivedList;
            int listId = productList3.getId();
            ListExitDialogHandler leaveListHandler = new ListExitDialogHandler(productListDetailActivity);
            String url = AnalyticsTracker.baseUrl + "/caltanor_market_lists/leave";
            // The id and phone_number pairs become the JSON object sent as the POST body.
            Pair[] parameters = new Pair[2];
            Integer boxedListId = listId;
            parameters[0] = new Pair<>("id", boxedListId);
            parameters[1] = new Pair<>("phone_number", phone);
            String body = new JSONObject(MapsKt.mapOf(parameters)).toString();
            HttpRequestsKt.storedTokenRequest(url, Method.POST, body, null).response(
                    new ResponseHandler(leaveListHandler));
        } else {
            // Unknown items return false so they stay unhandled and other handlers can take them.
            if (itemId != R.id.verUsers) {
                return false;
            }
            DialogHolder.dialog = new InfoDialog(productListDetailActivity, null, 3);
            DialogHolder.dialog.setCancelable(false);
            if (!productListDetailActivity.isFinishing()) {
                InfoDialog infoDialog2 = DialogHolder.dialog;
                if (infoDialog2 != null) {
                    infoDialog2.show();
                }
            }
            ProductList productList4 = productListDetailActivity.receivedList;
            int listId2 = productList4.getId();
            ListUsersHandler listUsersHandler = new ListUsersHandler(productListDetailActivity);
            // Builds baseUrl/caltanor_market_lists/<id>/users. For example, list 42 gives
            // ".../caltanor_market_lists/42/users".
            String usersUrl = new StringBuilder().append(AnalyticsTracker.baseUrl).append("/caltanor_market_lists/")
                    .append(listId2).append("/users").toString();
            HttpRequestsKt.storedTokenRequest(usersUrl, Method.GET, null, null).response(
                    new ListUsersResponseHandler(listUsersHandler));
        }
        // Every recognized item reports the click as consumed.
        return true;
    }
}
