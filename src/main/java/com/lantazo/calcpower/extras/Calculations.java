/*
 * Computes a radiator's heat output from its kind, its size and the heating temperatures.
 * getHzkLeistung picks one of six base formulas by construction kind and floors the result to an
 * int. getWorkPower then scales that base by the log-mean temperature excess divided by 49.8,
 * raised to the power 1.3. The class keeps no state, so any instance gives the same result for the
 * same inputs.
 */
package com.lantazo.calcpower.extras;

import android.util.Log;

public class Calculations {

  /**
   * Base output is flaeche times (slope * deltaT + intercept) for the given type; e.g. PHT_22,
   * flaeche 1000, deltaT 50: 0.112291 + 0.281415 = 0.393706, times 1000 = 393.7, floored to 393.
   */
  private int getPlattenGlattLeistung(int flaeche, int deltaT, Enums.TPlattenHzkTyp typ) {

    double hzkLeistung;

    switch (typ) {

      case PHT_10:
        hzkLeistung = (flaeche * (0.00087156f * deltaT + 0.062952f));
        break;

      case PHT_11:
        hzkLeistung = (flaeche * (0.00120798f * deltaT + 0.124475f));
        break;

      case PHT_20:
        hzkLeistung = (flaeche * (0.00138848f * deltaT + 0.143074f));
        break;

      case PHT_21:
        hzkLeistung = (flaeche * (0.00184505f * deltaT + 0.192699f));
        break;

      case PHT_22:
        hzkLeistung = (flaeche * (0.00224582f * deltaT + 0.281415f));
        break;

      case PHT_33:
        hzkLeistung = (flaeche * (0.00316833f * deltaT + 0.389436f));
        break;

      default:
        // Any type without its own case, such as PHT_NONE, gives 0.
        hzkLeistung = 0;
        Log.d("default", "none");
        break;
    }

    return (int) Math.floor(hzkLeistung);
  }

//--------------------------------------------------------------------------------------------------

  private int getPlattenProfilLeistung(int flaeche, int deltaT, Enums.TPlattenHzkTyp typ) {

    // Uses the same linear shape as the smooth panels, with profiled coefficients; e.g. PHT_10,
    // 1000, 50: 0.0490215 + 0.094732 = 0.1437535, so 143.
    double hzkLeistung;

    switch (typ) {

      case PHT_10:
        hzkLeistung = (flaeche * (0.00098043f * deltaT + 0.094732f));
        break;

      case PHT_11:
        hzkLeistung = (flaeche * (0.00134646f * deltaT + 0.134787f));
        break;

      case PHT_20:
        hzkLeistung = (flaeche * (0.00154765f * deltaT + 0.154927f));
        break;

      case PHT_21:
        hzkLeistung = (flaeche * (0.00189164f * deltaT + 0.262831f));
        break;

      case PHT_22:
        hzkLeistung = (flaeche * (0.00227233f * deltaT + 0.318339f));
        break;

      case PHT_33:
        hzkLeistung = (flaeche * (0.00314646f * deltaT + 0.518120f));
        break;

      default:
        hzkLeistung = 0;
        Log.d("default", "none");
        break;
    }

    return (int) Math.floor(hzkLeistung);
  }

//--------------------------------------------------------------------------------------------------

  private int getStahlradiatorLeistung(int laenge, int deltaT, int anzahl) {
    double hzkLeistung = 0;

    float tmpAnzahl = anzahl;
    // The product is zero only when anzahl is 0, which skips the division and leaves the output at
    // 0. For example laenge 600, deltaT 50, anzahl 10: 0.00077 + 150/43750 = 0.0041986, times
    // 300000 = 1259.57, so 1259.
    if (4375 * tmpAnzahl != 0) {
      hzkLeistung = laenge * deltaT * anzahl * (0.000770000f + ((double) (160 - tmpAnzahl) / (4375f * tmpAnzahl)));
    }

    return (int) Math.floor(hzkLeistung);
  }

//--------------------------------------------------------------------------------------------------

