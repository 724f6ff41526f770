// Stand-in for firebase-appcheck-safetynet (not served here).
package com.google.firebase.appcheck.safetynet;

import androidx.annotation.NonNull;

import com.google.firebase.appcheck.AppCheckProviderFactory;

/**
 * This factory has no create method and makes no App Check provider, unlike the library's factory.
 */
public class SafetyNetAppCheckProviderFactory implements AppCheckProviderFactory {
  private static final SafetyNetAppCheckProviderFactory instance = new SafetyNetAppCheckProviderFactory();

  @NonNull
  public static SafetyNetAppCheckProviderFactory getInstance() {
    return instance;
  }
}
