/*
 * Shows a picker of radiator construction kinds and hands the choice back to the calling screen.
 * Each tap puts the matching THeizkoerperBauart under the extra "art", sets a result code and
 * finishes. The code groups the kinds: 0 for both panel kinds, 1 for the three section-based kinds
 * and 2 for the towel radiator. Pressing back returns HKB_NONE with code -1, so the caller always
 * finds an "art" extra.
 */
package com.lantazo.calcpower.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lantazo.calcpower.R;
import com.lantazo.calcpower.extras.Enums;

public class HeizungsartActivity extends Activity implements View.OnClickListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_heizungsart);

    // All six image buttons route to onClick below, so adding a kind needs a listener here as well
    // as a case there.
    findViewById(R.id.ibPlattenProfil).setOnClickListener(this);
    findViewById(R.id.ibPlattenGlatt).setOnClickListener(this);
    findViewById(R.id.ibStahlradiator).setOnClickListener(this);
    findViewById(R.id.ibStahlRoehren).setOnClickListener(this);
    findViewById(R.id.ibGussradiator).setOnClickListener(this);
    findViewById(R.id.ibHandtuchradiator).setOnClickListener(this);
  }

//--------------------------------------------------------------------------------------------------

  @Override
  public void onClick(View v) {

    Intent resultIntent = new Intent();
    switch (v.getId()) {

      case R.id.ibPlattenProfil:
        resultIntent.putExtra("art", Enums.THeizkoerperBauart.HKB_PLATTEN_PROFILIERT);
        // Code 0 is shared with the smooth-panel case, so the two panel kinds can only be told
        // apart by the extra.
        setResult(0, resultIntent);
        finish();
        break;

      case R.id.ibPlattenGlatt:
        resultIntent.putExtra("art", Enums.THeizkoerperBauart.HKB_PLATTEN_GLATT);
        setResult(0, resultIntent);
        finish();
        break;

      case R.id.ibStahlradiator:
        resultIntent.putExtra("art", Enums.THeizkoerperBauart.HKB_STAHLRADIATOR);
        // Code 1 marks the kinds that Calculations computes from breite, deltaT and anzahl.
        setResult(1, resultIntent);
        finish();
        break;

      case R.id.ibStahlRoehren:
        resultIntent.putExtra("art", Enums.THeizkoerperBauart.HKB_STAHLROEHREN);
        setResult(1, resultIntent);
        finish();
        break;

      case R.id.ibGussradiator:
        resultIntent.putExtra("art", Enums.THeizkoerperBauart.HKB_GUSSRADIATOR);
        setResult(1, resultIntent);
        finish();
        break;

      case R.id.ibHandtuchradiator:
        resultIntent.putExtra("art", Enums.THeizkoerperBauart.HKB_HANDTUCHRADIATOR);
        // Code 2 marks the only kind that Calculations computes from laenge and deltaT alone.
        setResult(2, resultIntent);
        finish();
        break;
    }
  }

  @Override
  public void onBackPressed() {

    Intent returnIntent = new Intent();
    // Calculations sends HKB_NONE to its default branch, which yields a power of 0.
    returnIntent.putExtra("art", Enums.THeizkoerperBauart.HKB_NONE);
    setResult(-1, returnIntent);
    finish();
  }

}
