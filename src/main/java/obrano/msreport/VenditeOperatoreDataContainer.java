/*
 * Keeps one shared instance that loads per-operator sales for a whole year through REST requests
 * and answers totals by year, month, week and day. Requests start in inizializza or
 * getDataFromServer. setDati turns the received JSON rows into one entry per operator and day,
 * keyed by KeyOperatore, and caches the result by year. In company-total mode, the rows of each
 * point of sale are summed in dataArrayAzienda until ultimoIdAzienda marks the last one. The
 * getElementi methods first switch elementi and elencoOperatori to the requested year through
 * aggiornaDati, then scan that map to build one aggregate ElementoOperatore per operator.
 */
package obrano.msreport;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import obrano.msreport.dto.ElementoOperatore;
import obrano.msreport.dto.KeyOperatore;
import obrano.msreport.dto.PuntoVendita;
import obrano.msreport.mainActivityPackage.ChangeDateControllerVerticalVenditeOperatore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Classe singleton che gestisce i dati delle vendite per operatore per creare
 * il grafico delle vendite acquisendo i dati restituiti dalla chiamata REST ed
 * aggiornarsi tramite l'utilizzo del singleton che memorizza la data corrente
 */
public class VenditeOperatoreDataContainer {
    /**
     * Entries for the year in annoCorrenteDati, keyed by operator and day of year; after setDati
     * every listed operator has a key for each day of that year.
     */
    SortedMap<KeyOperatore, ElementoOperatore> elementi;
    /**
     * Operator names present in elementi; every getElementi method iterates this set, so it must
     * match the map it is paired with.
     */
    Set<String> elencoOperatori;
    private static VenditeOperatoreDataContainer venditeOperatoreDataContainer;

    /**
     * Context handed to every RestFulCall; it is set only by inizializza, so requests made before
     * that receive null.
     */
    private Activity activity;
    private int annoPartenza;
    /**
     * Year that elementi currently describes; the getElementi methods compare the requested year
     * against it to decide whether to reload.
     */
    private int annoCorrenteDati;
    /**
     * Makes inizializza a one-time operation for the life of the singleton.
     */
    private boolean giaInizializzato = false;

    /**
     * The four maxima are raised only while inizializza is true, so they reflect only the first
     * data load after initialisation.
     */
    private double costoMassimo = 0;
    private double utileMassimo = 0;
    private double quantitaMassima = 0;
    private double vendutoMassimo = 0;
    private String criterio = "";
    /**
     * Accumulator for merged rows of all points of sale in company-total mode; null means the next
     * merge starts a new total.
     */
    private JSONArray dataArrayAzienda;

    /**
     * Set by getDataFromServer and read by setDati: true only when the request for the last point
     * of sale is being handled.
     */
    public boolean ultimoIdAzienda = false;

    /**
     * Per-year caches; setDati stores the same map and set objects it just filled, so aggiornaDati
     * can swap them back without copying.
     */
    private Map<Integer, Set<String>> elencoOperatoriAnni = new TreeMap<Integer, Set<String>>();
    private Map<Integer, SortedMap<KeyOperatore, ElementoOperatore>> elementiAnni = new TreeMap<Integer, SortedMap<KeyOperatore, ElementoOperatore>>();

    /**
     * Formats the date sent as dataSelezionata; setDati later reads the year back from the last
     * slash-separated part of that dd/MM/yyyy form.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * True from initialisation until the first setDati call that builds the map.
     */
    boolean inizializza = true;

    private boolean cambiataAzienda = false;

    /**
     * Creates the instance lazily on first use and gives it empty current-year containers, so the
     * getElementi methods can iterate before any data arrives.
     */
    public static VenditeOperatoreDataContainer getInstance() {
        if (venditeOperatoreDataContainer == null) {
            venditeOperatoreDataContainer = new VenditeOperatoreDataContainer();
            venditeOperatoreDataContainer.elementi = new TreeMap<KeyOperatore, ElementoOperatore>();
            venditeOperatoreDataContainer.elencoOperatori = new HashSet<String>();
        }
        return venditeOperatoreDataContainer;
    }

