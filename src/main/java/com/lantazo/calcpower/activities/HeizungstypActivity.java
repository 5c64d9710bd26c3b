/*
 * Shows a picker of panel-radiator types and hands the choice back to the calling screen. Each tap
 * puts the matching TPlattenHzkTyp under the extra "typ" and finishes with result code 0. Pressing
 * back returns PHT_NONE with code -1. The type chosen here picks the coefficient pair in the panel
 * formulas of Calculations.
 */
package com.lantazo.calcpower.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lantazo.calcpower.R;
import com.lantazo.calcpower.extras.Enums;

public class HeizungstypActivity extends Activity implements View.OnClickListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_plattenheizungstyp);

    // Each of the six buttons maps to exactly one case in onClick.
    findViewById(R.id.ibPHT10).setOnClickListener(this);
    findViewById(R.id.ibPHT11).setOnClickListener(this);
    findViewById(R.id.ibPHT20).setOnClickListener(this);
    findViewById(R.id.ibPHT21).setOnClickListener(this);
    findViewById(R.id.ibPHT22).setOnClickListener(this);
    findViewById(R.id.ibPHT33).setOnClickListener(this);
  }

//--------------------------------------------------------------------------------------------------

  @Override
  public void onClick(View v) {

    Intent returnIntent = new Intent();
    switch (v.getId()) {

      case R.id.ibPHT10:
        returnIntent.putExtra("typ", Enums.TPlattenHzkTyp.PHT_10);
        // All six types use code 0, so the caller can tell them apart only by the extra.
        setResult(0, returnIntent);
        finish();
        break;

      case R.id.ibPHT11:
        returnIntent.putExtra("typ", Enums.TPlattenHzkTyp.PHT_11);
        setResult(0, returnIntent);
        finish();
        break;

      case R.id.ibPHT20:
        returnIntent.putExtra("typ", Enums.TPlattenHzkTyp.PHT_20);
        setResult(0, returnIntent);
        finish();
        break;

      case R.id.ibPHT21:
        returnIntent.putExtra("typ", Enums.TPlattenHzkTyp.PHT_21);
        setResult(0, returnIntent);
        finish();
        break;

      case R.id.ibPHT22:
        returnIntent.putExtra("typ", Enums.TPlattenHzkTyp.PHT_22);
        setResult(0, returnIntent);
        finish();
        break;

      case R.id.ibPHT33:
        returnIntent.putExtra("typ", Enums.TPlattenHzkTyp.PHT_33);
        setResult(0, returnIntent);
        finish();
        break;
    }
  }

  @Override
  public void onBackPressed() {

    Intent returnIntent = new Intent();
    // Both panel formulas send PHT_NONE to their default branch, which gives a base output of 0.
    returnIntent.putExtra("typ", Enums.TPlattenHzkTyp.PHT_NONE);
    setResult(-1, returnIntent);
    finish();
  }

}
