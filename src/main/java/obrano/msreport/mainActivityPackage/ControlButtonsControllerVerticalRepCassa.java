/*
 * Sets up the rep cassa vertical panel. The constructor makes the list headers, list and totals
 * layout visible. It links the compare button to CompareActivity and the point-of-sale button to
 * PulsanteAziendeClickListener, and only then allows refreshing. aggiornaContenutoVerticalPanel
 * reloads the list for the single date held by ChangeDateControllerVerticalRepCassa.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import obrano.msreport.PulsanteAziendeClickListener;
import obrano.msreport.R;
import obrano.msreport.compareActivityPackage.CompareActivity;

public class ControlButtonsControllerVerticalRepCassa {

    /**
     * Static, so refreshes work with whatever activity the latest constructor stored.
     */
    private static Activity activity;
    /**
     * Common to all instances. It is kept false during construction so that refresh requests
     * arriving before setup finishes load nothing.
     */
    static boolean attivaAggiornamento;
    TextView comparaActivityButton = null;
    TextView cambiaPVButton = null;

    public ControlButtonsControllerVerticalRepCassa(final Activity mainActivity) {

        attivaAggiornamento = false;
        activity = mainActivity;

        // inizializzo la parte vertical

        // abilito il contentListHeaders
        mainActivity.findViewById(R.id.contentListHeaders_rep_cassa).setVisibility(View.VISIBLE);

        // abilito il contentListView
        mainActivity.findViewById(R.id.contentListView_rep_cassa_vertical).setVisibility(View.VISIBLE);

        mainActivity.findViewById(R.id.totaliVerticalLayout_rep_cassa).setVisibility(View.VISIBLE);




        // enabling the top ten vertical compare activity button
        comparaActivityButton = (TextView) mainActivity.findViewById(R.id.compare_activity_button_top_ten);
        comparaActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts CompareActivity with the current statistic as an extra and closes this
                // activity; mainActivity must be a MainActivity for the cast.
                Intent intent = new Intent(mainActivity, CompareActivity.class);
                intent.putExtra("Statistica_corrente", ((MainActivity) mainActivity).statisticaCorrente);
                mainActivity.startActivity(intent);
                mainActivity.finish();
            }
        });

        // enabling the rep cassa vertical cambia pv button
        cambiaPVButton = (TextView) mainActivity.findViewById(R.id.cambio_pv_button_rep_cassa);
        cambiaPVButton.setOnClickListener(new PulsanteAziendeClickListener(mainActivity));


        attivaAggiornamento = true;


    }



    /**
     * A fresh VerticalPanelController is created each time, whether or not the flag allows the
     * reload.
     */
    public void aggiornaContenutoVerticalPanel() {
        VerticalPanelController controller = new VerticalPanelController(activity);
        if (attivaAggiornamento)
            controller.aggiornaContenutoListViewRepCassa(ChangeDateControllerVerticalRepCassa.getDate());
    }
}
