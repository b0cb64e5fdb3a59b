/*
 * Wires the selection buttons of the per-operator sales panel to static selection state and
 * refreshes the operator list when the interval or value choice changes. The constructor finds
 * each button in the given activity, attaches click handlers, makes the list, headers and totals
 * visible, then applies interval "G" and value "V" as defaults. Clicks go through setIntervallo or
 * setValore, which store the choice, restyle their button group through setAttivo and call
 * aggiornaContenutoVerticalPanel. That call hands interval, unit, value and the date from
 * ChangeDateControllerVerticalVenditeOperatore to a new VerticalPanelController, and the static
 * getters let other classes read the current selection.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import obrano.msreport.PulsanteAziendeClickListener;
import obrano.msreport.R;
import obrano.msreport.VenditeOperatoreDataContainer;
import obrano.msreport.compareActivityPackage.CompareActivity;

public class ControlButtonsControllerVerticalVenditeOperatore
{
    TextView intervalloG = null;
    TextView intervalloS = null;
    TextView intervalloM = null;
    TextView intervalloA = null;
    TextView comparaActivityButton = null;
    TextView cambiaPVButton = null;
    TextView valoreC = null;
    TextView valoreV = null;
    TextView valoreU = null;


    /**
     * Selection state is static, so it is shared by every instance; constructing a new controller
     * replaces the shared activity and resets both flags.
     */
    private static String intervallo = null;
    private static String udm = null;
    private static String valore = null;
    private static Activity activity = null;
    private static boolean inizializza = true;
    /**
     * Gates aggiornaContenutoVerticalPanel: while false, the list refresh is skipped.
     */
    static boolean attivaAggiornamento = false;


    public ControlButtonsControllerVerticalVenditeOperatore(final Activity mainActivity)
    {

        // Refresh is switched off first, so the default selections made at the end of the
        // constructor only restyle buttons, set the date mode and set the container criterion.
        inizializza = true;
        attivaAggiornamento = false;

        activity = mainActivity;

        comparaActivityButton = (TextView) mainActivity.findViewById(R.id.compara_activity_button_vendite_operatore);

        // Opens CompareActivity with the current statistic and closes this activity; the cast
        // throws at click time if the activity passed in is not a MainActivity.
        comparaActivityButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent(mainActivity, CompareActivity.class);
                intent.putExtra("Statistica_corrente", ((MainActivity)mainActivity).statisticaCorrente );
                mainActivity.startActivity(intent);
                mainActivity.finish();
            }

        });

        cambiaPVButton = (TextView) mainActivity.findViewById(R.id.cambio_pv_button_vendite_operatore);

        cambiaPVButton.setOnClickListener( new PulsanteAziendeClickListener(mainActivity) );



        intervalloG = (TextView) mainActivity.findViewById(R.id.intervallo_g_vendite_operatore);

        intervalloG.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setIntervallo( "G" );
            }

        });


        intervalloS = (TextView) mainActivity.findViewById(R.id.intervallo_s_vendite_operatore);

        intervalloS.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setIntervallo( "S" );
            }

        });


        intervalloM = (TextView) mainActivity.findViewById(R.id.intervallo_m_vendite_operatore);

        intervalloM.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setIntervallo( "M" );
            }

        });


        intervalloA = (TextView) mainActivity.findViewById(R.id.intervallo_a_vendite_operatore);

        intervalloA.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setIntervallo( "A" );
            }

        });


        mainActivity.findViewById(R.id.contentListHeaders_vendite_per_operatore).setVisibility(View.VISIBLE);
        mainActivity.findViewById(R.id.contentListView_vendite_per_operatore).setVisibility(View.VISIBLE);
        mainActivity.findViewById(R.id.totaliVerticalLayout_vendite_per_operatore).setVisibility(View.VISIBLE);


        valoreC = (TextView) mainActivity.findViewById(R.id.valore_c_vendite_operatore);

        valoreC.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setValore("C");
            }

        });

        valoreV = (TextView) mainActivity.findViewById(R.id.valore_r_vendite_operatore);

        valoreV.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setValore("V");
            }

        });

        valoreU = (TextView) mainActivity.findViewById(R.id.valore_u_vendite_operatore);

        valoreU.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setValore("U");
            }

        });


        // Defaults run while attivaAggiornamento is still false, so the constructor never
        // refreshes the list itself; the flag turns true only afterwards, and the first refresh
        // comes from a later click.
        setIntervallo("G");
        setValore( "V" );

        inizializza = false;
        attivaAggiornamento = true;
    }


    public static String getIntervallo()
    {
        return intervallo;
    }

    /**
     * Here the unit always equals the interval: clicking "M" sets both to "M" and switches the
     * date mode to "Mese" before refreshing. A letter other than G, S, M or A leaves every
     * interval button unhighlighted and the date mode unchanged, yet it is still stored and passed
     * to the refresh.
     */
    public void setIntervallo( String intervallo_ )
    {

        intervallo = intervallo_;

        // Clearing all four before highlighting one keeps at most one interval button styled as
        // active.
        resetIntervalli();


        udm = intervallo;


        if (intervallo.equals( "G" ))
        {
            setAttivo( intervalloG, true );


            ChangeDateControllerVerticalVenditeOperatore.setModalita("Giorni");

        }
        else if (intervallo.equals( "S" ))
        {
            setAttivo( intervalloS, true );


            ChangeDateControllerVerticalVenditeOperatore.setModalita("Settimana");

        }
        else if (intervallo.equals( "M" ))
        {
            setAttivo( intervalloM, true );


            ChangeDateControllerVerticalVenditeOperatore.setModalita("Mese");

        }
        else if (intervallo.equals( "A" ))
        {
            setAttivo( intervalloA, true );

            ChangeDateControllerVerticalVenditeOperatore.setModalita("Anno");

        }

        intervallo = intervallo_;

        aggiornaContenutoVerticalPanel();

    }

    
    public static String getValore()
    {
        return valore;
    }


    /**
     * The refresh runs before restyling and reads the static valore, so it already sees the new
     * choice; VenditeOperatoreDataContainer only receives the criterion afterwards.
     */
    public void setValore( String valore_ )
    {
        valore = valore_;

        aggiornaContenutoVerticalPanel();

        resetValori();

        if (valore.equals( "C" ))
        {
            setAttivo( valoreC, true );
        }
        else if (valore.equals( "V" ))
        {
            setAttivo( valoreV, true );
        }
        else if (valore.equals( "U" ))
        {
            setAttivo( valoreU, true );
        }

        valore = valore_;

        VenditeOperatoreDataContainer.getInstance().setCriterio(valore);
    }

    public void resetIntervalli()
    {
        setAttivo( intervalloG, false );
        setAttivo( intervalloS, false );
        setAttivo( intervalloM, false );
        setAttivo( intervalloA, false );
    }

    public void resetValori()
    {
        setAttivo( valoreC, false );
        setAttivo( valoreV, false );
        setAttivo( valoreU, false );
    }



    /**
     * A new VerticalPanelController is built on every call, even when the flag then blocks the
     * update.
     */
    public static void aggiornaContenutoVerticalPanel()
    {
        VerticalPanelController verticalPanelController = new VerticalPanelController(activity);

        if ( attivaAggiornamento )
            verticalPanelController.aggiornaContenutoListViewOperatore(intervallo, udm, valore, ChangeDateControllerVerticalVenditeOperatore.getDate());
    }


    /**
     * Selected means pressed circle with clear text colour, and unselected means plain circle with
     * white text. Branches exist because setBackground needs API 16 and the theme-aware getColor
     * needs API 23. This relies on the static activity, so a constructor must have run.
     */
    @SuppressWarnings("deprecation")
    public void setAttivo( TextView textView, boolean attivo )
    {
        if (attivo)
        {
            if (Build.VERSION.SDK_INT < 16)
                textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.circle_white_pressed));
            else
                textView.setBackground(ContextCompat.getDrawable(activity.getApplication().getApplicationContext(), R.drawable.circle_white_pressed));

            if (Build.VERSION.SDK_INT < 23)
                textView.setTextColor(activity.getResources().getColor(R.color.colorBackgroundClear));
            else
                textView.setTextColor(activity.getResources().getColor(R.color.colorBackgroundClear, null));
        }
        else
        {
            if (Build.VERSION.SDK_INT < 16)
                textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.circle_white));
            else
                textView.setBackground(ContextCompat.getDrawable(activity.getApplication().getApplicationContext(), R.drawable.circle_white));

            if (Build.VERSION.SDK_INT < 23)
                textView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            else
                textView.setTextColor(activity.getResources().getColor(R.color.colorWhite, null));
        }
    }

}
