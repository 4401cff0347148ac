/*
 * Holds ucword, which capitalises the first letter of each word in a string.
 */
package com.zenritec.helpers;

public class MyHelper {

  /**
   * Upper-cases the first letter of every word, e.g. "lagu cinta" gives "Lagu Cinta". The other
   * letters are left as they are.
   */
  public static String ucword(String text) {
    StringBuilder result = new StringBuilder(text.length());
    boolean wordStart = true;
    for (char c : text.toCharArray()) {
      result.append(wordStart ? Character.toUpperCase(c) : c);
      // Only a character right after whitespace starts a word, so "ani-budi" gives "Ani-budi".
      // Empty text gives "", and null throws at text.length().
      wordStart = Character.isWhitespace(c);
    }
    return result.toString();
  }
}
