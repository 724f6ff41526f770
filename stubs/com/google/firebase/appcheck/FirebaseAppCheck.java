// Stand-in for firebase-appcheck (not served here): keeps the installed provider factory; no
// attestation service is asked.
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

public class FirebaseAppCheck {
  private static FirebaseAppCheck instance;
  private AppCheckProviderFactory factory;

  @NonNull
  public static synchronized FirebaseAppCheck getInstance() {
    if (instance == null) instance = new FirebaseAppCheck();
    return instance;
  }

  public void installAppCheckProviderFactory(@NonNull AppCheckProviderFactory factory) {
    this.factory = factory;
  }
}
