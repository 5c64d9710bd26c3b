/*
 * Runs a calculator screen that computes a radiator's heat output from its dimensions, its flow
 * and return temperatures, and the chosen radiator kind and panel type, and shows the result in a
 * TextView. Each dimension has a SeekBar and an EditText that mirror each other; the m_ETAct flag
 * stops the two from triggering each other endlessly. Every change ends in calculatePower, which
 * reads the SeekBars and the range bar and passes them with m_Bauart and m_Typ to
 * Calculations.getHzkLeistung. The kind and type are picked in two child activities started from
 * the image buttons; onActivityResult stores the choice, swaps the visible input rows and button
 * icons, and recalculates. The static limits and start values are loaded from integer resources in
 * init, before any widget reads them.
 */
package com.lantazo.calcpower.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.calcpower.R;
import com.lantazo.calcpower.extras.Calculations;
import com.lantazo.calcpower.extras.Enums;
import com.lantazo.calcpower.extras.Enums.THeizkoerperBauart;
import com.lantazo.calcpower.extras.Enums.TPlattenHzkTyp;
import com.lantazo.design.RangeSeekBar;

/**
 * The activity is itself the listener for the four SeekBars, both image buttons and the
 * temperature range bar, so each callback below tells its sources apart by view id.
 */
public class CalcActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer>
{
    /**
     * calculatePower reads the progress of these bars, not the EditText text, so the bars hold the
     * values used in the calculation.
     */
    private SeekBar m_sbLaenge;
    private SeekBar m_sbHoehe;
    private SeekBar m_sbTiefe;
    private SeekBar m_sbAnzahl;
    private TextView m_tvResult;
    private TextView m_tvVorlaufTemperatur;
    private TextView m_tvRuecklaufTemperatur;
    /**
     * Re-entry guard shared by onProgressChanged and the four TextWatchers: whichever side makes a
     * change sets it to false while it updates the other side, so that side's callback returns at
     * once instead of echoing the change back.
     */
    private Boolean m_ETAct = true;
    private ImageButton m_ibHeizungsBauart;
    private ImageButton m_ibHeizungstyp;
    private LinearLayout m_llTemperature;
    private LinearLayout m_llHoehe;
    private LinearLayout m_llLaenge;
    private LinearLayout m_llGliederAnzahl;
    private LinearLayout m_llTiefe;
    private EditText m_etLaenge;
    private EditText m_etHoehe;
    private EditText m_etTiefe;
    private EditText m_etAnzahl;
    /**
     * Full-width layout params built in initLayoutParams for the kind button; used by the steel,
     * cast and towel views, where the type button is hidden and its space is free.
     */
    private RelativeLayout.LayoutParams m_Wide;
    /**
     * The kind button's own layout params object taken from the inflated layout; set again by the
     * panel and empty views to restore the button's original size and place.
     */
    private RelativeLayout.LayoutParams m_Origin;
    /**
     * Written by checkOrientation and read only by initLayoutParams to choose how m_Wide is
     * placed.
     */
    private Boolean m_port = true;
    private RangeSeekBar<Integer> m_rsbTemperatur;
    /**
     * One calculation object for the whole activity; calculatePower is its only user here.
     */
    private final Calculations m_Calculation = new Calculations();
    /**
     * Both choices start as NONE, but init overwrites them with the profiled panel and type 22
     * before the first calculation.
     */
    private Enums.THeizkoerperBauart m_Bauart = THeizkoerperBauart.HKB_NONE;
    private Enums.TPlattenHzkTyp m_Typ = TPlattenHzkTyp.PHT_NONE;
    /**
     * The four m_s limits are static, so every instance shares them and each initConstants call
     * rewrites them; the TextWatchers use them as the highest value a typed number may take.
     */
    private static int m_sHoehe;
    private static int m_sLaenge;
    private static int m_sTiefe;
    private static int m_sAnzahl;
    /**
     * Start values written into both the SeekBar progress and the matching EditText text, so the
     * two agree when the screen opens.
     */
    private static int m_sInitHoehe;
    private static int m_sInitLaenge;
    private static int m_sInitTiefe;
    private static int m_sInitAnzahl;
    /**
     * Start positions of the two range bar thumbs and the text of the two temperature labels.
     */
    private static int m_sInitVorlaufTemperatur;
    private static int m_sInitRuecklaufTemperatur;
    /**
     * Bounds of the range bar: the return value becomes its minimum and the flow value its maximum
     * in createRangeSeekBar.
     */
    private static int m_sVorlaufTemperatur;
    private static int m_sRuecklaufTemperatur;
    /**
     * Room temperature passed unchanged to every calculation.
     */
    private static int m_sStandardRaumTemperatur;

