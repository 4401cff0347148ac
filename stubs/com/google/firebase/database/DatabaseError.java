/*
 * Stand-in for the realtime database client's error. This in-memory server has no access rules, so
 * it never cancels a listener.
 */
package com.google.firebase.database;

public class DatabaseError {
  /**
   * Only a message here, while the real error also carries a code and details.
   */
  private final String message;

  public DatabaseError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
