package obrano.msreport.compareActivityPackage;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;

import obrano.msreport.R;
import obrano.msreport.TopTenDataContainer;
import obrano.msreport.VenditeOperatoreDataContainer;
import obrano.msreport.VenditePeriodoDataContainer;
import obrano.msreport.adapter.VenditeOperatoreAdapter;
import obrano.msreport.adapter.VenditePeriodoAdapter;
import obrano.msreport.dto.ElementoOperatore;
import obrano.msreport.dto.ElementoPeriodo;

/**
 * Refreshes the left and right horizontal panels of the activity: period sales, operator sales and
 * top ten. Each method rewrites the header, totals and list of one panel, and all views are looked
 * up through the activity passed in.
 */
public class HorizontalPanelController {
	Activity activity;
	// Layout del pannello contenente le informazioni sulle vendite dei periodi
	LinearLayout horizontalLayoutVenditePeriodo;
	// Layout del pannello contenente le informazioni sulle vendite degli operatori
	LinearLayout horizontalLayoutVenditeOperatore;
	// Declaring a object of DecimalFormat class for double format
	DecimalFormat dformat2 = new DecimalFormat("##,##0.00");
	
	/**
	 * Views are looked up once here, so the activity's content view must already contain both
	 * panels, or findViewById returns null.
	 */
	public HorizontalPanelController(Activity activity) {
		this.activity = activity;
		horizontalLayoutVenditePeriodo = (LinearLayout)activity.findViewById(R.id.horizontal_content_panel_vendite_periodo);
		horizontalLayoutVenditeOperatore = (LinearLayout)activity.findViewById(R.id.horizontal_content_panel_vendite_operatore); 
	}
	
	public void aggiornaContenutoRightVenditeOperatore(String modalita, String columnNames, String filtro, Date data) {
		// Ottiene le vendite dell'operatore
		String[] etichette;
		ElementoOperatore[] elementi;
		SortedSet<ElementoOperatore> returnList = null;
		double valoreTotale = 0;
		int quantitaTotale = 0;
		
		// Ottengo la listView dove visualizzare le informazioni delle vendite
		ListView contentListView = (ListView) activity.findViewById(R.id.contentListView_right_vendite_operatore);
		
		// Imposta l'intestazione della tabella
		TextView tableHeader = (TextView) activity.findViewById(R.id.textViewList_head3_right_vendite_operatore);
		
		// filtro must not be null. Values other than "U", "C" or "V" leave the header text from
		// the previous call, and the same filtro picks which value getValore sums below.
		if (filtro.equals("U"))
			tableHeader.setText("Utili");
		else if (filtro.equals("C"))
			tableHeader.setText("Costi");
		else if (filtro.equals("V"))
			tableHeader.setText("Ricavi");
		
		// Disabilita i bottoni di controllo del pannello
		((LinearLayout) activity.findViewById(R.id.controls_buttons_horizontal_layout_vendite_operatore)).setClickable(false);
		
		// modalita must be "A", "M", "S" or "G", because returnList is assigned only in these
		// branches and its size is read below. Day mode does not change the date controller's
		// mode, so the controller keeps the previous one.
		if (modalita.equals("A")) {
			//Anno
			ChangeDateControllerHorizontal_vendite_operatore.setModalita("Anno");
			
			returnList = VenditeOperatoreDataContainer.getInstance().getElementiAnno(data);
		}
		else if (modalita.equals("M")) {
			//Mese
			ChangeDateControllerHorizontal_vendite_operatore.setModalita("Mese");
			
			returnList = VenditeOperatoreDataContainer.getInstance().getElementiMese(data);
		}
		else if (modalita.equals("S")) {
			//Settimana
			ChangeDateControllerHorizontal_vendite_operatore.setModalita("Settimana");
			
			returnList = VenditeOperatoreDataContainer.getInstance().getElementiSettimana(data);
		}
		else if (modalita.equals("G")) {
			//Giorno
			returnList = VenditeOperatoreDataContainer.getInstance().getElementiGiorno(data);
		}
		
		// Inizializza un vettore grande quanto la lista di ritorno 
		etichette = new String[returnList.size()];
		elementi = new ElementoOperatore[etichette.length];
		
		// Ciclo gli elementi di ritorno e riempio etichette ed elementi
		int i = 0;
		// Labels and elements fill two parallel arrays in the set's iteration order, so
		// etichette[i] always names elementi[i]. An empty set gives empty arrays and totals of
		// zero.
		for (ElementoOperatore elementoOperatore : returnList) {
			etichette[i] = elementoOperatore.getOperatore();
			elementi[i] = elementoOperatore;
			// Aggiorno la quantita e il valore totale del periodo
			quantitaTotale += elementoOperatore.getQuantita();
			// The value total follows filtro, so the same elements give a profit, cost or revenue
			// total. The quantity is summed regardless of filtro.
			valoreTotale += elementoOperatore.getValore(filtro);
			i++;
		}
		
		// Aggiorno i totali nel pannello
		TextView labelTotalHorizontal = (TextView)activity.findViewById(R.id.totaleValoreHorizontalRight_vendite_operatore);
		// dformat2 always shows two decimals and groups thousands with the default locale's
		// symbols. For example, 1234.5 becomes 1,234.50 in an English locale and 0 becomes 0.00.
		labelTotalHorizontal.setText(dformat2.format(valoreTotale));
		
		// Aggiorno la quantita totale nel pannello
		TextView labelTotalQuantitaHorizontal = (TextView)activity.findViewById(R.id.totaleQuantitaHorizontalRight_vendite_operatore);
		// The quantity is shown as a plain integer, without the decimal format used for the value.
		labelTotalQuantitaHorizontal.setText(""+quantitaTotale);
				
		contentListView.setAdapter(new VenditeOperatoreAdapter(activity, etichette, elementi, modalita, filtro, "V", R.layout.row_list_horizontal_layout));
		// Visualizza la tabella dopo l'aggiornamento
		activity.findViewById(R.id.contentListView_right_vendite_operatore).setVisibility(View.VISIBLE);
	}
	
