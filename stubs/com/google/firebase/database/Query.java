// Stand-in for firebase-database (not served here): queries over the in-process tree, with the
// service's documented ordering (null, false, true, numbers, strings, objects; ties by key; keys
// that are 32-bit integers before other keys).
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
  static final Comparator<String> KEY_ORDER = Query::compareKeys;

  final FirebaseDatabase database;
  final List<String> path;
  private String orderBy; // null: by key; "$key", "$value" or a child path
  private Object startValue, endValue;
  private String startKey, endKey;
  private boolean hasStart, hasEnd, startExclusive;
  private int limit; // > 0: first, < 0: last

  Query(FirebaseDatabase database, List<String> path) {
    this.database = database;
    this.path = Collections.unmodifiableList(new ArrayList<>(path));
  }

  private Query copy() {
    Query q = new Query(database, path);
    q.orderBy = orderBy;
    q.startValue = startValue;
    q.endValue = endValue;
    q.startKey = startKey;
    q.endKey = endKey;
    q.hasStart = hasStart;
    q.hasEnd = hasEnd;
    q.startExclusive = startExclusive;
    q.limit = limit;
    return q;
  }

  @NonNull
  public DatabaseReference getRef() {
    return new DatabaseReference(database, path);
  }

  /**
   * The flag is ignored and nothing happens, unlike firebase-database, where keepSynced(true)
   * keeps this location's data synced in the local cache even when no listener is attached.
   */
  public void keepSynced(boolean keepSynced) {
    // The in-process tree is always in step with itself.
  }

  @NonNull
  public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
    database.store.add(new Store.Registration(this, listener, null, false));
    return listener;
  }

  public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
    database.store.add(new Store.Registration(this, listener, null, true));
  }

  @NonNull
  public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
    database.store.add(new Store.Registration(this, null, listener, false));
    return listener;
  }

  public void removeEventListener(@NonNull ValueEventListener listener) {
    database.store.remove(this, listener, false);
  }

  public void removeEventListener(@NonNull ChildEventListener listener) {
    database.store.remove(this, listener, true);
  }

  /** One read of the current value; the task completes on the main looper. */
  @NonNull
  public Task<DataSnapshot> get() {
    TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
    addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(@NonNull DataSnapshot snapshot) {
        source.setResult(snapshot);
      }

      @Override
      public void onCancelled(@NonNull DatabaseError error) {
        source.setException(error.toException());
      }
    });
    return source.getTask();
  }

  @NonNull
  public Query orderByChild(@NonNull String childPath) {
    FirebaseDatabase.split(childPath);
    return ordered(childPath);
  }

  @NonNull
  public Query orderByKey() {
    return ordered("$key");
  }

  @NonNull
  public Query orderByValue() {
    return ordered("$value");
  }

  private Query ordered(String by) {
    if (orderBy != null) throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
    Query q = copy();
    q.orderBy = by;
    return q;
  }

  @NonNull public Query startAt(@Nullable String value) { return start(value, null, false); }
  @NonNull public Query startAt(double value) { return start(value, null, false); }
  @NonNull public Query startAt(boolean value) { return start(value, null, false); }
  @NonNull public Query startAt(@Nullable String value, @Nullable String key) { return start(value, key, false); }
  @NonNull public Query startAfter(@Nullable String value) { return start(value, null, true); }
  @NonNull public Query startAfter(double value) { return start(value, null, true); }
  @NonNull public Query startAfter(@Nullable String value, @Nullable String key) { return start(value, key, true); }
  @NonNull public Query endAt(@Nullable String value) { return end(value, null); }
  @NonNull public Query endAt(double value) { return end(value, null); }
  @NonNull public Query endAt(boolean value) { return end(value, null); }
  @NonNull public Query endAt(@Nullable String value, @Nullable String key) { return end(value, key); }
  @NonNull public Query equalTo(@Nullable String value) { return start(value, null, false).end(value, null); }
  @NonNull public Query equalTo(double value) { return start(value, null, false).end(value, null); }
  @NonNull public Query equalTo(boolean value) { return start(value, null, false).end(value, null); }

  private Query start(Object value, String key, boolean exclusive) {
    if (hasStart) throw new IllegalArgumentException("Can't call startAt(), startAfter() or equalTo() multiple times");
    Query q = copy();
    q.hasStart = true;
    q.startValue = Mapper.normalize(value);
    q.startKey = key;
    q.startExclusive = exclusive;
    return q;
  }

  private Query end(Object value, String key) {
    if (hasEnd) throw new IllegalArgumentException("Can't call endAt() or equalTo() multiple times");
    Query q = copy();
    q.hasEnd = true;
    q.endValue = Mapper.normalize(value);
    q.endKey = key;
    return q;
  }

  @NonNull
  public Query limitToFirst(int limit) {
    return limited(limit, limit);
  }

  @NonNull
  public Query limitToLast(int limit) {
    return limited(limit, -limit);
  }

  /** signed: > 0 keeps the first children, < 0 the last. */
  private Query limited(int limit, int signed) {
    if (limit <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
    if (this.limit != 0) throw new IllegalArgumentException("Can't call limitToFirst or limitToLast on query with previously set limit!");
    Query q = copy();
    q.limit = signed;
    return q;
  }

  boolean hasParams() {
    return orderBy != null || hasStart || hasEnd || limit != 0;
  }

  boolean samePlace(Query other) {
    return path.equals(other.path) && Objects.equals(orderBy, other.orderBy)
        && Objects.equals(startValue, other.startValue) && Objects.equals(endValue, other.endValue)
        && Objects.equals(startKey, other.startKey) && Objects.equals(endKey, other.endKey)
        && hasStart == other.hasStart && hasEnd == other.hasEnd
        && startExclusive == other.startExclusive && limit == other.limit;
  }

  /** The children of node this query keeps, in its order. */
  List<Map.Entry<String, Object>> view(Object node) {
    List<Map.Entry<String, Object>> children = new ArrayList<>();
    if (node instanceof Map) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
        children.add(new AbstractMap.SimpleImmutableEntry<>((String) e.getKey(), e.getValue()));
      }
    }
    children.sort((a, b) -> {
      int c = compareValues(orderValue(a), orderValue(b));
      return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
    });
    List<Map.Entry<String, Object>> kept = new ArrayList<>();
    for (Map.Entry<String, Object> e : children) {
      if (hasStart) {
        int c = compareBound(e, startValue, startKey);
        if (c < 0 || (c == 0 && startExclusive)) continue;
      }
      if (hasEnd && compareBound(e, endValue, endKey) > 0) continue;
      kept.add(e);
    }
    if (limit > 0 && kept.size() > limit) return new ArrayList<>(kept.subList(0, limit));
    if (limit < 0 && kept.size() > -limit) return new ArrayList<>(kept.subList(kept.size() + limit, kept.size()));
    return kept;
  }

  private Object orderValue(Map.Entry<String, Object> e) {
    if (orderBy == null || orderBy.equals("$key")) return null;
    if (orderBy.equals("$value")) return e.getValue() instanceof Map ? Collections.emptyMap() : e.getValue();
    Object v = e.getValue();
    for (String part : FirebaseDatabase.split(orderBy)) {
      v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
    }
    return v instanceof Map ? Collections.emptyMap() : v;
  }

  /** Where a child stands against a bound: by key for key order, else by value then key. */
  private int compareBound(Map.Entry<String, Object> e, Object value, String key) {
    if (orderBy == null || orderBy.equals("$key")) {
      return compareKeys(e.getKey(), value == null ? "" : String.valueOf(value));
    }
    int c = compareValues(orderValue(e), value);
    if (c != 0 || key == null) return c;
    return compareKeys(e.getKey(), key);
  }

  private static int rank(Object v) {
    if (v == null) return 0;
    if (Boolean.FALSE.equals(v)) return 1;
    if (Boolean.TRUE.equals(v)) return 2;
    if (v instanceof Number) return 3;
    if (v instanceof String) return 4;
    return 5;
  }

  static int compareValues(Object a, Object b) {
    int ra = rank(a), rb = rank(b);
    if (ra != rb) return Integer.compare(ra, rb);
    if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    if (ra == 4) return ((String) a).compareTo((String) b);
    return 0;
  }

  static int compareKeys(String a, String b) {
    Integer ia = intKey(a), ib = intKey(b);
    if (ia != null && ib != null) return Integer.compare(ia, ib);
    if (ia != null) return -1;
    if (ib != null) return 1;
    return a.compareTo(b);
  }

  private static Integer intKey(String key) {
    if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) return null;
    long v = Long.parseLong(key);
    return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
  }

  static List<String> keys(List<Map.Entry<String, Object>> children) {
    List<String> keys = new ArrayList<>();
    for (Map.Entry<String, Object> e : children) keys.add(e.getKey());
    return keys;
  }

  /** The value a listener of this query sees: the node itself, or the children it keeps. */
  static Object asNode(List<Map.Entry<String, Object>> children, Object node, boolean filtered) {
    if (!filtered) return node;
    if (children.isEmpty()) return null;
    TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
    for (Map.Entry<String, Object> e : children) map.put(e.getKey(), e.getValue());
    return map;
  }

  @Override
  public String toString() {
    return getRef().toString() + (hasParams() ? " " + Arrays.asList(orderBy, startValue, endValue, limit) : "");
  }
}
