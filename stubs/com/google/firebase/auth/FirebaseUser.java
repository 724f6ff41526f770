// Stand-in for firebase-auth (not served here): a signed-up account.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
  private final String uid;
  private final String email;
  private final FirebaseAuth auth;

  FirebaseUser(String uid, String email, FirebaseAuth auth) {
    this.uid = uid;
    this.email = email;
    this.auth = auth;
  }

  @NonNull
  public String getUid() {
    return uid;
  }

  @Nullable
  public String getEmail() {
    return email;
  }

  @NonNull
  public Task<Void> updatePassword(@NonNull String password) {
    return auth.updatePassword(this, password);
  }
}