	public void aggiornaContenutoRightVenditePeriodo(String modalita, String columnNames, String filtro, Date data) {
		// Ottiene le vendite del periodo
		String[] etichette;
		SortedMap<Integer, ElementoPeriodo> elementi = null;
		boolean considerateDomenica = false;
		double valoreTotale = 0;
		int quantitaTotale = 0;
		
		// Ottengo la listView dove visualizzare le informazioni delle vendite
		ListView contentListView = (ListView) activity.findViewById(R.id.contentListView_right_vendite_periodo);
		
		// Imposta l'intestazione della tabella
		TextView tableHeader = (TextView) activity.findViewById(R.id.textViewList_head3_right_vendite_periodo);
		
		if (filtro.equals("U"))
			tableHeader.setText("Utili");
		else if (filtro.equals("C"))
			tableHeader.setText("Costi");
		else if (filtro.equals("V"))
			tableHeader.setText("Ricavi");
		
		// Disabilita i bottoni di controllo del pannello
		((LinearLayout) activity.findViewById(R.id.controls_buttons_horizontal_layout_vendite_periodo)).setClickable(false);
		
		// modalita must be "A", "M", "S" or "G"; only the first three load data.
		if (modalita.equals("A")) {
			//Anno
			ChangeDateControllerHorizontal_vendite_periodo.setModalita("Anno");
			elementi = VenditePeriodoDataContainer.getInstance().getElementiAnno(data, columnNames);
		}
		else if (modalita.equals("M")) {
			//Mese
			ChangeDateControllerHorizontal_vendite_periodo.setModalita("Mese");
			elementi = VenditePeriodoDataContainer.getInstance().getElementiMese(data, columnNames);
		}
		else if (modalita.equals("S")) {
			//Settimana
			ChangeDateControllerHorizontal_vendite_periodo.setModalita("Settimana");
			elementi = VenditePeriodoDataContainer.getInstance().getElementiSettimana(data, columnNames, null);
			// Only week mode passes true to the adapter; every other mode passes false.
			considerateDomenica = true;
		}
		else if (modalita.equals("G")) {
			//Giorno
		}
		
		// Day mode "G" loads no period data, so the whole update is skipped. The list, totals and
		// adapter keep what the previous mode showed, while the header text and the disabled
		// controls above have already changed.
		if (!modalita.equals("G")) {
			// Ottengo le etichette delle colonne
			etichette = new String[elementi.size()];
			int i = 0;
			// Labels are the integer keys in the map's sort order, so label i matches the i-th
			// entry. For example, keys 1, 2 and 3 become the labels "1", "2" and "3".
			for (Map.Entry<Integer, ElementoPeriodo> entrySet : elementi.entrySet()) {
				Integer key = entrySet.getKey();
				
				// Aggiorno la quantita e il valore totale del periodo
				quantitaTotale += entrySet.getValue().getQuantita();
				valoreTotale += entrySet.getValue().getValore(filtro);
		
				// L'etichetta e' la chiave dell'elemento
				etichette[i] = ""+key;
				i++;
			}
			
			// Aggiorno i totali nel pannello
			TextView labelTotalHorizontal = (TextView)activity.findViewById(R.id.totaleValoreHorizontalRight_vendite_periodo);
			labelTotalHorizontal.setText(dformat2.format(valoreTotale));
			
			// Aggiorno la quantita totale nel pannello
			TextView labelTotalQuantitaHorizontal = (TextView)activity.findViewById(R.id.totaleQuantitaHorizontalRight_vendite_periodo);
			labelTotalQuantitaHorizontal.setText(""+quantitaTotale);
					
			contentListView.setAdapter(new VenditePeriodoAdapter(activity, etichette, elementi, considerateDomenica, columnNames, modalita, filtro, "H", R.layout.row_list_horizontal_layout));
			// Visualizza la tabella dopo l'aggiornamento
			activity.findViewById(R.id.contentListView_right_vendite_periodo).setVisibility(View.VISIBLE);
		}
	}
	
