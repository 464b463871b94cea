/*
 * Handles the popup menu of a product list's detail screen and also acts as the phone callback for
 * sharing. Share opens a masked phone dialog whose confirm step calls onPhoneTyped on a fresh
 * instance. That call strips the formatting, shows a blocking dialog and searches for the user by
 * phone. Reminder opens the reminder setup for this list's id, and rename opens an input dialog
 * prefilled with the current name. Leave posts the list id and the stored phone to the leave
 * endpoint, and users fetches the list's members. Each network call shows the shared progress
 * dialog first and then passes its reply to its own handler.
 */
package app.callbacks;

import android.content.Context;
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
import services.ApiClient;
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
 * The menu listener returns true for the five handled items and false for any other item.
 */
public final class ProductListMenuHandler implements PopupMenu.OnMenuItemClickListener, PhoneInputCallback {

    public final ProductListDetailActivity activity;

    public ProductListMenuHandler(ProductListDetailActivity productListDetailActivity, int kind) {
        this.activity = productListDetailActivity;
    }

    @Override
    public void onPhoneTyped(String typedPhone) {
        ProductListDetailActivity productListDetailActivity = this.activity;
        // The typed phone is stripped of its formatting before the search, the same way the stored
        // phone is for leaving a list.
        String phone = HttpRequestsKt.stripPhoneFormatting(typedPhone);
        // DialogHolder.dialog is one shared slot; assigning here drops the reference to any
        // earlier dialog.
        DialogHolder.dialog = new InfoDialog(productListDetailActivity, null, 3);
        DialogHolder.dialog.setCancelable(false);
        if (!productListDetailActivity.isFinishing()) {
            InfoDialog infoDialog = DialogHolder.dialog;
            if (infoDialog != null) {
                infoDialog.show();
            }
        }
        // FriendSearchResultHandler gets both the activity and the stripped phone, so the result
        // can be handled for that number.
        ApiClient.INSTANCE.findUserByPhone(phone, false, new FriendSearchResultHandler(productListDetailActivity, phone));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ProductListDetailActivity productListDetailActivity = this.activity;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.share_list) {
            // A new instance serves as the phone callback, so confirming the dialog runs its
            // onPhoneTyped with the same activity.
            ProductListMenuHandler phoneCallback = new ProductListMenuHandler(productListDetailActivity, 1);
            InputMethodManager inputMethodManager = (InputMethodManager) productListDetailActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            AlertDialog.Builder builder = new AlertDialog.Builder(productListDetailActivity,
                    R.style.AppCompatAlertDialogStyle);
            View dialogView = productListDetailActivity.getLayoutInflater().inflate(R.layout.telefone_dialog, null);
            builder.setView(dialogView);
            EditText areaEditText = (EditText) dialogView.findViewById(R.id.editArea);
            EditText numberEditText = (EditText) dialogView.findViewById(R.id.editNumber);
            MaskedTextChangedListener maskTextWatcher = new MaskedTextChangedListener("[00000]-[0000]", numberEditText);
            numberEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            numberEditText.addTextChangedListener(maskTextWatcher);
            builder.setTitle(R.string.buscarAmigo);
            builder.setMessage(R.string.digiteNumeroAmigo);
            builder.setPositiveButton(R.string.compartilhar, new PhoneDialogConfirmListener(areaEditText, numberEditText, phoneCallback, inputMethodManager, 1));
            builder.setNegativeButton(R.string.cancelar, new PhoneDialogCancelListener(inputMethodManager, areaEditText, 1));
            builder.create().show();
            // The keyboard is forced open once the dialog shows, ready for the area code.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            // A failed accessibility announcement is only printed, so the share dialog stays open.
            try {
                AppUtils.announce(productListDetailActivity,
                        productListDetailActivity.getResources().getString(R.string.acessibilidadeCompartilharLista));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (itemId == R.id.config_reminder) {
            Intent intent = new Intent(productListDetailActivity, ProductListReminderConfigActivity.class);
            // receivedList must already be set on the activity; every branch that uses the list
            // reads its id or name from it without a check.
            ProductList productList = productListDetailActivity.receivedList;
            intent.putExtra("list_id", productList.getId());
            productListDetailActivity.startActivity(intent);
        } else if (itemId == R.id.rename_list) {
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            String title = productListDetailActivity.getString(R.string.rename_list);
            String message = productListDetailActivity.getString(R.string.rename_list_message);
            ProductList productList = productListDetailActivity.receivedList;
            // The current name fills the input, and UpdateListNameAction applies the new name for
            // this activity.
            dialogHelper.showInputDialog(productListDetailActivity, title, message, productList.getName(),
                    new UpdateListNameAction(productListDetailActivity));
        } else if (itemId == R.id.encerrarShare) {
            // The user's own phone comes from the stored TELEFONE1 preference, not from a dialog.
            String phone = HttpRequestsKt.stripPhoneFormatting(productListDetailActivity.preferences.getString("TELEFONE1"));
            DialogHolder.dialog = new InfoDialog(productListDetailActivity, null, 3);
            DialogHolder.dialog.setCancelable(false);
            if (!productListDetailActivity.isFinishing()) {
                InfoDialog infoDialog = DialogHolder.dialog;
                if (infoDialog != null) {
                    infoDialog.show();
                }
            }
            ProductList productList = productListDetailActivity.receivedList;
            int listId = productList.getId();
            ListExitDialogHandler leaveListHandler = new ListExitDialogHandler(productListDetailActivity);
            String url = ApiClient.baseUrl + "/caltanor_market_lists/leave";
            Pair[] parameters = new Pair[2];
            Integer boxedListId = listId;
            parameters[0] = new Pair<>("id", boxedListId);
            parameters[1] = new Pair<>("phone_number", phone);
            // The two pairs become a JSON object with keys id and phone_number, for example list
            // 42 gives an id of 42 beside the stripped phone string.
            String body = new JSONObject(MapsKt.mapOf(parameters)).toString();
            // The POST carries the stored token, and ResponseHandler passes the reply to
            // ListExitDialogHandler.
            HttpRequestsKt.storedTokenRequest(url, Method.POST, body, null).response(
                    new ResponseHandler(leaveListHandler));
        } else {
            if (itemId != R.id.verUsers) {
                // Returning false leaves unknown items unconsumed.
                return false;
            }
            DialogHolder.dialog = new InfoDialog(productListDetailActivity, null, 3);
            DialogHolder.dialog.setCancelable(false);
            if (!productListDetailActivity.isFinishing()) {
                InfoDialog infoDialog = DialogHolder.dialog;
                if (infoDialog != null) {
                    infoDialog.show();
                }
            }
            ProductList productList = productListDetailActivity.receivedList;
            int listId = productList.getId();
            ListUsersHandler listUsersHandler = new ListUsersHandler(productListDetailActivity);
            // Builds baseUrl/caltanor_market_lists/<id>/users. For example, list 42 gives
            // ".../caltanor_market_lists/42/users".
            String usersUrl = new StringBuilder().append(ApiClient.baseUrl).append("/caltanor_market_lists/")
                    .append(listId).append("/users").toString();
            // The GET carries the stored token, and ListUsersResponseHandler passes the reply to
            // ListUsersHandler.
            HttpRequestsKt.storedTokenRequest(usersUrl, Method.GET, null, null).response(
                    new ListUsersResponseHandler(listUsersHandler));
        }
        // Every handled item reports the click as consumed.
        return true;
    }
}
