/*
 * Caches daily sales figures (cost, quantity, profit, sales) per year, fetched from the
 * "msapp/RepVenditePeriodo" service, and cuts them into day, week, month and year views for
 * charts. One shared instance keeps a map per year in elementiAnni and points elementi at the year
 * in use. The getElementi* methods switch to another year, or load it through aggiornaDati,
 * whenever the requested date falls outside the current year. setDati turns response rows into a
 * day-of-year map. In company-total mode one request goes out per store, the rows are summed by
 * mergePuntiVendita, and the map is built only when the last store's rows arrive. inizializza sets
 * the Activity the requests use, clears the cache and performs the first load.
 */
package obrano.msreport;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import obrano.msreport.dto.ElementoPeriodo;
import obrano.msreport.dto.PuntoVendita;
import obrano.msreport.mainActivityPackage.ChangeDateControllerVerticalVenditePeriodo;

import org.json.JSONArray;
import org.json.JSONObject;

public class VenditePeriodoDataContainer {

	/**
	 * The single shared instance, created on the first call to getInstance.
	 */
	private static VenditePeriodoDataContainer venditePeriodoDataContainer;
	
	/**
	 * Formats the dataSelezionata request parameter; for example, 5 March 2024 becomes
	 * "05/03/2024".
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	
	public static boolean isDone = false;
	
	/**
	 * Set by getDataFromServer just before the last store's request in company-total mode; in that
	 * mode setDati builds the day map only while it is true.
	 */
	public boolean ultimoIdAzienda = false;
	
	/**
	 * Largest value seen for each measure, updated only while inizializza is true, that is, during
	 * the first map built after inizializza.
	 */
	private double costoMassimo = 0;
	private double utileMassimo = 0;
	private double quantitaMassima = 0;
	private double vendutoMassimo = 0;
	
	private String criterio = "";

	private int annoPartenza;
	/**
	 * Year of the data now in elementi; each getter compares the requested date's year with it to
	 * decide whether to switch years.
	 */
	private int annoCorrenteDati;
	
	private Activity activity;
	
	/**
	 * Cache of loaded years: year to (day of year to element). setCambiataAzienda empties it.
	 */
	private Map<Integer, SortedMap<Integer,ElementoPeriodo>> elementiAnni = new TreeMap<Integer, SortedMap<Integer,ElementoPeriodo>>();
	
	/**
	 * Days of the year in use, keyed by day of year from 1 as setDati fills them. getInstance
	 * gives it an empty map, so it is not null before the first load.
	 */
	SortedMap<Integer, ElementoPeriodo> elementi;
	
	/**
	 * True from inizializza until setDati first builds a map; only then are the maxima updated.
	 */
	boolean inizializza = true;
	
	/**
	 * Last result of getElementiSettimanaForChart together with the start date and grouping it was
	 * built for, so repeated calls with the same inputs reuse it.
	 */
	private SortedMap<Integer, ElementoPeriodo> mappaSettimanaOld;
	private Date dataInizioSettimanaOld;
	String oldRaggruppamento= "";

	/**
	 * When true, getElementiSettimanaForChart rebuilds once even if the date and grouping did not
	 * change.
	 */
	private boolean cambiataAzienda = false;
		
	public static VenditePeriodoDataContainer getInstance() {
		
		if (venditePeriodoDataContainer == null) {
			venditePeriodoDataContainer = new VenditePeriodoDataContainer();
			venditePeriodoDataContainer.elementi = new TreeMap<Integer, ElementoPeriodo>();
		}
		
		return venditePeriodoDataContainer;
	}
	
	/**
	 * Switches elementi to a cached year or fetches that year. On a cache hit annoCorrenteDati is
	 * left unchanged, which is why every caller assigns it right after this call.
	 */
	public void aggiornaDati(Date nuovaData) {
		
		Calendar newDate = Calendar.getInstance();
		newDate.setTime(nuovaData);
		
		if (elementiAnni.containsKey(newDate.get(Calendar.YEAR))) {
			
			elementi = elementiAnni.get(newDate.get(Calendar.YEAR));
		}else {
			getDataFromServer(nuovaData);
		}
	}
	
