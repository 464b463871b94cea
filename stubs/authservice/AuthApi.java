package authservice;

/** Plain stand-in for the Firebase Auth backend API (sign-in; not served). */
public interface AuthApi {
  void verify(VerifyRequest request, ApiCallback callback);

  void fetchUser(UserRequest request, ApiCallback callback);

  void signIn(SignInRequest request, ApiCallback callback);

  void link(Object context, LinkRequest request, ApiCallback callback);
}
