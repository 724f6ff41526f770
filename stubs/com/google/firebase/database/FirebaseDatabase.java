// Stand-in for firebase-database (not served here): one in-process database per FirebaseApp.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
  private static FirebaseApp app;
  private static FirebaseDatabase instance;
  final Store store = new Store();

  private FirebaseDatabase() {}

  @NonNull
  public static synchronized FirebaseDatabase getInstance() {
    FirebaseApp current = FirebaseApp.getInstance();
    // A different default FirebaseApp gets a fresh, empty database and the old one is no longer
    // returned, whereas the library keeps one instance for each app.
    if (instance == null || app != current) {
      app = current;
      instance = new FirebaseDatabase();
    }
    return instance;
  }

  @NonNull
  public DatabaseReference getReference() {
    return new DatabaseReference(this, new ArrayList<>());
  }

  @NonNull
  public DatabaseReference getReference(@NonNull String path) {
    return new DatabaseReference(this, split(path));
  }

  public void setPersistenceEnabled(boolean isEnabled) {
    // Everything is kept in memory for the life of the process.
  }

  public void setPersistenceCacheSizeBytes(long cacheSizeInBytes) {
    if (cacheSizeInBytes < 1024 * 1024 || cacheSizeInBytes > 100L * 1024 * 1024) {
      throw new DatabaseException("The size of the cache must be between 1MB and 100MB");
    }
  }

  static List<String> split(String path) {
    List<String> parts = new ArrayList<>();
    for (String part : path.split("/")) {
      if (part.isEmpty()) continue;
      if (part.matches(".*[.#$\\[\\]].*")) {
        throw new DatabaseException("Invalid Firebase Database path: " + path
            + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
      }
      parts.add(part);
    }
    return parts;
  }
}
