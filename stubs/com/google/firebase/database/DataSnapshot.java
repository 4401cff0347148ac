/*
 * Stand-in for the realtime database client's snapshot: the value at one path when it was read.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
  private final String path;
  private final Object value;

  DataSnapshot(String path, Object value) {
    this.path = path;
    this.value = value;
  }

  public String getKey() {
    return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
  }

  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (value instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        children.add(new DataSnapshot((path.isEmpty() ? "" : path + "/") + entry.getKey(), entry.getValue()));
      }
    }
    return children;
  }

  /** The stored leaf, or a new instance of type whose fields are filled from the children by name. */
  public <T> T getValue(Class<T> type) {
    if (!(value instanceof Map)) {
      // A leaf of another type throws ClassCastException in this stub, while the real client
      // converts where it can, such as a stored Long to an Integer.
      return type.cast(value);
    }
    try {
      T result = type.getDeclaredConstructor().newInstance();
      for (Field field : type.getDeclaredFields()) {
        Object child = ((Map<?, ?>) value).get(field.getName());
        if (child != null && !Modifier.isStatic(field.getModifiers())) {
          field.setAccessible(true);
          field.set(result, child);
        }
      }
      return result;
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Can't convert to " + type.getName(), e);
    }
  }
}
