/*
 * Starts the app as the launcher would and prints the resulting screen: the front activity with
 * its title, each visible dimension row as slider progress and field text, both temperatures and
 * the output. launch is shared with the activity tests, which use it to check that the manifest's
 * launcher is the calculator.
 */
package com.lantazo.calcpower;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host here, Robolectric: opens the manifest's launcher activity as Android
 * would and prints what the screen then shows. Run it with {@code mvn -q test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  /** Resolves the launcher activity from the manifest and takes it to created, started, resumed, visible. */
  public static Activity launch() throws ClassNotFoundException {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // The intent names only the class, so it is loaded by name to give Robolectric a class to
    // build.
    Class<? extends Activity> launcher =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(launcher, intent).setup().get();
  }

  @Test
  public void start() throws ClassNotFoundException {
    Activity activity = launch();
    System.out.println("Activity in front: " + activity.getClass().getSimpleName()
        + " (" + activity.getTitle() + ")");
    for (int row : new int[] {R.id.llLaenge, R.id.llHoehe, R.id.llTiefe, R.id.llAnzahl}) {
      LinearLayout layout = activity.findViewById(row);
      // Invisible rows are skipped; each row is expected to hold its SeekBar at child 0 and its
      // text field at child 1.
      if (layout.getVisibility() == View.VISIBLE) {
        // substring(2) drops the two-letter prefix of the id name, so llLaenge prints as Laenge.
        System.out.println(activity.getResources().getResourceEntryName(row).substring(2)
            + ": slider " + ((SeekBar) layout.getChildAt(0)).getProgress()
            + ", field " + ((TextView) layout.getChildAt(1)).getText());
      }
    }
    System.out.println("Flow temperature: "
        + ((TextView) activity.findViewById(R.id.tvVorlaufTemperatur)).getText());
    System.out.println("Return temperature: "
        + ((TextView) activity.findViewById(R.id.tvRuecklaufTemperatur)).getText());
    System.out.println("Heat output: " + ((TextView) activity.findViewById(R.id.tvResult)).getText());
  }

}