    //------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    //------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }


    /**
     *
     * Create Activity contents.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because every init step looks up its views by id.
        setContentView(R.layout.activity_calc_redesign);
        /** Initialisation of the Activity */
        init(savedInstanceState);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Create menu in the top right hand corner of the screen.
     *
     *  @param menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_calcactivity, menu);
        return true;
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Return from selected menu item in the top right hand corner of the screen.
     *
     *  @param item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the logo item is handled; every other item falls through.
        if(item.getItemId() == R.id.action_logo)
        {
            /** Start default web browser to open the home site. */
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The address comes from a string resource and is opened with an ACTION_VIEW intent,
            // so the system picks the app that handles it.
            intent.setData(Uri.parse(getResources().getString(R.string.urlenvisys)));
            startActivity(intent);
        }
        // Returns false for every item, the logo one included.
        return false;
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Receive data in return of a other activity.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 belongs to the kind chooser started in onClick; its chosen kind comes
        // back in the "art" extra and the result code says which group of kinds it belongs to.
        if(requestCode == 0)
        {
            /** Identify bauart of heating device. */
            this.m_Bauart = (THeizkoerperBauart) data.getSerializableExtra("art");

            /** Panel radiator chosen. */
            if(resultCode == 0)
            {
                // The type button is used only by panel radiators, so its click listener is
                // registered again whenever a panel kind is chosen.
                this.m_ibHeizungstyp.setOnClickListener(this);
                /** Set view elements of chosen heating device. */
                setPlattenView();
                // The kind icon is picked from the enum value, not from the result code, because
                // both panel kinds share result code 0.
                if(this.m_Bauart == Enums.THeizkoerperBauart.HKB_PLATTEN_GLATT)
                {
                    /** Change light designn of the menu to a darker one. */
                    this.changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_glatt_dark);
                }
                else if(this.m_Bauart == Enums.THeizkoerperBauart.HKB_PLATTEN_PROFILIERT)
                {
                    this.changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_profiliert_dark);
                }
                /** Calculate performance of heating device. */
                if(this.m_Typ != TPlattenHzkTyp.PHT_NONE)
                {
                    // A panel result is computed only once a panel type is known; with PHT_NONE
                    // the display is set to zero instead.
                    this.calculatePower();
                }
                /** Clear textview for performance. */
                else
                {
                    // Shows 0 without calling the calculation.
                    this.m_tvResult.setText(String.valueOf(0));
                }
            }
            /** Steel or cast radiator chosen. */
            else if(resultCode == 1)
            {
                /** Set view elements of chosen heating device. */
                setStahlGussView();

                // Result code 1 covers three kinds; the enum value alone picks the icon.
                if(this.m_Bauart == Enums.THeizkoerperBauart.HKB_STAHLRADIATOR)
                {
                    /** Change light designn of the menu to a darker one. */
                    changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_stahl_dark);
                }
                else if(this.m_Bauart == Enums.THeizkoerperBauart.HKB_STAHLROEHREN)
                {
                    changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_stahlr_hre_dark);
                }
                else if(this.m_Bauart == Enums.THeizkoerperBauart.HKB_GUSSRADIATOR)
                {
                    changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_guss_dark);
                }

                // The same wide params and hidden type button are also set inside
                // setStahlGussView.
                this.m_ibHeizungsBauart.setLayoutParams(this.m_Wide);
                this.m_ibHeizungstyp.setVisibility(View.INVISIBLE);
                // m_Typ keeps whatever panel type was chosen before and is still passed to the
                // calculation for this kind.
                this.calculatePower();
            }
            /** Handtowel chosen. */
            else if(resultCode == 2)
            {
                /** Set view elements of chosen heating device. */
                setHandtuchView();
                // The towel kind has only one icon, so it is set without checking m_Bauart.
                this.changeImageButtonImageRessource(m_ibHeizungsBauart, R.drawable.typ_bad_dark);
                this.calculatePower();
            }
            /** Nothing chosen. */
            else if(resultCode == -1)
            {
                // Result code -1 resets the screen to its defaults; no calculation is called here,
                // but the texts that setEmptyView zeroes trigger the TextWatchers, which
                // recalculate.
                setEmptyView();
            }
        }
        else if(requestCode == 1)
        {
            // Request code 1 is the type chooser; a -1 result leaves m_Typ and the type icon as
            // they were.
            if(resultCode != -1)
            {
                /** Identify type of panel radiator. */
                this.m_Typ = (Enums.TPlattenHzkTyp) data.getSerializableExtra("typ");
                if(this.m_Typ == TPlattenHzkTyp.PHT_10)
                {
                    /** Change light designn of the menu to a darker one. */
                    this.changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_10_dark);
                }
                else if(this.m_Typ == TPlattenHzkTyp.PHT_11)
                {
                    this.changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_11_dark);
                }
                else if(this.m_Typ == TPlattenHzkTyp.PHT_20)
                {
                    this.changeImageButtonImageRessource(m_ibHeizungstyp, R.drawable.hk_20_dark);
                }
                else if(this.m_Typ == TPlattenHzkTyp.PHT_21)
                {
                    this.changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_21_dark);
                }
                else if(this.m_Typ == TPlattenHzkTyp.PHT_22)
                {
                    this.changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_22_dark);
                }
                else if(this.m_Typ == TPlattenHzkTyp.PHT_33)
                {
                    this.changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_33_dark);
                }
                // Recalculates even if the returned type matched none of the icon cases, so the
                // result always follows m_Typ.
                this.calculatePower();
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Calculation of performance after a SeekBar has been clicked.
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Set to false while a TextWatcher is moving this bar, so a typed number does not get
        // written back into the field it came from.
        if(!this.m_ETAct)
        {
            return;
        }
        // fromUser is not checked, so changes made by code reach this switch too; only the m_ETAct
        // guard filters them.
        switch(seekBar.getId())
        {
            case R.id.sbLaenge :
                // Example: dragging the length bar to 120 writes "120" into the field with the
                // guard off, so its watcher returns at once, and calculatePower then uses a length
                // of 120 times 10, which is 1200.
                this.m_ETAct = false;
                this.m_etLaenge.setText(String.valueOf(progress));
                this.m_ETAct = true;
                this.calculatePower();
                break;
            case R.id.sbHoehe :
                this.m_ETAct = false;
                this.m_etHoehe.setText(String.valueOf(progress));
                this.m_ETAct = true;
                this.calculatePower();
                break;
            case R.id.sbTiefe :
                this.m_ETAct = false;
                this.m_etTiefe.setText(String.valueOf(progress));
                this.m_ETAct = true;
                this.calculatePower();
                break;
            case R.id.sbAnzahl :
                this.m_ETAct = false;
                this.m_etAnzahl.setText(String.valueOf(progress));
                this.m_ETAct = true;
                this.calculatePower();
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Overwrite method onRangeSeekBarValuesChanged() of interface RangeSeekBar.OnRangeSeekBarChangeListener<Integer>.
     *
     * @param bar
     * @param minValue
     * @param maxValue
     */
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue)
    {
        // The upper thumb is the flow temperature and the lower thumb the return temperature, the
        // same mapping calculatePower uses.
        this.m_tvVorlaufTemperatur.setText(String.valueOf(maxValue));
        this.m_tvRuecklaufTemperatur.setText(String.valueOf(minValue));
        this.calculatePower();
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Save instance data.
     *
     * @param bundle
     */
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        // Only the two enum choices are stored here; onRestoreInstanceState reads them back under
        // the same keys.
        bundle.putSerializable("bauart", m_Bauart);
        bundle.putSerializable("typ", m_Typ);
        super.onSaveInstanceState(bundle);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Restore instance data.
     *
     * @param bundle
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle)
    {
        // Restore runs after onCreate, so the values read here replace the defaults that init set.
        super.onRestoreInstanceState(bundle);

        /** Read serialized data of heating device bauart and type. */
        this.m_Bauart = (THeizkoerperBauart) bundle.getSerializable("bauart");
        // The read values are cast back to their enum types, matching what onSaveInstanceState
        // stored.
        this.m_Typ = (TPlattenHzkTyp) bundle.getSerializable("typ");

        /** Set view elements of chosen heating device  and change light designn of the menu to a darker one. */
        switch(m_Bauart)
        {
            // Each kind gets the same view setup and icon as in onActivityResult; HKB_NONE has no
            // case and leaves the views as init set them.
            case HKB_PLATTEN_GLATT :
                setPlattenView();
                changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_glatt_dark);
                break;
            case HKB_PLATTEN_PROFILIERT :
                setPlattenView();
                changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_profiliert_dark);
                break;
            case HKB_STAHLRADIATOR :
                setStahlGussView();
                changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_stahl_dark);
                break;
            case HKB_STAHLROEHREN :
                setStahlGussView();
                changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_stahlr_hre_dark);
                break;
            case HKB_GUSSRADIATOR :
                setStahlGussView();
                changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_guss_dark);
                break;
            case HKB_HANDTUCHRADIATOR :
                setHandtuchView();
                changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_bad_dark);
                break;
        }
        // Types are checked only when one was chosen, so PHT_NONE keeps the icon set by
        // initImageButtons.
        if(m_Typ != TPlattenHzkTyp.PHT_NONE)
        {
            /** Change light design of the menu to a darker one. */
            switch(m_Typ)
            {
                case PHT_10 :
                    // The same type-to-icon mapping as in onActivityResult, repeated here for the
                    // restored value.
                    changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_10_dark);
                    break;
                case PHT_11 :
                    changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_11_dark);
                    break;
                case PHT_20 :
                    changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_20_dark);
                    break;
                case PHT_21 :
                    changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_21_dark);
                    break;
                case PHT_22 :
                    changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_22_dark);
                    break;
                case PHT_33 :
                    changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_33_dark);
                    break;
            }
        }
        /** Update data after activity switch. */
        this.calculatePower();
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Start activity to get options of heating bauart or type after clicking an ImageButton with id ibHeizungsbauart or ibHeizungstyp.
     *
     * @param view
     */
    @Override
    public void onClick(View view)
    {
        // The request codes 0 and 1 used here are the ones onActivityResult checks to tell the two
        // choosers apart.
        switch(view.getId())
        {
            case R.id.ibHeizungsbauart :
                Intent heizungsArtIntent = new Intent(this, HeizungsartActivity.class);
                // The kind chooser is started for a result, so its answer comes back through
                // onActivityResult with request code 0.
                startActivityForResult(heizungsArtIntent, 0);
                break;
            case R.id.ibHeizungstyp :
                Intent heizungstypIntent = new Intent(this, HeizungstypActivity.class);
                // The type chooser is started the same way with request code 1.
                startActivityForResult(heizungstypIntent, 1);
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Replace ressource of an ImageButton with an icon from the ressource folder.
     *
     * @param ib
     */
    private void changeImageButtonImageRessource(ImageButton ib, int id)
    {
        /** Change light design of the menu to a darker one. */
        ib.setImageResource(id);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Choose view elements of a panel radiator.
     *
     */
    private void setPlattenView()
    {
        // Panels take height and length; the count and depth rows are made INVISIBLE, so they keep
        // their place in the layout and the other rows do not move.
        this.m_llTemperature.setVisibility(View.VISIBLE);
        this.m_llHoehe.setVisibility(View.VISIBLE);
        this.m_llLaenge.setVisibility(View.VISIBLE);
        this.m_llGliederAnzahl.setVisibility(View.INVISIBLE);
        this.m_llTiefe.setVisibility(View.INVISIBLE);
        // Restores the kind button to its original params so it shares the row with the visible
        // type button again.
        this.m_ibHeizungsBauart.setLayoutParams(m_Origin);
        this.m_ibHeizungstyp.setVisibility(View.VISIBLE);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Choose view elements of a steel or cast radiator.
     *
     */
    private void setStahlGussView()
    {
        this.m_llTemperature.setVisibility(View.VISIBLE);
        // Steel and cast radiators are sized by element count, depth and height; the length row is
        // hidden instead.
        this.m_llGliederAnzahl.setVisibility(View.VISIBLE);
        this.m_llTiefe.setVisibility(View.VISIBLE);
        this.m_llHoehe.setVisibility(View.VISIBLE);
        this.m_llLaenge.setVisibility(View.INVISIBLE);
        // Widens the kind button over the space the hidden type button leaves.
        this.m_ibHeizungsBauart.setLayoutParams(m_Wide);
        this.m_ibHeizungstyp.setVisibility(View.INVISIBLE);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Choose view elements of a handtowel heating device.
     *
     */
    private void setHandtuchView()
    {
        // Towel radiators use the same rows as panels but, like steel and cast, show the wide kind
        // button and no type button.
        this.m_llTemperature.setVisibility(View.VISIBLE);
        this.m_llHoehe.setVisibility(View.VISIBLE);
        this.m_llLaenge.setVisibility(View.VISIBLE);
        this.m_llGliederAnzahl.setVisibility(View.INVISIBLE);
        this.m_llTiefe.setVisibility(View.INVISIBLE);
        this.m_ibHeizungsBauart.setLayoutParams(m_Wide);
        this.m_ibHeizungstyp.setVisibility(View.INVISIBLE);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Set default value of heating device menu elements.
     *
     */
    private void setEmptyView()
    {
        // Puts back the profiled panel with type 22, the same defaults that init uses.
        this.changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_profiliert_dark);
        this.changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_22_dark);
        // With the guard on, these two setText calls run the height and length watchers, which
        // move the bars to 0 and recalculate; with height 0 the result shows 0.
        this.m_etHoehe.setText(String.valueOf(0));
        this.m_etLaenge.setText(String.valueOf(0));
        // Looks up both buttons again and sets their default icons and click listeners once more.
        this.initImageButtons();
        // The choices are reset after the watcher calculations above, so those calculations used
        // the previous kind and type.
        this.m_Bauart = Enums.THeizkoerperBauart.HKB_PLATTEN_PROFILIERT;
        this.m_Typ = Enums.TPlattenHzkTyp.PHT_22;
        this.m_ibHeizungsBauart.setLayoutParams(this.m_Origin);
        this.m_llGliederAnzahl.setVisibility(View.INVISIBLE);
        this.m_ibHeizungstyp.setVisibility(View.VISIBLE);
        this.m_llTiefe.setVisibility(View.INVISIBLE);
        this.m_llTemperature.setVisibility(View.VISIBLE);
        this.m_llHoehe.setVisibility(View.VISIBLE);
        this.m_llLaenge.setVisibility(View.VISIBLE);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Check orientation of calculator layout.
     *
     */
    @SuppressWarnings("deprecation")
    private void checkOrientation()
    {
        /** Get display orientation. */
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();

        /** Choose case of orientation and set Boolean field m_port considering orientation result. */
        switch(rotation)
        {
            // Rotations 0 and 180 count as portrait, 90 and 270 as landscape; any other value
            // leaves m_port unchanged.
            case Surface.ROTATION_0 :
                /** Portrait. */
                this.m_port = true;
                break;
            case Surface.ROTATION_90 :
                /** Landscape. */
                this.m_port = false;
                break;
            case Surface.ROTATION_180 :
                this.m_port = true;
                break;
            case Surface.ROTATION_270 :
                this.m_port = false;
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Calculate power of chosen configuration of the heating device.
     *
     */
    @SuppressWarnings("static-access")
    private void calculatePower()
    {
    	// Length, height and depth bar positions are multiplied by 10 before use, for example
    	// progress 45 gives 450; the element count is used as it is.
    	int laenge = this.m_sbLaenge.getProgress()*10;
    	int hoehe = this.m_sbHoehe.getProgress()*10;
    	int tiefe = this.m_sbTiefe.getProgress()*10;
    	// The upper thumb is taken as flow and the lower as return temperature.
    	int vorlauftemp = this.m_rsbTemperatur.getSelectedMaxValue();
    	int ruecklauftemp = this.m_rsbTemperatur.getSelectedMinValue();
    	int anzahl = this.m_sbAnzahl.getProgress();

    	// A zero height shows 0 without calling the calculation, whatever the kind, so any kind
    	// whose height is 0 reads 0.
    	if(hoehe==0)
    	{
    		this.m_tvResult.setText(String.valueOf(0));
    	}
    	else
    	{
    		// The static room temperature is read through this, which is what the static-access
    		// warning suppression above covers.
    		this.m_tvResult.setText(String.valueOf(this.m_Calculation.getHzkLeistung(this.m_Bauart, this.m_Typ, this.m_sStandardRaumTemperatur,  vorlauftemp,  ruecklauftemp,  laenge,  hoehe,  tiefe,  anzahl)));
    	}
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Initialisation procedure of all relevent objects.
     *
     * @param savedInstanceState
     */
    private void init(Bundle savedInstanceState)
    {
        // Order matters: layouts and buttons first, constants before the widgets that read them,
        // and layout params last because they need the kind button.
        this.initLinearLayouts();
        this.initImageButtons();
        // Must run before initSeekBars, initTextViews and initEditTexts, which all read the static
        // limits and start values.
        this.initConstants();
        this.initSeekBars();
        this.initTextViews();
        this.initEditTexts();
        // Needs m_ibHeizungsBauart from initImageButtons and the views of the inflated layout.
        this.initLayoutParams();
        // The splash screen is started on top only after all views and listeners are set up, and
        // only on the first creation, not when the activity is recreated.
        if(savedInstanceState == null)
        {
            // The splash screen is only started when there is no saved state.
            this.initSplashScreen();
        }
        // Defaults for the first calculation; onRestoreInstanceState replaces them later if there
        // is saved state.
        m_Bauart = THeizkoerperBauart.HKB_PLATTEN_PROFILIERT;
        m_Typ = TPlattenHzkTyp.PHT_22;
        // Gives the result field its value for the start values.
        this.calculatePower();
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Initialisation of all TextViews except type TextView.
     *
     */
    private void initTextViews()
    {
        // The result field gets no start text here; calculatePower at the end of init fills it.
        m_tvResult = (TextView) findViewById(R.id.tvResult);

        m_tvRuecklaufTemperatur = (TextView) findViewById(R.id.tvRuecklaufTemperatur);
        // The temperature labels start from the same values the range bar thumbs are set to in
        // initSeekBars.
        m_tvRuecklaufTemperatur.setText(String.valueOf(m_sInitRuecklaufTemperatur));

        m_tvVorlaufTemperatur = (TextView) findViewById(R.id.tvVorlaufTemperatur);
        m_tvVorlaufTemperatur.setText(String.valueOf(m_sInitVorlaufTemperatur));
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Initialisation of all constants.
     *
     */
    private void initConstants()
    {
        // The fields are static, reached through this, and all come from integer resources.
        this.m_sHoehe = this.getResources().getInteger(R.integer.constmaxhoehe);
        this.m_sLaenge = this.getResources().getInteger(R.integer.constmaxlaenge);
        this.m_sTiefe = this.getResources().getInteger(R.integer.constmaxtiefe);
        this.m_sAnzahl = this.getResources().getInteger(R.integer.constmaxanzahl);
        this.m_sVorlaufTemperatur = this.getResources().getInteger(R.integer.constvorlauftemp);
        this.m_sRuecklaufTemperatur = this.getResources().getInteger(R.integer.construecklauftemp);
        this.m_sStandardRaumTemperatur = this.getResources().getInteger(R.integer.constraumtemperatur);
        this.m_sInitHoehe = this.getResources().getInteger(R.integer.constinithoehe);
        this.m_sInitLaenge = this.getResources().getInteger(R.integer.constinitlaenge);
        this.m_sInitTiefe = this.getResources().getInteger(R.integer.constinittiefe);
        this.m_sInitAnzahl = this.getResources().getInteger(R.integer.constinitanzahl);
        this.m_sInitVorlaufTemperatur = this.getResources().getInteger(R.integer.constinitvorlauftemp);
        this.m_sInitRuecklaufTemperatur = this.getResources().getInteger(R.integer.constinitruecklauftemp);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Initialisation of all EditText objects.
     *
     */
    private void initEditTexts()
    {
        // Each field's start text is set before its watcher is added, so setting it does not run
        // the watcher.
        this.m_etLaenge = (EditText) findViewById(R.id.etLaenge);
        this.m_etLaenge.setText(String.valueOf(m_sInitLaenge));
        this.m_etLaenge.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void afterTextChanged(Editable s)
            {
                // Set to false while onProgressChanged writes the bar's value into this field, so
                // the bar is not moved again from its own value.
                if(!m_ETAct)
                {
                    return;
                }

                // An empty field counts as 0, so clearing it moves the bar to the start.
                int value = 0;
                if(s.length() !=0)
                {
                    // Values up to the limit are used as typed; for example, if the limit were
                    // 300, typing 350 would take the else branch and use 300.
                    if(Integer.parseInt(s.toString())<=m_sLaenge)
                    {
                        value = Integer.parseInt(s.toString());
                    }
                    else
                    {
                        value = m_sLaenge;
                        // This setText runs with the guard still on, so it runs this watcher
                        // again; the inner pass sees the limit, which passes the check, moves the
                        // bar and recalculates, and this outer pass then does the same with the
                        // same value.
                        m_etLaenge.setText(String.valueOf(m_sLaenge));
                    }
                }
                // The guard is off while the bar moves, so onProgressChanged does not write the
                // value back into this field.
                m_ETAct = false;
                m_sbLaenge.setProgress(value);
                m_ETAct = true;
                // Recalculates from the bar positions just set.
                calculatePower();
            }
        });
        // Same mirror and clamp pattern as length, with m_sHoehe as the limit and the height bar
        // as target.
        this.m_etHoehe = (EditText) findViewById(R.id.etHoehe);
        this.m_etHoehe.setText(String.valueOf(m_sInitHoehe));
        this.m_etHoehe.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s)
            {
                if(!m_ETAct)
                {
                    return;
                }

                int value = 0;
                if(s.length() !=0)
                {
                    if(Integer.parseInt(s.toString())<=m_sHoehe)
                    {
                        value = Integer.parseInt(s.toString());
                    }
                    else
                    {
                        value = m_sHoehe;
                        m_etHoehe.setText(String.valueOf(m_sHoehe));
                    }
                }
                m_ETAct = false;
                // Moving the height bar to 0 makes calculatePower show 0.
                m_sbHoehe.setProgress(value);
                m_ETAct = true;
                calculatePower();
            }
        });
        // Same pattern for depth, limited by m_sTiefe.
        this.m_etTiefe = (EditText) findViewById(R.id.etTiefe);
        this.m_etTiefe.setText(String.valueOf(m_sInitTiefe));
        this.m_etTiefe.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void afterTextChanged(Editable s)
            {
                if(!m_ETAct)
                {
                    return;
                }

                int value = 0;
                if(s.length()!=0)
                {
                    if(Integer.parseInt(s.toString())<=m_sTiefe)
                    {
                        value = Integer.parseInt(s.toString());
                    }
                    else
                    {
                        value = m_sTiefe;
                        m_etTiefe.setText(String.valueOf(m_sTiefe));
                    }
                }
                m_ETAct = false;
                m_sbTiefe.setProgress(value);
                m_ETAct = true;
                calculatePower();
            }
        });
        // Same pattern for the element count, limited by m_sAnzahl.
        this.m_etAnzahl = (EditText) findViewById(R.id.etAnzahl);
        this.m_etAnzahl.setText(String.valueOf(m_sInitAnzahl));
        this.m_etAnzahl.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void afterTextChanged(Editable s)
            {
                if(!m_ETAct)
                {
                    return;
                }

                int value = 0;
                if(s.length()!=0)
                {
                    if(Integer.parseInt(s.toString())<=m_sAnzahl)
                    {
                        value = Integer.parseInt(s.toString());
                    }
                    else
                    {
                        value = m_sAnzahl;
                        m_etAnzahl.setText(String.valueOf(m_sAnzahl));
                    }
                }
                m_ETAct = false;
                m_sbAnzahl.setProgress(value);
                m_ETAct = true;
                calculatePower();
            }
        });
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Initialisation of iamge buttons that allow the choosing of heating device bauart and type.
     *
     */
    private void initImageButtons()
    {
        // Both buttons start with the icons for the default profiled panel and type 22 that init
        // selects.
        this.m_ibHeizungsBauart = (ImageButton) findViewById(R.id.ibHeizungsbauart);
        changeImageButtonImageRessource(this.m_ibHeizungsBauart, R.drawable.typ_profiliert_dark);
        // Clicks go to onClick, which starts the matching chooser activity.
        this.m_ibHeizungsBauart.setOnClickListener(this);

        this.m_ibHeizungstyp = (ImageButton) findViewById(R.id.ibHeizungstyp);
        changeImageButtonImageRessource(this.m_ibHeizungstyp, R.drawable.hk_22_dark);
        this.m_ibHeizungstyp.setOnClickListener(this);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Initialisation layout parameter for the Widget elements.
     *
     */
    private void initLayoutParams()
    {
        // The type button's params give its width and left margin for the landscape width sum
        // below.
        ImageButton ib = (ImageButton) findViewById(R.id.ibHeizungstyp);
        LayoutParams lp = (LayoutParams) ib.getLayoutParams();
        // The kind button's own params object, kept as is so setPlattenView can give it back.
        this.m_Origin = (LayoutParams) this.m_ibHeizungsBauart.getLayoutParams();
        int height = this.m_Origin.height;
        int leftmargin = this.m_Origin.leftMargin;
        int topmargin = this.m_Origin.topMargin;
        // New params with the kind button's height; the width of 0 is replaced on the next line.
        this.m_Wide = new LayoutParams(0, height);
        this.m_Wide.width = LayoutParams.MATCH_PARENT;
        // The right margin copies the left margin, so the wide button sits with even spacing on
        // both sides.
        this.m_Wide.rightMargin = leftmargin;
        this.m_Wide.topMargin = topmargin;
        this.m_Wide.leftMargin = leftmargin;
        // m_port must be current before the branch below reads it.
        this.checkOrientation();
        if(this.m_port)
        {
            // In portrait the wide button moves below the element-count row.
            this.m_Wide.addRule(RelativeLayout.BELOW, R.id.llAnzahl);
        }
        else
        {
            // In landscape the width is the kind button width plus the type button width plus its
            // left margin, so it covers the place of both buttons.
            this.m_Wide.width = this.m_Origin.width + lp.width + lp.leftMargin;
        }
        // Both variants are pinned to the parent's left edge.
        this.m_Wide.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Initialisation of all helper containing LinearLayouts.
     *
     */
    private void initLinearLayouts()
    {
        // Each row container is looked up once here; the set...View methods only change their
        // visibility.
        this.m_llTemperature = (LinearLayout) findViewById(R.id.llVorAblaufTemp);
        this.m_llGliederAnzahl = (LinearLayout) findViewById(R.id.llAnzahl);
        this.m_llHoehe = (LinearLayout) findViewById(R.id.llHoehe);
        this.m_llLaenge = (LinearLayout) findViewById(R.id.llLaenge);
        this.m_llTiefe = (LinearLayout) findViewById(R.id.llTiefe);
        // Starts with the panel layout: temperature, height and length shown, count and depth
        // hidden but still taking space.
        this.m_llTemperature.setVisibility(View.VISIBLE);
        this.m_llGliederAnzahl.setVisibility(View.INVISIBLE);
        this.m_llHoehe.setVisibility(View.VISIBLE);
        this.m_llLaenge.setVisibility(View.VISIBLE);
        this.m_llTiefe.setVisibility(View.INVISIBLE);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Initialisation of SeekBar objects.
     *
     */
    private void initSeekBars()
    {
        // The range bar is added to the layout first; the SeekBars below come from the inflated
        // layout.
        createRangeSeekBar();
        // The upper thumb starts at the flow start value and the lower at the return start value,
        // the same numbers shown in the labels.
        this.m_rsbTemperatur.setSelectedMaxValue(m_sInitVorlaufTemperatur);
        this.m_rsbTemperatur.setSelectedMinValue(m_sInitRuecklaufTemperatur);
        // Range bar changes go to onRangeSeekBarValuesChanged, which updates both labels and
        // recalculates.
        this.m_rsbTemperatur.setOnRangeSeekBarChangeListener(this);
        this.m_rsbTemperatur.setNotifyWhileDragging(true);

        this.m_sbLaenge = (SeekBar) findViewById(R.id.sbLaenge);
        // Progress is set before the listener is attached, so this start value does not run
        // onProgressChanged.
        this.m_sbLaenge.setProgress(m_sInitLaenge);
        this.m_sbLaenge.setOnSeekBarChangeListener(this);

        this.m_sbHoehe = (SeekBar) findViewById(R.id.sbHoehe);
        this.m_sbHoehe.setProgress(m_sInitHoehe);
        this.m_sbHoehe.setOnSeekBarChangeListener(this);

        this.m_sbTiefe = (SeekBar) findViewById(R.id.sbTiefe);
        this.m_sbTiefe.setProgress(m_sInitTiefe);
        this.m_sbTiefe.setOnSeekBarChangeListener(this);

        this.m_sbAnzahl = (SeekBar) findViewById(R.id.sbAnzahl);
        this.m_sbAnzahl.setProgress(m_sInitAnzahl);
        this.m_sbAnzahl.setOnSeekBarChangeListener(this);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    /**
     *
     * Initialisation of splash screen.
     *
     */
    private void initSplashScreen()
    {
        // Started on top of this activity, which stays underneath.
        Intent splash = new Intent(this, SplashScreenActivity.class);
        startActivity(splash);
    }

    //------------------------------------------------------------------------------------------------------------------------------

    private void createRangeSeekBar()
    {
        // The wrapper holds the return temperature label; the range bar goes in right after it.
        LinearLayout llTempWrapper = (LinearLayout) findViewById(R.id.llVorlaufTempSeekbar);
        // Also stores the return label in its field; initTextViews looks it up again later.
        int textview_index = llTempWrapper.indexOfChild(m_tvRuecklaufTemperatur = (TextView) findViewById(R.id.tvRuecklaufTemperatur));
        // The range runs from the return temperature constant as minimum to the flow temperature
        // constant as maximum.
        m_rsbTemperatur = new RangeSeekBar<Integer>(m_sRuecklaufTemperatur, m_sVorlaufTemperatur, this);
        // The static default colour is picked by API level: one opaque colour from Lollipop on,
        // another before it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            RangeSeekBar.DEFAULT_COLOR = Color.argb(0xff, 0x00, 0x96, 0x88);
        }
        else
        {
            RangeSeekBar.DEFAULT_COLOR = Color.argb(0xff, 0x33, 0xB5, 0xE5);
        }

        // The created bar gets its id from resources, as the views of the inflated layout have.
        m_rsbTemperatur.setId(R.id.rsbTemperatur);

        // Width 0 with weight 76 lets the layout's weights decide the bar's share of the wrapper's
        // space instead of its own measured width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 76);
        lp.setMargins(0, 0, 0, 0);

        // Inserted at the position right after the return label, so the bar sits between that
        // label and whatever follows it.
        llTempWrapper.addView(m_rsbTemperatur, textview_index + 1, lp);
    }

    //------------------------------------------------------------------------------------------------------------------------------
}
