package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.caltanor.core.activities.BrandInfoActivity;
import com.caltanor.core.model.PaymentType;
import com.caltanor.core.model.SimplifiedMarket;
import com.github.kittinunf.fuel.core.Method;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.delivery.InfoDialog;
import app.locator.AppConfigHolder;
import dialogs.DialogHolder;
import http.HttpRequestsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import services.AnalyticsTracker;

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
        Function3<Object, Object, Object, Unit> handler = (request, response, result) -> {
            HttpRequestsKt.parseResult((com.github.kittinunf.result.Result) result, new TypeToken<List<PaymentType>>() { }.getType(), callback);
            return Unit.INSTANCE;
        };
        HttpRequestsKt.storedTokenRequest(AnalyticsTracker.baseUrl + "/markets/" + market.getId() + "/payment_types", Method.GET, null, null)
                .response((Function3) handler);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