	public void aggiornaContenutoLeftVenditePeriodo(String modalita, String columnNames, String filtro, Date data) {
		// Ottiene le vendite del periodo
		String[] etichette;
		SortedMap<Integer, ElementoPeriodo> elementi = null;
		boolean considerateDomenica = false;
		double valoreTotale = 0;
		int quantitaTotale = 0;
		
		// Ottengo la listView dove visualizzare le informazioni delle vendite
		ListView contentListView = (ListView) activity.findViewById(R.id.contentListView_left_vendite_periodo);
		
		// Imposta l'intestazione della tabella
		TextView tableHeader = (TextView) activity.findViewById(R.id.textViewList_head3_left_vendite_periodo);
		
		if (filtro.equals("U"))
			tableHeader.setText("Utili");
		else if (filtro.equals("C"))
			tableHeader.setText("Costi");
		else if (filtro.equals("V"))
			tableHeader.setText("Ricavi");
		
		// Disabilita i bottoni di controllo del pannello
		((LinearLayout) activity.findViewById(R.id.controls_buttons_horizontal_layout_vendite_periodo)).setClickable(false);
		
		if (modalita.equals("A")) {
			//Anno
			ChangeDateControllerHorizontal_vendite_periodo.setModalita("Anno");
			elementi = VenditePeriodoDataContainer.getInstance().getElementiAnno(data, columnNames);
		}
		else if (modalita.equals("M")) {
			//Mese
			ChangeDateControllerHorizontal_vendite_periodo.setModalita("Mese");
			elementi = VenditePeriodoDataContainer.getInstance().getElementiMese(data, columnNames);
		}
		else if (modalita.equals("S")) {
			//Settimana
			ChangeDateControllerHorizontal_vendite_periodo.setModalita("Settimana");
			elementi = VenditePeriodoDataContainer.getInstance().getElementiSettimana(data, columnNames, null);
			considerateDomenica = true;
		}
		else if (modalita.equals("G")) {
			//Giorno
		}
		
		// As on the right side, day mode skips the update and leaves the previous list and totals
		// on screen.
		if (!modalita.equals("G")) {
			// Ottengo le etichette delle colonne
			etichette = new String[elementi.size()];
			int i = 0;
			for (Map.Entry<Integer, ElementoPeriodo> entrySet : elementi.entrySet()) {
				Integer key = entrySet.getKey();
				
				// Aggiorno la quantita e il valore totale del periodo
				quantitaTotale += entrySet.getValue().getQuantita();
				valoreTotale += entrySet.getValue().getValore(filtro);
		
				// L'etichetta e' la chiave dell'elemento
				etichette[i] = ""+ key;
				i++;
			}
			
			// Aggiorno i totali nel pannello
			TextView labelTotalHorizontal = (TextView)activity.findViewById(R.id.totaleValoreHorizontalLeft_vendite_periodo);
			labelTotalHorizontal.setText(dformat2.format(valoreTotale));
			
			// Aggiorno la quantita totale nel pannello
			TextView labelTotalQuantitaHorizontal = (TextView)activity.findViewById(R.id.totaleQuantitaHorizontalLeft_vendite_periodo);
			labelTotalQuantitaHorizontal.setText(""+quantitaTotale);
					
			contentListView.setAdapter(new VenditePeriodoAdapter(activity, etichette, elementi, considerateDomenica, columnNames, modalita, filtro, "H", R.layout.row_list_horizontal_layout));
			// Visualizza la tabella dopo l'aggiornamento
			activity.findViewById(R.id.contentListView_left_vendite_periodo).setVisibility(View.VISIBLE);
		 }
	}
	
