/*
 * Runs as a two-argument Kotlin callback receiving a list of markets and an error. It closes the
 * shared loading dialog, then either replaces the shared toast, passes the only market straight to
 * select, or opens a chooser. A row tapped in the chooser reaches the same select function through
 * DialogItemClickListener, so select is the only way a market leaves this class.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.Address;
import com.caltanor.core.model.Market;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.brand.DialogItemClickListener;
import caltanor.fgl.com.donadecasa.R;
import dialogs.DialogHolder;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import services.ToastHolder;

/**
 * The brand's drive-thru markets, for the address screen and AddressDialog. One market is taken at
 * once, several open the chooser (name and drive-thru address); the chosen market goes to select
 * (on the address screen: MarketSelectedLambda).
 */
public final class DrivethruHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final Activity activity;
    /**
     * Receives the chosen market; its return value is ignored.
     */
    public final Function1<Market, ?> select;

    public DrivethruHandler(AddressActivity activity) {
        // On the address screen the chosen market goes to MarketSelectedLambda, built with false
        // and the activity and invoked with a null second argument.
        this(activity, market -> new MarketSelectedLambda(false, activity).invoke(market, null));
    }

    public DrivethruHandler(Activity activity, Function1<Market, ?> select) {
        super(2);
        this.activity = activity;
        this.select = select;
    }

    @Override
    public Object invoke(Object marketsArg, Object error) {
        List<Market> markets = (List<Market>) marketsArg;
        Dialog dialog = DialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // An error, a null list or an empty list all end in a toast and no selection.
        if (error != null || markets == null || markets.isEmpty()) {
            Toast toast = ToastHolder.toast;
            if (toast != null) {
                toast.cancel();
            }
            // An error gives the connection message; a missing or empty list with no error gives
            // the unavailable-market message.
            int message = error != null ? R.string.problemasInternet : R.string.mercadoLinkIndisponivel;
            ToastHolder.toast = Toast.makeText(this.activity, this.activity.getString(message), Toast.LENGTH_LONG);
            ToastHolder.toast.show();
        } else if (markets.size() == 1) {
            this.select.invoke(markets.get(0));
        } else if (!this.activity.isFinishing()) {
            // Each row holds id, name and address; the address is null when the market has no
            // drive-thru address.
            List<Map<String, String>> rows = new ArrayList<>(markets.size());
            for (Market market : markets) {
                Address address = market.getDrivethruAddress();
                rows.add(MapsKt.mapOf(new Pair<>("id", market.getId()), new Pair<>("name", market.getName()), new Pair<>("address", address == null ? null : address.scheduleFormattedAddress())));
            }
            // Only name and address are bound, to the title and subtitle views; id is not
            // displayed.
            SimpleAdapter adapter = new SimpleAdapter(this.activity, rows, R.layout.custom_hint_spinner_item_layout, new String[]{"name", "address"}, new int[]{R.id.title, R.id.subtitle});
            // Rows follow the order of markets, so the list is handed on to map a tapped row back
            // to its Market.
            new AlertDialog.Builder(this.activity, R.style.AppCompatAlertDialogStyle)
                    .setTitle("Selecione um mercado para fazer seu pedido:")
                    .setAdapter(adapter, new DialogItemClickListener(this.select, markets, 0))
                    .setCancelable(true)
                    .show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
