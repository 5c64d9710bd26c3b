/*
 * Drives CalcActivity in Robolectric: setUp builds a fresh resumed activity for each test and
 * keeps its controller so a test can recreate it. The choose and click helpers open a chooser from
 * its button, build the chooser activity from the started intent, act in it and feed its result
 * back into calc, as Android would on return. touch sends synthetic single-pointer events to the
 * range bar. The assertions read back icons, row visibility, slider and field pairs and the output
 * text, all through calc, which tests replace when they launch or recreate.
 */
package com.lantazo.calcpower.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantazo.calcpower.R;
import com.lantazo.calcpower.Start;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalcActivityTest {

  private ActivityController<CalcActivity> controller;
  private CalcActivity calc;

  @Before
  public void setUp() {
    controller = Robolectric.buildActivity(CalcActivity.class).setup();
    calc = controller.get();
  }

  @Test
  public void startOpensTheCalculatorWithItsDefaults() throws Exception {
    // Uses the manifest's launcher instead of setUp's activity, so it also checks that the
    // launcher is CalcActivity; calc is reassigned so the helpers read this instance.
    Activity activity = Start.launch();
    assertTrue(activity instanceof CalcActivity);
    calc = (CalcActivity) activity;
    assertEquals(R.drawable.typ_profiliert_dark, icon(R.id.ibHeizungsbauart));
    assertEquals(R.drawable.hk_22_dark, icon(R.id.ibHeizungstyp));
    assertRows(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    assertDimension(R.id.sbLaenge, R.id.etLaenge, 100);
    assertDimension(R.id.sbHoehe, R.id.etHoehe, 60);
    assertDimension(R.id.sbTiefe, R.id.etTiefe, 16);
    assertDimension(R.id.sbAnzahl, R.id.etAnzahl, 10);
    assertEquals("75", text(R.id.tvVorlaufTemperatur));
    assertEquals("65", text(R.id.tvRuecklaufTemperatur));
    // The same 1682 that CalculationsTest expects for the profiled type-22 panel at 75/65/20.
    assertEquals("1682", text(R.id.tvResult));
  }

  @Test
  public void splashOpensOnTopAndClosesItselfAfterADelay() {
    // CalcActivity starts the splash during its own setup; the test takes that recorded intent and
    // builds the splash from it.
    Intent intent = shadowOf(calc).getNextStartedActivity();
    assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
    Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    // The content frame's first child is the inflated layout root, whose first child is taken as
    // the title text.
    ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("CalcPower", ((TextView) layout.getChildAt(0)).getText().toString());
    assertFalse(splash.isFinishing());
    // Advancing the main looper clock by three seconds passes the 2000 ms delay, so the posted
    // finish runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue(splash.isFinishing());
  }

  @Test
  public void eachConstructionGroupShowsItsIconRowsAndOutput() throws Exception {
    click(R.id.ibHeizungsbauart, R.id.ibStahlradiator);
    assertEquals(R.drawable.typ_stahl_dark, icon(R.id.ibHeizungsbauart));
    assertRows(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
    assertEquals(View.INVISIBLE, calc.findViewById(R.id.ibHeizungstyp).getVisibility());
    // The steel radiator layout hides the panel-type button, so the construction button spans the
    // row below the count row.
    RelativeLayout.LayoutParams wide = params(R.id.ibHeizungsbauart);
    assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, wide.width);
    assertEquals(R.id.llAnzahl, wide.getRules()[RelativeLayout.BELOW]);
    assertEquals("739", text(R.id.tvResult));

    click(R.id.ibHeizungsbauart, R.id.ibHandtuchradiator);
    assertEquals(R.drawable.typ_bad_dark, icon(R.id.ibHeizungsbauart));
    assertRows(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    assertEquals(View.INVISIBLE, calc.findViewById(R.id.ibHeizungstyp).getVisibility());
    assertEquals("600", text(R.id.tvResult));

    click(R.id.ibHeizungsbauart, R.id.ibPlattenGlatt);
    assertEquals(R.drawable.typ_glatt_dark, icon(R.id.ibHeizungsbauart));
    assertRows(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    assertEquals(View.VISIBLE, calc.findViewById(R.id.ibHeizungstyp).getVisibility());
    // Returning to a panel construction puts the button back to its 120 dp width beside the
    // panel-type button.
    assertEquals(dp(120), params(R.id.ibHeizungsbauart).width);
    assertEquals("1629", text(R.id.tvResult));
  }

  @Test
  public void backFromTheConstructionChooserResetsToDefaultsWithNoOutput() throws Exception {
    click(R.id.ibHeizungsbauart, R.id.ibGussradiator);
    // A cast radiator is chosen first so the reset shows against changed rows; the chooser is then
    // left by back instead of a button.
    choose(R.id.ibHeizungsbauart, Activity::onBackPressed);
    assertEquals(R.drawable.typ_profiliert_dark, icon(R.id.ibHeizungsbauart));
    assertEquals(R.drawable.hk_22_dark, icon(R.id.ibHeizungstyp));
    assertRows(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
    assertEquals(View.VISIBLE, calc.findViewById(R.id.ibHeizungstyp).getVisibility());
    assertDimension(R.id.sbLaenge, R.id.etLaenge, 0);
    assertDimension(R.id.sbHoehe, R.id.etHoehe, 0);
    assertEquals("0", text(R.id.tvResult));
  }

  @Test
  public void panelTypeChoiceSetsIconAndOutputAndBackKeepsIt() throws Exception {
    click(R.id.ibHeizungstyp, R.id.ibPHT10);
    assertEquals(R.drawable.hk_10_dark, icon(R.id.ibHeizungstyp));
    assertEquals("682", text(R.id.tvResult));

    // Unlike the construction chooser, leaving the panel-type chooser by back keeps the previous
    // choice.
    choose(R.id.ibHeizungstyp, Activity::onBackPressed);
    assertEquals(R.drawable.hk_10_dark, icon(R.id.ibHeizungstyp));
    assertEquals("682", text(R.id.tvResult));
  }

  @Test
  public void sliderSetsItsFieldAndOutput() {
    ((SeekBar) calc.findViewById(R.id.sbLaenge)).setProgress(60);
    assertEquals("60", text(R.id.etLaenge));
    assertEquals("1009", text(R.id.tvResult));
  }

  @Test
  public void fieldSetsItsSliderClampedToTheLimitAndEmptyCountsAsZero() {
    EditText field = calc.findViewById(R.id.etLaenge);
    field.setText("60");
    assertDimension(R.id.sbLaenge, R.id.etLaenge, 60);
    assertEquals("1009", text(R.id.tvResult));

    field.setText("999");
    // 999 is above the slider's limit, so both slider and field end at 300.
    assertDimension(R.id.sbLaenge, R.id.etLaenge, 300);

    field.setText("");
    // Only the slider and output are checked for empty text; the field is left as typed.
    assertEquals(0, ((SeekBar) calc.findViewById(R.id.sbLaenge)).getProgress());
    assertEquals("0", text(R.id.tvResult));
  }

  @Test
  public void draggingTheRangeBarHandlesSetsTheTemperaturesLive() {
    // Idling runs the pending layout pass, without which the bar has no width to place touches on.
    shadowOf(Looper.getMainLooper()).idle();
    View bar = calc.findViewById(R.id.rsbTemperatur);
    int width = bar.getWidth();
    assertTrue(width > 0);

    // The down at the right edge is nearer the upper handle, which starts at the maximum; the
    // temperatures change before the up, so the bar notifies while dragging.
    touch(bar, MotionEvent.ACTION_DOWN, width);
    touch(bar, MotionEvent.ACTION_MOVE, width * 0.7f);
    int flow = Integer.parseInt(text(R.id.tvVorlaufTemperatur));
    assertTrue(flow < 75 && flow > 65);
    String output = text(R.id.tvResult);
    assertTrue(Integer.parseInt(output) < 1682);
    touch(bar, MotionEvent.ACTION_UP, width * 0.7f);

    // The down at x 0 takes the lower handle, and dragging it to 65% stays left of the upper
    // handle near 70%, so the return temperature rises but not past the flow.
    touch(bar, MotionEvent.ACTION_DOWN, 0);
    touch(bar, MotionEvent.ACTION_MOVE, width * 0.65f);
    touch(bar, MotionEvent.ACTION_UP, width * 0.65f);
    int ret = Integer.parseInt(text(R.id.tvRuecklaufTemperatur));
    assertTrue(ret > 65 && ret <= flow);
    assertEquals(String.valueOf(flow), text(R.id.tvVorlaufTemperatur));
    assertTrue(Integer.parseInt(text(R.id.tvResult)) > Integer.parseInt(output));

    // The lower handle stops at the upper one.
    touch(bar, MotionEvent.ACTION_DOWN, width * 0.65f);
    touch(bar, MotionEvent.ACTION_UP, width);
    assertEquals(String.valueOf(flow), text(R.id.tvRuecklaufTemperatur));
  }

  @Test
  public void logoItemOpensTheMakersSite() {
    // Drops the splash intent recorded during setup, so the next started intent is the one from
    // the click.
    shadowOf(calc).clearNextStartedActivities();
    // Idling lets work posted after setup finish, so the item with the site's text can be found in
    // the window's views.
    shadowOf(Looper.getMainLooper()).idle();
    ArrayList<View> items = new ArrayList<>();
    calc.getWindow().getDecorView().findViewsWithText(items, calc.getString(R.string.website),
        View.FIND_VIEWS_WITH_TEXT);
    items.get(0).performClick();
    Intent intent = shadowOf(calc).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(calc.getString(R.string.urlenvisys), intent.getDataString());
  }

  @Test
  public void rotationKeepsTheChoiceAndWidensTheButtonOverBothInLandscape() throws Exception {
    click(R.id.ibHeizungsbauart, R.id.ibStahlRoehren);
    // The landscape qualifier plus recreate takes calc through destroy and create in the new
    // configuration; the chosen construction must survive it.
    RuntimeEnvironment.setQualifiers("+land");
    calc = controller.recreate().get();
    assertEquals(R.drawable.typ_stahlr_hre_dark, icon(R.id.ibHeizungsbauart));
    assertRows(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
    assertEquals(View.INVISIBLE, calc.findViewById(R.id.ibHeizungstyp).getVisibility());
    // In landscape the widened button spans both 120 dp buttons and the 16 dp between them.
    assertEquals(dp(120) + dp(120) + dp(16), params(R.id.ibHeizungsbauart).width);
    assertEquals("798", text(R.id.tvResult));
  }

//--------------------------------------------------------------------------------------------------

  /** Opens the chooser behind opener, lets action pick in it and hands its result back. */
  private void choose(int opener, Consumer<Activity> action) throws Exception {
    calc.findViewById(opener).performClick();
    // The chooser is started for a result; its intent names the chooser class, which is loaded by
    // name to build it.
    Intent intent = shadowOf(calc).getNextStartedActivityForResult().intent;
    Activity chooser = Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
        .setup().get();
    action.accept(chooser);
    // The chooser must finish itself, or the result handed back would not reflect a real return.
    assertTrue(chooser.isFinishing());
    // receiveResult matches the intent to its request code and delivers the chooser's result code
    // and data to calc.
    shadowOf(calc).receiveResult(intent, shadowOf(chooser).getResultCode(),
        shadowOf(chooser).getResultIntent());
  }

  private void click(int opener, int button) throws Exception {
    choose(opener, chooser -> chooser.findViewById(button).performClick());
  }

  private static void touch(View view, int action, float x) {
    long now = SystemClock.uptimeMillis();
    // Down and event time are equal, the touch is at the vertical middle, and no meta keys are
    // held.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
  }

  private void assertRows(int laenge, int hoehe, int tiefe, int anzahl) {
    assertEquals(laenge, calc.findViewById(R.id.llLaenge).getVisibility());
    assertEquals(hoehe, calc.findViewById(R.id.llHoehe).getVisibility());
    assertEquals(tiefe, calc.findViewById(R.id.llTiefe).getVisibility());
    assertEquals(anzahl, calc.findViewById(R.id.llAnzahl).getVisibility());
  }

  private void assertDimension(int slider, int field, int value) {
    assertEquals(value, ((SeekBar) calc.findViewById(slider)).getProgress());
    assertEquals(String.valueOf(value), text(field));
  }

  private String text(int id) {
    return ((TextView) calc.findViewById(id)).getText().toString();
  }

  private int icon(int id) {
    // The shadow records the resource an icon was loaded from, so icons compare by R.drawable id.
    return shadowOf(((ImageButton) calc.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  private RelativeLayout.LayoutParams params(int id) {
    return (RelativeLayout.LayoutParams) calc.findViewById(id).getLayoutParams();
  }

  private int dp(int dp) {
    // Rounds to the nearest pixel: 16 dp at density 1.5 gives 24.
    return Math.round(dp * calc.getResources().getDisplayMetrics().density);
  }

}