	public void aggiornaContenutoLeftVenditeOperatore(String modalita, String columnNames, String filtro, Date data) {
		// Ottiene le vendite dell'operatore
		String[] etichette;
		ElementoOperatore[] elementi;
		SortedSet<ElementoOperatore> returnList = null;
		double valoreTotale = 0;
		int quantitaTotale = 0;
		
		// Ottengo la listView dove visualizzare le informazioni delle vendite
		ListView contentListView = (ListView) activity.findViewById(R.id.contentListView_left_vendite_operatore);
		
		// Imposta l'intestazione della tabella
		TextView tableHeader = (TextView) activity.findViewById(R.id.textViewList_head3_left_vendite_operatore);
		
		if (filtro.equals("U"))
			tableHeader.setText("Utili");
		else if (filtro.equals("C"))
			tableHeader.setText("Costi");
		else if (filtro.equals("V"))
			tableHeader.setText("Ricavi");
		
		// Disabilita i bottoni di controllo del pannello
		((LinearLayout) activity.findViewById(R.id.controls_buttons_horizontal_layout_vendite_operatore)).setClickable(false);
		
		// modalita must be one of "A", "M", "S" or "G", since returnList is assigned only here.
		// "G" leaves the date controller's mode as it was.
		if (modalita.equals("A")) {
			//Anno
			ChangeDateControllerHorizontal_vendite_operatore.setModalita("Anno");
			
			returnList = VenditeOperatoreDataContainer.getInstance().getElementiAnno(data);
		}
		else if (modalita.equals("M")) {
			//Mese
			ChangeDateControllerHorizontal_vendite_operatore.setModalita("Mese");
			
			returnList = VenditeOperatoreDataContainer.getInstance().getElementiMese(data);
		}
		else if (modalita.equals("S")) {
			//Settimana
			ChangeDateControllerHorizontal_vendite_operatore.setModalita("Settimana");
			
			returnList = VenditeOperatoreDataContainer.getInstance().getElementiSettimana(data);
		}
		else if (modalita.equals("G")) {
			returnList = VenditeOperatoreDataContainer.getInstance().getElementiGiorno(data);
		}
		
		
		// Inizializza un vettore grande quanto la lista di ritorno 
		etichette = new String[returnList.size()];
		elementi = new ElementoOperatore[etichette.length];
		
		// Ciclo gli elementi di ritorno e riempio etichette ed elementi
		int i = 0;
		for (ElementoOperatore elementoOperatore : returnList) {
			etichette[i] = elementoOperatore.getOperatore();
			elementi[i] = elementoOperatore;
			// Aggiorno la quantita e il valore totale del periodo
			quantitaTotale += elementoOperatore.getQuantita();
			valoreTotale += elementoOperatore.getValore(filtro);
			i++;
		}
		
		// Aggiorno i totali nel pannello
		TextView labelTotalHorizontal = (TextView)activity.findViewById(R.id.totaleValoreHorizontalLeft_vendite_operatore);
		labelTotalHorizontal.setText(dformat2.format(valoreTotale));
		
		// Aggiorno la quantita totale nel pannello
		TextView labelTotalQuantitaHorizontal = (TextView)activity.findViewById(R.id.totaleQuantitaHorizontalLeft_vendite_operatore);
		labelTotalQuantitaHorizontal.setText(""+quantitaTotale);
				
		contentListView.setAdapter(new VenditeOperatoreAdapter(activity, etichette, elementi, modalita, filtro, "V", R.layout.row_list_horizontal_layout));
		// Visualizza la tabella dopo l'aggiornamento
		activity.findViewById(R.id.contentListView_left_vendite_operatore).setVisibility(View.VISIBLE);
	}
	
