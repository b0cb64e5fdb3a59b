/*
 * Drives the top ten vertical panel. The constructor shows its list and totals and wires the
 * compare and point-of-sale buttons. It also wires four interval buttons (G, S, M, A), three
 * ordering buttons (Q, R, U) and the variant spinner. The selection lives in static fields read by
 * aggiornaContenutoVerticalPanel, which reloads the list from interval, ordering, variant and the
 * date in ChangeDateControllerVerticalTopTen. The flags inizializza and attivaAggiornamento stop
 * the setup calls from loading data. Refreshing stays off until the constructor clears inizializza
 * and calls setIntervallo once more. setAttivo styles one button as pressed or normal, and the
 * reset methods clear a whole group before one is highlighted.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import obrano.msreport.CaratteristicheController;
import obrano.msreport.PulsanteAziendeClickListener;
import obrano.msreport.R;
import obrano.msreport.compareActivityPackage.CompareActivity;

public class ControlButtonsControllerVerticalTopTen {

    private static Activity activity;
    private static String variante;
    private static String intervallo;
    private static String ordinamento;
    /**
     * True during construction. While it is set, setIntervallo, setOrdinamento and the spinner
     * listener do not turn attivaAggiornamento on.
     */
    private static boolean inizializza = true;
    static boolean attivaAggiornamento;

    TextView intervalloG = null;
    TextView intervalloS = null;
    TextView intervalloM = null;
    TextView intervalloA = null;

    TextView ordinamentoQ = null;
    TextView ordinamentoR = null;
    TextView ordinamentoU = null;

    TextView comparaActivityButton = null;
    TextView cambiaPVButton = null;

    /**
     * Public and static, so each new constructor replaces the reference.
     */
    public static Spinner varianteSpinner = null;

    public ControlButtonsControllerVerticalTopTen(final Activity mainActivity) {

        inizializza = true;
        attivaAggiornamento = false;
        activity = mainActivity;

        // inizializzo la parte vertical

        // abilito il contentListHeaders
        mainActivity.findViewById(R.id.contentListHeaders_top_ten).setVisibility(View.VISIBLE);

        // abilito il contentListView
        mainActivity.findViewById(R.id.contentListView_top_ten_vertical).setVisibility(View.VISIBLE);

        // abilito la parte sopra in piccolo dei totali
        mainActivity.findViewById(R.id.totaliVerticalLayout_top_ten).setVisibility(View.VISIBLE);


        // enabling the top ten vertical compare activity button
        comparaActivityButton = (TextView) mainActivity.findViewById(R.id.compare_activity_button_top_ten);
        comparaActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, CompareActivity.class);
                intent.putExtra("Statistica_corrente", ((MainActivity) mainActivity).statisticaCorrente);
                mainActivity.startActivity(intent);
                mainActivity.finish();
            }
        });

        // enabling the top ten vertical cambia pv button
        cambiaPVButton = (TextView) mainActivity.findViewById(R.id.cambio_pv_button_top_ten);
        cambiaPVButton.setOnClickListener(new PulsanteAziendeClickListener(mainActivity));

        // initializing spinner panel
        varianteSpinner = (Spinner) mainActivity.findViewById(R.id.spinnerTopTenVertical);

        intervalloG = (TextView) mainActivity.findViewById(R.id.intervallo_g_top_ten);
        intervalloG.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setIntervallo("G");
            }
        });

        intervalloS = (TextView) mainActivity.findViewById(R.id.intervallo_s_top_ten);
        intervalloS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setIntervallo("S");
            }
        });

        intervalloM = (TextView) mainActivity.findViewById(R.id.intervallo_m_top_ten);
        intervalloM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setIntervallo("M");
            }
        });

        intervalloA = (TextView) mainActivity.findViewById(R.id.intervallo_a_top_ten);
        intervalloA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setIntervallo("A");
            }
        });


        ordinamentoQ = (TextView) mainActivity.findViewById(R.id.valori_q_top_ten);
        ordinamentoQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setOrdinamento("Q");
            }
        });

        ordinamentoR = (TextView) mainActivity.findViewById(R.id.valori_r_top_ten);
        ordinamentoR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setOrdinamento("R");
            }
        });

        ordinamentoU = (TextView) mainActivity.findViewById(R.id.valori_u_top_ten);
        ordinamentoU.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setOrdinamento("U");
            }
        });


        // setting the listener when in top ten
        varianteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // A selection made after setup also enables refreshing. The selected item's text
                // becomes the variant used by the next load.
                if (!inizializza)
                    attivaAggiornamento = true;

                variante = varianteSpinner.getSelectedItem().toString();
                aggiornaContenutoVerticalPanel();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        new CaratteristicheController();
        // The default variant is the first entry of this static array; it is used until the
        // spinner reports a selection.
        variante = CaratteristicheController.arrayCaratteristicheTopTen[0];


        // Both calls run while inizializza is true, so they only set state and styles. Their
        // refresh calls load nothing because attivaAggiornamento is still false.
        setIntervallo("G");
        setOrdinamento("Q");

        inizializza = false;

        // With inizializza now false, this call turns refreshing on and performs the first list
        // load with interval G, ordering Q and the default variant.
        setIntervallo("G");

    }

    public static String getIntervallo() {
        return intervallo;

    }

    /**
     * For G, S, M or A it highlights exactly one interval button and sets the matching date mode:
     * Giorni, Settimana, Mese or Anno. Any other letter is still stored, but all four buttons stay
     * unhighlighted and the mode is not set.
     */
    public void setIntervallo(String intervallo) {

        resetIntervalli();

        ControlButtonsControllerVerticalTopTen.intervallo = intervallo;

        if (!inizializza)
            attivaAggiornamento = true;

        // Every interval change makes all ordering buttons fully opaque and clickable again.
        ordinamentoQ.setAlpha(1f);
        ordinamentoQ.setClickable(true);

        ordinamentoR.setAlpha(1f);
        ordinamentoR.setClickable(true);

        ordinamentoU.setAlpha(1f);
        ordinamentoU.setClickable(true);

        // The date controller is initialized with this activity before its mode is set for the
        // chosen interval.
        ChangeDateControllerVerticalTopTen.inizialize(activity);


        if (intervallo.equals("G")) {
            setAttivo(intervalloG, true);
            ChangeDateControllerVerticalTopTen.setModalita("Giorni");
        } else if (intervallo.equals("S")) {
            setAttivo(intervalloS, true);
            ChangeDateControllerVerticalTopTen.setModalita("Settimana");
        } else if (intervallo.equals("M")) {
            setAttivo(intervalloM, true);
            ChangeDateControllerVerticalTopTen.setModalita("Mese");
        } else if (intervallo.equals("A")) {
            setAttivo(intervalloA, true);
            ChangeDateControllerVerticalTopTen.setModalita("Anno");
        }



        ControlButtonsControllerVerticalTopTen.intervallo = intervallo;

        aggiornaContenutoVerticalPanel();
    }

    public static String getOrdinamento() {
        return ordinamento;
    }

    public void setOrdinamento(String ordinamento) {
        // This refresh runs before the flag update below, so during setup it loads nothing. After
        // setup it loads the list with the new ordering, and the final call loads it again.
        ControlButtonsControllerVerticalTopTen.ordinamento = ordinamento;
        aggiornaContenutoVerticalPanel();

        ControlButtonsControllerVerticalTopTen.ordinamento = ordinamento;

        if (!inizializza)
            attivaAggiornamento = true;

        resetOrdinamento();
        if (ordinamento.equals("Q")) {
            setAttivo(ordinamentoQ, true);
        } else if (ordinamento.equals("R")) {
            setAttivo(ordinamentoR, true);
        } else if (ordinamento.equals("U")) {
            setAttivo(ordinamentoU, true);
        }

        ControlButtonsControllerVerticalTopTen.ordinamento = ordinamento;


        aggiornaContenutoVerticalPanel();
    }



    /**
     * Static so the spinner listener and both setters can call it. It needs the activity stored by
     * a constructor and uses whatever date ChangeDateControllerVerticalTopTen holds.
     */
    public static void aggiornaContenutoVerticalPanel() {
        VerticalPanelController controller = new VerticalPanelController(activity);
        if (attivaAggiornamento)
            controller.aggiornaContenutoListViewTopTen(intervallo, ordinamento, variante, ChangeDateControllerVerticalTopTen.getDate());
    }


    /**
     * An active button gets the pressed circle and colorBackgroundClear text; an inactive one gets
     * the plain circle and colorWhite text.
     */
    public void setAttivo(TextView stato, boolean attivo) {
        int backgroundId;
        int colorTextId;

        if (attivo) {
            backgroundId = R.drawable.circle_white_pressed;
            colorTextId = R.color.colorBackgroundClear;
        } else {
            backgroundId = R.drawable.circle_white;
            colorTextId = R.color.colorWhite;
        }

        // setBackground exists only from API 16 and getColor(int, Theme) only from API 23, which
        // is why each style change checks the version.
        if (Build.VERSION.SDK_INT < 16) {
            stato.setBackgroundDrawable(activity.getResources().getDrawable(backgroundId));
        } else {
            stato.setBackground(ContextCompat.getDrawable(activity.getApplication().getApplicationContext(), backgroundId));
        }

        if (Build.VERSION.SDK_INT < 23) {
            stato.setTextColor(activity.getResources().getColor(colorTextId));
        } else {
            stato.setTextColor(activity.getResources().getColor(colorTextId, null));
        }
    }

    /**
     * Clearing the whole group first means at most one interval button stays highlighted after
     * setIntervallo.
     */
    public void resetIntervalli() {
        setAttivo(intervalloG, false);
        setAttivo(intervalloS, false);
        setAttivo(intervalloM, false);
        setAttivo(intervalloA, false);
    }

    public void resetOrdinamento() {
        setAttivo(ordinamentoQ, false);
        setAttivo(ordinamentoR, false);
        setAttivo(ordinamentoU, false);
    }
}
