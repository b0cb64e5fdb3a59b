/*
 * Drives the per-period sales panel's interval, unit and value selectors plus its compare and
 * sales-point buttons, backed by static selection state. The interval decides whether the chart or
 * the list is shown and which units can be picked, and it resets the unit to "G". setIntervallo,
 * setUdm and setValore store their choice, restyle their group through setAttivo and call
 * aggiornaContenutoVerticalPanel. That call refreshes the list through a new
 * VerticalPanelController using the date from ChangeDateControllerVerticalVenditePeriodo. An
 * attached chart is redrawn on every value change.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import obrano.msreport.ChartView;
import obrano.msreport.PulsanteAziendeClickListener;
import obrano.msreport.R;
import obrano.msreport.VenditePeriodoDataContainer;
import obrano.msreport.compareActivityPackage.CompareActivity;

public class ControlButtonsControllerVerticalVenditePeriodo
{
    TextView intervalloG = null;
    TextView intervalloS = null;
    TextView intervalloM = null;
    TextView intervalloA = null;

    TextView udmG = null;
    TextView udmS = null;
    TextView udmM = null;
    

    TextView comparaActivityButton = null;
    TextView cambiaPVButton = null;
    TextView valoreC = null;
    TextView valoreV = null;
    TextView valoreU = null;

    /**
     * Stays null until setChartView is called, so the constructor's own setValore never reaches
     * the chart.
     */
    private ChartView chartView;


    private static String intervallo = null;
    private static String udm = null;
    private static String valore = null;

    private static Activity activity = null;
    /**
     * True only while the constructor runs; setIntervallo and setUdm check it so the default
     * selections do not turn refreshing on.
     */
    private static boolean inizializza = true;

    /**
     * The constructor leaves this false. It turns true on the first setIntervallo or setUdm after
     * construction, so until then a value click restyles buttons and updates the chart but does
     * not refresh the list.
     */
    static boolean attivaAggiornamento = false;


    @SuppressWarnings("deprecation")
    public ControlButtonsControllerVerticalVenditePeriodo(final Activity mainActivity)
    {

        inizializza = true;
        attivaAggiornamento = false;

        activity = mainActivity;


        comparaActivityButton = (TextView) mainActivity.findViewById(R.id.compare_activity_button_vendite_periodo);

        // Opens CompareActivity with the current statistic and finishes this activity; the cast
        // throws if the activity is not a MainActivity.
        comparaActivityButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, CompareActivity.class);
                intent.putExtra("Statistica_corrente", ((MainActivity) mainActivity).statisticaCorrente );
                mainActivity.startActivity(intent);
                mainActivity.finish();
            }

        });

        cambiaPVButton = (TextView) mainActivity.findViewById(R.id.cambio_pv_button_vendite_periodo);

        cambiaPVButton.setOnClickListener( new PulsanteAziendeClickListener(mainActivity) );


        intervalloG = (TextView) mainActivity.findViewById(R.id.intervallo_g_vendite_periodo);

        intervalloG.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setIntervallo( "G" );
            }

        });


        intervalloS = (TextView) mainActivity.findViewById(R.id.intervallo_s_vendite_periodo);

        intervalloS.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setIntervallo( "S" );
            }

        });


        intervalloM = (TextView) mainActivity.findViewById(R.id.intervallo_m_vendite_periodo);

        intervalloM.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setIntervallo( "M" );
            }

        });


        intervalloA = (TextView) mainActivity.findViewById(R.id.intervallo_a_vendite_periodo);

        intervalloA.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setIntervallo( "A" );
            }

        });


        // Unit buttons pick the grouping inside the chosen interval; setIntervallo hides and
        // disables the ones that interval does not allow.
        udmG = (TextView) mainActivity.findViewById(R.id.udm_g_vendite_periodo);

        udmG.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setUdm( "G" );
            }

        });

        udmS = (TextView) mainActivity.findViewById(R.id.udm_s_vendite_periodo);

        udmS.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setUdm( "S" );
            }

        });

        udmM = (TextView) mainActivity.findViewById(R.id.udm_m_vendite_periodo);

        udmM.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setUdm( "M" );
            }

        });


        valoreC = (TextView) mainActivity.findViewById(R.id.valore_c_vendite_periodo);

        valoreC.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setValore("C");
            }

        });

        valoreV = (TextView) mainActivity.findViewById(R.id.valore_r_vendite_periodo);

        valoreV.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setValore("V");
            }

        });

        valoreU = (TextView) mainActivity.findViewById(R.id.valore_u_vendite_periodo);

        valoreU.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                setValore("U");
            }

        });


        // All three run with refreshing off. Since setIntervallo already forces the unit to "G",
        // construction only sets styles, visibility, date mode and the container criterion.
        setIntervallo("G");
        setUdm("G");
        setValore( "V" );

        inizializza = false;
    }


    public static String getIntervallo()
    {
        return intervallo;
    }

    /**
     * "G" shows the chart and hides the list, headers and totals; any other interval does the
     * reverse. Allowed units then depend on the interval: "G" or "S" leave only unit "G", "M"
     * leaves "G" and "S", and "A" leaves all three. For example, choosing "M" hides udmM, keeps
     * udmS clickable, highlights udmG, sets udm to "G", switches the date mode to "Mese" and
     * refreshes.
     */
    public void setIntervallo( String intervallo_ )
    {
        if (!intervallo_.equals( "G" ))
        {
            activity.findViewById(R.id.chart_panel_layout_vendite_per_periodo).setVisibility( View.INVISIBLE );

            activity.findViewById(R.id.contentListHeaders_vendite_per_periodo).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.contentListView_vendite_per_periodo).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.totaliVerticalLayout_vendite_per_periodo).setVisibility(View.VISIBLE);
        }
        else
        {

            activity.findViewById(R.id.contentListHeaders_vendite_per_periodo).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.contentListView_vendite_per_periodo).setVisibility(View.INVISIBLE);

            activity.findViewById(R.id.contentListView_vendite_per_periodo).refreshDrawableState();


            activity.findViewById(R.id.contentListHeaders_vendite_per_periodo).refreshDrawableState();

            activity.findViewById( R.id.chart_panel_layout_vendite_per_periodo ).setVisibility( View.VISIBLE );

            activity.findViewById(R.id.totaliVerticalLayout_vendite_per_periodo).setVisibility(View.INVISIBLE);
        }


        intervallo = intervallo_;

        if (!inizializza) attivaAggiornamento = true;

        resetIntervalli();


        // Every unit button is restored first so the previous interval's restrictions do not carry
        // over; the branches below hide the disallowed ones again.
        udmG.setAlpha( 1f );
        udmG.setClickable( true );

        udmM.setAlpha( 1f );
        udmM.setClickable( true );

        udmS.setAlpha( 1f );
        udmS.setClickable( true );

        resetUdm();
        

        if (intervallo.equals( "G" ))
        {

            // Alpha 0 only makes the button transparent and it keeps its layout space, so
            // setClickable(false) is what stops it being chosen.
            udmM.setAlpha( 0f );
            udmM.setClickable( false );

            udmS.setAlpha( 0f );
            udmS.setClickable( false );

            setAttivo( intervalloG, true );


                resetUdm();
                setAttivo( udmG, true );
                udm = "G";


            // For the day interval the date controller goes into chart mode instead of a period
            // mode.
            ChangeDateControllerVerticalVenditePeriodo.setModalita("Chart");
        }
        else if (intervallo.equals( "S" ))
        {
            udmM.setAlpha( 0f );
            udmM.setClickable( false );

            udmS.setAlpha( 0f );
            udmS.setClickable( false );

            setAttivo( intervalloS, true );

            setAttivo( udmG, true );
            udm = "G";

            ChangeDateControllerVerticalVenditePeriodo.setModalita("Settimana");

        }
        else if (intervallo.equals( "M" ))
        {
            udmM.setAlpha( 0f );
            udmM.setClickable( false );

            setAttivo( intervalloM, true );

            setAttivo( udmG, true );
            udm = "G";

            ChangeDateControllerVerticalVenditePeriodo.setModalita("Mese");


        }
        else if (intervallo.equals( "A" ))
        {
            // Year is the only interval that leaves all three units selectable.
            setAttivo( intervalloA, true );

            setAttivo( udmG, true );
            udm = "G";

            ChangeDateControllerVerticalVenditePeriodo.setModalita("Anno");

        }

        intervallo = intervallo_;

        aggiornaContenutoVerticalPanel();

    }


    public static String getUdm()
    {
        return udm;
    }

    /**
     * Accepts any letter whatever the current interval; which units are reachable depends only on
     * the button visibility set in setIntervallo. An unknown letter highlights nothing but is
     * still stored and sent to the refresh.
     */
    public void setUdm( String udm_ )
    {
        if (!inizializza) attivaAggiornamento = true;

        resetUdm();
 
        if (udm_.equals( "G" ))
        {
            setAttivo( udmG, true );
        }
        else if (udm_.equals( "M" ))
        {
            setAttivo( udmM, true );
        }
        else if (udm_.equals( "S" ))
        {
            setAttivo( udmS, true );
        }

        udm = udm_;

        aggiornaContenutoVerticalPanel();

    }
    

    public static String getValore()
    {
        return valore;
    }


    /**
     * Refreshes the list with the new value before restyling, then sets the criterion on
     * VenditePeriodoDataContainer, and only after that redraws the chart if one is attached.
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


        VenditePeriodoDataContainer.getInstance().setCriterio(valore);

        if (chartView != null) {
            chartView.updateChart();
        }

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
     * Leaves all unit buttons unselected; callers then highlight one, so at most one unit appears
     * active.
     */
    public void resetUdm()
    {
        setAttivo(udmG, false);
        setAttivo(udmS, false);
        setAttivo(udmM, false);
    }


    /**
     * A new VerticalPanelController is created on each call, even when attivaAggiornamento blocks
     * the update. The list gets the static interval, unit, value and the current date.
     */
    public static void aggiornaContenutoVerticalPanel()
    {
        VerticalPanelController verticalPanelController = new VerticalPanelController(activity);

        if ( attivaAggiornamento )
            verticalPanelController.aggiornaContenutoListViewPeriodo(intervallo, udm, valore, ChangeDateControllerVerticalVenditePeriodo.getDate());
    }


    /**
     * Selected means pressed circle with clear text, and unselected means plain circle with white
     * text. The version checks cover setBackground (API 16) and theme-aware getColor (API 23), and
     * the static activity must already be set.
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


    /**
     * Attaches the chart that setValore redraws; until this is called, value changes leave the
     * chart untouched.
     */
    public void setChartView(ChartView chartView) {
        this.chartView = chartView;
    }
}
