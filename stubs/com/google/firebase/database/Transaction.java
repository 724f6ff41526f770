// Stand-in for firebase-database (not served here): a read-and-write of one node that no other
// write can come between.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Transaction {
  public interface Handler {
    @NonNull
    Result doTransaction(@NonNull MutableData currentData);

    void onComplete(@Nullable DatabaseError error, boolean committed, @Nullable DataSnapshot currentData);
  }

  /** What doTransaction decided: the data to write. */
  public static class Result {
    final MutableData data;

    private Result(MutableData data) {
      this.data = data;
    }
  }

  @NonNull
  public static Result success(@NonNull MutableData resultData) {
    return new Result(resultData);
  }
}
