// Stand-in for firebase-auth (not served here; a sign-in service): e-mail and password accounts
// kept in this process, one set per FirebaseApp. Password-reset e-mails are recorded, not sent.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseAuth {
  private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
  private static FirebaseApp app;
  private static FirebaseAuth instance;

  private final Map<String, FirebaseUser> accounts = new HashMap<>();
  private final Map<String, String> passwords = new HashMap<>();
  private final List<String> resetEmails = new ArrayList<>();
  private final FirebaseAuthSettings settings = new FirebaseAuthSettings();
  private FirebaseUser currentUser;
  private String languageCode;

  @NonNull
  public static synchronized FirebaseAuth getInstance() {
    FirebaseApp current = FirebaseApp.getInstance();
    if (instance == null || app != current) {
      app = current;
      instance = new FirebaseAuth();
    }
    return instance;
  }

  @Nullable
  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  @Nullable
  public String getUid() {
    return currentUser == null ? null : currentUser.getUid();
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }

  public String getLanguageCode() {
    return languageCode;
  }

  @NonNull
  public FirebaseAuthSettings getFirebaseAuthSettings() {
    return settings;
  }

  public void signOut() {
    currentUser = null;
  }

  @NonNull
  public synchronized Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
    if (!EMAIL.matcher(email).matches()) {
      return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
    }
    if (accounts.containsKey(email.toLowerCase())) {
      return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
    }
    if (password.length() < 6) {
      // This stub raises the base FirebaseAuthException, whereas the library raises
      // FirebaseAuthWeakPasswordException, so a catch written for that subclass never runs.
      return Tasks.forException(new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
    }
    FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), email, this);
    accounts.put(email.toLowerCase(), user);
    passwords.put(user.getUid(), password);
    currentUser = user;
    return Tasks.forResult(new AuthResult(user));
  }

  @NonNull
  public synchronized Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
    FirebaseUser user = accounts.get(email.toLowerCase());
    if (user == null) {
      // For an unknown address the library raises FirebaseAuthInvalidUserException; this stub
      // gives the base class with the same code, and so does sendPasswordResetEmail.
      return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
    }
    if (!password.equals(passwords.get(user.getUid()))) {
      return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
    }
    currentUser = user;
    return Tasks.forResult(new AuthResult(user));
  }

  @NonNull
  public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
    return signInWithEmailAndPassword(credential.email, credential.password);
  }

  @NonNull
  public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(@NonNull String email) {
    if (!EMAIL.matcher(email).matches()) {
      return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
    }
    List<String> methods = accounts.containsKey(email.toLowerCase())
        ? Collections.singletonList(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD)
        : Collections.emptyList();
    return Tasks.forResult(new SignInMethodQueryResult(methods));
  }

  @NonNull
  public synchronized Task<Void> sendPasswordResetEmail(@NonNull String email) {
    if (!accounts.containsKey(email.toLowerCase())) {
      return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
    }
    resetEmails.add(email);
    return Tasks.forResult(null);
  }

  /** The addresses a password-reset e-mail went to, in order (the stand-in sends no mail). */
  @NonNull
  public synchronized List<String> getSentPasswordResetEmails() {
    return new ArrayList<>(resetEmails);
  }

  synchronized Task<Void> updatePassword(FirebaseUser user, String password) {
    // Only whether this user is the one signed in is checked, not how long ago it signed in, and
    // the failure is the base class where the library raises
    // FirebaseAuthRecentLoginRequiredException.
    if (user != currentUser) {
      return Tasks.forException(new FirebaseAuthException("ERROR_REQUIRES_RECENT_LOGIN", "This operation is sensitive and requires recent authentication."));
    }
    if (password.length() < 6) {
      return Tasks.forException(new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
    }
    passwords.put(user.getUid(), password);
    return Tasks.forResult(null);
  }
}
