/*
 * Reads and writes single values in one private preferences file named after the package. The
 * typed getter or putter is chosen from the runtime type of the value passed in.
 */
package com.zenritec.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, holding Boolean, Integer and String values.
 */
public class SPHelper {

  private static SharedPreferences sp(Context context) {
    return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
  }

  public static void createSP(Context context, String key, Object value) {
    SharedPreferences.Editor editor = sp(context).edit();
    if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else {
      // Anything that is not a Boolean or an Integer is cast to String, so another type, such as a
      // Long, throws ClassCastException.
      editor.putString(key, (String) value);
    }
    // apply() updates the in-memory values at once and writes them to disk in the background, so a
    // readSP right after this already sees the new value.
    editor.apply();
  }

  /**
   * type only tells which type to read ("string", 0, true): a key never stored reads as that
   * type's empty value, false, 0 or "".
   */
  public static Object readSP(Context context, String key, Object type) {
    if (type instanceof Boolean) {
      return sp(context).getBoolean(key, false);
    } else if (type instanceof Integer) {
      return sp(context).getInt(key, 0);
    }
    return sp(context).getString(key, "");
  }
}
