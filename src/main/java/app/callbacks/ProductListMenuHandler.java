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

import c7.AppUtils;
import http.NetworkUtils;
import http.RequestQueue;
import qc.DialogHolder;
import app.brand.DialogHelper;
import app.brand.PhoneDialogCancelListener;
import app.brand.PhoneDialogConfirmListener;
import app.brand.PhoneInputCallback;
import sc.AnalyticsTracker;
import sc.LeaveListResponseHandler;
import sc.ListUsersResponseHandler;
import app.delivery.InfoDialog;

import caltanor.fgl.com.donadecasa.R;

/**
 * Menu handler for a product list screen. It also takes the phone typed into the share dialog.
 */
public final class ProductListMenuHandler implements androidx.appcompat.widget.m0_2.a, PhoneInputCallback {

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
        String phone = NetworkUtils.formatPhone(s);
        // DialogHolder.loadingDialog is one shared slot; assigning here drops the reference to any
        // earlier dialog.
        DialogHolder.loadingDialog = new InfoDialog(productListDetailActivity, null, 3);
        DialogHolder.loadingDialog.setCancelable(false);
        if (!productListDetailActivity.isFinishing()) {
            InfoDialog infoDialog = DialogHolder.loadingDialog;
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
            androidx.appcompat.app.b.a aVar = new androidx.appcompat.app.b.a(productListDetailActivity,
                    R.style.AppCompatAlertDialogStyle);
            View inflate = productListDetailActivity.getLayoutInflater().inflate(R.layout.telefone_dialog, null);
            aVar.j(inflate);
            EditText editText = (EditText) inflate.findViewById(R.id.editArea);
            EditText editText2 = (EditText) inflate.findViewById(R.id.editNumber);
            bd.a maskTextWatcher = new bd.a("[00000]-[0000]", editText2);
            editText2.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));
            editText2.addTextChangedListener(maskTextWatcher);
            // Title and message are set by resource id here, unlike the Meliuz dialog, which sets
            // the controller fields directly.
            aVar.i(R.string.buscarAmigo);
            aVar.c(R.string.digiteNumeroAmigo);
            aVar.g(R.string.compartilhar, new PhoneDialogConfirmListener(editText, editText2, phoneCallback, systemService, 1));
            aVar.d(R.string.cancelar, new PhoneDialogCancelListener(systemService, editText, 1));
            aVar.a().show();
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
                    new ListRenameHandler(productListDetailActivity));
        } else if (itemId == R.id.encerrarShare) {
            // Leaving a list sends the user's own saved phone from "TELEFONE1", not a typed one.
            String phone = NetworkUtils.formatPhone(productListDetailActivity.preferences.getString("TELEFONE1"));
            DialogHolder.loadingDialog = new InfoDialog(productListDetailActivity, null, 3);
            DialogHolder.loadingDialog.setCancelable(false);
            if (!productListDetailActivity.isFinishing()) {
                InfoDialog infoDialog = DialogHolder.loadingDialog;
                if (infoDialog != null) {
                    infoDialog.show();
                }
            }
            ProductList productList3 = productListDetailActivity.receivedList;
            int listId = productList3.getId();
            LeaveListHandler leaveListHandler = new LeaveListHandler(productListDetailActivity);
            String url = AnalyticsTracker.baseUrl + "/caltanor_market_lists/leave";
            // The id and phone_number pairs become the JSON object sent as the POST body.
            id.g_2[] parameters = new id.g_2[2];
            Integer boxedListId = listId;
            parameters[0] = new id.g_2<>("id", boxedListId);
            parameters[1] = new id.g_2<>("phone_number", phone);
            String body = new JSONObject(jd.o_2.m(parameters)).toString();
            RequestQueue.enqueue(NetworkUtils.buildRequest(url, o4.v_2.POST, body, null, 4),
                    new LeaveListResponseHandler(leaveListHandler));
        } else {
            // Unknown items return false so they stay unhandled and other handlers can take them.
            if (itemId != R.id.verUsers) {
                return false;
            }
            DialogHolder.loadingDialog = new InfoDialog(productListDetailActivity, null, 3);
            DialogHolder.loadingDialog.setCancelable(false);
            if (!productListDetailActivity.isFinishing()) {
                InfoDialog infoDialog2 = DialogHolder.loadingDialog;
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
            RequestQueue.enqueue(NetworkUtils.buildRequest(usersUrl, null, null, null, 7),
                    new ListUsersResponseHandler(listUsersHandler));
        }
        // Every recognized item reports the click as consumed.
        return true;
    }
}
