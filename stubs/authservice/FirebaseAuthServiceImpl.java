package authservice;

/** Plain stand-in for the Firebase Auth service (sign-in; not served): every request is dropped. */
public class FirebaseAuthServiceImpl extends FirebaseAuthServiceStub {
  /** The context every callback wrapper gets. */
  public static final Object CALLBACK_CONTEXT = null;

  public AuthServiceClient client;

  public void verifyPhoneNumber(VerifyPhoneRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void fetchProvidersForEmail(EmailRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void signInWithPassword(PasswordRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void deleteAccount(DeleteRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void sendEmailVerification(ActionCodeRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void updateUser(UpdateRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void setAccountInfo(ProfileRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void getAccountInfo(ReloadRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void changeEmail(ChangeRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void signInWithCustomToken(CustomTokenRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void verifyPhoneCode(PhoneCodeRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void getRecaptchaConfig(RecaptchaRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void enrollMfa(EnrollRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void applyActionCode(ConfirmRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void setSettings(SettingsRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void getMultiFactorInfo(MultiFactorRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void withdrawMfa(FactorRequest request, FirebaseAuthCallbacks callbacks) {
  }

  public void disableUser(DisableRequest request, FirebaseAuthCallbacks callbacks) {
  }
}
