/*
 * Decodes incoming binder transactions for the auth service by transaction code and hands each to
 * the concrete FirebaseAuthServiceImpl. Every handled code reads a request parcelable and then a
 * callbacks binder, which asCallbacks turns into a local object or an IPC proxy. Most codes are
 * forwarded to a named method on the implementation. The rest check the request inline and drive
 * the implementation's AuthServiceClient directly, through withToken, sendCodeRequest or its
 * AuthApi, with results going to a CallbackWrapper around the callbacks. The reply parcel only
 * ever receives the no-exception marker.
 */
package authservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Objects;

import com.google.firebase.auth.ActionCodeSettings;

/** Java stub implementation for com.google.firebase.auth.api.internal.IFirebaseAuthService */
public abstract class FirebaseAuthServiceStub extends RemoteBinder implements FirebaseAuthService {

  /** Uses the local callbacks object when the binder lives in this process, else a proxy. */
  private static FirebaseAuthCallbacks asCallbacks(IBinder binder) {
    // A null binder gives a null callbacks object. The inline cases below reject it with
    // requireNonNull, except case 135, which does not check it.
    if (binder == null) {
      return null;
    }
    // queryLocalInterface finds the object only when the binder was created in this process under
    // the same descriptor string. Then calls skip marshalling entirely.
    IInterface local =
        binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
    if (local instanceof FirebaseAuthCallbacks) {
      return (FirebaseAuthCallbacks) local;
    }
    // Cross-process binders, or local ones of another type, are wrapped so that each callback
    // becomes a transaction on the remote binder.
    return new FirebaseAuthCallbacksProxy(binder);
  }