	public void aggiornaContenutoLeftTopTen(String modalita, String columnValue, String columnName, Date data) {
		
		String columnTypeLabel = "";
		// Impostazione del tipo di ricerca
		int columnType = 0;
		
		// Ottiene l'intestazione del tipo di colonna
		TextView columnTypeHead = (TextView) activity.findViewById(R.id.textViewList_head3_left_top_ten);
		TextView columnHeadName = (TextView) activity.findViewById(R.id.textViewList_head1_left_top_ten);
				
		// "Q" and "R" share the "Ricavi" header but request different column types, 1 and 2, and
		// "U" requests 3. Any other value keeps type 0 and leaves the header text unchanged.
		if (columnValue.equals("Q") || columnValue.equals("R")) {
			columnTypeLabel = "Ricavi";
			columnTypeHead.setText(columnTypeLabel);
			
			if (columnValue.equals("Q"))
				columnType = 1;
			else if (columnValue.equals("R"))
				columnType = 2;
		}
		else if (columnValue.equals("U")) {
			columnTypeLabel = "Utili";
			columnTypeHead.setText(columnTypeLabel);
			
			columnType = 3;
		}
				
		// columnName is shown as the first column heading and is also passed unchanged to the
		// request.
		columnHeadName.setText(columnName);
				
		// Richiede i dati della top ten
		TopTenDataContainer topTenDataContainer = new TopTenDataContainer();
		// A new container is created on every call. The arguments match the right-hand version
		// except for "left".
		topTenDataContainer.requestElementi(modalita, columnType, columnName, data, activity, "left");
	}
	
	public void aggiornaContenutoRightTopTen(String modalita, String columnValue, String columnName, Date data) {
		
		String columnTypeLabel = "";
		// Impostazione del tipo di ricerca
		int columnType = 0;
		
		// Ottiene l'intestazione del tipo di colonna
		TextView columnTypeHead = (TextView) activity.findViewById(R.id.textViewList_head3_right_top_ten);
		TextView columnHeadName = (TextView) activity.findViewById(R.id.textViewList_head1_right_top_ten);
				
		if (columnValue.equals("Q") || columnValue.equals("R")) {
			columnTypeLabel = "Ricavi";
			columnTypeHead.setText(columnTypeLabel);
			
			if (columnValue.equals("Q"))
				columnType = 1;
			else if (columnValue.equals("R"))
				columnType = 2;
		}
		else if (columnValue.equals("U")) {
			columnTypeLabel = "Utili";
			columnTypeHead.setText(columnTypeLabel);
			
			columnType = 3;
		}
				
		columnHeadName.setText(columnName);
				
		// Richiede i dati della top ten
		TopTenDataContainer topTenDataContainer = new TopTenDataContainer();
		// The arguments match the left-hand version except for "right".
		topTenDataContainer.requestElementi(modalita, columnType, columnName, data, activity, "right");
	}
}
