// Stand-in for firebase-appcheck-playintegrity (not served here).
package com.google.firebase.appcheck.playintegrity;

import androidx.annotation.NonNull;

import com.google.firebase.appcheck.AppCheckProviderFactory;

/**
 * This factory has no create method and makes no App Check provider, unlike the library's factory.
 */
public class PlayIntegrityAppCheckProviderFactory implements AppCheckProviderFactory {
  private static final PlayIntegrityAppCheckProviderFactory instance = new PlayIntegrityAppCheckProviderFactory();

  @NonNull
  public static PlayIntegrityAppCheckProviderFactory getInstance() {
    return instance;
  }
}
