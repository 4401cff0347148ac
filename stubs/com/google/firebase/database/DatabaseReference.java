/*
 * Stand-in for the realtime database client's reference: a path in FirebaseDatabase's tree.
 */
package com.google.firebase.database;

public class DatabaseReference {
  private final FirebaseDatabase database;
  private final String path;

  DatabaseReference(FirebaseDatabase database, String path) {
    this.database = database;
    this.path = path;
  }

  /** Like the real client, refuses a key with a character that database paths forbid. */
  public DatabaseReference child(String key) {
    if (key.matches("(?s).*[.#$\\[\\]].*")) throw new IllegalArgumentException("Invalid path: " + key);
    return new DatabaseReference(database, path.isEmpty() ? key : path + "/" + key);
  }

  /** Stores a String, Boolean, Number or Map (its maps become children); null removes the path. */
  public void setValue(Object value) {
    // Any other object is stored as it stands in this stub, while the real client first turns a
    // bean into a map through its getters.
    database.set(path, value);
  }

  /** Delivers the path's value now, then after each change, until the listener is removed. */
  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    database.listen(path, listener);
    return listener;
  }

  public void removeEventListener(ValueEventListener listener) {
    database.unlisten(path, listener);
  }
}
