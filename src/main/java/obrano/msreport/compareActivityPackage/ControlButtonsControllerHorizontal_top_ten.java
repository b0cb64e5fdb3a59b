/*
 * Keeps the horizontal top-ten screen's interval buttons, ordering buttons and variant spinner
 * matched to the vertical top-ten controller, and redraws both halves of the horizontal panel
 * whenever one of them changes. initialize must run first: it stores the activity, copies interval
 * and ordering from the vertical controller, binds each button to setIntervallo or setOrdinamento,
 * and then applies the copied values. All state is static, so every caller shares one set of views
 * and selections. Both setters clear their group's highlights, mark the chosen button through
 * setAttivo, and call both panel refresh methods, which read the current interval, ordering,
 * variant and the date controller's left or right date.
 */
package obrano.msreport.compareActivityPackage;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import obrano.msreport.R;
import obrano.msreport.mainActivityPackage.ControlButtonsControllerVerticalTopTen;

public class ControlButtonsControllerHorizontal_top_ten
{
    /**
     * Used by setAttivo for resources and by the refresh methods to build panel controllers; it
     * stays null until initialize runs, so no other method can be called before it.
     */
    static Activity activity;

    /**
     * Set to true at the start of each initialize; while it is true, a spinner selection leaves
     * attivaAggiornamento unchanged.
     */
    private static boolean inizializza = true;

    private static String ordinamento;

    private static String variante;

    private static String intervallo;

    /**
     * Becomes true only through a spinner selection made while inizializza is false; initialize
     * clears it.
     */
    static boolean attivaAggiornamento = false;

    static Spinner varianteSpinner;

    static TextView intervalloG;

    static TextView intervalloS;

    static TextView intervalloM;

    static TextView intervalloA;

    static TextView ordinamentoQ;

    static TextView ordinamentoR;

    static TextView ordinamentoU;

