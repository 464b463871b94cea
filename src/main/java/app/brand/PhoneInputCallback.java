package app.brand;

/**
 * Gets the phone typed in the area + number dialog (PhoneDialogConfirmListener).
 */
public interface PhoneInputCallback {
    void onPhoneTyped(String phone);
}
