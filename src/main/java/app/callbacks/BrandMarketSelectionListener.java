package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.caltanor.core.activities.BrandInfoActivity;
import com.caltanor.core.model.SimplifiedMarket;

import app.delivery.InfoDialog;
import app.locator.AppConfigHolder;
import dialogs.DialogHolder;
import services.ApiClient;

/**
 * A market chosen in the brand info spinner loads its payment types behind the loading dialog;
 * PaymentTypesCallback then asks for the brand's operating hours and details.
 */
public final class BrandMarketSelectionListener implements AdapterView.OnItemSelectedListener {
    public final BrandInfoActivity activity;

    public BrandMarketSelectionListener(BrandInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SimplifiedMarket market = activity.markets.get(position);
        DialogHolder.dialog = new InfoDialog(activity, null, 3);
        DialogHolder.dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            DialogHolder.dialog.show();
        }
        PaymentTypesCallback callback = new PaymentTypesCallback(activity, String.valueOf(AppConfigHolder.Companion.getInstance().config.brandId));
        ApiClient.INSTANCE.fetchPaymentTypes(market.getId(), callback);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
