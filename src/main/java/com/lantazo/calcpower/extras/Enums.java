/*
 * Holds the two choice sets passed between the picker screens and Calculations; each set starts
 * with a NONE value meaning nothing was chosen.
 */
package com.lantazo.calcpower.extras;

public class Enums {


  public enum THeizkoerperBauart {
    HKB_NONE,
    HKB_PLATTEN_PROFILIERT,
    HKB_PLATTEN_GLATT,
    HKB_STAHLRADIATOR,
    HKB_STAHLROEHREN,
    HKB_GUSSRADIATOR,
    HKB_HANDTUCHRADIATOR
  }


  public enum TPlattenHzkTyp {
    PHT_NONE,
    PHT_10, PHT_11, PHT_20,
    PHT_21, PHT_22, PHT_33
  }


}
