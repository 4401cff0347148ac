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

  public DatabaseReference child(String key) {
    return new DatabaseReference(database, path.isEmpty() ? key : path + "/" + key);
  }

  /** Stores a String, Boolean, Number or Map (its maps become children); null removes the path. */
  public void setValue(Object value) {
    database.set(path, value);
  }

  /** Delivers the path's value now, then after each change, until the process ends. */
  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    database.listen(path, listener);
    return listener;
  }
}
