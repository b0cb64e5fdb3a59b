/*
 * Fills the vertical panels of the main screen: operator and period sales lists with their column
 * header and totals, and hands top ten, cash report and average receipt requests to their data
 * containers. Each list method picks a data slice by a one-letter filter code (A, M, S, G), walks
 * it once to build row labels and sum quantity and value, writes the totals and sets a new adapter
 * on the list. Views are looked up by id on every call, so the methods work on whatever the
 * activity's layout holds at that moment.
 */
package obrano.msreport.mainActivityPackage;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;

import obrano.msreport.MediaScontriniDataContainer;
import obrano.msreport.R;
import obrano.msreport.RepCassaDataContainer;
import obrano.msreport.TopTenDataContainer;
import obrano.msreport.VenditeOperatoreDataContainer;
import obrano.msreport.VenditePeriodoDataContainer;
import obrano.msreport.adapter.VenditeOperatoreAdapter;
import obrano.msreport.adapter.VenditePeriodoAdapter;
import obrano.msreport.dto.ElementoOperatore;
import obrano.msreport.dto.ElementoPeriodo;

public class VerticalPanelController {

	Activity activity;
	LinearLayout verticalLayoutVenditePeriodo;
	LinearLayout verticalLayoutVenditeOperatore;
	/**
	 * Totals use two decimals with grouping, e.g. 1234.5 becomes 1,234.50 with English separators;
	 * the default locale decides the actual separators.
	 */
	DecimalFormat dformat2 = new DecimalFormat("##,##0.00");
	
	public VerticalPanelController(Activity activity) {
		this.activity = activity;
		verticalLayoutVenditePeriodo = (LinearLayout) activity.findViewById(R.id.vertical_content_panel_vendite_per_periodo);
		verticalLayoutVenditeOperatore = (LinearLayout) activity.findViewById(R.id.vertical_content_panel_vendite_per_operatore);
	}
	
	/**
	 * The value code picks both the header label and the amount summed: U profits, C costs, V
	 * revenue; any other code leaves the header as it was.
	 */
	public void aggiornaContenutoListViewOperatore(String modalitaFiltro, String riferimento, String valore, Date data) {
		
		ListView listView = (ListView) activity.findViewById(R.id.contentListView_vendite_per_operatore);
		TextView head3 = (TextView) activity.findViewById(R.id.textViewList_head3_vendite_per_operatore);
		if(valore.equals("U")) {
			head3.setText("Utili");
		}
		else if(valore.equals("C")) {
			head3.setText("Costi");
		}
		else if(valore.equals("V")) {
			head3.setText("Ricavi");
		}
		
		LinearLayout buttonsLayout = (LinearLayout) activity.findViewById(R.id.controls_buttons_vertical_table_layout_vendite_operatore);
		buttonsLayout.setClickable(false);
		 
		
		String[] elementiMap;
		
		SortedSet<ElementoOperatore> elementiAOOperatori =  null;
		// modalitaFiltro must be A, M, S or G; otherwise the set stays null and the size call
		// below throws.
		if(modalitaFiltro.equals("A")) {
			elementiAOOperatori = VenditeOperatoreDataContainer.getInstance().getElementiAnno(data);
		}
		else if(modalitaFiltro.equals("M")) {
			elementiAOOperatori = VenditeOperatoreDataContainer.getInstance().getElementiMese(data);
		}
		else if(modalitaFiltro.equals("S")) {
			elementiAOOperatori = VenditeOperatoreDataContainer.getInstance().getElementiSettimana(data);
		}
		else if(modalitaFiltro.equals("G")) {
			elementiAOOperatori = VenditeOperatoreDataContainer.getInstance().getElementiGiorno(data);
		}
		
		
		int totaleQuantita = 0;
		Double totaleValore = 0d;
		Double valoreTmp = 0d;
		// Both arrays are filled in the set's iteration order, so index i of the names matches
		// index i of the elements the adapter receives.
		elementiMap = new String[elementiAOOperatori.size()];
		ElementoOperatore[] vettoreElementiOperatori = new ElementoOperatore[elementiAOOperatori.size()];
		int count = 0;
		for (ElementoOperatore elementoOperatore : elementiAOOperatori) {
			elementiMap[count] = elementoOperatore.getOperatore();
			vettoreElementiOperatori[count] = elementoOperatore;
			totaleQuantita += elementoOperatore.getQuantita();
			// The amount per row depends on the value code, while quantity is always summed as an
			// int.
			valoreTmp = elementoOperatore.getValore(valore);
			totaleValore +=valoreTmp;
			count ++;
		}
		
		TextView totaleV = (TextView)activity.findViewById(R.id.totaleValore_vendite_per_operatore);
		totaleV.setText(dformat2.format(totaleValore));
		
		TextView totaleQ = (TextView)activity.findViewById(R.id.totaleQuantita_vendite_per_operatore);
		totaleQ.setText(totaleQuantita + "");
		
		
		// The list is made visible only after its new adapter is set.
		VenditeOperatoreAdapter venditeOperatoreAdapter = new VenditeOperatoreAdapter(activity, elementiMap, vettoreElementiOperatori, modalitaFiltro, valore, "V", R.layout.row_list_vertical_layout_three_columns);
		listView.setAdapter(venditeOperatoreAdapter);
		activity.findViewById(R.id.contentListView_vendite_per_operatore).setVisibility(ListView.VISIBLE);
		
		
    }
	
