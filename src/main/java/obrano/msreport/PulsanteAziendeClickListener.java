/*
 * Opens a dialog listing stores grouped under company header rows and, on selection, switches the
 * current scope held in CurrentSettingSingleton, then refreshes the report panels of the activity
 * that hosts the button. A company row selects company-total mode; a store row selects that store,
 * with its id resolved through a row-text-to-id map built when the dialog opens and kept on the
 * singleton. After updating whichever store labels the layout contains, it reloads the vertical
 * panels for MainActivity or the horizontal ones for CompareActivity, then closes the dialog.
 */
package obrano.msreport;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import obrano.msreport.adapter.CambioPVArrayAdapter;
import obrano.msreport.compareActivityPackage.ChangeDateControllerHorizontal_vendite_periodo;
import obrano.msreport.compareActivityPackage.CompareActivity;
import obrano.msreport.compareActivityPackage.ControlButtonsControllerHorizontal_top_ten;
import obrano.msreport.compareActivityPackage.ControlButtonsControllerHorizontal_vendite_operatore;
import obrano.msreport.compareActivityPackage.ControlButtonsControllerHorizontal_vendite_periodo;
import obrano.msreport.dto.PuntoVendita;
import obrano.msreport.mainActivityPackage.ChangeDateControllerVerticalVenditeOperatore;
import obrano.msreport.mainActivityPackage.ChangeDateControllerVerticalVenditePeriodo;
import obrano.msreport.mainActivityPackage.ControlButtonsControllerVerticalMediaScontrini;
import obrano.msreport.mainActivityPackage.ControlButtonsControllerVerticalRepCassa;
import obrano.msreport.mainActivityPackage.ControlButtonsControllerVerticalTopTen;
import obrano.msreport.mainActivityPackage.ControlButtonsControllerVerticalVenditeOperatore;
import obrano.msreport.mainActivityPackage.ControlButtonsControllerVerticalVenditePeriodo;
import obrano.msreport.mainActivityPackage.MainActivity;

public class PulsanteAziendeClickListener implements OnClickListener {

	private final Activity activity;
	
