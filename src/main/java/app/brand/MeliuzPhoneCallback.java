package app.brand;

/**
 * Gets the phone typed in the Méliuz dialog of the checkout form. Neither the order nor the
 * customer has a field for it, so nothing is kept.
 */
public final class MeliuzPhoneCallback implements PhoneInputCallback {
    public static final MeliuzPhoneCallback INSTANCE = new MeliuzPhoneCallback();

    @Override
    public void onPhoneTyped(String phone) {
    }
}
