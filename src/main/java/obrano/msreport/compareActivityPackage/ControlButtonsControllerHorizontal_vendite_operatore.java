/*
 * Keeps the horizontal vendite operatore screen's interval and value buttons matched to the
 * vertical controller, and redraws both halves of the horizontal panel after each change.
 * initialize stores the activity, copies value and interval from the vertical controller, binds
 * each button to setIntervallo or setValore, and then applies value first and interval second.
 * setValore also writes the chosen code into the shared VenditeOperatoreDataContainer singleton as
 * its criterion before refreshing. State lives in static fields, so every caller shares the same
 * views and selections.
 */
package obrano.msreport.compareActivityPackage;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import obrano.msreport.R;
import obrano.msreport.VenditeOperatoreDataContainer;
import obrano.msreport.mainActivityPackage.ControlButtonsControllerVerticalVenditeOperatore;

public class ControlButtonsControllerHorizontal_vendite_operatore
{
    /**
     * Needed by setAttivo and by the refresh methods; it stays null until initialize runs.
     */
    static Activity activity;

    private static String intervallo;

    private static String valore;

    private static String udm;

    static TextView intervalloG;

    static TextView intervalloS;

    static TextView intervalloM;

    static TextView intervalloA;

    static TextView valoreC;

    static TextView valoreV;

    static TextView valoreU;

