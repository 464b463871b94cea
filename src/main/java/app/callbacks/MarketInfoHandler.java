package app.callbacks;

import android.view.View;

import com.caltanor.core.activities.AddressActivity;
import com.caltanor.core.model.brand.Brand;

import app.brand.BrandRepository;

/**
 * Result of the market-info request of the address screen: the screen is ready for a market search,
 * so the CEP search shows when the brand delivers and the drive-thru button when it has drive-thru.
 */
public final class MarketInfoHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final AddressActivity activity;

    public MarketInfoHandler(AddressActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object infoArg, Object errorArg) {
        Brand brand = BrandRepository.getBrand();
        if (brand != null && !this.activity.isFinishing()) {
            if (brand.getHasDelivery()) {
                this.activity.binding.cepEditTextContainer.setVisibility(View.VISIBLE);
                this.activity.binding.findMarketsButton.setVisibility(View.VISIBLE);
                this.activity.binding.findMarketsButton.setEnabled(true);
            } else {
                this.activity.binding.findMarketsButton.setVisibility(View.GONE);
            }
            this.activity.binding.drivethruSelect.setVisibility(brand.getHasDrivethru() ? View.VISIBLE : View.GONE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
