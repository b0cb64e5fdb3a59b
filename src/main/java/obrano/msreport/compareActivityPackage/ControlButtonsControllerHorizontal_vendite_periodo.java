/*
 * Keeps the compare screen's sales-by-period selection in static fields and mirrors it on three
 * groups of round buttons. initialize binds each button to a setter and copies interval, unit and
 * value from the vertical controller, so the landscape screen opens as the portrait one was left.
 * Each setter stores its choice, clears its group's highlight, highlights the chosen button and
 * has HorizontalPanelController refill the left and right panels, each with its own date from
 * ChangeDateControllerHorizontal_vendite_periodo. setValore also redraws both charts, so that
 * controller's drawViewLeft and drawViewRight must exist before initialize runs.
 */
package obrano.msreport.compareActivityPackage;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import obrano.msreport.R;
import obrano.msreport.VenditePeriodoDataContainer;
import obrano.msreport.mainActivityPackage.ControlButtonsControllerVerticalVenditePeriodo;

/**
 * Static controller for the horizontal sales-by-period buttons: interval (G, S, M, A), unit
 * (G, S, M) and value (C, V, U). Interval G shows the two charts, the others the two lists.
 * initialize() must run first.
 */
public class ControlButtonsControllerHorizontal_vendite_periodo
{
    /**
     * Source of every view lookup and of the resources used in setAttivo; every other member
     * throws a NullPointerException until initialize sets it.
     */
    static Activity activity;

    /**
     * Current interval, one of G, S, M or A; it is passed to both panel refreshes.
     */
    private static String intervallo;

    /**
     * Current value criterion, C, V or U; setValore also stores it in VenditePeriodoDataContainer.
     */
    private static String valore;

    /**
     * Current unit, G, S or M; setIntervallo always resets it to G.
     */
    private static String udm;

    static TextView intervalloG;
    static TextView intervalloS;
    static TextView intervalloM;
    static TextView intervalloA;

    static TextView udmG;
    static TextView udmS;
    static TextView udmM;

    static TextView valoreC;
    static TextView valoreV;
    static TextView valoreU;

    public static void initialize(Activity activity)
    {
        // Set first, because bind and every setter below look views up through it.
        ControlButtonsControllerHorizontal_vendite_periodo.activity = activity;

        // Read before any setter runs, since the setters overwrite these fields.
        intervallo = ControlButtonsControllerVerticalVenditePeriodo.getIntervallo();
        udm = ControlButtonsControllerVerticalVenditePeriodo.getUdm();
        valore = ControlButtonsControllerVerticalVenditePeriodo.getValore();

        intervalloG = bind(R.id.intervallo_g_horizontal_vendite_periodo, new View.OnClickListener() {
            public void onClick(View v) { setIntervallo("G"); }
        });
        intervalloS = bind(R.id.intervallo_s_horizontal_vendite_periodo, new View.OnClickListener() {
            public void onClick(View v) { setIntervallo("S"); }
        });
        intervalloM = bind(R.id.intervallo_m_horizontal_vendite_periodo, new View.OnClickListener() {
            public void onClick(View v) { setIntervallo("M"); }
        });
        intervalloA = bind(R.id.intervallo_a_horizontal_vendite_periodo, new View.OnClickListener() {
            public void onClick(View v) { setIntervallo("A"); }
        });
        udmG = bind(R.id.udm_g_horizontal_vendite_periodo, new View.OnClickListener() {
            public void onClick(View v) { setUdm("G"); }
        });
        udmS = bind(R.id.udm_s_horizontal_vendite_periodo, new View.OnClickListener() {
            public void onClick(View v) { setUdm("S"); }
        });
        udmM = bind(R.id.udm_m_horizontal_vendite_periodo, new View.OnClickListener() {
            public void onClick(View v) { setUdm("M"); }
        });
        valoreC = bind(R.id.valore_c_horizontal_vendite_periodo, new View.OnClickListener() {
            public void onClick(View v) { setValore("C"); }
        });
        // The "V" button is looked up by the valore_r id, as in the vertical panel.
        valoreV = bind(R.id.valore_r_horizontal_vendite_periodo, new View.OnClickListener() {
            public void onClick(View v) { setValore("V"); }
        });
        valoreU = bind(R.id.valore_u_horizontal_vendite_periodo, new View.OnClickListener() {
            public void onClick(View v) { setValore("U"); }
        });

        // The unit chosen on the main screen is kept: setIntervallo resets it to G.
        String udmVerticale = udm;
        // Each of these three setters refills both panels, so the panels are filled three times
        // during initialize.
        setValore(valore);
        setIntervallo(intervallo);
        setUdm(udmVerticale);
    }

    /**
     * Finds a button by id and attaches its listener; an id not in the layout gives null and a
     * NullPointerException here.
     */
    private static TextView bind(int id, View.OnClickListener listener)
    {
        TextView textView = (TextView) activity.findViewById(id);
        textView.setOnClickListener(listener);
        return textView;
    }

    public static String getUdm()
    {
        return udm;
    }

