// Stand-in for firebase-database (not served here): the in-process tree every FirebaseDatabase
// reference reads and writes, with the listeners registered on it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/** The data is a tree of String, Boolean, Long, Double and TreeMap nodes; a write copies the
 * maps along its path, so a snapshot can keep the nodes it was given. */
final class Store {
  /**
   * The whole tree lives only in this object in this process, unlike firebase-database, which
   * syncs with the backend, so writes made elsewhere never arrive and nothing here outlives the
   * process.
   */
  private Object root;
  private final List<Registration> registrations = new ArrayList<>();
  private final Handler main = new Handler(Looper.getMainLooper());

  static final class Registration {
    final Query query;
    final ValueEventListener valueListener;
    final ChildEventListener childListener;
    final boolean single;
    boolean active = true;
    Object lastValue;
    List<Map.Entry<String, Object>> lastChildren = new ArrayList<>();

    Registration(Query query, ValueEventListener v, ChildEventListener c, boolean single) {
      this.query = query;
      this.valueListener = v;
      this.childListener = c;
      this.single = single;
    }
  }

  synchronized Object read(List<String> path) {
    Object node = root;
    for (String key : path) {
      if (!(node instanceof Map)) return null;
      node = ((Map<?, ?>) node).get(key);
    }
    return node;
  }

  /** Applies path -> value writes (null deletes) as one change, then tells the listeners. */
  synchronized void write(Map<List<String>, Object> writes) {
    for (Map.Entry<List<String>, Object> w : writes.entrySet()) {
      root = put(root, w.getKey(), 0, w.getValue());
    }
    for (Registration r : new ArrayList<>(registrations)) fire(r, false);
  }

  private static Object put(Object node, List<String> path, int at, Object value) {
    if (at == path.size()) return value;
    TreeMap<String, Object> copy = new TreeMap<>(Query.KEY_ORDER);
    if (node instanceof Map) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) copy.put((String) e.getKey(), e.getValue());
    }
    Object child = put(copy.get(path.get(at)), path, at + 1, value);
    if (child == null) copy.remove(path.get(at));
    else copy.put(path.get(at), child);
    return copy.isEmpty() ? null : copy;
  }

  synchronized void add(Registration r) {
    if (!r.single) registrations.add(r);
    fire(r, true);
  }

  synchronized void remove(Query query, Object listener, boolean child) {
    for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
      Registration r = it.next();
      if ((child ? r.childListener : r.valueListener) == listener && r.query.samePlace(query)) {
        r.active = false;
        it.remove();
      }
    }
  }

  /** Works out what changed for one registration and posts its callbacks to the main looper. */
  private void fire(Registration r, boolean first) {
    Object node = read(r.query.path);
    List<Map.Entry<String, Object>> children = r.query.view(node);
    Object value = Query.asNode(children, node, r.query.hasParams());
    if (r.valueListener != null) {
      if (!first && Objects.equals(value, r.lastValue)) return;
      r.lastValue = value;
      DataSnapshot snapshot = new DataSnapshot(r.query.getRef(), value, Query.keys(children));
      main.post(() -> {
        if (r.active) r.valueListener.onDataChange(snapshot);
      });
      return;
    }
    List<Map.Entry<String, Object>> before = r.lastChildren;
    r.lastChildren = children;
    List<Runnable> events = new ArrayList<>();
    List<String> oldKeys = Query.keys(before);
    List<String> newKeys = Query.keys(children);
    for (Map.Entry<String, Object> e : before) {
      if (!newKeys.contains(e.getKey())) {
        DataSnapshot s = new DataSnapshot(r.query.getRef().child(e.getKey()), e.getValue(), null);
        events.add(() -> r.childListener.onChildRemoved(s));
      }
    }
    List<String> kept = new ArrayList<>(oldKeys);
    kept.retainAll(newKeys);
    List<String> keptNow = new ArrayList<>(newKeys);
    keptNow.retainAll(oldKeys);
    for (int i = 0; i < children.size(); i++) {
      Map.Entry<String, Object> e = children.get(i);
      String previous = i == 0 ? null : children.get(i - 1).getKey();
      DataSnapshot s = new DataSnapshot(r.query.getRef().child(e.getKey()), e.getValue(), null);
      int old = oldKeys.indexOf(e.getKey());
      if (old < 0) {
        events.add(() -> r.childListener.onChildAdded(s, previous));
        continue;
      }
      if (!Objects.equals(before.get(old).getValue(), e.getValue())) {
        events.add(() -> r.childListener.onChildChanged(s, previous));
      }
      if (kept.indexOf(e.getKey()) != keptNow.indexOf(e.getKey())) {
        events.add(() -> r.childListener.onChildMoved(s, previous));
      }
    }
    if (events.isEmpty()) return;
    main.post(() -> {
      for (Runnable event : events) {
        if (r.active) event.run();
      }
    });
  }

  void post(Runnable runnable) {
    main.post(runnable);
  }
}
