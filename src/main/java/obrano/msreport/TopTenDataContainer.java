/*
 * Fetches top-ten sales rows through RestFulCall, either for the current point of sale or once for
 * each point of sale of the current company, and shows them with totals. It fills either the
 * vertical list on MainActivity or the left or right list on CompareActivity. requestElementi
 * clears the target views, stores the ordering and activity, and makes blocking calls, passing
 * this container to each one. setDati takes each response array. In company mode it merges rows
 * that share a CaratteristicaTopTen into dataArrayAzienda, and it only builds elements and updates
 * the views once ultimoIdAzienda is true.
 */
package obrano.msreport;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import obrano.msreport.adapter.TopTenAdapter;
import obrano.msreport.compareActivityPackage.CompareActivity;
import obrano.msreport.dto.ElementoTopTen;
import obrano.msreport.dto.PuntoVendita;
import obrano.msreport.mainActivityPackage.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopTenDataContainer {
	/**
	 * Formats the dataSelezionata request argument as day/month/year.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

	private double costoMassimo = 0;
	private double utileMassimo = 0;
	private double quantitaMassima = 0;
	private double vendutoMassimo = 0;

	/**
	 * Rebuilt by each building call to setDati. totaleValore sums Venduto when ordinamento is 1 or
	 * 2 and Utile when it is 3; any other ordering leaves it at zero.
	 */
	double totaleValore = 0.0;
	double totaleQuantita = 0.0;
	DecimalFormat dformat2;
	private Date thedate;

	private int ordinamento;
	private String variante;

	/**
	 * Row labels in the same order as the elementi keys, passed to the adapter together with
	 * elementi.
	 */
	public String[] elementiArray;

	/**
	 * In company mode, true only for the request of the last point of sale; setDati builds output
	 * only then, or when company mode is off.
	 */
	public boolean ultimoIdAzienda = false;
	/**
	 * Merged rows accumulated across the per-store responses; when null, the next array becomes
	 * the base as it is.
	 */
	private JSONArray dataArrayAzienda;

	/**
	 * Keyed by position 0..n-1, so the TreeMap iterates in the merged, sorted order.
	 */
	SortedMap<Integer, ElementoTopTen> elementi;
	private Activity activity;

	/**
	 * "left" or "right", choosing the CompareActivity side; it must be non-null whenever the
	 * activity is not a MainActivity.
	 */
	private String leftRight;

	private boolean cambiataAzienda = false;

	public TopTenDataContainer() {
		super();
		dformat2 = new DecimalFormat("##,##0.00");
		elementi = new TreeMap<Integer, ElementoTopTen>();
	}

	/**
	 * In company mode, before the last store, only the merge runs. Otherwise the merged array is
	 * turned into elements, totals and views.
	 */
	public void setDati(JSONArray jsonElementi) throws Exception {

		if (CurrentSettingSingleton.getInstance().isTotaleAzienda() && !ultimoIdAzienda) {
			mergePuntiVendita(jsonElementi);
		} else {

			JSONArray dati = mergePuntiVendita(jsonElementi);

			// Clearing the accumulator here means the next request starts a new merge instead of
			// adding to these rows.
			dataArrayAzienda = null; // Reset della variabile per la prossima chiamata all'API
			elementi = new TreeMap<Integer, ElementoTopTen>();
			totaleValore = 0d;
			totaleQuantita = 0d;

			elementiArray = new String[dati.length()];

			for (int i = 0; i < dati.length(); i++) {
				ElementoTopTen newElement = new ElementoTopTen();
				newElement.setCosto(dati.getJSONObject(i).getDouble("Costo"));
				newElement.setVenduto(dati.getJSONObject(i).getDouble("Venduto"));
				newElement.setUtile(dati.getJSONObject(i).getDouble("Utile"));
				// With ordinamento 2 and rows selling 10 and 5, totaleValore becomes 15.
				switch (ordinamento) {
				case 1:
				case 2:
					totaleValore += newElement.getVenduto();
					break;
				case 3:
					totaleValore += newElement.getUtile();
				}
				newElement.setQuantita(dati.getJSONObject(i).getDouble("Quantita"));
				totaleQuantita += newElement.getQuantita();
				newElement.setCaratteristicaTopTen(dati.getJSONObject(i).getString("CaratteristicaTopTen"));
				String data = dati.getJSONObject(i).getString("DataPeriodoDettaglio");
				// A date that cannot be parsed throws a ParseException out of setDati.
				SimpleDateFormat sdftt = new SimpleDateFormat("dd/MM/yyyyy", Locale.ENGLISH);
				thedate = sdftt.parse(data);
				newElement.setDataPeriodoDettaglio(thedate);

				elementi.put(i, newElement);
				elementiArray[i] = dati.getJSONObject(i).getString("CaratteristicaTopTen");
			}
			// View changes are posted through runOnUiThread. For any other activity type, no view
			// is updated.
			if (activity instanceof MainActivity)
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						ListView lv = (ListView) activity.findViewById(R.id.contentListView_top_ten_vertical);
						lv.setAdapter(new TopTenAdapter(activity, elementiArray, elementi, ordinamento, R.layout.row_list_vertical_layout_three_columns, "MainActivity"));
						activity.findViewById(R.id.contentListView_top_ten_vertical).setVisibility(View.VISIBLE);
						((TextView) activity.findViewById(R.id.totaleValore_top_ten)).setText(dformat2.format(totaleValore));
						((TextView) activity.findViewById(R.id.totaleQuantita_top_ten)).setText(dformat2.format(totaleQuantita));
					}
				});
			else if (activity instanceof CompareActivity)
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ListView listView = null;
						TextView totaleValoreTextView = null;
						TextView totaleQuantitaValoreTextView = null;

						TopTenAdapter adapter = new TopTenAdapter(activity, elementiArray, elementi, ordinamento, R.layout.row_list_horizontal_layout, "CompareActivity");

						// Selects the left or right list and total views of CompareActivity.
						if (leftRight.equals("left")) {

							listView = (ListView) activity.findViewById(R.id.contentListView_left_top_ten);
							totaleValoreTextView = (TextView) activity.findViewById(R.id.totaleValoreHorizontalLeft_top_ten);
							totaleQuantitaValoreTextView = (TextView) activity.findViewById(R.id.totaleQuantitaHorizontalLeft_top_ten);

						} else if (leftRight.equals("right")){

							listView = (ListView) activity.findViewById(R.id.contentListView_right_top_ten);
							totaleValoreTextView = (TextView) activity.findViewById(R.id.totaleValoreHorizontalRight_top_ten);
							totaleQuantitaValoreTextView = (TextView) activity.findViewById(R.id.totaleQuantitaHorizontalRight_top_ten);
						}

						listView.setAdapter(adapter);

						listView.setVisibility(View.VISIBLE);
						totaleValoreTextView.setText(dformat2.format(totaleValore));
						totaleQuantitaValoreTextView.setText(dformat2.format(totaleQuantita));
					}
				});
		}
	}

	/**
	 * The first array becomes the base. For each later array, every base row adds Quantita,
	 * Venduto, Costo and Utile from incoming rows with the same CaratteristicaTopTen, and the
	 * matched rows are dropped. The remaining rows are appended, and the whole array is re-sorted.
	 * For example, a base A with Quantita 3, receiving A with 2 and B with 1, becomes A with 5
	 * followed by B.
	 */
	private JSONArray mergePuntiVendita(JSONArray dataArray) throws Exception {

		try {
			if (dataArrayAzienda==null){
				dataArrayAzienda=dataArray;
			}
			else{
				for (int indexPrecedente = 0;indexPrecedente<dataArrayAzienda.length();indexPrecedente++){

					JSONObject jsonPrecedente=dataArrayAzienda.getJSONObject(indexPrecedente);

					for (int indexDaInserire = 0;indexDaInserire<dataArray.length();indexDaInserire++){

						JSONObject jsonDaInserire=dataArray.getJSONObject(indexDaInserire);

						if (jsonDaInserire.getString("CaratteristicaTopTen").equals(jsonPrecedente.getString("CaratteristicaTopTen"))){
							jsonPrecedente.put("Quantita",jsonPrecedente.getDouble("Quantita")+jsonDaInserire.getDouble("Quantita"));
							jsonPrecedente.put("Venduto",jsonPrecedente.getDouble("Venduto")+jsonDaInserire.getDouble("Venduto"));
							jsonPrecedente.put("Costo",jsonPrecedente.getDouble("Costo")+jsonDaInserire.getDouble("Costo"));
							jsonPrecedente.put("Utile",jsonPrecedente.getDouble("Utile")+jsonDaInserire.getDouble("Utile"));

							// dataArray is replaced by a copy without the merged row, so that row
							// is not appended again below.
							dataArray=RemoveJSONArray(dataArray,indexDaInserire);
						}
					}
				}

				for (int i = 0; i <dataArray.length(); i++){
					dataArrayAzienda.put(dataArray.get(i));
				}

				// sortArray returns null on a JSONException, and that null then becomes the
				// accumulator.
				dataArrayAzienda=sortArray(dataArrayAzienda);
			}

			return dataArrayAzienda;

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Copies every element except the one at pos, so an out-of-range pos gives a full copy. An
	 * exception is printed and the partial copy built so far is returned.
	 */
	public static JSONArray RemoveJSONArray(JSONArray jarray,
			int pos) {
		JSONArray Njarray = new JSONArray();
		try {
			for(int i=0; i<jarray.length(); i++){
				if(i!=pos)
					Njarray.put(jarray.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Njarray;
	}

	/**
	 * Biggest first, as a top ten; the key follows ordinamento: 1 Quantita, 2 Venduto, 3 Utile. A
	 * JSONException makes this return null.
	 */
	private JSONArray sortArray(JSONArray dataArray) {
		JSONArray jsonArray = null;

		String key=null;

		switch (ordinamento) {
		case 1:
			key = "Quantita";
			break;
		case 2:
			key = "Venduto";
			break;
		case 3:
			key = "Utile";
			break;

		default:
			break;
		}
		try {
			jsonArray = new JSONArray();
			List<JSONObject> jsons = new ArrayList<JSONObject>();
			for (int i = 0; i < dataArray.length(); i++) {
				jsons.add(dataArray.getJSONObject(i));
			}
			Collections.sort(jsons, Collections.reverseOrder(new JSONObjectComparator( key )));
			for (int i = 0; i < dataArray.length(); i++) {
				jsonArray.put(jsons.get(i));
			}
		} catch (JSONException e) {
			jsonArray = null; 
		}
		return jsonArray;
	}

	public double getQuantitaMassima() {
		return quantitaMassima;
	}

	public double getCostoMassimo() {
		return costoMassimo;
	}

	public double getUtileMassimo() {
		return utileMassimo;
	}

	public double getVendutoMassimo() {
		return vendutoMassimo;
	}

	public boolean isCambiataAzienda() {
		return cambiataAzienda;
	}

	public void setCambiataAzienda(boolean cambiataAzienda) {
		this.cambiataAzienda = cambiataAzienda;
	}

	/**
	 * Hides the target list and shows "0,00" totals first, then stores the parameters that setDati
	 * reads and issues the requests.
	 */
	public void requestElementi(String periodoTemporale,
			int ord, String var, Date dataSelezionataTopTen, Activity mainActivity, String leftRight) {

		this.leftRight = leftRight;

		if (mainActivity instanceof MainActivity){
			mainActivity.findViewById(R.id.contentListView_top_ten_vertical).setVisibility(View.INVISIBLE);
			((TextView) mainActivity.findViewById(R.id.totaleValore_top_ten)).setText("0,00");
			((TextView) mainActivity.findViewById(R.id.totaleQuantita_top_ten)).setText("0,00");
		}
		else if (this.leftRight.equals("left")) {

			mainActivity.findViewById(R.id.contentListView_left_top_ten).setVisibility(View.INVISIBLE);
			((TextView) mainActivity.findViewById(R.id.totaleValoreHorizontalLeft_top_ten)).setText("0,00");
			((TextView) mainActivity.findViewById(R.id.totaleQuantitaHorizontalLeft_top_ten)).setText("0,00");

		} else if (this.leftRight.equals("right")){

			mainActivity.findViewById(R.id.contentListView_right_top_ten).setVisibility(View.INVISIBLE);
			((TextView) mainActivity.findViewById(R.id.totaleValoreHorizontalRight_top_ten)).setText("0,00");
			((TextView) mainActivity.findViewById(R.id.totaleQuantitaHorizontalRight_top_ten)).setText("0,00");
		}

		CaratteristicheController caratteristicheController = new CaratteristicheController();

		activity = mainActivity;
		variante = var;
		ordinamento = ord;

		Map<String, String> hashMapArguments = new HashMap<String, String>();
		hashMapArguments.put("dataSelezionata", sdf.format(dataSelezionataTopTen));

		if (CurrentSettingSingleton.getInstance().isTotaleAzienda()){
			ultimoIdAzienda = false; // true nell'ultima chiamata al server

			// Dropping rows from any earlier request so they are not merged into this one.
			dataArrayAzienda=null;

			ArrayList<PuntoVendita> puntiVendita = CurrentSettingSingleton.getInstance().getPuntiVenditaAzienda(
					CurrentSettingSingleton.getInstance().IDAziendaCorrente);
			for(int i=0;i<puntiVendita.size();i++){
				// With three stores, the flag turns true at i = 2, before the last request is
				// sent, so the response to that request is the one that builds the output.
				if (i==puntiVendita.size()-1)
					ultimoIdAzienda = true;
				// The same argument map is reused, and idPv is overwritten on each pass.
				hashMapArguments.put("idPv",""+puntiVendita.get(i).getIdPuntoVendita());
				hashMapArguments.put("PeriodoTemporale", periodoTemporale);
				hashMapArguments.put("numCaratteristicaTopTen",""+caratteristicheController.getIntFromCaratteristica(variante));
				hashMapArguments.put("orderBy",""+ordinamento);
				RestFulCall restFulCall = new RestFulCall("msapp/RepVenditeTopTen", activity, "GET", hashMapArguments, null);
				restFulCall.setTopTenDataContainer(this);
				try {
					// execute().get() blocks until the task completes, so the stores are requested
					// one after another in list order. A failure is printed and the loop goes on
					// to the next store.
					restFulCall.execute().get();
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		else{
			activity = mainActivity;
			variante = var;
			ordinamento = ord;

			hashMapArguments.put("dataSelezionata", sdf.format(dataSelezionataTopTen));
			// Outside company mode, a single request goes to the current point of sale.
			hashMapArguments.put("idPv",CurrentSettingSingleton.getInstance().getIDPuntoVenditaCorrente());
			hashMapArguments.put("PeriodoTemporale", periodoTemporale);
			hashMapArguments.put("numCaratteristicaTopTen",""+caratteristicheController.getIntFromCaratteristica(variante));
			hashMapArguments.put("orderBy",""+ordinamento);
			RestFulCall restFulCall = new RestFulCall("msapp/RepVenditeTopTen", activity, "GET", hashMapArguments, null);
			restFulCall.setTopTenDataContainer(this);
			try {
				restFulCall.execute().get();
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
