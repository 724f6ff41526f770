// Stand-in for firebase-messaging's FirebaseMessaging (its registration needs Google Play services
// on the device, a host service that this one lacks): getToken() gives this install's
// registration token, made once and kept in the app's own preferences, so each device has its own
// and keeps it from one start to the next.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
  private static final String PREFERENCES = "com.google.firebase.messaging";
  private static final String TOKEN = "registrationToken";

  private final Context context;

  private FirebaseMessaging(Context context) {
    this.context = context;
  }

  @NonNull
  public static FirebaseMessaging getInstance() {
    return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
  }

  @NonNull
  public Task<String> getToken() {
    synchronized (FirebaseMessaging.class) {
      SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
      String token = preferences.getString(TOKEN, null);
      if (token == null) {
        token = UUID.randomUUID().toString().replace("-", "");
        preferences.edit().putString(TOKEN, token).commit();
      }
      return Tasks.forResult(token);
    }
  }
}
