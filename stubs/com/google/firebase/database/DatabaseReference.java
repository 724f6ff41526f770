// Stand-in for firebase-database (not served here): a location in the in-process tree.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
  private static final String PUSH_CHARS =
      "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
  private static final SecureRandom random = new SecureRandom();
  private static long lastPushTime;
  private static final int[] lastRandom = new int[12];

  public interface CompletionListener {
    void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref);
  }

  DatabaseReference(FirebaseDatabase database, List<String> path) {
    super(database, path);
  }

  @NonNull
  public DatabaseReference child(@NonNull String pathString) {
    List<String> p = new ArrayList<>(path);
    p.addAll(FirebaseDatabase.split(pathString));
    return new DatabaseReference(database, p);
  }

  /** A child with a new key that sorts after every key pushed before it. */
  @NonNull
  public DatabaseReference push() {
    return child(nextPushId());
  }

  private static synchronized String nextPushId() {
    long now = System.currentTimeMillis();
    boolean sameTime = now <= lastPushTime;
    if (sameTime) {
      now = lastPushTime;
      int i = 11;
      while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
      if (i >= 0) lastRandom[i]++;
    } else {
      for (int i = 0; i < 12; i++) lastRandom[i] = random.nextInt(64);
    }
    lastPushTime = now;
    char[] id = new char[20];
    for (int i = 7; i >= 0; i--) {
      id[i] = PUSH_CHARS.charAt((int) (now % 64));
      now /= 64;
    }
    for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
    return new String(id);
  }

  @Nullable
  public String getKey() {
    return path.isEmpty() ? null : path.get(path.size() - 1);
  }

  @Nullable
  public DatabaseReference getParent() {
    return path.isEmpty() ? null : new DatabaseReference(database, path.subList(0, path.size() - 1));
  }

  @NonNull
  public DatabaseReference getRoot() {
    return new DatabaseReference(database, new ArrayList<>());
  }

  @NonNull
  public Task<Void> setValue(@Nullable Object value) {
    return write(Collections.singletonMap(path, Mapper.box(value)), null);
  }

  public void setValue(@Nullable Object value, @Nullable CompletionListener listener) {
    write(Collections.singletonMap(path, Mapper.box(value)), listener);
  }

  @NonNull
  public Task<Void> removeValue() {
    return setValue(null);
  }

  public void removeValue(@Nullable CompletionListener listener) {
    setValue(null, listener);
  }

  @NonNull
  public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
    return write(updates(update), null);
  }

  public void updateChildren(@NonNull Map<String, Object> update, @Nullable CompletionListener listener) {
    write(updates(update), listener);
  }

  /** Each key of a multi-path update is a path below this location; none may hold another. */
  private Map<List<String>, Object> updates(Map<String, Object> update) {
    Map<List<String>, Object> writes = new LinkedHashMap<>();
    for (Map.Entry<String, Object> e : update.entrySet()) {
      List<String> p = new ArrayList<>(path);
      p.addAll(FirebaseDatabase.split(e.getKey()));
      for (List<String> other : writes.keySet()) {
        List<String> shorter = other.size() < p.size() ? other : p;
        List<String> longer = shorter == other ? p : other;
        if (longer.subList(0, shorter.size()).equals(shorter)) {
          throw new DatabaseException("Path " + String.join("/", longer)
              + " is an ancestor or descendant of " + String.join("/", shorter));
        }
      }
      writes.put(p, Mapper.box(e.getValue()));
    }
    return writes;
  }

  /**
   * Runs the handler on the node's value when the database takes the transaction up, and writes
   * its result in the same step, so no other write comes between the read and the write.
   */
  public void runTransaction(@NonNull Transaction.Handler handler) {
    // The handler runs once on the stored value and onComplete always gets no error and committed
    // true, whereas the library may call the handler again on newer data and reports false when
    // the handler aborts.
    database.store.post(() -> {
      Transaction.Result result;
      synchronized (database.store) {
        result = handler.doTransaction(new MutableData(database.store.read(path)));
        database.store.write(Collections.singletonMap(path, result.data.node));
      }
      handler.onComplete(null, true, new DataSnapshot(this, database.store.read(path), null));
    });
  }

  private Task<Void> write(Map<List<String>, Object> writes, @Nullable CompletionListener listener) {
    TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    database.store.write(writes);
    // Every write succeeds here, with the task completed and the listener given a null error on
    // the posted step, whereas the library reports the server's acceptance or rejection.
    database.store.post(() -> {
      source.setResult(null);
      if (listener != null) listener.onComplete(null, this);
    });
    return source.getTask();
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof DatabaseReference && toString().equals(other.toString());
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }

  @NonNull
  @Override
  public String toString() {
    // Gives "local:/" followed by the path where the library gives the database URL followed by
    // the path, and equals and hashCode both rest on this string.
    return "local:/" + String.join("/", path);
  }
}
