// Stand-in for firebase-appcheck (not served here).
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {}
