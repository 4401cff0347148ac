/*
 * Gives the app's screens one shared step: initToolbar hands a Toolbar taken from the screen's
 * layout to AppCompat as its action bar.
 */
package com.zenritec.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's screens: each brings its own Toolbar in its layout.
 */
public class BaseActivity extends AppCompatActivity {

  /**
   * Makes the layout's toolbar the action bar, so the options menu shows in it.
   */
  protected void initToolbar(Toolbar toolbar) {
    setSupportActionBar(toolbar);
  }
}