	/**
	 * Requests the whole year containing nuovaData, either for every store of the current company
	 * or for the current store only. get() waits for each call to end, so requests run one after
	 * another; a failure is printed and the loop goes on with the next store.
	 */
	public void getDataFromServer(Date nuovaData) {
				
		if (CurrentSettingSingleton.getInstance().isTotaleAzienda()) {
			
			// Both resets make mergePuntiVendita start from an empty sum and keep setDati from
			// building the map before the last store.
			ultimoIdAzienda = false;
			
			dataArrayAzienda = null;
			
			final ArrayList<PuntoVendita> listaPv = CurrentSettingSingleton.getInstance().getPuntiVenditaAzienda(CurrentSettingSingleton.getInstance().IDAziendaCorrente);
						
			for (int i = 0; i < listaPv.size(); i++) {
				
				// With stores A, B and C the flag turns true only before C's request; with an
				// empty list no request is sent and the flag stays false.
				if (i == listaPv.size() - 1)
					ultimoIdAzienda = true;
				
				PuntoVendita pv = listaPv.get(i);
												
				elementi = new TreeMap<Integer, ElementoPeriodo>();
				
				Calendar newDate = Calendar.getInstance();
				newDate.setTime(nuovaData);
				annoCorrenteDati = newDate.get(Calendar.YEAR);
				
				Map<String, String> params = new HashMap<String, String>();
				
				params.put("dataSelezionata", sdf.format(nuovaData));
				params.put("idPv", "" + pv.getIdPuntoVendita());
				
				// Every request sends the same fixed period and grouping codes; setDati reads the
				// rows as one per day of the year.
				params.put("PeriodoTemporale","A");
				params.put("unitaRaggruppamento", "G");
				
				RestFulCall call = new RestFulCall("msapp/RepVenditePeriodo", activity, "GET", params,null);
				
				try {
					call.execute().get();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			
		}else {
			// Single-store mode: one request for the current store.
			elementi = new TreeMap<Integer, ElementoPeriodo>();
			
			Calendar newDate = Calendar.getInstance();
			newDate.setTime(nuovaData);
			annoCorrenteDati = newDate.get(Calendar.YEAR);
			
			Map<String, String> params = new HashMap<String, String>();
			
			params.put("dataSelezionata", sdf.format(nuovaData));
			params.put("idPv", CurrentSettingSingleton.getInstance().getIDPuntoVenditaCorrente());
			
			
			params.put("PeriodoTemporale","A");
			params.put("unitaRaggruppamento", "G");
			
			RestFulCall call = new RestFulCall("msapp/RepVenditePeriodo", activity, "GET", params,null);
			
			try {
				call.execute().get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void inizializza(Activity activity,  ChartView chartView) {
		
		// Empties the year cache and forces the next week view to rebuild.
		getInstance().setCambiataAzienda(true);
		// Lets the maxima be recorded again from the next built map.
		inizializza = true;
		
		this.activity = activity;
		
		// This local shadows the static formatter; it holds the date already formatted by the
		// controller.
		String sdf = ChangeDateControllerVerticalVenditePeriodo.getFormattedDate();
		
		
		Calendar newDate = Calendar.getInstance();
		newDate.setTime(ChangeDateControllerVerticalVenditePeriodo.getDate());
		annoPartenza = newDate.get(Calendar.YEAR);
		
		
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("dataSelezionata", sdf);
		params.put("idPv", CurrentSettingSingleton.getInstance().getIDPuntoVenditaCorrente());
		
		
		params.put("PeriodoTemporale","A");
		params.put("unitaRaggruppamento", "G");
		
		// Built for the current store, but sent only outside company-total mode.
		RestFulCall call = new RestFulCall("msapp/RepVenditePeriodo", activity, "GET", params,null);
		
		try {
			// In company-total mode every store of the company is requested, as in aggiornaDati.
			if (CurrentSettingSingleton.getInstance().isTotaleAzienda())
				getDataFromServer(ChangeDateControllerVerticalVenditePeriodo.getDate());
			else
				call.execute().get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The load above has already waited for its requests, so the chart is drawn after the data
		// was requested.
		chartView.updateChart(ChangeDateControllerVerticalVenditePeriodo.getDate());
	}
	
	/**
	 * Running sum of store rows in company-total mode; null means no store has been added yet.
	 */
	private JSONArray dataArrayAzienda;
	
	/**
	 * Builds the day map for the year named in sdf2 from the response rows, adds it to the year
	 * cache and makes it the current map. In company-total mode the rows of stores other than the
	 * last are only summed.
	 */
	public void setDati(JSONArray jObjectPrincipale, String sdf2) throws Exception {
				
		if(!CurrentSettingSingleton.getInstance().isTotaleAzienda() || ultimoIdAzienda) {
			
			// When dataArrayAzienda is null, as it is after every build, mergePuntiVendita returns
			// the array as received.
			jObjectPrincipale = mergePuntiVendita(jObjectPrincipale);
			
			// Cleared so that the next company-total load starts an empty sum.
			dataArrayAzienda= null;
			
			
			// Year taken from the last "/"-separated part of sdf2; for example, "15/03/2024" gives
			// 2024.
			annoCorrenteDati = Integer.parseInt(sdf2.split("/")[sdf2.split("/").length - 1]);
			
			elementi = new TreeMap<Integer, ElementoPeriodo>();
			GregorianCalendar calendar = new GregorianCalendar();
			
			// Number of days to fill; 366 in a leap year such as 2024.
			int max = 365;
			if (calendar.isLeapYear(annoCorrenteDati) ) {
				max = 366;
			}
			
			int i = 0;
			
			for (i = 0; i < jObjectPrincipale.length(); i++) {
				ElementoPeriodo elemento = new ElementoPeriodo();
					
				JSONObject c = jObjectPrincipale.getJSONObject(i);
	
				
				// DataPeriodoDettaglio is used as the day of year and as the map key; a later row
				// with the same key replaces an earlier one.
				int dp = c.getInt("DataPeriodoDettaglio");
				elemento.setDataPeriodoDettaglio(dp);
				elemento.setData(DateUtil.getDayFromDayOfYear(dp, annoCorrenteDati));
				
				
				double costo = c.getDouble("Costo");
				elemento.setCosto(costo);
				
				if (costo > costoMassimo && inizializza)
					costoMassimo = costo;
				
				double quantita = c.getDouble("Quantita");
				
				if (quantita > quantitaMassima && inizializza)
					quantitaMassima = quantita;
				
				elemento.setQuantita(quantita);
				
				double utile = c.getDouble("Utile");
				
				if (utile > utileMassimo && inizializza)
					utileMassimo = utile;
				
				elemento.setUtile(utile);
				
				double venduto = c.getDouble("Venduto");
				
				if (venduto > vendutoMassimo && inizializza)
					vendutoMassimo = venduto;
				
				elemento.setVenduto(venduto);
				
				elementi.put(dp, elemento);	
												
			}
	
			
			// Gives every missing day up to today a zero element so the charts have a point per
			// day. Days after today stay absent: if today is day 100 of the current year, days 101
			// to 365 exist only when the server sent them.
			for (i = 1; i <= max; i++) {
				
				if (!elementi.containsKey(i)) {
					
					Date giornoItemp = DateUtil.getDayFromDayOfYear(i, annoCorrenteDati);
					if (!DateUtil.isGreaterOfToday(giornoItemp)) {
						ElementoPeriodo elemento = new ElementoPeriodo();
						elemento.setCosto(0);
						elemento.setQuantita(0);
						elemento.setUtile(0);
						elemento.setVenduto(0);
						elemento.setData(DateUtil.getDayFromDayOfYear(i, annoCorrenteDati));
						elementi.put(i, elemento);
					}	
				}	
			}	
			
			elementiAnni.put(annoCorrenteDati, elementi);
			
			if (inizializza)
				inizializza = false;
		} else {
			// accumulate the data of this store until the last one arrives
			mergePuntiVendita(jObjectPrincipale);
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

	public Map<Integer, ElementoPeriodo> getElementi() {
		return elementi;
	}

	public String getCriterio() {
		return criterio;
	}

	public void setCriterio(String criterio) {
		this.criterio = criterio;
	}

	/**
	 * Returns the seven days starting at dataSelezionata, keyed 0 to 6, or their total when the
	 * grouping is "S". The result is cached and reused until the date, the grouping or the company
	 * changes.
	 */
	public SortedMap<Integer, ElementoPeriodo> getElementiSettimanaForChart(Date dataSelezionata, String raggruppamento, ChartView chartView) {
		
		
		
		Date nuovaData = dataSelezionata;
		if (dataInizioSettimanaOld == null || !DateUtil.isEqual(dataSelezionata, dataInizioSettimanaOld) || !oldRaggruppamento.equals(raggruppamento) || isCambiataAzienda()) {
			
			// Written directly rather than through the setter, which would also empty the year
			// cache.
			cambiataAzienda = false;
			
			dataInizioSettimanaOld = dataSelezionata;
			oldRaggruppamento = raggruppamento;
		
			
			Calendar cal = Calendar.getInstance();
			SortedMap<Integer, ElementoPeriodo> mappaTempSettimana = new TreeMap<Integer, ElementoPeriodo>();
			
			for (int i = 0; i < 7; i++) {
	
				cal.setTime(nuovaData);
				// A week that crosses New Year loads the new year partway through. For example,
				// with a 29 December start the 1 January day calls aggiornaDati, and the remaining
				// days are read from the new year's map.
				if (cal.get(Calendar.YEAR) != annoCorrenteDati) {
					aggiornaDati(nuovaData);
					annoCorrenteDati = cal.get(Calendar.YEAR);
				}
				
				int giornoAnno = DateUtil.getDayOfYear(nuovaData);
				// A day with no data gets a zero element, so all seven keys are present.
				if (elementi.get(giornoAnno) ==  null) {
					ElementoPeriodo vuotoTemp = new ElementoPeriodo();
					vuotoTemp.setVenduto(0);
					vuotoTemp.setCosto(0);
					vuotoTemp.setQuantita(0);
					vuotoTemp.setUtile(0);
					vuotoTemp.setData(DateUtil.getDayFromDayOfYear(giornoAnno, annoCorrenteDati));
					mappaTempSettimana.put(i, vuotoTemp);
				}else {
					mappaTempSettimana.put(i, elementi.get(giornoAnno));
				}
				nuovaData = DateUtil.addDays(nuovaData, 1);				
			}
			
			mappaSettimanaOld = mappaTempSettimana;
			
			// "S" collapses the week into one element keyed 1 and dated on the start day; any
			// other grouping returns the seven daily entries.
			if (raggruppamento.equals("S")) {
				
				SortedMap<Integer, ElementoPeriodo> mapPlus = new TreeMap<Integer, ElementoPeriodo>();
				
				double costoTemp = 0;
				double venditoTemp = 0;
				double utileTemp = 0;
				double quantitaTemp = 0;
				
				for (Map.Entry<Integer, ElementoPeriodo> item : mappaTempSettimana.entrySet()) {
					costoTemp = costoTemp + item.getValue().getCosto();
					venditoTemp = venditoTemp + item.getValue().getVenduto();
					utileTemp = utileTemp + item.getValue().getUtile();
					quantitaTemp = quantitaTemp + item.getValue().getQuantita();
				}
				
				ElementoPeriodo elemento = new ElementoPeriodo();
				elemento.setData(dataSelezionata);
				elemento.setCosto(costoTemp);
				elemento.setUtile(utileTemp);
				elemento.setVenduto(venditoTemp);
				elemento.setQuantita(quantitaTemp);
				
				mapPlus.put(1, elemento);
				mappaSettimanaOld = mapPlus;
				
				return mapPlus;
			}
			
			return mappaTempSettimana;
		} else {
			return mappaSettimanaOld;
		}	
		
		
	}
	
	
	
	/**
	 * Returns the year of dataSelezionata grouped by week ("S"), month ("M") or the whole year
	 * ("A"); any other grouping returns a copy of the daily map keyed by day of year.
	 */
	public SortedMap<Integer, ElementoPeriodo> getElementiAnno(Date dataSelezionata, String raggruppamento) {
		
		SortedMap<Integer, ElementoPeriodo> mapPlus = new TreeMap<Integer, ElementoPeriodo>();
		
				Calendar cal = Calendar.getInstance();
				cal.setTime(dataSelezionata);
				if (cal.get(Calendar.YEAR) != annoCorrenteDati) {
					aggiornaDati(dataSelezionata);
					
					annoCorrenteDati = cal.get(Calendar.YEAR);
				}
				
				// Copied so the grouping below works on its own map and never changes elementi.
				for (Integer item : elementi.keySet()) {
					mapPlus.put(item, elementi.get(item));
				}
			
		if (raggruppamento.equals("S")) {
			
			SortedMap<Integer, ElementoPeriodo> mapSettimane = new TreeMap<Integer, ElementoPeriodo>();
			
			int settimana = -1;
			ElementoPeriodo elemento = null;
			
			double costoTemp = 0;
			double venditoTemp = 0;
			double utileTemp = 0;
			double quantitaTemp = 0;
			
			// A new bucket starts whenever the week number changes between consecutive days.
			// Buckets are keyed by their first day of the year, so late December days that count
			// as week 1 keep their own bucket.
			for (Map.Entry<Integer, ElementoPeriodo> item : mapPlus.entrySet()) {
				// Each day puts the same bucket object again, so the stored totals are the ones
				// left after the bucket's last day.
				int week = DateUtil.getWeekOfYearInt(item.getValue().getData());
				
				if (week != settimana) {
					elemento =  new ElementoPeriodo();
					elemento.setData(item.getValue().getData());
					
					costoTemp =0;
					venditoTemp = 0;
					utileTemp = 0;
					quantitaTemp = 0;
					
					settimana = week;
				}
				
				costoTemp = costoTemp + item.getValue().getCosto();
				venditoTemp = venditoTemp + item.getValue().getVenduto();
				utileTemp = utileTemp + item.getValue().getUtile();
				quantitaTemp = quantitaTemp + item.getValue().getQuantita();
				
				if (elemento != null) {
					elemento.setCosto(costoTemp);
					elemento.setUtile(utileTemp);
					elemento.setVenduto(venditoTemp);
					elemento.setQuantita(quantitaTemp);
					elemento.setDataPeriodoDettaglio(week);
					mapSettimane.put(DateUtil.getDayOfYear(elemento.getData()), elemento);
				}
			}
			
			
			return mapSettimane;
		}
		
		// Buckets are keyed by Calendar.MONTH, 0 for January to 11 for December; days come in
		// day-of-year order, so each month forms one run.
		if (raggruppamento.equals("M")) {
			
			SortedMap<Integer, ElementoPeriodo> mapMesi = new TreeMap<Integer, ElementoPeriodo>();
			
			int mese = -1;
			ElementoPeriodo elemento = null;
					
			double costoTemp = 0;
			double venditoTemp = 0;
			double utileTemp = 0;
			double quantitaTemp = 0;
			
			for (Map.Entry<Integer, ElementoPeriodo> item : mapPlus.entrySet()) {
				Calendar calTemp = Calendar.getInstance();
	
				calTemp.setTime(item.getValue().getData());
				int month = calTemp.get(Calendar.MONTH);
				
				if (month != mese) {
					elemento =  new ElementoPeriodo();
					elemento.setData(item.getValue().getData());
					
					mese = month;
					
					costoTemp = 0;
					venditoTemp = 0;
					utileTemp = 0;
					quantitaTemp = 0;
				}
				
				costoTemp = costoTemp + item.getValue().getCosto();
				venditoTemp = venditoTemp + item.getValue().getVenduto();
				utileTemp = utileTemp + item.getValue().getUtile();
				quantitaTemp = quantitaTemp + item.getValue().getQuantita();
				
				if (elemento != null) {
					elemento.setCosto(costoTemp);
					elemento.setUtile(utileTemp);
					elemento.setVenduto(venditoTemp);
					elemento.setQuantita(quantitaTemp);
					elemento.setDataPeriodoDettaglio(month);
					mapMesi.put(month, elemento);
				}
			}
			
			return mapMesi;	
		}
		
		// The whole year becomes one element keyed 1, dated on the selected date.
		if (raggruppamento.equals("A")) {
	
			SortedMap<Integer, ElementoPeriodo> mapPlusAnno = new TreeMap<Integer, ElementoPeriodo>();			
			
			double costoTemp = 0;
			double venditoTemp = 0;
			double utileTemp = 0;
			double quantitaTemp = 0;
			
			for (Map.Entry<Integer, ElementoPeriodo> item : mapPlus.entrySet()) {

				costoTemp = costoTemp + item.getValue().getCosto();
				venditoTemp = venditoTemp + item.getValue().getVenduto();
				utileTemp = utileTemp + item.getValue().getUtile();
				quantitaTemp = quantitaTemp + item.getValue().getQuantita();
			}
			
			ElementoPeriodo elementoPlus = new ElementoPeriodo();
			
			elementoPlus.setCosto(costoTemp);
			elementoPlus.setUtile(utileTemp);
			elementoPlus.setVenduto(venditoTemp);
			elementoPlus.setQuantita(quantitaTemp);
			elementoPlus.setDataPeriodoDettaglio(1);
			elementoPlus.setData(dataSelezionata);
			mapPlusAnno.put(1, elementoPlus);
			
			return mapPlusAnno;
		}
		
		return mapPlus;
	}
	
	
	/**
	 * Moves the selected date to the Monday of its week and returns that cached seven-day view.
	 */
	public SortedMap<Integer, ElementoPeriodo> getElementiSettimana(Date dataSelezionata, String raggruppamento, ChartView chartView) {
		
		int dayWeek = DateUtil.getDayOfWeek(dataSelezionata);
		
		// Shifts the date back to the Monday of its week. For example, dayWeek 5 moves back 3 days,
		// 2 stays, and 1 (Sunday) moves back 6.
		int sottrazione = (dayWeek + 5) % 7 * -1;
		
		Date dataLunedi = DateUtil.addDays(dataSelezionata, sottrazione);		
		
		
		return getElementiSettimanaForChart(dataLunedi, raggruppamento, chartView);
	}
	
	
	/**
	 * Returns the days of the selected date's month, keyed by day of year, or grouped by week of
	 * the month ("S") or into one total ("M").
	 */
	public SortedMap<Integer, ElementoPeriodo> getElementiMese(Date dataSelezionata, String raggruppamento) {
		
		SortedMap<Integer, ElementoPeriodo> mapPlus = new TreeMap<Integer, ElementoPeriodo>();
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(dataSelezionata);
		if (cal.get(Calendar.YEAR) != annoCorrenteDati) {
			aggiornaDati(dataSelezionata);

			annoCorrenteDati = cal.get(Calendar.YEAR);
		}
		int mese = cal.get(Calendar.MONTH);
		
		// Keeps only days whose stored date falls in the selected month; their keys stay days of
		// the year.
		for (Integer item : elementi.keySet()) {
			
			Calendar calDate = Calendar.getInstance();
			calDate.setTime(elementi.get(item).getData());
			int meseTemp = calDate.get(Calendar.MONTH);
			
			if (meseTemp ==  mese) {
				mapPlus.put(item, elementi.get(item));
			}
		}
		
		if (raggruppamento.equals("S")) {
			
			SortedMap<Integer, ElementoPeriodo> mapTemp = new TreeMap<Integer, ElementoPeriodo>();
			
			int week = -1;
			ElementoPeriodo elemento = null;

			double costoTemp = 0;
			double venditoTemp = 0;
			double utileTemp = 0;
			double quantitaTemp = 0;
			
			for (Map.Entry<Integer, ElementoPeriodo> item : mapPlus.entrySet()) {
				Calendar calendarTemp = Calendar.getInstance();
				calendarTemp.setTime(item.getValue().getData());
				// WEEK_OF_MONTH depends on the default locale's first day of the week and its
				// minimum days, so bucket boundaries and keys (from 1) follow the device locale.
				int weekInt = calendarTemp.get(Calendar.WEEK_OF_MONTH);
				
				if (weekInt != week) {
					elemento =  new ElementoPeriodo();
					elemento.setData(item.getValue().getData());
					
					week = weekInt;
					
					costoTemp = 0;
					venditoTemp = 0;
					utileTemp = 0;
					quantitaTemp = 0;
				}
				
				costoTemp = costoTemp + item.getValue().getCosto();
				venditoTemp = venditoTemp + item.getValue().getVenduto();
				utileTemp = utileTemp + item.getValue().getUtile();
				quantitaTemp = quantitaTemp + item.getValue().getQuantita();
				
				if (elemento != null) {
					elemento.setCosto(costoTemp);
					elemento.setUtile(utileTemp);
					elemento.setVenduto(venditoTemp);
					elemento.setQuantita(quantitaTemp);
					elemento.setDataPeriodoDettaglio(weekInt);
					mapTemp.put(weekInt, elemento);
				}
			}
			
			return mapTemp;
		}
		
		
		
		// All days of the month are summed into one element keyed 1. It is recreated on each day,
		// keeping only that day's date, so the total is dated on the last day present, or on the
		// selected date when the month has no days.
		if (raggruppamento.equals("M")) {
			SortedMap<Integer, ElementoPeriodo> mapPlusMese = new TreeMap<Integer, ElementoPeriodo>();			
			
			

			ElementoPeriodo elementoPlus = new ElementoPeriodo();
			elementoPlus.setData(dataSelezionata);
			
			double costoTemp = 0;
			double venditoTemp = 0;
			double utileTemp = 0;
			double quantitaTemp = 0;
			
			for (Map.Entry<Integer, ElementoPeriodo> item : mapPlus.entrySet()) {
				
	
				costoTemp = costoTemp + item.getValue().getCosto();
				venditoTemp = venditoTemp + item.getValue().getVenduto();
				utileTemp = utileTemp + item.getValue().getUtile();
				quantitaTemp = quantitaTemp + item.getValue().getQuantita();
				
				elementoPlus = new ElementoPeriodo();
				elementoPlus.setData(item.getValue().getData());
			}
			
			elementoPlus.setCosto(costoTemp);
			elementoPlus.setUtile(utileTemp);
			elementoPlus.setVenduto(venditoTemp);
			elementoPlus.setQuantita(quantitaTemp);
			
			mapPlusMese.put(1, elementoPlus);
			
			return mapPlusMese;
		}
		
		return mapPlus;	
	}
	
	/**
	 * Returns at most one entry: the day whose stored date equals dataSelezionata.
	 */
	public SortedMap<Integer, ElementoPeriodo> getElementiGiorno(Date dataSelezionata) {
		SortedMap<Integer, ElementoPeriodo> mapPlus = new TreeMap<Integer, ElementoPeriodo>();
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(dataSelezionata);
		if (cal.get(Calendar.YEAR) != annoCorrenteDati) {
			aggiornaDati(dataSelezionata);
			
			annoCorrenteDati = cal.get(Calendar.YEAR);
		}
		
		
		for (Integer item : elementi.keySet()) {
			
			// Date.equals compares exact milliseconds, so the selected date must carry the same
			// time of day as the stored date; otherwise the map stays empty.
			if (elementi.get(item).getData().equals(dataSelezionata)) {
				mapPlus.put(item, elementi.get(item));
				break;
			}
				
		}
		
		return mapPlus;
	}

	public boolean isCambiataAzienda() {
		return cambiataAzienda;
	}

	/**
	 * The year cache is emptied whatever value is passed.
	 */
	public void setCambiataAzienda(boolean cambiataAzienda) {
		this.cambiataAzienda = cambiataAzienda;
		
		elementiAnni.clear();
	}
	/**
	 * Adds a store's rows into the running sum dataArrayAzienda and returns that sum. Rows are
	 * matched on DataPeriodoDettaglio. The first store's array is kept as the sum itself; later
	 * rows are added into it in place.
	 */
	private JSONArray mergePuntiVendita(JSONArray secondArray) throws Exception {

		JSONArray jObjectPrincipale = new JSONArray();
		
		try {
			if(dataArrayAzienda == null) {
				dataArrayAzienda = secondArray;
			} else {
				
				for (int i = 0; i < dataArrayAzienda.length(); i++) {
					
					JSONObject objectPrimo = dataArrayAzienda.getJSONObject(i);
				        
			        int idRaggruppamento = objectPrimo.getInt("DataPeriodoDettaglio");
			        
			        for (int j = 0; j < secondArray.length(); j++) {
			        	
			        	JSONObject objectSecondo = secondArray.getJSONObject(j);
			        	
			        	int nextIdRaggruppamento = objectSecondo.getInt("DataPeriodoDettaglio");
			        	
			        	// A match adds the four measures into the summed row and removes the
			        	// matched row from secondArray, so it is not appended again below.
			        	if(nextIdRaggruppamento == idRaggruppamento) {
			        		objectPrimo.put("Quantita",(objectPrimo.getDouble("Quantita") + objectSecondo.getDouble("Quantita")));
			        		objectPrimo.put("Venduto",(objectPrimo.getDouble("Venduto") + objectSecondo.getDouble("Venduto")));
			        		objectPrimo.put("Costo",(objectPrimo.getDouble("Costo") + objectSecondo.getDouble("Costo")));
			        		objectPrimo.put("Utile",(objectPrimo.getDouble("Utile") + objectSecondo.getDouble("Utile")));
			        		
			        		secondArray = RemoveJSONArray(secondArray, j);	 
			        	}
					}				
				}
			    
				// Rows still left are days the sum lacked. For example, with the sum holding day
				// 10 at Venduto 100 and a store sending day 10 at 50 and day 11 at 20, day 10
				// becomes 150 and day 11 is appended.
				for (int i = 0; i < secondArray.length(); i++) {
					Object objectToAdd = secondArray.get(i);
					dataArrayAzienda.put(objectToAdd);
				}
			}
			
			jObjectPrincipale = dataArrayAzienda;			
		} catch (final Exception e) {
			throw e;
		}
		return jObjectPrincipale;
	}
	/**
	 * Returns a new array holding every element except the one at pos; a pos outside the range
	 * gives a full copy. Errors are printed, and whatever was copied so far is returned.
	 */
	public static JSONArray RemoveJSONArray(JSONArray jarray, int pos)
	{
	    JSONArray Njarray = new JSONArray();
	    
	    try
	    {
	        for(int i=0; i<jarray.length(); i++){
	            if(i!=pos)
	                Njarray.put(jarray.get(i));
	            }
	    }catch (Exception e){
	    	e.printStackTrace();
	    }
	    
	    return Njarray;
	}
}