    public static void initialize(Activity activity)
    {
        ControlButtonsControllerHorizontal_vendite_operatore.activity = activity;

        // Both values are copied before any listener is bound or any refresh runs, because
        // setValore below refreshes the panels and reads intervallo.
        valore = ControlButtonsControllerVerticalVenditeOperatore.getValore();
        intervallo = ControlButtonsControllerVerticalVenditeOperatore.getIntervallo();

        intervalloG = (TextView) activity.findViewById(R.id.intervallo_g_horizontal_vendite_operatore);
        intervalloG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setIntervallo("G");
            }
        });

        intervalloS = (TextView) activity.findViewById(R.id.intervallo_s_horizontal_vendite_operatore);
        intervalloS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setIntervallo("S");
            }
        });

        intervalloM = (TextView) activity.findViewById(R.id.intervallo_m_horizontal_vendite_operatore);
        intervalloM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setIntervallo("M");
            }
        });

        intervalloA = (TextView) activity.findViewById(R.id.intervallo_a_horizontal_vendite_operatore);
        intervalloA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setIntervallo("A");
            }
        });

        // The value buttons pass C, V or U to setValore; the middle button's view id uses r, but
        // its code is V.
        valoreC = (TextView) activity.findViewById(R.id.valore_c_horizontal_vendite_operatore);
        valoreC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setValore("C");
            }
        });

        valoreV = (TextView) activity.findViewById(R.id.valore_r_horizontal_vendite_operatore);
        valoreV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setValore("V");
            }
        });

        valoreU = (TextView) activity.findViewById(R.id.valore_u_horizontal_vendite_operatore);
        valoreU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setValore("U");
            }
        });

        // Value is applied before interval, so the first refresh uses whatever mode the date
        // controller already had; setIntervallo then sets the mode and refreshes again.
        setValore(ControlButtonsControllerVerticalVenditeOperatore.getValore());
        setIntervallo(ControlButtonsControllerVerticalVenditeOperatore.getIntervallo());
    }

    public static void setIntervallo(String intervallo)
    {
        ControlButtonsControllerHorizontal_vendite_operatore.intervallo = intervallo;
        // Clearing all four buttons first keeps at most one interval highlighted; an unknown code
        // highlights none and leaves the date mode unchanged, but the panels are still refreshed.
        // The code must be non-null, since equals is called on it.
        resetIntervalli();

        if(ControlButtonsControllerHorizontal_vendite_operatore.intervallo.equals("G"))
        {
            setAttivo(intervalloG, true);
            // G, S, M and A map to the date controller modes Giorni, Settimana, Mese and Anno
            // respectively.
            ChangeDateControllerHorizontal_vendite_operatore.setModalita("Giorni");
        }
        else if(ControlButtonsControllerHorizontal_vendite_operatore.intervallo.equals("S"))
        {
            setAttivo(intervalloS, true);
            ChangeDateControllerHorizontal_vendite_operatore.setModalita("Settimana");
        }
        else if(ControlButtonsControllerHorizontal_vendite_operatore.intervallo.equals("M"))
        {
            setAttivo(intervalloM, true);
            ChangeDateControllerHorizontal_vendite_operatore.setModalita("Mese");
        }
        else if(ControlButtonsControllerHorizontal_vendite_operatore.intervallo.equals("A"))
        {
            setAttivo(intervalloA, true);
            ChangeDateControllerHorizontal_vendite_operatore.setModalita("Anno");
        }

        ControlButtonsControllerHorizontal_vendite_operatore.intervallo = intervallo;

        // Left is redrawn before right, each through a new HorizontalPanelController built on the
        // stored activity.
        aggiornaContenutoHorizontalPanelLeft();
        aggiornaContenutoHorizontalPanelRight();
    }

    /**
     * Passes the current interval, udm, value and the date controller's right-hand date to the
     * panel's right side.
     */
    public static void aggiornaContenutoHorizontalPanelRight()
    {
        HorizontalPanelController horizontalPanelController = new HorizontalPanelController(activity);
        horizontalPanelController.aggiornaContenutoRightVenditeOperatore(intervallo, udm, valore, ChangeDateControllerHorizontal_vendite_operatore.getDateRight());
    }

    /**
     * The left-hand counterpart, identical apart from the left date, so both halves show the same
     * filters over two dates.
     */
    public static void aggiornaContenutoHorizontalPanelLeft()
    {
        HorizontalPanelController horizontalPanelController = new HorizontalPanelController(activity);
        horizontalPanelController.aggiornaContenutoLeftVenditeOperatore(intervallo, udm, valore, ChangeDateControllerHorizontal_vendite_operatore.getDateLeft());
    }

    public static void setValore(String valore)
    {
        ControlButtonsControllerHorizontal_vendite_operatore.valore = valore;
        // The criterion is written to the shared singleton before either panel is redrawn.
        VenditeOperatoreDataContainer.getInstance().setCriterio(ControlButtonsControllerHorizontal_vendite_operatore.valore);

        aggiornaContenutoHorizontalPanelLeft();
        aggiornaContenutoHorizontalPanelRight();

        // Highlights are updated only after both panels have been refreshed; a code other than C,
        // V or U is stored and refreshed but highlights nothing.
        resetValori();

        if(valore.equals("C"))
            setAttivo(valoreC, true);
        else if(valore.equals("V"))
            setAttivo(valoreV, true);
        else if(valore.equals("U"))
            setAttivo(valoreU, true);


        ControlButtonsControllerHorizontal_vendite_operatore.valore = valore;

    }

    public static void resetIntervalli()
    {
        setAttivo(intervalloG, false);
        setAttivo(intervalloS, false);
        setAttivo(intervalloM, false);
        setAttivo(intervalloA, false);
    }

    public static void resetValori()
    {
        setAttivo(valoreC, false);
        setAttivo(valoreV, false);
        setAttivo(valoreU, false);
    }

    /**
     * Selected buttons get the pressed circle with colorBackgroundClear text, and unselected ones
     * get the plain circle with colorWhite text; relies on the activity set by initialize.
     */
    public static void setAttivo(TextView v, boolean attivo)
    {
        int background;
        int color;

        if(attivo)
        {
            background = R.drawable.circle_white_pressed;
            color = R.color.colorBackgroundClear;
        }
        else
        {
            background = R.drawable.circle_white;
            color = R.color.colorWhite;
        }

        // setBackground is available only from API 16, so earlier releases fall back to
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            v.setBackgroundDrawable(activity.getResources().getDrawable(background));
        else
            v.setBackground(ContextCompat.getDrawable(activity.getApplication().getApplicationContext(), background));

        // The theme-aware getColor overload exists only from API 23; null means no theme is
        // applied.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            v.setTextColor(activity.getResources().getColor(color));
        else
            v.setTextColor(activity.getResources().getColor(color, null));
    }
}
