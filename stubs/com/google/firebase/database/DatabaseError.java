// Stand-in for firebase-database (not served here): an error a listener or write can receive.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {
  public static final int DISCONNECTED = -4;
  public static final int PERMISSION_DENIED = -3;
  public static final int UNKNOWN_ERROR = -999;

  private final int code;
  private final String message;
  private final String details;

  private DatabaseError(int code, String message, String details) {
    this.code = code;
    this.message = message;
    this.details = details == null ? "" : details;
  }

  @NonNull
  public static DatabaseError fromStatus(String status, String reason, String details) {
    // Only these two statuses get their own codes and every other status becomes UNKNOWN_ERROR,
    // whereas the library also maps statuses such as expired_token or network_error to their own
    // codes.
    int code = "permission_denied".equals(status) ? PERMISSION_DENIED
        : "disconnected".equals(status) ? DISCONNECTED : UNKNOWN_ERROR;
    return new DatabaseError(code, reason == null ? status : reason, details);
  }

  @NonNull
  public static DatabaseError fromException(@NonNull Throwable e) {
    return new DatabaseError(UNKNOWN_ERROR, "An unknown error occurred: " + e.getMessage(), String.valueOf(e));
  }

  public int getCode() {
    return code;
  }

  @NonNull
  public String getMessage() {
    return message;
  }

  @NonNull
  public String getDetails() {
    return details;
  }

  @NonNull
  public DatabaseException toException() {
    return new DatabaseException("Firebase Database error: " + message);
  }

  @NonNull
  @Override
  public String toString() {
    return "DatabaseError: " + message;
  }
}