    /**
     * Metodo di supporto per aggiornare i dati in base al cambio di data quando viene modificato
     * l'anno rispetto all'anno dell'ultima chiamata
     *
     * @param d data selezionata
     */
    public void aggiornaDati(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        // A cached year only swaps references; annoCorrenteDati is not changed here, which is why
        // each getElementi method assigns it after calling this.
        if (elementiAnni.containsKey(cal.get(Calendar.YEAR))) {
            elementi = elementiAnni.get(cal.get(Calendar.YEAR));
            elencoOperatori = elencoOperatoriAnni.get(cal.get(Calendar.YEAR));
        } else {
            // An uncached year triggers a new request, and getDataFromServer resets elementi and
            // elencoOperatori first.
            getDataFromServer(d);
        }
    }

    /**
     * Requests a full year of daily data ("A" period, "G" grouping) for the year of d: one request
     * per point of sale of the current company in total mode, otherwise one request for the
     * current point of sale.
     */
    public void getDataFromServer(Date d) {
        if (CurrentSettingSingleton.getInstance().isTotaleAzienda()) {
            ultimoIdAzienda = false;
            // Clearing the accumulator here makes the first response of this series start a fresh
            // total in mergePuntiVendita.
            dataArrayAzienda = null;
            ArrayList<PuntoVendita> pvAzienda = CurrentSettingSingleton.getInstance().getPuntiVenditaAzienda(CurrentSettingSingleton.getInstance().IDAziendaCorrente);
            for (int i = 0; i < pvAzienda.size(); i++) {
                // Marks the final iteration so that setDati processes the merged rows only while
                // the last point of sale is handled.
                if (i == pvAzienda.size() - 1) {
                    ultimoIdAzienda = true;
                }

                PuntoVendita pv = pvAzienda.get(i);

                // Resetting on every pass leaves empty containers for the final response, which
                // setDati fills with the merged data of every point of sale.
                elementi = new TreeMap<KeyOperatore, ElementoOperatore>();
                Calendar cal = Calendar.getInstance();
                elencoOperatori = new HashSet<String>();
                cal.setTime(d);
                this.annoCorrenteDati = cal.get(Calendar.YEAR);

                Map<String, String> parameters = new HashMap<String, String>();

                parameters.put("dataSelezionata", sdf.format(d));
                parameters.put("idPv", "" + pv.getIdPuntoVendita());
                parameters.put("PeriodoTemporale", "A");
                parameters.put("unitaRaggruppamento", "G");

                RestFulCall c = new RestFulCall("msapp/RepVenditeOperatore", activity, "GET", parameters, null);

                try {
                    // get() waits on the result of execute(), so each request finishes before the
                    // next pass changes ultimoIdAzienda; a failed request is only printed and the
                    // loop continues.
                    c.execute().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } else {
            elementi = new TreeMap<KeyOperatore, ElementoOperatore>();
            Calendar cal = Calendar.getInstance();
            elencoOperatori = new HashSet<String>();
            cal.setTime(d);
            this.annoCorrenteDati = cal.get(Calendar.YEAR);

            Map<String, String> parameters = new HashMap<String, String>();

            parameters.put("dataSelezionata", sdf.format(d));
            parameters.put("idPv", CurrentSettingSingleton.getInstance().getIDPuntoVenditaCorrente());
            parameters.put("PeriodoTemporale", "A");
            parameters.put("unitaRaggruppamento", "G");

            RestFulCall c = new RestFulCall("msapp/RepVenditeOperatore", activity, "GET", parameters, null);

            try {
                // Waits here too, so the data for the new year has been requested and handled
                // before the caller reads elementi.
                c.execute().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inizializza lo storico delle vendite per operatore
     *
     * @param activity activity in cui viene utilizzato il grafico
     */
    public void inizializza(Activity activity) {
        if (!giaInizializzato) {

            giaInizializzato = true;
            // Re-arms maxima tracking so the next setDati call records the highest cost, quantity,
            // profit and sales.
            inizializza = true;
            this.activity = activity;

            String currData = ChangeDateControllerVerticalVenditeOperatore.getFormattedDate();
            Calendar cal = Calendar.getInstance();
            cal.setTime(ChangeDateControllerVerticalVenditeOperatore.getDate());
            // Stored as the starting year; the request below uses the controller's formatted date
            // and the current point of sale id.
            annoPartenza = cal.get(Calendar.YEAR);


            Map<String, String> parameters = new HashMap<String, String>();

            parameters.put("dataSelezionata", currData);
            parameters.put("idPv", CurrentSettingSingleton.getInstance().getIDPuntoVenditaCorrente());
            parameters.put("PeriodoTemporale", "A");
            parameters.put("unitaRaggruppamento", "G");

            RestFulCall c = new RestFulCall("msapp/RepVenditeOperatore", activity, "GET", parameters, null);

            try {
                // Unlike getDataFromServer, no get() follows execute(), so this method returns
                // without waiting for the response.
                c.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Popola il DTO delle vendite con i dati ricevuti in un JSONArray
     *
     * @param data   JSONArray contenente i dati del grafico delle vendite
     * @param dataIn data selezionata nel formato dd/MM/yyyy, da cui si ricava l'anno
     * @throws Exception se i dati JSON non sono leggibili
     */
    public void setDati(JSONArray data, String dataIn) throws Exception {

        // In total mode, every response except the last is only summed into dataArrayAzienda, and
        // the method returns without touching elementi.
        if (CurrentSettingSingleton.getInstance().isTotaleAzienda() && !ultimoIdAzienda) {
            data = mergePuntiVendita(data);
        } else {
            data = mergePuntiVendita(data);

            // The merged rows have been taken into data, so the accumulator is reset for the next
            // series of requests.
            dataArrayAzienda = null;

            // Takes the text after the last slash, the yyyy part of dd/MM/yyyy, as the year the
            // day numbers belong to.
            annoCorrenteDati = Integer.parseInt(dataIn.split("/")[(dataIn.split("/").length) - 1]);

            String operatoreAttuale;
            // put all the data in a map
            elementi = new TreeMap<KeyOperatore, ElementoOperatore>();

            GregorianCalendar gCal = new GregorianCalendar();
            boolean isBisestile = gCal.isLeapYear(annoCorrenteDati);

            // Sets the upper bound of the zero-fill below: 366 days in a leap year, 365 otherwise.
            int maxGiorniAnno = isBisestile ? 366 : 365;

            for (int i = 0; i < data.length(); i++) {

                ElementoOperatore elementoOperatore = new ElementoOperatore();
                JSONObject jsonObj = data.getJSONObject(i);

                operatoreAttuale = jsonObj.getString("operatore");
                elementoOperatore.setOperatore(operatoreAttuale);

                // DataPeriodoDettaglio is treated as a day of the year; it is turned into a date
                // of annoCorrenteDati and used with the operator as the map key.
                int dataPeriodoDettaglio = jsonObj.getInt("DataPeriodoDettaglio");
                elementoOperatore.setDataPeriodoDettaglio(dataPeriodoDettaglio);

                elementoOperatore.setData(DateUtil.getDayFromDayOfYear(dataPeriodoDettaglio, annoCorrenteDati));

                double costo = jsonObj.getDouble("Costo");

                // Each of the four measures updates its maximum only while inizializza is true.
                if (costo > costoMassimo && inizializza) {
                    costoMassimo = costo;
                }

                elementoOperatore.setCosto(costo);

                double quantita = jsonObj.getDouble("Quantita");

                if (quantita > quantitaMassima && inizializza) {
                    quantitaMassima = quantita;
                }

                elementoOperatore.setQuantita(quantita);

                double utile = jsonObj.getDouble("Utile");

                if (utile > utileMassimo && inizializza) {
                    utileMassimo = utile;
                }

                elementoOperatore.setUtile(utile);

                double venduto = jsonObj.getDouble("Venduto");

                if (venduto > vendutoMassimo && inizializza) {
                    vendutoMassimo = venduto;
                }

                elementoOperatore.setVenduto(venduto);

                // add the data in the treeMap
                elementi.put(new KeyOperatore(operatoreAttuale, dataPeriodoDettaglio), elementoOperatore);

                // Collected while reading so the zero-fill below knows which operators need every
                // day of the year.
                elencoOperatori.add(operatoreAttuale);
            }

            // fill the days without data with zero values
            Iterator<String> it = elencoOperatori.iterator();

            while (it.hasNext()) {
                String operatore = it.next();

                // Adds a zero entry for each day from 1 to maxGiorniAnno that has no data; for
                // example, two operators in a non-leap year end with 730 keys.
                for (int i = 1; i <= maxGiorniAnno; i++) {
                    KeyOperatore key = new KeyOperatore(operatore, i);

                    if (!elementi.containsKey(key)) {
                        ElementoOperatore elementoOperatore = new ElementoOperatore();

                        elementoOperatore.setOperatore(operatore);
                        elementoOperatore.setCosto(0);
                        elementoOperatore.setQuantita(0);
                        elementoOperatore.setUtile(0);
                        elementoOperatore.setVenduto(0);
                        elementoOperatore.setData(DateUtil.getDayFromDayOfYear(i, annoCorrenteDati));

                        elementi.put(key, elementoOperatore);
                    }
                }
            }

            // The cache keeps these same objects, so later swaps in aggiornaDati return exactly
            // this map and set.
            elementiAnni.put(annoCorrenteDati, elementi);
            elencoOperatoriAnni.put(annoCorrenteDati, elencoOperatori);

            if (inizializza) {
                // From here on, loads for other years leave the maxima unchanged.
                inizializza = false;
            }
        }
    }


    public String getCriterio() {
        return criterio;
    }

    public void setCriterio(String criterio) {
        this.criterio = criterio;
    }

    /**
     * Restituisce un SortedSet di oggetti di tipo {@link ElementoOperatore} contenente le vendite
     * effettuate nell'anno passato come parametro.
     *
     * @param d Data di riferimento
     * @return SortedSet contenente gli oggetti di tipo {@link ElementoOperatore} rappresentanti le
     * vendite dell'anno passato come parametro
     */
    public SortedSet<ElementoOperatore> getElementiAnno(Date d) {
        SortedSet<ElementoOperatore> res = new TreeSet<ElementoOperatore>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        if (cal.get(Calendar.YEAR) != annoCorrenteDati) {
            aggiornaDati(d);

            // Needed for a cached year, because aggiornaDati only swaps references in that case.
            annoCorrenteDati = cal.get(Calendar.YEAR);
        }

        Iterator<String> operatoriIt = elencoOperatori.iterator();

        while (operatoriIt.hasNext()) {
            String operatore = operatoriIt.next();
            double costo = 0;
            double utile = 0;
            double venduto = 0;
            double quantita = 0;

            // Scans the whole year map for each operator, so zero-filled days add nothing and the
            // result is that operator's yearly total.
            Iterator<KeyOperatore> keys = elementi.keySet().iterator();

            while (keys.hasNext()) {
                KeyOperatore key = keys.next();

                if (key.getOperatore().equals(operatore)) {
                    costo += elementi.get(key).getCosto();
                    utile += elementi.get(key).getUtile();
                    quantita += elementi.get(key).getQuantita();
                    venduto += elementi.get(key).getVenduto();
                }
            }

            ElementoOperatore elementoOperatore = new ElementoOperatore();

            elementoOperatore.setCosto(costo);
            elementoOperatore.setUtile(utile);
            elementoOperatore.setVenduto(venduto);
            elementoOperatore.setQuantita(quantita);
            elementoOperatore.setOperatore(operatore);
            // Aggregated entries carry a fixed detail period of 1 and the reference date d rather
            // than a real day.
            elementoOperatore.setDataPeriodoDettaglio(1);
            elementoOperatore.setData(d);

            res.add(elementoOperatore);
        }

        return res;
    }

    /**
     * Restituisce un SortedSet di oggetti di tipo {@link ElementoOperatore} contenente le vendite
     * effettuate nella settimana dell'anno passato come parametro.
     *
     * @param d Data di riferimento
     * @return SortedSet contenente gli oggetti di tipo {@link ElementoOperatore} rappresentanti le
     * vendite nella settimana dell'anno passato come parametro
     */
    public SortedSet<ElementoOperatore> getElementiSettimana(Date d) {
        SortedSet<ElementoOperatore> res = new TreeSet<ElementoOperatore>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        if (cal.get(Calendar.YEAR) != annoCorrenteDati) {
            aggiornaDati(d);
            annoCorrenteDati = cal.get(Calendar.YEAR);
        }

        // WEEK_OF_YEAR follows the default Calendar locale. Late December days can report week 1,
        // so only days less than a week from d count.
        int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);

        Calendar calAux = Calendar.getInstance();
        Iterator<String> operatoriIt = elencoOperatori.iterator();

        while (operatoriIt.hasNext()) {
            String operatore = operatoriIt.next();
            double costo = 0;
            double utile = 0;
            double venduto = 0;
            double quantita = 0;

            Iterator<KeyOperatore> keys = elementi.keySet().iterator();

            while (keys.hasNext()) {
                KeyOperatore key = keys.next();

                if (key.getOperatore().equals(operatore)) {
                    calAux.setTime(elementi.get(key).getData());

                    // The window is 7 × 86,400,000 = 604,800,000 ms, measured from the exact time
                    // in d, and the bound is strict.
                    if (calAux.get(Calendar.WEEK_OF_YEAR) == weekOfYear && Math.abs(calAux.getTimeInMillis() - cal.getTimeInMillis()) < 7 * 86400000L) {
                        costo += elementi.get(key).getCosto();
                        utile += elementi.get(key).getUtile();
                        quantita += elementi.get(key).getQuantita();
                        venduto += elementi.get(key).getVenduto();
                    }
                }
            }

            ElementoOperatore elementoOperatore = new ElementoOperatore();

            elementoOperatore.setCosto(costo);
            elementoOperatore.setUtile(utile);
            elementoOperatore.setVenduto(venduto);
            elementoOperatore.setQuantita(quantita);
            elementoOperatore.setOperatore(operatore);
            elementoOperatore.setDataPeriodoDettaglio(1);
            elementoOperatore.setData(d);

            res.add(elementoOperatore);
        }

        return res;
    }

    /**
     * Restituisce un SortedSet di oggetti di tipo {@link ElementoOperatore} contenente le vendite
     * effettuate nel mese dell'anno passato come parametro.
     *
     * @param d Data di riferimento
     * @return SortedSet contenente gli oggetti di tipo {@link ElementoOperatore} rappresentanti le
     * vendite nel mese dell'anno passato come parametro
     */
    public SortedSet<ElementoOperatore> getElementiMese(Date d) {
        SortedSet<ElementoOperatore> res = new TreeSet<ElementoOperatore>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        if (cal.get(Calendar.YEAR) != annoCorrenteDati) {
            aggiornaDati(d);
            annoCorrenteDati = cal.get(Calendar.YEAR);
        }

        // Calendar months are zero-based; comparing only the month is enough because elementi
        // holds a single year.
        int monthOfYear = cal.get(Calendar.MONTH);

        Calendar calAux = Calendar.getInstance();
        Iterator<String> operatoriIt = elencoOperatori.iterator();

        while (operatoriIt.hasNext()) {
            String operatore = operatoriIt.next();
            double costo = 0;
            double utile = 0;
            double venduto = 0;
            double quantita = 0;

            Iterator<KeyOperatore> keys = elementi.keySet().iterator();

            while (keys.hasNext()) {
                KeyOperatore key = keys.next();

                if (key.getOperatore().equals(operatore)) {
                    calAux.setTime(elementi.get(key).getData());

                    if (calAux.get(Calendar.MONTH) == monthOfYear) {
                        costo += elementi.get(key).getCosto();
                        utile += elementi.get(key).getUtile();
                        quantita += elementi.get(key).getQuantita();
                        venduto += elementi.get(key).getVenduto();
                    }
                }
            }

            ElementoOperatore elementoOperatore = new ElementoOperatore();

            elementoOperatore.setCosto(costo);
            elementoOperatore.setUtile(utile);
            elementoOperatore.setVenduto(venduto);
            elementoOperatore.setQuantita(quantita);
            elementoOperatore.setOperatore(operatore);
            elementoOperatore.setDataPeriodoDettaglio(1);
            elementoOperatore.setData(d);

            res.add(elementoOperatore);
        }

        return res;
    }

    /**
     * Restituisce un SortedSet di oggetti di tipo {@link ElementoOperatore} contenente le vendite
     * effettuate nel giorno dell'anno passato come parametro.
     *
     * @param d Data di riferimento
     * @return SortedSet contenente gli oggetti di tipo {@link ElementoOperatore} rappresentanti le
     * vendite nel giorno dell'anno passato come parametro
     */
    public SortedSet<ElementoOperatore> getElementiGiorno(Date d) {
        SortedSet<ElementoOperatore> res = new TreeSet<ElementoOperatore>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        if (cal.get(Calendar.YEAR) != annoCorrenteDati) {
            aggiornaDati(d);
            annoCorrenteDati = cal.get(Calendar.YEAR);
        }

        Iterator<String> operatoriIt = elencoOperatori.iterator();

        while (operatoriIt.hasNext()) {
            String operatore = operatoriIt.next();

            // Looks up each operator's entry for the day of year of d; the zero-fill in setDati
            // created keys for days 1 to 365 or 366.
            KeyOperatore key = new KeyOperatore(operatore, DateUtil.getDayOfYear(d));

            res.add(elementi.get(key));
        }

        return res;
    }

    public boolean isCambiataAzienda() {
        return cambiataAzienda;
    }

    public void setCambiataAzienda(boolean cambiataAzienda) {
        this.cambiataAzienda = cambiataAzienda;
        // Dropping the per-year caches makes the next year change go back to the server; the
        // current elementi is left as it is.
        elementiAnni.clear();
        elencoOperatoriAnni.clear();
    }

    /**
     * Sums rows of a new point-of-sale response into dataArrayAzienda. Rows with the same operator
     * and DataPeriodoDettaglio add their four measures into the stored row, and unmatched rows are
     * appended. For example, a stored row (A, day 5, Venduto 10) plus new rows (A, 5, 4) and (B,
     * 5, 7) gives A at 14, and B is added as a new row.
     */
    private JSONArray mergePuntiVendita(JSONArray data) throws Exception {
        try {
            if (dataArrayAzienda == null) {
                dataArrayAzienda = data;
                // The first response becomes the accumulator itself, and later merges change its
                // objects in place.
                return dataArrayAzienda;
            } else {
                for (int i = 0; i < dataArrayAzienda.length(); i++) {
                    JSONObject jsonObj = dataArrayAzienda.getJSONObject(i);

                    for (int j = 0; j < data.length(); j++) {
                        JSONObject jsonObjFile = data.getJSONObject(j);

                        if (jsonObjFile.getString("operatore").equals(jsonObj.getString("operatore")) &&
                                jsonObjFile.getInt("DataPeriodoDettaglio") == jsonObj.getInt("DataPeriodoDettaglio") ) {
                            jsonObj.put("Quantita", jsonObj.getDouble("Quantita") + jsonObjFile.getDouble("Quantita"));
                            jsonObj.put("Venduto", jsonObj.getDouble("Venduto") + jsonObjFile.getDouble("Venduto"));
                            jsonObj.put("Costo", jsonObj.getDouble("Costo") + jsonObjFile.getDouble("Costo"));
                            jsonObj.put("Utile", jsonObj.getDouble("Utile") + jsonObjFile.getDouble("Utile"));

                            // Rebuilds data without the matched row so it is not appended again; j
                            // is not stepped back, so the row that moves into position j is not
                            // compared with this stored row.
                            data = RemoveJSONArray(data, j);
                        }
                    }
                }

                // Only rows that matched no stored operator/day pair remain, and each becomes a
                // new stored row.
                for (int i = 0; i < data.length(); i++) {
                    dataArrayAzienda.put(data.get(i));
                }

                return dataArrayAzienda;
            }

        } catch (Exception e) {
            // Rethrown unchanged, so JSON errors reach the caller of setDati.
            throw e;
        }
    }

    /**
     * Builds a new array with every element except the one at pos and leaves the input unchanged;
     * a pos outside the range gives a full copy.
     */
    public static JSONArray RemoveJSONArray(JSONArray jsonarray, int pos) {
        JSONArray resArray = new JSONArray();

        try {
            for (int i = 0; i < jsonarray.length(); i++) {
                if (i != pos) {
                    resArray.put(jsonarray.get(i));
                }
            }
        } catch (Exception e) {
            // On an error, the stack trace is printed and the elements copied so far are returned.
            e.printStackTrace();
        }

        return resArray;
    }
}
