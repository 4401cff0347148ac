/*
 * Stand-in for the realtime database client (no registry serves it) that is its server too: one
 * in-memory tree per process, empty at start. Only the members the app calls are here.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
  private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

  /** Each node is a TreeMap of child key to node or leaf value (String, Boolean, Number). */
  private final Map<String, Object> root = new TreeMap<>();
  private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

  public static FirebaseDatabase getInstance() {
    return INSTANCE;
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, "");
  }

  /** The value at path: a node, a leaf, or null when nothing is there. */
  synchronized Object get(String path) {
    Object node = root;
    for (String key : keys(path)) {
      node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }
    return node;
  }

  @SuppressWarnings("unchecked")
  synchronized void set(String path, Object value) {
    String[] keys = keys(path);
    if (keys.length == 0) {
      root.clear();
      // A leaf set at the root leaves the tree empty in this stub, while the real database stores
      // it as the root value.
      if (value instanceof Map) root.putAll((Map<String, Object>) toNode(value));
    } else {
      Map<String, Object> node = root;
      for (int i = 0; i < keys.length - 1; i++) {
        Object next = node.get(keys[i]);
        if (!(next instanceof Map)) {
          next = new TreeMap<String, Object>();
          node.put(keys[i], next);
        }
        node = (Map<String, Object>) next;
      }
      // Empty maps, including parents emptied by a removal, stay as nodes in this stub, while the
      // real database treats them as absent.
      if (value == null) node.remove(keys[keys.length - 1]);
      else node.put(keys[keys.length - 1], toNode(value));
    }
    // Listeners on the changed path, above it and below it hear of the change.
    for (Map.Entry<String, ValueEventListener> entry : new ArrayList<>(listeners)) {
      String listened = entry.getKey();
      // Any write on a related path redelivers here, even with the value unchanged, while the real
      // client raises events only on change.
      if (path.isEmpty() || listened.isEmpty() || (listened + "/").startsWith(path + "/")
          || (path + "/").startsWith(listened + "/")) {
        deliver(listened, entry.getValue());
      }
    }
  }

  synchronized void listen(String path, ValueEventListener listener) {
    listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
    deliver(path, listener);
  }

  synchronized void unlisten(String path, ValueEventListener listener) {
    listeners.remove(new AbstractMap.SimpleEntry<>(path, listener));
  }

  private synchronized boolean listening(String path, ValueEventListener listener) {
    return listeners.contains(new AbstractMap.SimpleEntry<>(path, listener));
  }

  /**
   * Like the real client, events come on the main thread after the call that caused them, each
   * with a copy of the value as it was then, and none once the listener is removed.
   */
  private void deliver(String path, ValueEventListener listener) {
    DataSnapshot snapshot = new DataSnapshot(path, toNode(get(path)));
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listening(path, listener)) listener.onDataChange(snapshot);
    });
  }

  /** A deep copy of value, whose maps become TreeMap nodes. */
  private static Object toNode(Object value) {
    if (!(value instanceof Map)) return value;
    Map<String, Object> node = new TreeMap<>();
    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
      if (entry.getValue() != null) node.put(String.valueOf(entry.getKey()), toNode(entry.getValue()));
    }
    return node;
  }

  private static String[] keys(String path) {
    return path.isEmpty() ? new String[0] : path.split("/");
  }
}
