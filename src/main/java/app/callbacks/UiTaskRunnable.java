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
import services.AnalyticsTracker;
import services.ToastHolder;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Runnable type serves two UI-thread tasks. kind decides which constructor filled the fields
 * and how owner and payload are cast in run().
 */
public final class UiTaskRunnable implements Runnable
{
    public final int kind;
    public final String text;
    public final Object owner;
    public final Object payload;

    /**
     * Kind 0 is the result of saving the profile. errors is null on success, and pass is the
     * password used for the login that follows.
     */
    public UiTaskRunnable(String errors, EditProfileActivity activity, String pass)
    {
        this.kind = 0;
        this.text = errors;
        this.owner = activity;
        this.payload = pass;
    }

    /**
     * Kind 1 is the result of loading products for the detail screen's mix list. Any kind other
     * than 0 takes this branch.
     */
    public UiTaskRunnable(String err, List prods, ProductDetailActivity act)
    {
        this.kind = 1;
        this.text = err;
        this.payload = prods;
        this.owner = act;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                String errors = this.text;
                EditProfileActivity activity = (EditProfileActivity)this.owner;
                String pass = (String)this.payload;
                boolean success = errors == null;

                if (success)
                {
                    CRMModule mod = BrandRepository.getCrmModule();
                    boolean hasPassword = mod != null && mod.getUsesPassword();

                    // With a password-based CRM module, a successful save goes on to
                    // authentication using the document stripped of formatting. A null password is
                    // sent as an empty string.
                    if (hasPassword)
                    {

                        String cpf = HttpRequestsKt.stripPhoneFormatting(activity.userProfile.getDocument());
                        String pw = pass != null ? pass : "";
                        AnalyticsTracker.INSTANCE.authenticate(cpf, pw, new AutoLoginCallback(activity, cpf));
                    }
                    else
                    {
                        // Without that module, the shared progress dialog is closed before the
                        // save is reported, so it does not stay over the updated screen.
                        boolean showing = false;
                        android.app.Dialog d = DialogHolder.dialog;
                        if (d != null && d.isShowing()) showing = true;
                        if (showing)
                        {
                            android.app.Dialog dd = DialogHolder.dialog;
                            if (dd != null) dd.dismiss();
                        }
                        EditProfileActivity.onProfileSaved(activity);
                    }

                }
                else
                {
                    String message = "Ocorreram erros ao salvar seus dados! (" + errors + ")";
                    // The screen stays open to try again, so the blocking dialog closes.
                    if (DialogHolder.dialog != null) DialogHolder.dialog.dismiss();
                    // Cancelling the previous toast first keeps only one message on screen when
                    // errors repeat.
                    if (ToastHolder.toast != null) ToastHolder.toast.cancel();
                    ToastHolder.toast = null;
                    ToastHolder.toast = Toast.makeText(activity, message, 1);
                    if (ToastHolder.toast != null) ToastHolder.toast.show();
                }
                return;
            }
            default:
            {
                String errors = this.text;
                List<Mix> products = (List<Mix>)this.payload;
                ProductDetailActivity activity = (ProductDetailActivity)this.owner;

                // On an error or a null list nothing changes, and the mixes already shown stay.
                if (errors == null && products != null)
                {
                    List<Mix> converted = new ArrayList<>(products);
                    // The same list instance is cleared and refilled rather than replaced, then
                    // the adapter is notified.
                    activity.getMixes().clear();
                    activity.getMixes().addAll(converted);
                    ProductDetailActivityBinding binding = activity.binding;
                    if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                    RecyclerView list = (RecyclerView) binding.relatedProductsRecyclerView;
                    RecyclerView.Adapter<?> adapter = list.getAdapter();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
