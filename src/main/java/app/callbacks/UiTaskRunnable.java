/*
 * Runnable that carries a deferred UI update for one of two screens, chosen by kind. Kind 0
 * finishes a profile save on EditProfileActivity. On success it either logs in again with the
 * document and password, when the CRM module uses passwords, or closes the shared dialog and calls
 * onProfileSaved. On failure it closes the dialog and shows the errors in a toast. Kind 1 replaces
 * a ProductDetailActivity's related mixes and refreshes the related-products list.
 * ProfileSaveCallback posts kind 0 through runOnUiThread.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.brand.BrandRepository;
import com.caltanor.core.activities.EditProfileActivity;
import com.caltanor.core.activities.ProductDetailActivity;
import com.caltanor.core.model.crm.CRMModule;
import com.caltanor.core.model.mixes.Mix;
import com.caltanor.core.model.mixes.Product;
import caltanor.fgl.com.donadecasa.databinding.ProductDetailActivityBinding;
import dialogs.DialogHolder;
import http.HttpRequestsKt;
import services.ApiClient;
import services.ToastHolder;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class UiTaskRunnable implements Runnable
{
    /**
     * kind decides how run casts the shared fields. With 0, owner is an EditProfileActivity and
     * payload a String. With 1, owner is a ProductDetailActivity and payload a List.
     */
    public final int kind;
    public final String text;
    public final Object owner;
    public final Object payload;

    /**
     * Kind 0 is the result of saving the profile. errors is null on success, and password is the
     * password used for the login that follows.
     */
    public UiTaskRunnable(String errors, EditProfileActivity activity, String password)
    {
        this.kind = 0;
        this.text = errors;
        this.owner = activity;
        this.payload = password;
    }

    /**
     * Kind 1: error is null on success, and products is the loaded list of mixes for the
     * related-products list.
     */
    public UiTaskRunnable(String error, List products, ProductDetailActivity activity)
    {
        this.kind = 1;
        this.text = error;
        this.payload = products;
        this.owner = activity;
    }

    @Override
    public final void run()
    {
        // Any kind other than 0 takes the default branch; only the kind 1 constructor sets such a
        // value.
        switch (kind)
        {
            case 0:
            {
                String errors = this.text;
                EditProfileActivity activity = (EditProfileActivity)this.owner;
                String password = (String)this.payload;
                boolean success = errors == null;

                if (success)
                {
                    CRMModule crmModule = BrandRepository.getCrmModule();
                    // A missing CRM module counts as not using passwords.
                    boolean hasPassword = crmModule != null && crmModule.getUsesPassword();

                    if (hasPassword)
                    {

                        // The document is stripped of formatting before it is used as the login
                        // id. The dialog stays open on this path, and AutoLoginCallback receives
                        // the activity and that id.
                        String cpf = HttpRequestsKt.stripPhoneFormatting(activity.userProfile.getDocument());
                        // A null password is sent as an empty string.
                        String authPassword = password != null ? password : "";
                        ApiClient.INSTANCE.authenticate(cpf, authPassword, new AutoLoginCallback(activity, cpf));
                    }
                    else
                    {
                        android.app.Dialog dialog = DialogHolder.dialog;
                        if (dialog != null && dialog.isShowing())
                        {
                            dialog = DialogHolder.dialog;
                            if (dialog != null) dialog.dismiss();
                        }
                        EditProfileActivity.onProfileSaved(activity);
                    }

                }
                else
                {
                    // Example: errors "timeout" gives "Ocorreram erros ao salvar seus dados!
                    // (timeout)".
                    String message = "Ocorreram erros ao salvar seus dados! (" + errors + ")";
                    // The screen stays open to try again, so the blocking dialog closes.
                    if (DialogHolder.dialog != null) DialogHolder.dialog.dismiss();
                    // Cancelling and replacing the held toast keeps only the newest message
                    // visible.
                    if (ToastHolder.toast != null) ToastHolder.toast.cancel();
                    ToastHolder.toast = null;
                    ToastHolder.toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                    if (ToastHolder.toast != null) ToastHolder.toast.show();
                }
                return;
            }
            default:
            {
                String errors = this.text;
                List<Mix> products = (List<Mix>)this.payload;
                ProductDetailActivity activity = (ProductDetailActivity)this.owner;

                // If an error is set or the list is null, the screen keeps its previous mixes.
                if (errors == null && products != null)
                {
                    // The list is copied first, so clearing getMixes cannot empty it even when
                    // both are the same list.
                    List<Mix> converted = new ArrayList<>(products);
                    activity.getMixes().clear();
                    activity.getMixes().addAll(converted);
                    ProductDetailActivityBinding binding = activity.binding;
                    // An unset binding throws here, after the mixes have already been replaced.
                    if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                    RecyclerView list = binding.relatedProductsRecyclerView;
                    RecyclerView.Adapter<?> adapter = list.getAdapter();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
