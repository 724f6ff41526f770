// Stand-in for firebase-database (not served here): an immutable view of one node of the tree.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
  private final DatabaseReference ref;
  private final Object node;
  private final List<String> order; // the query's order of the children, or null for key order

  DataSnapshot(DatabaseReference ref, Object node, @Nullable List<String> order) {
    this.ref = ref;
    this.node = node;
    this.order = order;
  }

  @NonNull
  public DatabaseReference getRef() {
    return ref;
  }

  @Nullable
  public String getKey() {
    return ref.getKey();
  }

  public boolean exists() {
    return node != null;
  }

  @NonNull
  public DataSnapshot child(@NonNull String path) {
    Object v = node;
    for (String part : FirebaseDatabase.split(path)) {
      v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
    }
    return new DataSnapshot(ref.child(path), v, null);
  }

  public boolean hasChild(@NonNull String path) {
    return child(path).exists();
  }

  public boolean hasChildren() {
    return node instanceof Map;
  }

  public long getChildrenCount() {
    return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
  }

  @NonNull
  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (!(node instanceof Map)) return children;
    Map<?, ?> map = (Map<?, ?>) node;
    Iterable<?> keys = order != null ? order : map.keySet();
    for (Object key : keys) {
      children.add(new DataSnapshot(ref.child((String) key), map.get(key), null));
    }
    return children;
  }

  /** The plain value: String, Boolean, Long, Double, Map, or List for array-like nodes. */
  @Nullable
  public Object getValue() {
    return Mapper.plain(node);
  }

  @Nullable
  public <T> T getValue(@NonNull Class<T> valueType) {
    return Mapper.convert(Mapper.plain(node), valueType);
  }

  @Nullable
  public <T> T getValue(@NonNull GenericTypeIndicator<T> t) {
    return Mapper.convert(Mapper.plain(node), t.type());
  }

  @NonNull
  @Override
  public String toString() {
    return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
  }
}
