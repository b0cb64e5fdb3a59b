/*
 * Fetches the sales lines for one date from "msapp/RepVendite" and hands them to the screen that
 * asked for them. getDataFromServer sends one blocking GET per sales point: every point of the
 * current company when totale azienda is on, otherwise only the current point. setDati accumulates
 * the arrays passed to it in dataArrayAzienda until ultimoIdAzienda marks the last point, then
 * turns the merged rows into VenditaDto objects. Finally it asks ElementiClickListener to refill
 * the vertical list, or the left or right list on CompareActivity. All of this coordination runs
 * through static fields shared by the two methods.
 */
package obrano.msreport;

import android.app.Activity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import obrano.msreport.compareActivityPackage.CompareActivity;
import obrano.msreport.dto.PuntoVendita;
import obrano.msreport.dto.VenditaDto;
import obrano.msreport.mainActivityPackage.ElementiClickListener;
import obrano.msreport.mainActivityPackage.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElencoVenditeController {
    static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * "LEFT" or "RIGHT"; it tells setDati which horizontal list on CompareActivity to refill.
     */
    public static String leftRightHorizontal = "";
    /**
     * Becomes true just before the request for the company's last point, telling setDati that the
     * merged array is complete.
     */
    public static boolean ultimoIdAzienda = false;
    /**
     * Recreated before every request, so after a company loop it holds only rows that setDati adds
     * after the last reset.
     */
    public static ArrayList<VenditaDto> listaVenditePerGiorno;
    public static Activity activity;

    public static void getDataFromServer(Date data, Activity act, String leftOrRight) {
        if (CurrentSettingSingleton.getInstance().isTotaleAzienda()) {
            // Clears the merge state so that rows and the last-point flag from an earlier run
            // cannot leak into this one.
            ultimoIdAzienda = false ;
            dataArrayAzienda = null;
            ArrayList<PuntoVendita> puntiVendita = CurrentSettingSingleton.getInstance().getPuntiVenditaAzienda(CurrentSettingSingleton.getInstance().IDAziendaCorrente);
            for (int i = 0; i < puntiVendita.size(); i++) {
                if (i == puntiVendita.size() - 1) {
                    ultimoIdAzienda = true;
                }
                PuntoVendita puntoVendita = puntiVendita.get(i);
                listaVenditePerGiorno = new ArrayList<>();
                leftRightHorizontal = leftOrRight;
                activity = act;
                Map<String, String> params = new HashMap<>();
                params.put("dataSelezionata", sdf.format(data));
                params.put("idPv", puntoVendita.getIdPuntoVendita() + "");
                RestFulCall chiamata = new RestFulCall("msapp/RepVendite", activity, "GET", params, null);
                try {
                    // get() blocks the calling thread until the task finishes, so the requests run
                    // one after another in point order. A failure is only printed, and the loop
                    // goes on with the next point.
                    chiamata.execute().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            listaVenditePerGiorno = new ArrayList<>();
            leftRightHorizontal = leftOrRight;
            activity = act;
            Map<String, String> params = new HashMap<>();
            params.put("dataSelezionata", sdf.format(data));
            // Single-point mode sends the current point id and leaves ultimoIdAzienda as it is.
            params.put("idPv", CurrentSettingSingleton.getInstance().getIDPuntoVenditaCorrente());
            RestFulCall chiamata = new RestFulCall("msapp/RepVendite", activity, "GET", params, null);
            try {
                chiamata.execute().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static JSONArray dataArrayAzienda;
    /**
     * The first call adopts the given array itself as the accumulator; later calls append each
     * element to it. Arrays of 2 and then 3 rows give one accumulator of 5 rows. Exceptions are
     * rethrown unchanged.
     */
    private static JSONArray mergePuntiVendita(JSONArray puntiVendita) throws Exception {
        try {
            if (dataArrayAzienda == null)
                dataArrayAzienda = puntiVendita;
            else {
                for (int j = 0; j < puntiVendita.length(); j++) {
                    dataArrayAzienda.put(puntiVendita.get(j));
                }
            }
            return dataArrayAzienda;
        } catch (Exception e) {
            throw e;
        }
    }

    static DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);

    /**
     * Returns a new array without the element at position; an out-of-range position copies every
     * element.
     */
    public static JSONArray RemoveJSONArray(JSONArray inputArray, int position) {
        JSONArray newArray = new JSONArray();
        try {
            for (int i = 0; i < inputArray.length(); i++) {
                if (i != position) {
                    newArray.put(inputArray.get(i));
                }
            }
        } catch (Exception ex) {ex.printStackTrace();
        }
        return newArray;
    }

    /**
     * In company mode, while the last point has not been reached, it only merges and returns.
     * Otherwise it merges, clears the accumulator so the next run starts empty, and converts every
     * row.
     */
    public static void setDati(JSONArray dati) throws Exception {
        if (CurrentSettingSingleton.getInstance().isTotaleAzienda() && ultimoIdAzienda == false) {
            mergePuntiVendita(dati);
        } else {
            JSONArray datiFull = mergePuntiVendita(dati);
            dataArrayAzienda = null;
            for (int i = 0; i < datiFull.length(); i++) {
                VenditaDto vendita = new VenditaDto();

                JSONObject jsonObject = datiFull.getJSONObject(i);
                String ora = jsonObject.getString("DataVendita");
                // DataVendita must match dd/MM/yyyy, or parse throws and aborts the remaining
                // rows.
                vendita.setDataOraVendita(format.parse(ora));

                String oraVendita = jsonObject.getString("OraVendita");
                // Keeps the hours and minutes only: "14:35:20" becomes "14:35". A value without
                // ':' throws an index exception.
                String[] oraVenditaSplittata = oraVendita.split(":");
                String oraSenzaSecondi = oraVenditaSplittata[0] + ":" + oraVenditaSplittata[1];
                vendita.setOraVendita(oraSenzaSecondi);
                vendita.setQuantita(jsonObject.getDouble("Quantita"));
                vendita.setPrezzoVenditaIE(jsonObject.getDouble("PrezzoVenditaIE"));
                vendita.setPrezzoVenditaII(jsonObject.getDouble("PrezzoVenditaII"));

                // Every key below is required; a missing one throws JSONException, which leaves
                // the earlier rows in the list and skips the screen refresh.
                vendita.setIdArticolo(jsonObject.getInt("idArticolo"));
                vendita.setCodiceArticolo(jsonObject.getString("codiceArticolo"));
                vendita.setAnno(jsonObject.getString("anno"));
                vendita.setDescrizioneArticolo(jsonObject.getString("descrizioneArticolo"));
                vendita.setStagione(jsonObject.getString("stagione"));
                vendita.setMarchio(jsonObject.getString("marchio"));
                vendita.setReparto(jsonObject.getString("reparto"));
                vendita.setCodiceModello(jsonObject.getString("codiceModello"));
                vendita.setModello(jsonObject.getString("modello"));
                vendita.setVarianteModello(jsonObject.getString("varianteModello"));
                vendita.setColore(jsonObject.getString("colore"));
                vendita.setTipoMisura(jsonObject.getString("tipoMisura"));
                vendita.setMisura(jsonObject.getString("misura"));
                vendita.setCaratteristica1(jsonObject.getString("caratteristica1"));
                vendita.setCaratteristica2(jsonObject.getString("caratteristica2"));
                vendita.setCaratteristica3(jsonObject.getString("caratteristica3"));
                vendita.setCaratteristica4(jsonObject.getString("caratteristica4"));
                vendita.setCaratteristica5(jsonObject.getString("caratteristica5"));
                vendita.setBarcodeInterno(jsonObject.getString("barcodeInterno"));
                vendita.setBarcodeProduttore(jsonObject.getString("barcodeProduttore"));

                listaVenditePerGiorno.add(vendita);
            }
            // The refill runs through runOnUiThread, so the list views are updated on the UI
            // thread.
            if (activity instanceof MainActivity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ElementiClickListener.getInstance(activity).riempiContenutoListaVertical();
                    }
                });

            } else if (activity instanceof CompareActivity) {
                // Any value other than "LEFT" or "RIGHT" triggers no refresh on CompareActivity.
                if (leftRightHorizontal.equals("LEFT")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ElementiClickListener.getInstance(activity).riempiContenutoListaHorizontalLeft();
                        }
                    });
                } else if (leftRightHorizontal.equals("RIGHT")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ElementiClickListener.getInstance(activity).riempiContenutoListaHorizontalRight();
                        }
                    });
                }
            }
        }
    }
}
