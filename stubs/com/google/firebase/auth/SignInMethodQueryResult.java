// Stand-in for firebase-auth (not served here).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

import java.util.List;

public class SignInMethodQueryResult {
  private final List<String> methods;

  SignInMethodQueryResult(List<String> methods) {
    this.methods = methods;
  }

  @Nullable
  public List<String> getSignInMethods() {
    return methods;
  }
}
