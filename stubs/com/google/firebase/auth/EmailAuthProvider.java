// Stand-in for firebase-auth (not served here).
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class EmailAuthProvider {
  public static final String EMAIL_PASSWORD_SIGN_IN_METHOD = "password";

  private EmailAuthProvider() {}

  @NonNull
  public static AuthCredential getCredential(@NonNull String email, @NonNull String password) {
    // Empty e-mail or password is kept here, unlike firebase-auth, which rejects it.
    return new AuthCredential(email, password);
  }
}
