/*
 * Loads the average-receipt report for a date range and shows it in the vertical list and the
 * three total labels. With a single store it sends one request. In company-total mode it sends one
 * request per store of the current company, waiting on each in turn, and setDati folds each
 * store's rows into dataArrayAzienda by period until ultimoIdAzienda marks the last store; only
 * then does it build the list and totals. The accumulator and the last-store flag are instance
 * state shared by getDataFromServer and setDati, so setDati has to receive the stores' data in
 * request order.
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

import obrano.msreport.adapter.MediaScontriniAdapter;
import obrano.msreport.dto.ElementoMediaScontrini;
import obrano.msreport.dto.PuntoVendita;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaScontriniDataContainer {
	// INIZIO CODE GENERIC PER OGNI DATACONTAINER

	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

	private Date thedate;
	private int ordinamento;
	private String leftRight;
	private String variante;
	private Activity activity;
	private double costoMassimo=0;
	private double utileMassimo=0;
	private double quantitaMassima=0;
	private double vendutoMassimo=0;
	public String[] elementiArray;
	/**
	 * Rows merged so far in the current company-total run; null means no store has been merged
	 * yet.
	 */
	private JSONArray dataArrayAzienda;
	/**
	 * True only from the last store's request onward, which sends setDati into its display branch
	 * instead of only accumulating.
	 */
	public boolean ultimoIdAzienda=false;
	

	public void getDataFromServer(Date dataDa, Date dataA, Activity activity) {
		
		if(CurrentSettingSingleton.getInstance().isTotaleAzienda()){
			
			// Cleared before the loop so rows left by an earlier, unfinished run are not merged
			// into this one.
			ultimoIdAzienda=false;
			dataArrayAzienda=null;
			// effettua il cilco di ricerca sui punti vendita
			ArrayList<PuntoVendita> lpv = CurrentSettingSingleton.getInstance().getPuntiVenditaAzienda(CurrentSettingSingleton.getInstance().IDAziendaCorrente);
			
			// With an empty store list no request is sent, the labels are not reset and activity
			// is not assigned here.
			for (int i=0;i<lpv.size();i++){
				// Set before that store's request runs, so setDati sees it while handling the
				// final store.
				if (i==lpv.size()-1)
					ultimoIdAzienda = true;
				PuntoVendita pv = lpv.get(i);
				this.activity = activity;

				// Hides the list and zeroes the totals before each request, so an empty result
				// leaves them hidden and at zero.
				this.activity.findViewById(R.id.contentListView_media_scontrini_vertical).setVisibility(View.GONE);
				((TextView)this.activity.findViewById(R.id.totale_medie_val2)).setText(dformat1.format(0));
				((TextView)this.activity.findViewById(R.id.totale_medie_val3)).setText(dformat1.format(0));
				((TextView)this.activity.findViewById(R.id.totale_medie_val4)).setText(dformat2.format(0));

				Map<String, String> paramsGet = new HashMap<String, String>();
				paramsGet.put("dataDa", sdf.format(dataDa));
				paramsGet.put("dataA",sdf.format(dataA));
				paramsGet.put("idPv",""+pv.getIdPuntoVendita());

				RestFulCall restFulCall = new RestFulCall("msapp/RepScontrini", this.activity, "GET", paramsGet, null);				
				restFulCall.setMediaScontriniDataContainer(this);
				try {
					// get() waits for each request to finish, so stores are handled one at a time
					// in list order and the merge sees them in sequence.
					restFulCall.execute().get();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
		}else{
			this.activity = activity;

			this.activity.findViewById(R.id.contentListView_media_scontrini_vertical).setVisibility(View.GONE);
			((TextView)this.activity.findViewById(R.id.totale_medie_val2)).setText(dformat1.format(0));
			((TextView)this.activity.findViewById(R.id.totale_medie_val3)).setText(dformat1.format(0));
			((TextView)this.activity.findViewById(R.id.totale_medie_val4)).setText(dformat2.format(0));

			Map<String, String> paramsGet = new HashMap<String, String>();
			paramsGet.put("dataDa", sdf.format(dataDa));
			paramsGet.put("dataA",sdf.format(dataA));
			// The current store's id comes from the singleton, which already keeps it as a string.
			paramsGet.put("idPv", CurrentSettingSingleton.getInstance().getIDPuntoVenditaCorrente());

			RestFulCall restFulCall = new RestFulCall("msapp/RepScontrini", this.activity, "GET", paramsGet, null);				
			restFulCall.setMediaScontriniDataContainer(this);
			try {
				restFulCall.execute().get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * On the first call of a run the incoming array becomes the accumulator as is; later, rows
	 * with the same DataPeriodo are combined in place and new periods are appended. Returns the
	 * accumulator.
	 */
	private JSONArray mergePuntiVendita (JSONArray dataArray) throws Exception{
		
		try {
		if (dataArrayAzienda==null){
			dataArrayAzienda = dataArray;
		}
		else{
			JSONArray datiPv2 = dataArray;
			for (int i=0;i<dataArrayAzienda.length();i++){
				JSONObject jSONObject = dataArrayAzienda.getJSONObject(i);
				for (int j=0;j<datiPv2.length();j++){
					JSONObject jSONObject2 = datiPv2.getJSONObject(j);
					// Periods are matched by exact string equality of DataPeriodo.
					if (jSONObject2.getString("DataPeriodo").equals(jSONObject.getString("DataPeriodo"))){
						//merge riga
						double newnumScontrini= jSONObject.getDouble("NumScontrini")+jSONObject2.getDouble("NumScontrini");
						// Averages are weighted by receipt count: 10 receipts at 20.00 and 30 at
						// 40.00 give (200 + 1200) / 40 = 35.00. If both counts are 0 the result is
						// 0.
						double newmediaQtaScontrini = ((jSONObject.getDouble("MediaQtaScontrini")*jSONObject.getDouble("NumScontrini"))+(jSONObject2.getDouble("MediaQtaScontrini")*jSONObject2.getDouble("NumScontrini")))/(newnumScontrini == 0 ? 1 : newnumScontrini);
						double newmediaValoreScontrini = ((jSONObject.getDouble("MediaValoreScontrini")*jSONObject.getDouble("NumScontrini"))+(jSONObject2.getDouble("MediaValoreScontrini")*jSONObject2.getDouble("NumScontrini")))/(newnumScontrini == 0 ? 1 : newnumScontrini);
						// Receipt counts add up: 10 and 30 become 40.
						jSONObject.put("NumScontrini", jSONObject.getDouble("NumScontrini")+jSONObject2.getDouble("NumScontrini"));
						jSONObject.put("MediaQtaScontrini", newmediaQtaScontrini);
						jSONObject.put("MediaValoreScontrini", newmediaValoreScontrini);
						
						// Drops the merged row from the incoming copy so the append loop below
						// does not add that period a second time.
						datiPv2=RemoveJSONArray(datiPv2, j);
					}
				}	
			}	
			// Rows whose period the accumulator lacked are added after the existing rows, in the
			// incoming order.
			for (int i=0;i<datiPv2.length();i++){
				dataArrayAzienda.put( datiPv2.get(i));
			}
		}
		} catch (Exception e) {
			throw e;
		}
		
		return dataArrayAzienda;
		
		
	}
	
	/**
	 * Builds a new array without the element at pos; a pos outside the range returns a copy of
	 * every element.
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

	double totaleImporto = 0;
	ArrayList<ElementoMediaScontrini> elementi = new ArrayList<ElementoMediaScontrini>();
	/**
	 * Whole numbers with grouping, e.g. 1234.567 gives "1,235"; symbols follow the default locale.
	 */
	DecimalFormat dformat1 = new DecimalFormat("##,##0");
	/**
	 * Always two decimals, e.g. 1234.567 gives "1,234.57".
	 */
	DecimalFormat dformat2 = new DecimalFormat("##,##0.00");

	

	public void setDati(JSONArray dataArray) throws Exception {
		// While a company-total run is not at its last store, the data is only merged and nothing
		// is shown.
		if(CurrentSettingSingleton.getInstance().isTotaleAzienda() && ultimoIdAzienda==false){
			dataArray = mergePuntiVendita(dataArray);
		}
		else{
			// In single-store mode the accumulator is null here, so the merge returns dataArray
			// unchanged.
			dataArray = mergePuntiVendita(dataArray);
			// Reset so the next run starts from an empty accumulator.
			dataArrayAzienda=null;
			elementi = new ArrayList<ElementoMediaScontrini>();
			double totaleNumScontrini = 0;
			double totaleValoreScontrini = 0;
			double totaleQtaScontrini = 0;
			totaleImporto = 0;
			elementiArray = new String[dataArray.length()];
			for (int i = 0; i < dataArray.length(); i++) {
				ElementoMediaScontrini el = new ElementoMediaScontrini();
				el.setDataPeriodo(DateUtil.StringToDate((dataArray.getJSONObject(i)
						.getString("DataPeriodo"))));
				el.setMediaQtaScontrini(dataArray.getJSONObject(i).getDouble(
						"MediaQtaScontrini"));
				el.setMediaValoreScontrini(dataArray.getJSONObject(i).getDouble(
						"MediaValoreScontrini"));
				// Merged counts are stored as doubles and read back as int.
				el.setNumScontrini(dataArray.getJSONObject(i).getInt(
						"NumScontrini"));
				// Values are summed per period row and divided by the row count below, so the
				// totals are plain per-period means, not weighted by receipts.
				totaleNumScontrini += el.getNumScontrini();
				totaleValoreScontrini += el.getMediaValoreScontrini();
				totaleQtaScontrini += el.getMediaQtaScontrini();
				elementi.add(el);
			}
			
			if (dataArray.length()>0){
				// Two periods with 10 and 30 receipts show 20 as the receipt total.
				final double finalTotaleNumScontrini = totaleNumScontrini/dataArray.length();
				final double finalTotaleQtaScontrini = totaleQtaScontrini/dataArray.length();
				final double finalTotaleValoreScontrini = totaleValoreScontrini/dataArray.length();
				
				// Views may only be touched on the UI thread; the totals are copied into final
				// locals so the Runnable can capture them.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						ListView listView = (ListView) activity.findViewById(R.id.contentListView_media_scontrini_vertical);
						MediaScontriniAdapter adapter = new MediaScontriniAdapter(activity, elementiArray, elementi, ordinamento, R.layout.row_list_vertical_layout_four_columns, "MainActivity");
						listView.setAdapter(adapter);
						activity.findViewById(R.id.contentListView_media_scontrini_vertical).setVisibility(View.VISIBLE);

						((TextView)activity.findViewById(R.id.totale_medie_val2)).setText(dformat1.format(finalTotaleNumScontrini));
						((TextView)activity.findViewById(R.id.totale_medie_val3)).setText(dformat1.format(finalTotaleQtaScontrini));
						((TextView)activity.findViewById(R.id.totale_medie_val4)).setText(dformat2.format(finalTotaleValoreScontrini));
					}	
				});
				
			}
		}
	}
	
	private boolean cambiataAzienda = false;	
	
	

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
	
	// FINE CODE GENERIC PER OGNI DATACONTAINER


	public boolean isCambiataAzienda() {
		return cambiataAzienda;
	}

	public void setCambiataAzienda(boolean cambiataAzienda) {
		this.cambiataAzienda = cambiataAzienda;
	}
}
