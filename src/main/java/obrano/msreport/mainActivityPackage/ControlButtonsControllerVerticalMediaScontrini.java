/*
 * Sets up the media scontrini vertical panel. The constructor shows the list headers, list and
 * totals layout. It wires the compare button to open CompareActivity and the point-of-sale button
 * to PulsanteAziendeClickListener, then enables refreshing. aggiornaContenutoVerticalPanel reloads
 * the list for the start and end dates held by ChangeDateControllerVerticalMediaScontrini.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import obrano.msreport.PulsanteAziendeClickListener;
import obrano.msreport.R;
import obrano.msreport.compareActivityPackage.CompareActivity;

public class ControlButtonsControllerVerticalMediaScontrini {

    /**
     * Static, so every refresh uses the activity given to the most recent constructor.
     */
    private static Activity activity;
    /**
     * Shared by all instances. It is false while the constructor runs, and
     * aggiornaContenutoVerticalPanel loads nothing until it is true.
     */
    static boolean attivaAggiornamento;
    TextView comparaActivityButton = null;
    TextView cambiaPVButton = null;

    public ControlButtonsControllerVerticalMediaScontrini(final Activity mainActivity) {

        attivaAggiornamento = false;
        activity = mainActivity;

        // inizializzo la parte vertical

        // abilito il contentListHeaders
        mainActivity.findViewById(R.id.contentListHeaders_media_scontrini).setVisibility(View.VISIBLE);

        // abilito il contentListView
        mainActivity.findViewById(R.id.contentListView_media_scontrini_vertical).setVisibility(View.VISIBLE);

        mainActivity.findViewById(R.id.totaliVerticalLayout_media_scontrini).setVisibility(View.VISIBLE);




        // enabling the top ten vertical compare activity button
        comparaActivityButton = (TextView) mainActivity.findViewById(R.id.compare_activity_button_top_ten);
        comparaActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current statistic to CompareActivity and finishes this activity. The
                // cast requires mainActivity to be a MainActivity.
                Intent intent = new Intent(mainActivity, CompareActivity.class);
                intent.putExtra("Statistica_corrente", ((MainActivity) mainActivity).statisticaCorrente);
                mainActivity.startActivity(intent);
                mainActivity.finish();
            }
        });

        // enabling the media scontrini vertical cambia pv button
        cambiaPVButton = (TextView) mainActivity.findViewById(R.id.cambio_pv_button_media_scontrini);
        cambiaPVButton.setOnClickListener(new PulsanteAziendeClickListener(mainActivity));


        attivaAggiornamento = true;


    }



    /**
     * Builds a new VerticalPanelController on each call, even while refreshing is off.
     */
    public void aggiornaContenutoVerticalPanel() {
        VerticalPanelController controller = new VerticalPanelController(activity);
        if (attivaAggiornamento)
            controller.aggiornaContenutoListViewMediaScontrini(ChangeDateControllerVerticalMediaScontrini.getStartDate(), ChangeDateControllerVerticalMediaScontrini.getEndDate());
    }
}
