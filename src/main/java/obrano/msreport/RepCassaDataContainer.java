/*
 * Loads the cash-register report for a date from the server and shows it as a list of descriptions
 * with amounts plus a total. getDataFromServer sends one blocking RestFulCall per point of sale.
 * It sends one for every point of the current company when the company-total setting is on,
 * otherwise only for the current point. Each response comes back through setDati, which folds it
 * into dataArrayAzienda via mergePuntiVendita. Once the last point's data is merged, setDati
 * builds the rows and total and posts them to the UI thread, using the activity stored during the
 * request.
 */
package obrano.msreport;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import obrano.msreport.adapter.RepCassaAdapter;
import obrano.msreport.dto.ElementoRepCassa;
import obrano.msreport.dto.PuntoVendita;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepCassaDataContainer {

	private String variante;
	private int ordinamento;
	private Activity activity;
	/**
	 * Shared formatter producing the day/month/year text sent as the "dataSelezionata" query
	 * parameter.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");	
	private double costoMassimo = 0;
	private double utileMassimo = 0;
	private double quantitaMassima = 0;
	/**
	 * Sum of the Importo of every row being shown; reset to 0 before each rebuild.
	 */
	double totaleImporto = 0;
	private double vendutoMassimo = 0;
	private Date thedate;
	/**
	 * Two fixed decimals with digit grouping, e.g. 1234.5 becomes "1,234.50" under an English
	 * locale; separators follow the default locale.
	 */
	DecimalFormat dformat2 = new DecimalFormat("##,##0.00");
	private String leftRight;
	public String[] elementiArray;
	/**
	 * True while the request for the last point of sale is running, which tells setDati to finish
	 * the merge and render instead of only accumulating.
	 */
	public boolean ultimoIdAzienda=false;
	/**
	 * Running merge of all points' rows; null means no point has been merged yet.
	 */
	private JSONArray dataArrayAzienda;
	private boolean cambiataAzienda=false;

	ArrayList<ElementoRepCassa> elementi = new ArrayList<ElementoRepCassa>();

	/**
	 * Each execute().get() blocks the calling thread until the task ends, and RestFulCall calls
	 * setDati from inside doInBackground, so one point's data is fully merged before the next
	 * request starts.
	 */
	public void getDataFromServer(Date selectedDate, Activity activity) {

		if (CurrentSettingSingleton.getInstance().isTotaleAzienda()) {
			// Cleared before the loop so rows or the last-point flag left from an earlier run
			// cannot leak into this one.
			this.ultimoIdAzienda=false;
			dataArrayAzienda=null;
			ArrayList<PuntoVendita> punti = CurrentSettingSingleton
					.getInstance().getPuntiVenditaAzienda(
							CurrentSettingSingleton.getInstance().IDAziendaCorrente);
			for (int i = 0; i < punti.size(); i++) {
				// Must be set before the final request is sent, because its setDati reads this
				// flag to decide whether to render.
				if (i == punti.size() - 1) {
					this.ultimoIdAzienda = true;
				}
				PuntoVendita pv = punti.get(i);
				this.activity = activity;
				// Hides the list and zeroes the total so stale figures are not shown while the
				// requests run.
				activity.findViewById(R.id.contentListView_rep_cassa_vertical)
						.setVisibility(View.GONE);
				((TextView) activity
						.findViewById(R.id.totale_importo_rep_cassa))
						.setText(dformat2.format(0));
				Map<String, String> mappaParametri = new HashMap<String, String>();
				mappaParametri.put("dataSelezionata", sdf.format(selectedDate));
				mappaParametri.put("idPv", "" + pv.getIdPuntoVendita());
				RestFulCall msGetServer = new RestFulCall("msapp/RepCassa",
						activity, "GET", mappaParametri, null);
				msGetServer.setRepCassaDataContainer(this);
				try {
					// A failed request is only printed, and the loop goes on to the next point; if
					// the last point fails, nothing is rendered.
					msGetServer.execute().get();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			this.activity = activity;
			activity.findViewById(R.id.contentListView_rep_cassa_vertical)
					.setVisibility(View.GONE);
			((TextView) activity.findViewById(R.id.totale_importo_rep_cassa))
					.setText(dformat2.format(0));
			Map<String, String> mappaParametri = new HashMap<String, String>();
			mappaParametri.put("dataSelezionata", sdf.format(selectedDate));
			// Single-point mode asks only for the point currently selected in the settings.
			mappaParametri.put("idPv", CurrentSettingSingleton.getInstance()
					.getIDPuntoVenditaCorrente());
			RestFulCall msGetServer = new RestFulCall("msapp/RepCassa",
					activity, "GET", mappaParametri, null);
			msGetServer.setRepCassaDataContainer(this);
			try {
				msGetServer.execute().get();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Accumulates the data of each point of sale, summing the amounts of matching descriptions
	private JSONArray mergePuntiVendita(JSONArray data)throws Exception{
		try {
			// The first point's array becomes the accumulator itself, and later rows are merged
			// into its objects.
			if (this.dataArrayAzienda==null){
				this.dataArrayAzienda=data;
			}	else {
				JSONArray punti = data;
				for (int i = 0; i < this.dataArrayAzienda.length(); i++) {
					JSONObject puntoGia = this.dataArrayAzienda.getJSONObject(i);
					for (int j = 0; j < punti.length(); j++) {
						JSONObject puntoAggiunto = punti.getJSONObject(j);
						// Rows match on DescrizioneCorrispettivo; the incoming amount is added to
						// the existing row and removed from the incoming array so it is not
						// appended again. E.g. existing [A:100] and incoming [A:50, B:30] give
						// [A:150, B:30].
						if (puntoAggiunto.getString("DescrizioneCorrispettivo").equals(puntoGia.getString("DescrizioneCorrispettivo"))){
							puntoGia.put("Importo", puntoGia.getDouble("Importo")+puntoAggiunto.getDouble("Importo"));
							punti=RemoveJSONArray(punti, j);
						}
					}
				}
				// Whatever is left in the incoming array had no matching description and is
				// appended as a new row.
				for (int i = 0; i < punti.length(); i++) {
					this.dataArrayAzienda.put(punti.get(i));
				}
			}
			return this.dataArrayAzienda;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Builds a new array holding every element except the one at pos; the input array is left
	 * untouched, and a pos outside the range gives a full copy.
	 */
	public static JSONArray RemoveJSONArray(JSONArray jarray, int pos) {
		JSONArray Njarray = new JSONArray();
		try {
			for (int i = 0; i < jarray.length(); i++) {
				if (i != pos)
					Njarray.put(jarray.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Njarray;
	}

	/**
	 * Called by RestFulCall for each RepCassa response, receiving an empty array when the server
	 * reports ErrorReasonInfo. In company-total mode every point but the last is only merged; the
	 * last one triggers the rebuild.
	 */
	public void setDati(JSONArray dati) throws Exception {

		if (CurrentSettingSingleton.getInstance().isTotaleAzienda()){
			if (!ultimoIdAzienda) {
				mergePuntiVendita(dati);
			} else {
				dati = mergePuntiVendita(dati);
				// The accumulator is dropped once its contents are taken, so the next report
				// starts from an empty merge.
				dataArrayAzienda = null;
				elementi = new ArrayList<ElementoRepCassa>();
				totaleImporto = 0;
				elementiArray = new String[dati.length()];
				for (int i = 0; i < dati.length(); i++) {
					ElementoRepCassa elem = new ElementoRepCassa();
					elem.setDescrizione(dati.getJSONObject(i).getString("DescrizioneCorrispettivo"));
					elem.setImporto(dati.getJSONObject(i).getDouble("Importo"));
					totaleImporto = totaleImporto + elem.getImporto();
					elementi.add(elem);
				}

				// setDati runs on the request's background thread, so view changes must be posted
				// to the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						ListView gv = (ListView) activity
								.findViewById(R.id.contentListView_rep_cassa_vertical);

						gv.setAdapter(new RepCassaAdapter(activity, elementiArray, elementi,
								ordinamento, R.layout.row_list_vertical_layout_three_columns,
								"MainActivity"));
						activity.findViewById(
								R.id.contentListView_rep_cassa_vertical)
								.setVisibility(View.VISIBLE);
						((TextView) activity.findViewById(R.id.totale_importo_rep_cassa))
								.setText(dformat2.format(totaleImporto));

					}
				});
			}

		} else{
			// dataArrayAzienda is null here after any completed report, so the merge just returns
			// dati and the same rebuild path is reused.
			dati = mergePuntiVendita(dati);

			dataArrayAzienda=null;
			elementi = new ArrayList<ElementoRepCassa>();
			totaleImporto = 0;
			elementiArray = new String[dati.length()];
			for (int i = 0; i < dati.length(); i++) {
				ElementoRepCassa elem = new ElementoRepCassa();
				elem.setDescrizione(dati.getJSONObject(i).getString(
						"DescrizioneCorrispettivo"));
				elem.setImporto(dati.getJSONObject(i).getDouble("Importo"));
				totaleImporto = totaleImporto + elem.getImporto();
				elementi.add(elem);
			}

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					ListView gv = (ListView) activity
							.findViewById(R.id.contentListView_rep_cassa_vertical);

					gv.setAdapter(new RepCassaAdapter(activity, elementiArray,
							elementi, ordinamento,
							R.layout.row_list_vertical_layout_three_columns,
							"MainActivity"));
					activity.findViewById(
							R.id.contentListView_rep_cassa_vertical)
							.setVisibility(View.VISIBLE);
					((TextView) activity
							.findViewById(R.id.totale_importo_rep_cassa))
							.setText(dformat2.format(totaleImporto));

				}
			});
		}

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

	/**
	 * Flag that is only stored and returned here; nothing in this class reads it.
	 */
	public boolean isCambiataAzienda() {
		return cambiataAzienda;
	}

	public void setCambiataAzienda(boolean cambiataAzienda) {
		this.cambiataAzienda = cambiataAzienda;
	}
}
