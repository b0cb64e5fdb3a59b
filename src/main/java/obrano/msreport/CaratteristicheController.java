/*
 * Keeps the user's list of sale characteristics, with their order and which ones are on, as a JSON
 * array in the default shared preferences. It also maps display names to the keys and spinner
 * numbers that other code uses. getCaratteristiche reads the list or builds the default one, and
 * saveCaratteristicheNellePreferenze writes it back whole. getCaratteristicheAttive filters a
 * fresh read, so a save is seen by the next call.
 */
package obrano.msreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import obrano.msreport.dto.Caratteristica;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The characteristics of a sale that the user can show in the sales list, in the order and with
 * the selection saved in the preferences.
 */
public class CaratteristicheController {

	/**
	 * Preferences key of the JSON array; it is absent until the first save.
	 */
	private static final String PREFERENZA = "caratteristiche";

	/**
	 * Display names, index-parallel to the VenditaDto.getProprieta keys in codici.
	 */
	private static final String[] nomi = { "Descrizione", "Codice Articolo", "Colore", "Misura", "Marchio",
			"Reparto", "Stagione", "Anno", "Modello", "Codice Modello", "Variante Modello", "Tipo Misura",
			"Caratteristica 1", "Caratteristica 2", "Caratteristica 3", "Caratteristica 4", "Caratteristica 5",
			"Barcode Interno", "Barcode Produttore" };
	/**
	 * Must keep the same length and order as nomi, because getCodice reads both arrays at one
	 * index.
	 */
	private static final String[] codici = { "descrizioneArticolo", "codiceArticolo", "colore", "misura", "marchio",
			"reparto", "stagione", "anno", "modello", "codiceModello", "varianteModello", "tipoMisura",
			"caratteristica1", "caratteristica2", "caratteristica3", "caratteristica4", "caratteristica5",
			"barcodeInterno", "barcodeProduttore" };
	// selezionate la prima volta
	private static final int NUMERO_SELEZIONATE_DEFAULT = 4;

	/**
	 * Names shown in the top-ten spinners; getIntFromCaratteristica numbers them from 1.
	 */
	public static final String[] arrayCaratteristicheTopTen = { "Descrizione", "Marchio", "Reparto", "Modello",
			"Colore", "Misura", "Stagione" };

	public ArrayList<Caratteristica> getCaratteristiche(Context context) {
		ArrayList<Caratteristica> caratteristiche = new ArrayList<Caratteristica>();
		String salvate = PreferenceManager.getDefaultSharedPreferences(context).getString(PREFERENZA, null);
		try {
			if (salvate != null) {
				JSONArray array = new JSONArray(salvate);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					caratteristiche.add(new Caratteristica(obj.getString("name"), obj.getBoolean("selected")));
				}
				// Saved entries come back in saved order, and a saved empty array gives an empty
				// list rather than the defaults.
				return caratteristiche;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse error drops the entries read so far, and the method falls through to the
			// defaults.
			caratteristiche.clear();
		}
		// Defaults list every name in nomi order, with the first four (Descrizione, Codice
		// Articolo, Colore, Misura) selected.
		for (int i = 0; i < nomi.length; i++) {
			caratteristiche.add(new Caratteristica(nomi[i], i < NUMERO_SELEZIONATE_DEFAULT));
		}
		return caratteristiche;
	}

	public void saveCaratteristicheNellePreferenze(Context context, ArrayList<Caratteristica> caratteristiche) {
		JSONArray array = new JSONArray();
		try {
			for (Caratteristica caratteristica : caratteristiche) {
				array.put(new JSONObject().put("name", caratteristica.getName()).put("selected", caratteristica.isSelected()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On a JSON error nothing is written, so the previously saved list stays.
			return;
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(PREFERENZA, array.toString());
		// commit writes synchronously, so a following getCaratteristiche already sees the new
		// list.
		editor.commit();
	}

	public ArrayList<String> getCaratteristicheAttive(Context context) {
		ArrayList<String> attive = new ArrayList<String>();
		for (Caratteristica caratteristica : getCaratteristiche(context)) {
			if (caratteristica.isSelected())
				attive.add(caratteristica.getName());
		}
		return attive;
	}

	/**
	 * Example: Colore is at index 2 of nomi, so it maps to codici[2], colore; a name not in nomi
	 * gives null.
	 */
	public static String getCodice(String nome) {
		for (int i = 0; i < nomi.length; i++) {
			if (nomi[i].equals(nome))
				return codici[i];
		}
		return null;
	}

	/**
	 * Example: Colore is at index 4, so it gives 5; a name missing from the top-ten list, such as
	 * Codice Articolo, gives 0.
	 */
	public int getIntFromCaratteristica(String nome) {
		for (int i = 0; i < arrayCaratteristicheTopTen.length; i++) {
			if (arrayCaratteristicheTopTen[i].equals(nome))
				return i + 1;
		}
		return 0;
	}
}