	/**
	 * The activity hosts the dialog, supplies the label views and decides which set of panels is
	 * reloaded after a selection.
	 */
	public PulsanteAziendeClickListener(Activity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Built anew on each click and replaces the singleton's map, so it holds only the rows of
		// the dialog being opened.
		Map<String,Integer>  mappa = new HashMap<String, Integer>();	
		
		// Full-screen translucent dialog without a title bar; the back button dismisses it.
		final Dialog dialog = new Dialog(activity,android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog);
		ListView listView = (ListView) dialog
				.findViewById(R.id.lista_pv);
		
		ArrayList<PuntoVendita> lpv=CurrentSettingSingleton.getInstance().getPuntiVendita();
		ArrayList<String> listaAziende = new ArrayList<String>();
		int idAzienda2=0;
		// Stores [A1, A2, B1] with companies A and B produce five rows: header A, A1, A2, header
		// B, B1.
		for (int i=0;i<lpv.size();i++){
			int idAzienda = lpv.get(i).getIdAzienda();
			// A header is added only when the company id differs from the previous store's, so
			// stores must arrive grouped by company or a company gets several headers; since the
			// tracker starts at 0, a first store with company id 0 gets none.
			if (idAzienda!=idAzienda2){
				idAzienda2= idAzienda;
				listaAziende.add("RotturaGruppoAzienda"+lpv.get(i).getRagioneSocialeAzienda());
			}
			// If two stores produce identical row text, the later put wins and both rows resolve
			// to that store's id.
			listaAziende.add(lpv.get(i).getNumeroPuntoVendita()+" - "+lpv.get(i).getDescrizionePuntoVendita());
			// Maps the store's row to its id for the lookup in onItemClick, so a number repeated
			// across companies keeps each store's own id.
			mappa.put(listaAziende.get(listaAziende.size()-1),lpv.get(i).getIdPuntoVendita());
			
		}
		
		//metto la mappa sul singleton
		CurrentSettingSingleton.getInstance().setMappaIdPv(mappa);
		
		
		String[] vettListaAziende = new String[listaAziende.size()];
		for (int i=0;i<listaAziende.size();i++){
			vettListaAziende[i]=listaAziende.get(i);
		}
				
		
		
		 
		 Button dialogButton = (Button) dialog.findViewById(R.id.pulsante_cancel); 
		 dialogButton.setOnClickListener(new View.OnClickListener() {
		 @Override public void onClick(View v) {
		 dialog.dismiss();
		 } }); 
		
		
		
		// The adapter receives both the row texts and the store list.
		listView.setAdapter(new CambioPVArrayAdapter(activity,
				R.layout.cambio_pv_items, vettListaAziende,lpv));
	
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row view must be a TextView; its shown text is the key for the company
				// lookup and the id map.
				TextView textView = (TextView) view;
				String selezione = textView.getText().toString();
				
				// A row is taken as a company when its text resolves to a company id of 0 or more;
				// anything else is handled as a store.
				if (CurrentSettingSingleton.getInstance().getIdAziendaFromRagSociale(selezione)>-1){
					CurrentSettingSingleton.getInstance().IDAziendaCorrente = CurrentSettingSingleton.getInstance().getIdAziendaFromRagSociale(selezione);
					CurrentSettingSingleton.getInstance().setTotaleAzienda(true);
					// The company's name, trimmed, becomes the label text of the current scope.
					CurrentSettingSingleton.getInstance().setRagioneSocialeAzienda(textView.getText().toString().trim());
				}else{
					CurrentSettingSingleton.getInstance().setTotaleAzienda(false);
					// Expects "number - description": the description is everything after the first
					// dash, and a row without a dash throws ArrayIndexOutOfBoundsException.
					String idpv = selezione.split("-")[0].trim();
					String descPv = selezione.split("-", 2)[1].trim();
					// The store number stays as text before the first dash, trimmed.
					CurrentSettingSingleton.getInstance().setNumeroPuntoVenditaCorrente(idpv);
					CurrentSettingSingleton.getInstance().setDescrizionePuntoVenditaCorrente(descPv);
					// A row missing from the map makes get return null and throws
					// NullPointerException.
					CurrentSettingSingleton.getInstance().setIDPuntoVenditaCorrente(""+CurrentSettingSingleton.getInstance().getMappaIdPv().get(selezione).intValue());
				}
				TextView idPvVeloceVenditePeriodoVertical = (TextView) activity.findViewById(R.id.label_id_pv_vertical_vendite_periodo);
				TextView idPvVeloceVenditeOperatoreVertical = (TextView) activity.findViewById(R.id.label_id_pv_vertical_vendite_operatore);
				TextView idPvVeloceVenditePeriodoHorizontal = (TextView) activity.findViewById(R.id.label_id_pv_horizontal_vendite_periodo);
				TextView idPvVeloceVenditeOperatoreHorizontal = (TextView) activity.findViewById(R.id.label_id_pv_horizontal_vendite_operatore);
				
				TextView idPvVeloceTopTenVertical = (TextView) activity.findViewById(R.id.label_id_pv_vertical_top_ten);
				TextView idPvVeloceTopTenHorizontal= (TextView) activity.findViewById(R.id.label_id_pv_horizontal_top_ten);
						
				TextView idPvVeloceRepCassaVertical = (TextView) activity.findViewById(R.id.label_id_pv_vertical_rep_cassa);
				
				TextView idPvVeloceMediaScontriniVertical = (TextView) activity.findViewById(R.id.label_id_pv_vertical_media_scontrini);

				// findViewById returns null for labels absent from this activity's layout, so each
				// update is guarded and only the labels present show the new selection.
				if (idPvVeloceTopTenVertical!=null)
					idPvVeloceTopTenVertical.setText(textView.getText().toString().trim());
				
				if (idPvVeloceRepCassaVertical!=null)
					idPvVeloceRepCassaVertical.setText(textView.getText().toString().trim());
				
				if (idPvVeloceVenditePeriodoVertical!=null)
					idPvVeloceVenditePeriodoVertical.setText(textView.getText().toString().trim());
				
				if (idPvVeloceTopTenHorizontal!=null)
					idPvVeloceTopTenHorizontal.setText(textView.getText().toString().trim());
				
				if (idPvVeloceVenditeOperatoreVertical!=null)
					idPvVeloceVenditeOperatoreVertical.setText(textView.getText().toString().trim());
				
				if (idPvVeloceVenditePeriodoHorizontal!=null)
					idPvVeloceVenditePeriodoHorizontal.setText(textView.getText().toString().trim());
				
				if (idPvVeloceVenditeOperatoreHorizontal!=null)
					idPvVeloceVenditeOperatoreHorizontal.setText(textView.getText().toString().trim());
				
				if (idPvVeloceMediaScontriniVertical!=null)
					idPvVeloceMediaScontriniVertical.setText(textView.getText().toString().trim());
				
				// Both containers are flagged as changed before their data is reloaded below.
				VenditePeriodoDataContainer.getInstance().setCambiataAzienda(true);
				VenditeOperatoreDataContainer.getInstance().setCambiataAzienda(true);
				
				// In MainActivity every vertical panel is refreshed, each period and operator
				// report using its own controller's date.
				if (activity instanceof MainActivity){
				
					Date verticalPeriodoDate = ChangeDateControllerVerticalVenditePeriodo.getDate();
				
					VenditePeriodoDataContainer.getInstance().aggiornaDati(verticalPeriodoDate);
				
				// The chart is redrawn only when the period panel is in Chart mode.
				if (ChangeDateControllerVerticalVenditePeriodo.getModalita().equals("Chart")){
					ChartView.drawView.updateChart(ChangeDateControllerVerticalVenditePeriodo.getDate());
				}
				ControlButtonsControllerVerticalVenditePeriodo.aggiornaContenutoVerticalPanel(); 
				
				Date verticalOperatoreDate = ChangeDateControllerVerticalVenditeOperatore.getDate();
				VenditeOperatoreDataContainer.getInstance().aggiornaDati(verticalOperatoreDate);
				ControlButtonsControllerVerticalVenditeOperatore.aggiornaContenutoVerticalPanel(); 
				ControlButtonsControllerVerticalTopTen.aggiornaContenutoVerticalPanel(); 
				
				//qua bisogna riportare i dati di rep cassa nella azienda o nel pv selezionato
				ControlButtonsControllerVerticalRepCassa repCassaController = new ControlButtonsControllerVerticalRepCassa(activity);
				repCassaController.aggiornaContenutoVerticalPanel();
				
				ControlButtonsControllerVerticalMediaScontrini mediaScontriniController = new ControlButtonsControllerVerticalMediaScontrini(activity);
				mediaScontriniController.aggiornaContenutoVerticalPanel();
				
				}else if (activity instanceof CompareActivity){
					 
					// Swaps the sales list panels for the period panels before the reload.
					activity.findViewById(R.id.horizontal_content_panel_left_elenco_vendite).setVisibility(View.GONE); 
					activity.findViewById(R.id.horizontal_content_panel_right_elenco_vendite).setVisibility(View.GONE); 
					activity.findViewById(R.id.vertical_content_panel_right_vendite_periodo).setVisibility(View.VISIBLE); 
					activity.findViewById(R.id.vertical_content_panel_left_vendite_periodo).setVisibility(View.VISIBLE); 
					
					// The left-hand date drives the reload of both period and operator data, then
					// each report's left and right panels are refreshed.
					Date horizontalDate = ChangeDateControllerHorizontal_vendite_periodo.getDateLeft();
					VenditePeriodoDataContainer.getInstance().aggiornaDati(horizontalDate);
					if (ChangeDateControllerHorizontal_vendite_periodo.getModalita().equals("Chart")){
						ChartView.drawView.updateChart(ChangeDateControllerHorizontal_vendite_periodo.getDateLeft());
					}
					ControlButtonsControllerHorizontal_vendite_periodo.aggiornaContenutoHorizontalPanelLeft();
					ControlButtonsControllerHorizontal_vendite_periodo.aggiornaContenutoHorizontalPanelRight();
					VenditeOperatoreDataContainer.getInstance().aggiornaDati(horizontalDate);	
					ControlButtonsControllerHorizontal_vendite_operatore.aggiornaContenutoHorizontalPanelLeft();
					ControlButtonsControllerHorizontal_vendite_operatore.aggiornaContenutoHorizontalPanelRight();
					
					ControlButtonsControllerHorizontal_top_ten.aggiornaContenutoHorizontalPanelLeft();
					ControlButtonsControllerHorizontal_top_ten.aggiornaContenutoHorizontalPanelRight();
					
					
				}
				// Closes the dialog after the refresh; in any other activity only the settings,
				// flags and labels change.
				dialog.dismiss();
			}
		});
		
		
		dialog.show();
	}

}