	/**
	 * Same flow as the operator list, but the slice is a map keyed by integers, and the row labels
	 * are those keys as text in ascending key order.
	 */
	public void aggiornaContenutoListViewPeriodo(String modalitaFiltro, String riferimento, String valore, Date data) {
		
		ListView listView = (ListView) activity.findViewById(R.id.contentListView_vendite_per_periodo);
		TextView head3 = (TextView) activity.findViewById(R.id.textViewList_head3_vendite_per_periodo);
		if(valore.equals("U")) {
			head3.setText("Utili");
		}
		else if(valore.equals("C")) {
			head3.setText("Costi");
		}
		else if(valore.equals("V")) {
			head3.setText("Ricavi");
		}
		
		LinearLayout buttonsLayout = (LinearLayout) activity.findViewById(R.id.controls_buttons_vertical_table_layout_vendite_periodo);
		buttonsLayout.setClickable(false);
		
		SortedMap<Integer, ElementoPeriodo> elementiMap = null;
		if(modalitaFiltro.equals("A")) {
			elementiMap = VenditePeriodoDataContainer.getInstance().getElementiAnno(data, riferimento);
		}
		else if(modalitaFiltro.equals("M")) {
			elementiMap = VenditePeriodoDataContainer.getInstance().getElementiMese(data, riferimento);
		}
		else if(modalitaFiltro.equals("S")) {
			// The week slice takes an extra argument, passed here as null.
			elementiMap = VenditePeriodoDataContainer.getInstance().getElementiSettimana(data, riferimento,null);
		}
		else if(modalitaFiltro.equals("G")) {
			// The day slice does not receive riferimento.
			elementiMap = VenditePeriodoDataContainer.getInstance().getElementiGiorno(data);
		}
		
		String [] itemList = new String[elementiMap.size()];

		int count = 0;
		int totaleQuantita = 0;
		Double totaleValore = 0d;
		Double valoreTmp = 0d;
		for (Map.Entry<Integer, ElementoPeriodo> e : elementiMap.entrySet()) {
			totaleQuantita += e.getValue().getQuantita();
			valoreTmp = e.getValue().getValore(valore);
			totaleValore +=valoreTmp;
			// Keys become labels, e.g. key 14 shows as 14; the adapter also gets the map itself to
			// read each row's values.
			itemList[count] = e.getKey() + "";
			count++;
		}
		
		TextView totaleV = (TextView)activity.findViewById(R.id.totaleValore_vendite_per_periodo);
		totaleV.setText(dformat2.format(totaleValore));
		
		TextView totaleQ = (TextView)activity.findViewById(R.id.totaleQuantita_vendite_per_periodo);
		totaleQ.setText(totaleQuantita + "");
		
		// The boolean tells the adapter whether the filter is the week one.
		VenditePeriodoAdapter venditePeriodoAdapter = new VenditePeriodoAdapter(activity, itemList, elementiMap, modalitaFiltro.equals("S"), riferimento, modalitaFiltro, valore, "V", R.layout.row_list_vertical_layout_three_columns);
		listView.setAdapter(venditePeriodoAdapter);
		activity.findViewById(R.id.contentListView_vendite_per_periodo).setVisibility(ListView.VISIBLE);
		
    }
	
	/**
	 * Parameter order differs from the two methods above: the value code comes before riferimento.
	 * Q and R both label the column Ricavi and map to tipo 1 and 2, U maps to 3; any other code
	 * keeps tipo 0 and the old header.
	 */
	public void aggiornaContenutoListViewTopTen(String modoFiltro, String valore, String riferimento, Date data) {
		
		TextView head3 = (TextView) activity.findViewById(R.id.textViewList_head3_top_ten);
		TextView head1 = (TextView) activity.findViewById(R.id.textViewList_head1_top_ten);
		
		int tipo = 0;
		
		if(valore.equals("Q") || valore.equals("R")) {
			head3.setText("Ricavi");
			if(valore.equals("Q")) {
				tipo = 1;
			}
			else if(valore.equals("R")) {
				tipo = 2;
			}
		}
		else if(valore.equals("U")) {
			head3.setText("Utili");
			tipo = 3;
		}
		
		// The first header shows riferimento itself.
		head1.setText(riferimento);
		
		// A new container handles each request, with an empty target string.
		new TopTenDataContainer().requestElementi(modoFiltro, tipo, riferimento, data, activity, "");
		
    }
	
	/**
	 * Hands the cash report for one day to a new container, which also receives the activity.
	 */
	public void aggiornaContenutoListViewRepCassa(Date data) {
		
		RepCassaDataContainer repCassaDataContainer = new RepCassaDataContainer();
		repCassaDataContainer.getDataFromServer(data, activity);
		
		
    }
	
	
	/**
	 * Average receipts cover the range from dataDa to dataA and are handed to a new container.
	 */
	public void aggiornaContenutoListViewMediaScontrini(Date dataDa, Date dataA) {
		
		MediaScontriniDataContainer mediaScontriniDataContainer = new MediaScontriniDataContainer();
		mediaScontriniDataContainer.getDataFromServer(dataDa, dataA, activity);
		
		
    }
	
}
