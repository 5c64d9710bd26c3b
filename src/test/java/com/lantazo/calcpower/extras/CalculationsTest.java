/*
 * Checks Calculations.getHzkLeistung directly: each construction's formula at 75/65 over room
 * temperature 20, scaling to other temperatures, and the inputs that yield zero. It also checks
 * that Convertions.dpToPx rounds to the nearest pixel. output fixes the three temperatures so each
 * case names only construction, panel type and the four size values.
 */
package com.lantazo.calcpower.extras;

import static org.junit.Assert.assertEquals;

import com.lantazo.calcpower.extras.Enums.THeizkoerperBauart;
import com.lantazo.calcpower.extras.Enums.TPlattenHzkTyp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs in Robolectric, since the calculations log through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class CalculationsTest {

  private final Calculations m_Calculations = new Calculations();

  /** At 75/65/20 the temperature factor is 1.00086, so each formula's floored result stays. */
  private int output(THeizkoerperBauart bauart, TPlattenHzkTyp typ, int laenge, int deltaT, int anzahl, int breite) {
    // Arguments after the type are room 20, flow 75 and return 65, then the four size values
    // passed through unchanged.
    return m_Calculations.getHzkLeistung(bauart, typ, 20, 75, 65, laenge, deltaT, anzahl, breite);
  }

  @Test
  public void eachConstructionHasItsOwnFormula() {
    // Panel and towel constructions use the first size value, and the sectional ones the count and
    // last value, so the unused ones are passed as 0.
    assertEquals(106, output(THeizkoerperBauart.HKB_PLATTEN_GLATT, TPlattenHzkTyp.PHT_10, 1000, 50, 0, 0));
    assertEquals(1682, output(THeizkoerperBauart.HKB_PLATTEN_PROFILIERT, TPlattenHzkTyp.PHT_22, 1000, 600, 0, 0));
    assertEquals(1049, output(THeizkoerperBauart.HKB_STAHLRADIATOR, TPlattenHzkTyp.PHT_NONE, 0, 50, 10, 500));
    assertEquals(887, output(THeizkoerperBauart.HKB_STAHLROEHREN, TPlattenHzkTyp.PHT_NONE, 0, 50, 10, 500));
    assertEquals(1451, output(THeizkoerperBauart.HKB_GUSSRADIATOR, TPlattenHzkTyp.PHT_NONE, 0, 50, 10, 500));
    assertEquals(60, output(THeizkoerperBauart.HKB_HANDTUCHRADIATOR, TPlattenHzkTyp.PHT_NONE, 1200, 50, 0, 0));
  }

  @Test
  public void outputIsScaledToTheChosenTemperatures() {
    // The logarithmic mean of 55/45 over 20 is 29.7 K: (29.7 / 49.8) ^ 1.3 = 0.511 of 1681.
    assertEquals(859, m_Calculations.getHzkLeistung(THeizkoerperBauart.HKB_PLATTEN_PROFILIERT,
        TPlattenHzkTyp.PHT_22, 20, 55, 45, 1000, 600, 0, 0));
  }

  @Test
  public void nothingChosenNoSectionsOrUndefinedMeanGiveZero() {
    // No construction gives 0 even with every size set, as does a panel construction without a
    // panel type, or a sectional one with no sections.
    assertEquals(0, output(THeizkoerperBauart.HKB_NONE, TPlattenHzkTyp.PHT_22, 1000, 600, 10, 500));
    assertEquals(0, output(THeizkoerperBauart.HKB_PLATTEN_GLATT, TPlattenHzkTyp.PHT_NONE, 1000, 600, 0, 0));
    assertEquals(0, output(THeizkoerperBauart.HKB_GUSSRADIATOR, TPlattenHzkTyp.PHT_NONE, 0, 50, 0, 500));
    // Flow equal to return, and return at or below room temperature.
    assertEquals(0, m_Calculations.getHzkLeistung(THeizkoerperBauart.HKB_PLATTEN_PROFILIERT,
        TPlattenHzkTyp.PHT_22, 20, 60, 60, 1000, 600, 0, 0));
    // Return equal to room temperature, then below it, also give 0.
    assertEquals(0, m_Calculations.getHzkLeistung(THeizkoerperBauart.HKB_PLATTEN_PROFILIERT,
        TPlattenHzkTyp.PHT_22, 20, 60, 20, 1000, 600, 0, 0));
    assertEquals(0, m_Calculations.getHzkLeistung(THeizkoerperBauart.HKB_PLATTEN_PROFILIERT,
        TPlattenHzkTyp.PHT_22, 20, 60, 15, 1000, 600, 0, 0));
  }

  @Test
  public void dpToPxRoundsToTheNearestPixel() {
    // 1.5 × 10 gives 15 exactly, while 1.5 × 3 = 4.5 rounds up to 5.
    assertEquals(15, new Convertions().dpToPx(1.5f, 10));
    assertEquals(5, new Convertions().dpToPx(1.5f, 3));
  }

}