  private int getStahlroehrenLeistung(int laenge, int deltaT, int anzahl) {
    double hzkLeistung = 0;

    float tmpAnzahl = anzahl;
    // Applies the same guard and shape as the steel radiator, with 0.00085 and (145 - n)/(5000n).
    if (5000 * tmpAnzahl != 0) {
      hzkLeistung = laenge * deltaT * anzahl * (0.000850000f + ((double) (145 - tmpAnzahl) / (5000f * tmpAnzahl)));
    }

    return (int) Math.floor(hzkLeistung);
  }

//--------------------------------------------------------------------------------------------------

  private int getGussradiatorLeistung(int laenge, int deltaT, int anzahl) {
    double hzkLeistung = 0;

    float tmpAnzahl = anzahl;
    // Applies the same guard and shape, with 0.001 and (160 - n)/(3125n).
    if (3125 * tmpAnzahl != 0) {
      hzkLeistung = laenge * deltaT * anzahl * (0.001000000f + ((double) (160 - tmpAnzahl) / (3125f * tmpAnzahl)));
    }

    return (int) Math.floor(hzkLeistung);
  }

//--------------------------------------------------------------------------------------------------

  private int getHandtuchradiatorLeistung(int laenge, int deltaT) {

    // Output is linear in length and deltaT; e.g. 1200 and 40 give 48.
    return (int) Math.floor((laenge * deltaT) * 0.001f);
  }

//--------------------------------------------------------------------------------------------------

  public int getHzkLeistung(Enums.THeizkoerperBauart hzkBauart, Enums.TPlattenHzkTyp plattenHzkTyp, int RaumTemperatur,
                            int HeizungsVorlaufTemperatur, int HeizungsRuecklaufTemperatur,
                            int laenge, int deltaT, int anzahl, int breite) {

    int HkLeistung;

    // Panel and towel kinds read laenge, while section kinds read breite and anzahl; plattenHzkTyp
    // matters only for the two panel kinds.
    switch (hzkBauart) {

      case HKB_PLATTEN_GLATT: // Platten-Heizkörper glatt
        HkLeistung = getPlattenGlattLeistung(laenge, deltaT, plattenHzkTyp);
        break;

      case HKB_PLATTEN_PROFILIERT: // Platten-Heizkörper profiliert
        HkLeistung = getPlattenProfilLeistung(laenge, deltaT, plattenHzkTyp);
        break;

      case HKB_STAHLRADIATOR: // Stahlradiator
        HkLeistung = getStahlradiatorLeistung(breite, deltaT, anzahl);
        break;

      case HKB_STAHLROEHREN: // Stahlröhren
        HkLeistung = getStahlroehrenLeistung(breite, deltaT, anzahl);
        break;

      case HKB_GUSSRADIATOR: // Gussradiator
        HkLeistung = getGussradiatorLeistung(breite, deltaT, anzahl);
        break;

      case HKB_HANDTUCHRADIATOR: // Handtuchradiator
        HkLeistung = getHandtuchradiatorLeistung(laenge, deltaT);
        break;

      default:
        HkLeistung = 0;
        Log.d("default", "getHzkLeistung");
        break;
    }

    // Every branch, the 0 default included, passes through the temperature scaling.
    return getWorkPower(HkLeistung, RaumTemperatur, HeizungsVorlaufTemperatur, HeizungsRuecklaufTemperatur);
  }

//--------------------------------------------------------------------------------------------------

  private int getWorkPower(int HkLeistung, int RaumTemperatur, int HeizungsVorlaufTemperatur, int HeizungsRuecklaufTemperatur) {

    // This is the log of the ratio of supply excess to return excess over room temperature; e.g.
    // 70/55/20 gives ln(50/35) = 0.356675.
    double logExcessRatio = Math.log((double) (HeizungsVorlaufTemperatur - RaumTemperatur) / (HeizungsRuecklaufTemperatur - RaumTemperatur));
    // For 70/55/20 this gives 15 / 0.356675 = 42.055, then / 49.8 = 0.84448. If supply equals
    // return, the result is 0/0 = NaN.
    double meanExcessRatio = ((HeizungsVorlaufTemperatur - HeizungsRuecklaufTemperatur) / logExcessRatio / 49.8f);
    // 0.84448^1.3 = 0.8027, so a base of 1000 becomes 802. A NaN ratio casts to 0.
    return (int) (HkLeistung * Math.pow(meanExcessRatio, 1.3));
  }

//--------------------------------------------------------------------------------------------------


}