    public static void initialize(Activity activity)
    {
        // Resetting both flags here means spinner selections reported during this setup leave
        // attivaAggiornamento false.
        inizializza = true;
        attivaAggiornamento = false;

        ControlButtonsControllerHorizontal_top_ten.activity = activity;
        // Interval and ordering are copied before any view is bound because every panel refresh
        // reads these fields; without them, the first refresh would pass null codes.
        ControlButtonsControllerHorizontal_top_ten.intervallo = ControlButtonsControllerVerticalTopTen.getIntervallo();
        ControlButtonsControllerHorizontal_top_ten.ordinamento = ControlButtonsControllerVerticalTopTen.getOrdinamento();

        // Each interval button passes its one-letter code to setIntervallo, which highlights it
        // and changes the date mode; the codes must match the ones tested there.
        intervalloG = (TextView) activity.findViewById(R.id.intervallo_g_horizontal_top_ten);
        intervalloG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setIntervallo("G");
            }
        });

        intervalloS = (TextView) activity.findViewById(R.id.intervallo_s_horizontal_top_ten);
        intervalloS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setIntervallo("S");
            }
        });

        intervalloM = (TextView) activity.findViewById(R.id.intervallo_m_horizontal_top_ten);
        intervalloM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setIntervallo("M");
            }
        });

        intervalloA = (TextView) activity.findViewById(R.id.intervallo_a_horizontal_top_ten);
        intervalloA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setIntervallo("A");
            }
        });

        // The ordering buttons work the same way through setOrdinamento, with the codes Q, R and
        // U.
        ordinamentoQ = (TextView) activity.findViewById(R.id.ordinamento_q_horizontal_top_ten);
        ordinamentoQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setOrdinamento("Q");
            }
        });

        ordinamentoR = (TextView) activity.findViewById(R.id.ordinamento_r_horizontal_top_ten);
        ordinamentoR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setOrdinamento("R");
            }
        });

        ordinamentoU = (TextView) activity.findViewById(R.id.ordinamento_u_horizontal_top_ten);
        ordinamentoU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setOrdinamento("U");
            }
        });

        varianteSpinner = (Spinner) activity.findViewById(R.id.spinnerTopTenHorizontal);
        varianteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(!inizializza)
                    attivaAggiornamento = true;

                // The variant is taken as the selected item's text, and both panels are redrawn
                // with it.
                variante = varianteSpinner.getSelectedItem().toString();

                aggiornaContenutoHorizontalPanelLeft();
                aggiornaContenutoHorizontalPanelRight();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // The position is copied, not the text, so this picks the same entry only if both spinners
        // list the same items in the same order; variante is read at once so the refreshes below
        // have a variant before any selection callback runs.
        varianteSpinner.setSelection(ControlButtonsControllerVerticalTopTen.varianteSpinner.getSelectedItemPosition());
        variante = varianteSpinner.getSelectedItem().toString();

        // Interval is applied before ordering; each call refreshes both panels, so initialize
        // redraws them twice with the same values.
        setIntervallo(ControlButtonsControllerVerticalTopTen.getIntervallo());
        setOrdinamento(ControlButtonsControllerVerticalTopTen.getOrdinamento());
    }

    public static void setIntervallo(String intervallo)
    {
        // All four interval buttons are cleared first so at most one stays highlighted; an
        // unrecognised code highlights none and leaves the date mode unchanged, but the panels are
        // still refreshed. The code must be non-null, since equals is called on it.
        resetIntervalli();

        ControlButtonsControllerHorizontal_top_ten.intervallo = intervallo;

        if(ControlButtonsControllerHorizontal_top_ten.intervallo.equals("G"))
        {
            setAttivo(intervalloG, true);
            // Each interval code maps to a mode name for the date controller, for example G gives
            // Giorni and A gives Anno; the panels then take their dates from that controller.
            ChangeDateControllerHorizontal_top_ten.setModalita("Giorni");
        }
        else if(ControlButtonsControllerHorizontal_top_ten.intervallo.equals("M"))
        {
            setAttivo(intervalloM, true);
            ChangeDateControllerHorizontal_top_ten.setModalita("Mese");
        }
        else if(ControlButtonsControllerHorizontal_top_ten.intervallo.equals("S"))
        {
            setAttivo(intervalloS, true);
            ChangeDateControllerHorizontal_top_ten.setModalita("Settimana");
        }
        else if(ControlButtonsControllerHorizontal_top_ten.intervallo.equals("A"))
        {
            setAttivo(intervalloA, true);
            ChangeDateControllerHorizontal_top_ten.setModalita("Anno");
        }

        // Left is refreshed before right, and each refresh builds a fresh
        // HorizontalPanelController from the stored activity.
        aggiornaContenutoHorizontalPanelLeft();
        aggiornaContenutoHorizontalPanelRight();
    }

    /**
     * Redraws the right half with the current interval, ordering and variant and the date
     * controller's right-hand date.
     */
    public static void aggiornaContenutoHorizontalPanelRight()
    {
        HorizontalPanelController horizontalPanelController = new HorizontalPanelController(activity);
        horizontalPanelController.aggiornaContenutoRightTopTen(intervallo, ordinamento, variante, ChangeDateControllerHorizontal_top_ten.getDateRight());
    }

    /**
     * Identical to the right-hand refresh apart from the left-hand date, so both halves show the
     * same filters over two dates.
     */
    public static void aggiornaContenutoHorizontalPanelLeft()
    {
        HorizontalPanelController horizontalPanelController = new HorizontalPanelController(activity);
        horizontalPanelController.aggiornaContenutoLeftTopTen(intervallo, ordinamento, variante, ChangeDateControllerHorizontal_top_ten.getDateLeft());
    }

    public static void setOrdinamento(String ordinamento)
    {
        // Unlike setIntervallo, this method stores the field after the highlight is updated;
        // nothing in between reads it. A code other than Q, R or U is stored and refreshed but
        // highlights nothing.
        resetOrdinamento();

        if(ordinamento.equals("Q"))
            setAttivo(ordinamentoQ, true);
        else if(ordinamento.equals("R"))
            setAttivo(ordinamentoR, true);
        else if(ordinamento.equals("U"))
            setAttivo(ordinamentoU, true);

        ControlButtonsControllerHorizontal_top_ten.ordinamento = ordinamento;

        aggiornaContenutoHorizontalPanelLeft();
        aggiornaContenutoHorizontalPanelRight();
    }

    public static void resetIntervalli()
    {
        setAttivo(intervalloG, false);
        setAttivo(intervalloS, false);
        setAttivo(intervalloM, false);
        setAttivo(intervalloA, false);
    }

    public static void resetOrdinamento()
    {
        setAttivo(ordinamentoQ, false);
        setAttivo(ordinamentoR, false);
        setAttivo(ordinamentoU, false);
    }

    /**
     * Shows a button as selected (pressed circle, colorBackgroundClear text) or unselected (plain
     * white circle, colorWhite text); needs activity to have been set.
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

        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            v.setBackgroundDrawable(activity.getResources().getDrawable(background));
        else
            v.setBackground(ContextCompat.getDrawable(activity.getApplication().getApplicationContext(), background));

        // getColor with a theme argument exists only from API 23; null is passed, so no theme is
        // applied.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            v.setTextColor(activity.getResources().getColor(color));
        else
            v.setTextColor(activity.getResources().getColor(color, null));
    }
}
