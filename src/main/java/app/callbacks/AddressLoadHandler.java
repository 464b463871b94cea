/*
 * Runs as the two-argument Kotlin callback of the brand request on the address screen, receiving a
 * Brand and an error. A failure replaces the single toast kept in ToastHolder with the
 * connection-problem message and leaves the screen untouched. On success the brand is saved in
 * BrandRepository before the menu is built, and the notice reply goes to
 * AddressNoticeDisplayHandler.
 */
package app.callbacks;

import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.brand.Brand;
import com.caltanor.core.singletons.ClientAddresss;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import app.brand.BrandRepository;
import caltanor.fgl.com.donadecasa.R;
import services.ApiClient;
import services.ToastHolder;

/**
 * Brand settings of the address screen: the brand is stored, its logo shown and the CEP field
 * masked, then the bottom menu is built and the app notice, if any, is shown.
 */
public final class AddressLoadHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final AddressActivity activity;

    public AddressLoadHandler(AddressActivity activity) {
        // Arity 2 matches the two values the request hands back.
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object brandArg, Object error) {
        Brand brand = (Brand) brandArg;
        // An error and a missing brand are treated alike, so a null brand with no error still
        // shows the connection message.
        if (error != null || brand == null) {
            Toast toast = ToastHolder.toast;
            // The previous toast is cancelled so messages replace each other instead of queueing.
            if (toast != null) {
                toast.cancel();
            }
            ToastHolder.toast = Toast.makeText(this.activity, this.activity.getString(R.string.problemasInternet), Toast.LENGTH_LONG);
            ToastHolder.toast.show();
            return kotlin.Unit.INSTANCE;
        }
        BrandRepository.setBrand(brand);
        Glide.with(this.activity).load(brand.getLogoUrl()).into(this.activity.binding.logoImageView);
        // The mask takes eight digits and shows them as five, a hyphen and three, e.g. typing
        // 12345678 displays 12345-678.
        this.activity.binding.editTextCEP.addTextChangedListener(new MaskedTextChangedListener("[00000]-[000]", this.activity.binding.editTextCEP));
        // The saved client CEP is set after the mask listener is attached, so it is shown
        // formatted; a null CEP becomes an empty field.
        String cep = ClientAddresss.Companion.getSingleton().getCep();
        this.activity.binding.editTextCEP.setText(cep == null ? "" : cep);
        this.activity.setupBottomMenu();
        ApiClient.INSTANCE.fetchAppNotices("", null, new AddressNoticeDisplayHandler(this.activity));
        return kotlin.Unit.INSTANCE;
    }
}