  /**
   * Returns false only for codes with no case, before anything is written to out. Every handled
   * code writes the no-exception marker and returns true once its call has been started; results
   * reach the caller later through the callbacks object.
   */
  @Override
  public final boolean dispatchTransaction(int ordinal, Parcel in, Parcel out, int flags)
      throws RemoteException {
    // Cases are not in numeric order and default sits in the middle, which has no effect in Java.
    // Codes with no case, such as 110, 118 and 125, reach default.
    switch (ordinal) {
      // Every case casts this to FirebaseAuthServiceImpl, so a subclass of any other type fails
      // with ClassCastException on the first transaction.
      case 101:
        ((FirebaseAuthServiceImpl) this)
            .verifyPhoneNumber(
                ParcelUtils.createFromParcel(in, VerifyPhoneRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 102:
        {
          // The request must be read before the strong binder because that is the order the parcel
          // was written in; swapping these reads would misparse every transaction.
          ProviderRequest request = ParcelUtils.createFromParcel(in, ProviderRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          // Validation runs before the client is touched. requireNonNull throws
          // NullPointerException and checkNotEmpty throws IllegalArgumentException for null or
          // empty strings, so a rejected request never reaches the network layer or
          // writeNoException.
          Objects.requireNonNull(request, "null reference");
          Preconditions.checkNotEmpty(request.token);
          Objects.requireNonNull(callback, "null reference");
          // Unlike most inline cases, this one builds its request without going through withToken,
          // so the token is used as sent in the parcel.
          VerifyRequest verifyRequest = new VerifyRequest(request.token, request.value, 1);
          // The client field is read from the implementation on each transaction, so the current
          // instance is used.
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          // Every inline case wraps the raw callbacks in a CallbackWrapper bound to the same
          // shared CALLBACK_CONTEXT.
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          ((AuthApi) client.api)
              .verify(verifyRequest, new ApiCallbackAdapter(client, callbackWrapper, 5));
        }
        break;
      case 103:
        ((FirebaseAuthServiceImpl) this)
            .fetchProvidersForEmail(
                ParcelUtils.createFromParcel(in, EmailRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 104:
        ((FirebaseAuthServiceImpl) this)
            .signInWithPassword(
                ParcelUtils.createFromParcel(in, PasswordRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 105:
        {
          // Cases 105, 106, 114 and 131 share one shape: check token and value, then call
          // withToken with an ApiCallbackAdapterFactory that carries the value. They differ only
          // in request type and in the final integer (2, 3, 0 and 1).
          TokenRequest request = ParcelUtils.createFromParcel(in, TokenRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Preconditions.checkNotEmpty(request.token);
          Preconditions.checkNotEmpty(request.value);
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          String value = request.value;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          Preconditions.checkNotEmpty(token);
          Preconditions.checkNotEmpty(value);
          // withToken receives the token string, while the value rides inside the factory, so both
          // strings must be non-empty before this call.
          client.withToken(token, new ApiCallbackAdapterFactory(client, value, callbackWrapper, 2));
        }
        break;
      case 106:
        {
          // Same flow as case 105; only the request type and the final factory argument, 3 here,
          // differ.
          ReauthRequest request = ParcelUtils.createFromParcel(in, ReauthRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Preconditions.checkNotEmpty(request.token);
          Preconditions.checkNotEmpty(request.value);
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          String value = request.value;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          Preconditions.checkNotEmpty(token);
          Preconditions.checkNotEmpty(value);
          client.withToken(token, new ApiCallbackAdapterFactory(client, value, callbackWrapper, 3));
        }
        break;
      case 107:
        ((FirebaseAuthServiceImpl) this)
            .deleteAccount(
                ParcelUtils.createFromParcel(in, DeleteRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 108:
        ((FirebaseAuthServiceImpl) this)
            .sendEmailVerification(
                ParcelUtils.createFromParcel(in, ActionCodeRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 109:
        ((FirebaseAuthServiceImpl) this)
            .updateUser(
                ParcelUtils.createFromParcel(in, UpdateRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      // Placed mid-switch, but it still handles only codes matched by no case.
      default:
        return false;
      case 111:
        ((FirebaseAuthServiceImpl) this)
            .setAccountInfo(
                ParcelUtils.createFromParcel(in, ProfileRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 112:
        ((FirebaseAuthServiceImpl) this)
            .getAccountInfo(
                ParcelUtils.createFromParcel(in, ReloadRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 113:
        {
          // Cases 113, 115 and 117 need only a token; they pass withToken a plain
          // ApiCallbackAdapter with no value, differing only in the final integer (4, 7 and 8).
          SecondFactorRequest request =
              ParcelUtils.createFromParcel(in, SecondFactorRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Preconditions.checkNotEmpty(request.token);
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          Preconditions.checkNotEmpty(token);
          client.withToken(token, new ApiCallbackAdapter(client, callbackWrapper, 4));
        }
        break;
      case 114:
        {
          // Checks value before token; either empty string stops the request before the client is
          // read.
          LinkEmailRequest request = ParcelUtils.createFromParcel(in, LinkEmailRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Preconditions.checkNotEmpty(request.value);
          Preconditions.checkNotEmpty(request.token);
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String value = request.value;
          String token = request.token;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          Preconditions.checkNotEmpty(value);
          Preconditions.checkNotEmpty(token);
          // Final factory argument 0 is what sets this case apart from 105, 106 and 131.
          client.withToken(token, new ApiCallbackAdapterFactory(client, value, callbackWrapper, 0));
        }
        break;
      case 115:
        {
          // Same shape as case 113 with its own request type and adapter integer 7.
          RevokeRequest request = ParcelUtils.createFromParcel(in, RevokeRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Preconditions.checkNotEmpty(request.token);
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          Preconditions.checkNotEmpty(token);
          client.withToken(token, new ApiCallbackAdapter(client, callbackWrapper, 7));
        }
        break;
      case 116:
        ((FirebaseAuthServiceImpl) this)
            .changeEmail(
                ParcelUtils.createFromParcel(in, ChangeRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 117:
        {
          // Same shape as case 113 with its own request type and adapter integer 8.
          UnlinkRequest request = ParcelUtils.createFromParcel(in, UnlinkRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Preconditions.checkNotEmpty(request.token);
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          Preconditions.checkNotEmpty(token);
          client.withToken(token, new ApiCallbackAdapter(client, callbackWrapper, 8));
        }
        break;
      case 119:
        ((FirebaseAuthServiceImpl) this)
            .signInWithCustomToken(
                ParcelUtils.createFromParcel(in, CustomTokenRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 120:
        {
          // Only the token is required here; value is copied without a check, so a null or empty
          // value travels on into the UserRequest.
          MfaRequest request = ParcelUtils.createFromParcel(in, MfaRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Preconditions.checkNotEmpty(request.token);
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          String value = request.value;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          Preconditions.checkNotEmpty(token);
          // The UserRequest is filled field by field rather than through a constructor taking both
          // strings.
          UserRequest userRequest = new UserRequest();
          Preconditions.checkNotEmpty(token);
          userRequest.token = token;
          // Goes straight to AuthApi.fetchUser with no withToken step, and the success wrapper
          // gets 9 where case 121 passes 4.
          userRequest.value = value;
          ((AuthApi) client.api)
              .fetchUser(userRequest, new SuccessCallbackWrapper(callbackWrapper, 9));
        }
        break;
      case 121:
        {
          LinkCredentialRequest request =
              ParcelUtils.createFromParcel(in, LinkCredentialRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Preconditions.checkNotEmpty(request.token);
          Preconditions.checkNotEmpty(request.value);
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          String value = request.value;
          // extra is read without any check and may be null.
          String extra = request.extra;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          Preconditions.checkNotEmpty(token);
          Preconditions.checkNotEmpty(value);
          // The constructor receives token, value and extra in that order plus a fixed 1; like
          // case 120, it calls AuthApi directly.
          SignInRequest signInRequest = new SignInRequest(token, value, extra, 1);
          ((AuthApi) client.api)
              .signIn(signInRequest, new SuccessCallbackWrapper(callbackWrapper, 4));
        }
        break;
      case 122:
        ((FirebaseAuthServiceImpl) this)
            .verifyPhoneCode(
                ParcelUtils.createFromParcel(in, PhoneCodeRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 123:
        ((FirebaseAuthServiceImpl) this)
            .getRecaptchaConfig(
                ParcelUtils.createFromParcel(in, RecaptchaRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 124:
        ((FirebaseAuthServiceImpl) this)
            .enrollMfa(
                ParcelUtils.createFromParcel(in, EnrollRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 126:
        {
          // Needs only a token; the action-code settings are optional here, unlike case 135.
          OobCodeRequest request = ParcelUtils.createFromParcel(in, OobCodeRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Preconditions.checkNotEmpty(request.token);
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          ActionCodeSettings settings = request.settings;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          Preconditions.checkNotEmpty(token);
          // A CodeRequest built from 4 is then filled with the token and, if present, the
          // settings.
          CodeRequest codeRequest = new CodeRequest(4);
          Preconditions.checkNotEmpty(token);
          codeRequest.token = token;
          // When the request carries no settings, the CodeRequest keeps whatever settings its
          // constructor gave it instead of being set to null.
          if (settings != null) {
            codeRequest.settings = settings;
          }
          // sendCodeRequest takes the CallbackWrapper directly, with no adapter object in between.
          client.sendCodeRequest(codeRequest, callbackWrapper);
        }
        break;
      case 127:
        ((FirebaseAuthServiceImpl) this)
            .applyActionCode(
                ParcelUtils.createFromParcel(in, ConfirmRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 128:
        ((FirebaseAuthServiceImpl) this)
            .setSettings(
                ParcelUtils.createFromParcel(in, SettingsRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 129:
        ((FirebaseAuthServiceImpl) this)
            .getMultiFactorInfo(
                ParcelUtils.createFromParcel(in, MultiFactorRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 130:
        ((FirebaseAuthServiceImpl) this)
            .withdrawMfa(
                ParcelUtils.createFromParcel(in, FactorRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 131:
        {
          // Only null checks run here; the token and value emptiness checks come after the client
          // is read, at the point where withToken is prepared.
          PopupRequest request = ParcelUtils.createFromParcel(in, PopupRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          String value = request.value;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          Preconditions.checkNotEmpty(token);
          Preconditions.checkNotEmpty(value);
          // Final factory argument 1 is what sets this case apart from 105, 106 and 114.
          client.withToken(token, new ApiCallbackAdapterFactory(client, value, callbackWrapper, 1));
        }
        break;
      case 132:
        {
          CredentialSignInRequest request =
              ParcelUtils.createFromParcel(in, CredentialSignInRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          // Both strings inside the credential are read before any check.
          com.google.firebase.auth.EmailAuthCredential credential = request.credential;
          String credentialFirst = credential.email;
          String credentialSecond = credential.password;
          String extra = request.extra;
          // Both credential strings must be non-empty before the CredentialRequest is built. The
          // password is checked first, so when both are empty, the password is the one reported.
          Preconditions.checkNotEmpty(credentialSecond);
          Preconditions.checkNotEmpty(credentialFirst);
          // The token is not checked for emptiness here, while both credential strings are; extra
          // is passed through unchecked.
          CredentialRequest credentialRequest =
              new CredentialRequest(token, credentialFirst, credentialSecond, extra);
          String requestToken = request.token;
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          Objects.requireNonNull(client);
          // The fully built CredentialRequest rides inside the ResultCallbackWrapper, and
          // withToken supplies the request's token.
          client.withToken(
              requestToken,
              new ResultCallbackWrapper<>(client, credentialRequest, callbackWrapper));
        }
        break;
      case 133:
        ((FirebaseAuthServiceImpl) this)
            .disableUser(
                ParcelUtils.createFromParcel(in, DisableRequest.CREATOR),
                asCallbacks(in.readStrongBinder()));
        break;
      case 134:
        {
          ProviderLinkRequest request =
              ParcelUtils.createFromParcel(in, ProviderLinkRequest.CREATOR);
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          Objects.requireNonNull(callback, "null reference");
          AuthServiceClient client = ((FirebaseAuthServiceImpl) this).client;
          String token = request.token;
          // Credential handling matches case 132, but the result is a LinkRequest with no extra
          // field.
          com.google.firebase.auth.EmailAuthCredential credential = request.credential;
          String credentialFirst = credential.email;
          String credentialSecond = credential.password;
          // As in case 132, both credential strings must be non-empty. The password is checked first.
          Preconditions.checkNotEmpty(credentialSecond);
          Preconditions.checkNotEmpty(credentialFirst);
          // The token goes into LinkRequest without an emptiness check.
          LinkRequest linkRequest = new LinkRequest(token, credentialFirst, credentialSecond);
          CallbackWrapper callbackWrapper =
              new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT);
          // link is called on AuthApi with null as its first argument and no withToken step; the
          // adapter integer is 6.
          Objects.requireNonNull(client);
          ((AuthApi) client.api)
              .link(
                  null,
                  linkRequest,
                  new ApiCallbackAdapter(client, callbackWrapper, 6));
        }
        break;
      case 135:
        {
          ExchangeRequest request = ParcelUtils.createFromParcel(in, ExchangeRequest.CREATOR);
          // This case has no null check on the callbacks, so a null binder yields a
          // CallbackWrapper around null.
          FirebaseAuthCallbacks callback = asCallbacks(in.readStrongBinder());
          Objects.requireNonNull(request, "null reference");
          ActionCodeSettings settings = request.settings;
          String token = request.token;
          String value = request.value;
          // Token and value must be non-empty and settings non-null; case 126 treats settings as
          // optional.
          Preconditions.checkNotEmpty(token);
          Preconditions.checkNotEmpty(value);
          Objects.requireNonNull(settings, "null reference");
          // The constructor takes settings, value and token, the reverse of the order the fields
          // were read. The client is used without its own null check before sendCodeRequest.
          CodeRequest codeRequest = new CodeRequest(settings, value, token);
          ((FirebaseAuthServiceImpl) this)
              .client
              .sendCodeRequest(
                  codeRequest,
                  new CallbackWrapper(callback, FirebaseAuthServiceImpl.CALLBACK_CONTEXT));
        }
        break;
    }
    // Reached by every case that breaks out of the switch. It marks the reply as successful even
    // though the auth work is still pending; errors found later travel through the callbacks.
    out.writeNoException();
    return true;
  }

  /**
   * super receives the interface descriptor, which must be the same string callers use for this
   * service.
   */
  public FirebaseAuthServiceStub() {
    super("com.google.firebase.auth.api.internal.IFirebaseAuthService");
  }
}
