/*
 * Shows the splash layout and posts its own finish to the main looper, so the activity closes
 * itself two seconds after creation and leaves the screen beneath it in front.
 */
package com.lantazo.calcpower.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lantazo.calcpower.R;

/**
 * Shows the app's name on top of the calculator and closes itself after a short delay.
 */
public class SplashScreenActivity extends Activity {

  private static final long DELAY_MILLIS = 2000;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash_screen);

    new Handler(Looper.getMainLooper()).postDelayed(this::finish, DELAY_MILLIS);
  }

}
