/*
 * Takes a brand and an error string. When the error is null, it saves the brand through
 * BrandRepository.setBrand and then runs onDone. With any error it does nothing, so onDone is not
 * called.
 */
package app.brand;

import com.caltanor.core.model.brand.Brand;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BrandSaveCallback extends Lambda<Unit> implements Function2<Brand, String, Unit> {

    public final Function0<Unit> onDone;

    public BrandSaveCallback(Function0<Unit> onDone) {
        super(2);
        this.onDone = onDone;
    }

    @Override
    public Unit invoke(Brand brand, String error) {
        if (error == null) {
            BrandRepository.setBrand(brand);
            this.onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}
