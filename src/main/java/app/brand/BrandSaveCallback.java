package app.brand;

import com.caltanor.core.model.brand.Brand;

public final class BrandSaveCallback extends td.j_2 implements sd.p<Brand, String, id.n_2> {

    public final sd.a<id.n_2> onDone;

    public BrandSaveCallback(sd.a<id.n_2> onDone) {
        super(2);
        this.onDone = onDone;
    }

    @Override
    public id.n_2 d(Brand brand, String error) {
        // The brand is stored and onDone runs only when there is no error. On error nothing
        // happens and onDone is never called.
        if (error == null) {
            BrandRepository.setBrand(brand);
            this.onDone.invoke();
        }
        return id.n_2.a;
    }
}