    /**
     * G shows the charts and only the unit G; S allows unit G, M allows G and S, A all three.
     * Changing the interval resets the unit to G.
     */
    public static void setIntervallo(String intervallo)
    {
        ControlButtonsControllerHorizontal_vendite_periodo.intervallo = intervallo;
        // Example: M hides the charts and shows the lists, enables unit S, keeps unit M hidden and
        // sets the date controller to Mese.
        boolean grafico = intervallo.equals("G");
        int visibilitaGrafico = grafico ? View.VISIBLE : View.GONE;
        int visibilitaLista = grafico ? View.GONE : View.VISIBLE;
        activity.findViewById(R.id.chart_panel_left_vendite_periodo).setVisibility(visibilitaGrafico);
        activity.findViewById(R.id.chart_panel_right_vendite_periodo).setVisibility(visibilitaGrafico);
        activity.findViewById(R.id.list_panel_left_vendite_periodo).setVisibility(visibilitaLista);
        activity.findViewById(R.id.list_panel_right_vendite_periodo).setVisibility(visibilitaLista);

        resetIntervalli();
        // Disabled units get alpha 0 and lose clicks, so they vanish rather than grey out. S needs
        // interval M or A, and M needs A.
        setUdmAbilitata(udmS, intervallo.equals("M") || intervallo.equals("A"));
        setUdmAbilitata(udmM, intervallo.equals("A"));
        // The unit is forced back to G, the only unit valid for every interval; initialize
        // restores the earlier unit after this call.
        udm = "G";
        resetUdm();
        setAttivo(udmG, true);

        // An interval other than the four leaves every interval button unhighlighted and the date
        // mode unchanged.
        if (grafico)
        {
            setAttivo(intervalloG, true);
            ChangeDateControllerHorizontal_vendite_periodo.setModalita("Chart");
        }
        else if (intervallo.equals("S"))
        {
            setAttivo(intervalloS, true);
            ChangeDateControllerHorizontal_vendite_periodo.setModalita("Settimana");
        }
        else if (intervallo.equals("M"))
        {
            setAttivo(intervalloM, true);
            ChangeDateControllerHorizontal_vendite_periodo.setModalita("Mese");
        }
        else if (intervallo.equals("A"))
        {
            setAttivo(intervalloA, true);
            ChangeDateControllerHorizontal_vendite_periodo.setModalita("Anno");
        }

        aggiornaContenutoHorizontalPanelLeft();
        aggiornaContenutoHorizontalPanelRight();
    }

    public static void setUdm(String udm)
    {
        ControlButtonsControllerHorizontal_vendite_periodo.udm = udm;
        resetUdm();
        // An unknown unit leaves all three unit buttons unhighlighted but is still stored and
        // passed to the panels.
        if (udm.equals("G"))
            setAttivo(udmG, true);
        else if (udm.equals("S"))
            setAttivo(udmS, true);
        else if (udm.equals("M"))
            setAttivo(udmM, true);

        aggiornaContenutoHorizontalPanelLeft();
        aggiornaContenutoHorizontalPanelRight();
    }

    /**
     * The criterion goes to the shared VenditePeriodoDataContainer, then both charts and both
     * lists are redrawn with it.
     */
    public static void setValore(String valore)
    {
        ControlButtonsControllerHorizontal_vendite_periodo.valore = valore;
        VenditePeriodoDataContainer.getInstance().setCriterio(valore);

        resetValori();
        if (valore.equals("C"))
            setAttivo(valoreC, true);
        else if (valore.equals("V"))
            setAttivo(valoreV, true);
        else if (valore.equals("U"))
            setAttivo(valoreU, true);

        // Both charts are redrawn even while another interval hides them, so they are current when
        // G is chosen again.
        ChangeDateControllerHorizontal_vendite_periodo.drawViewLeft.updateChart(ChangeDateControllerHorizontal_vendite_periodo.getDateLeft());
        ChangeDateControllerHorizontal_vendite_periodo.drawViewRight.updateChart(ChangeDateControllerHorizontal_vendite_periodo.getDateRight());
        aggiornaContenutoHorizontalPanelLeft();
        aggiornaContenutoHorizontalPanelRight();
    }

    public static void aggiornaContenutoHorizontalPanelLeft()
    {
        // A new HorizontalPanelController is built per refresh, and the whole current selection is
        // passed in on every call.
        HorizontalPanelController horizontalPanelController = new HorizontalPanelController(activity);
        horizontalPanelController.aggiornaContenutoLeftVenditePeriodo(intervallo, udm, valore, ChangeDateControllerHorizontal_vendite_periodo.getDateLeft());
    }

    public static void aggiornaContenutoHorizontalPanelRight()
    {
        HorizontalPanelController horizontalPanelController = new HorizontalPanelController(activity);
        horizontalPanelController.aggiornaContenutoRightVenditePeriodo(intervallo, udm, valore, ChangeDateControllerHorizontal_vendite_periodo.getDateRight());
    }

    private static void setUdmAbilitata(TextView v, boolean abilitata)
    {
        v.setAlpha(abilitata ? 1f : 0f);
        v.setClickable(abilitata);
    }

    public static void resetIntervalli()
    {
        setAttivo(intervalloG, false);
        setAttivo(intervalloS, false);
        setAttivo(intervalloM, false);
        setAttivo(intervalloA, false);
    }

    public static void resetUdm()
    {
        setAttivo(udmG, false);
        setAttivo(udmS, false);
        setAttivo(udmM, false);
    }

    public static void resetValori()
    {
        setAttivo(valoreC, false);
        setAttivo(valoreV, false);
        setAttivo(valoreU, false);
    }

    /**
     * An active button gets the pressed circle and colorBackgroundClear text. An inactive one gets
     * the plain circle and colorWhite text.
     */
    public static void setAttivo(TextView v, boolean attivo)
    {
        int background = attivo ? R.drawable.circle_white_pressed : R.drawable.circle_white;
        int color = attivo ? R.color.colorBackgroundClear : R.color.colorWhite;

        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            v.setBackgroundDrawable(activity.getResources().getDrawable(background));
        else
            v.setBackground(ContextCompat.getDrawable(activity.getApplication().getApplicationContext(), background));

        // getColor with a theme argument exists only from API 23 (M), so earlier devices use the
        // one-argument form.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            v.setTextColor(activity.getResources().getColor(color));
        else
            v.setTextColor(activity.getResources().getColor(color, null));
    }
}
