// Stand-in for firebase-auth (not served here): the stand-in has no app verification to switch.
package com.google.firebase.auth;

public class FirebaseAuthSettings {
  private boolean appVerificationDisabled;
  private boolean forceRecaptcha;

  public void setAppVerificationDisabledForTesting(boolean disabled) {
    appVerificationDisabled = disabled;
  }

  public void forceRecaptchaFlowForTesting(boolean force) {
    forceRecaptcha = force;
  }
}
