/*
 * Holds the app-wide session state: the login profile read from a JSON object, the access token,
 * the currently selected sales point and the list of sales points with their companies.
 * getInstance creates one shared instance on first use, and every caller reads and writes that
 * same object. inizializza fills the profile and copies the default sales point into the
 * current-point fields, so those getters return null until it has run. settaPuntiVendita must run
 * before getPuntiVenditaAzienda or getIdAziendaFromRagSociale, because both iterate
 * elencoPuntiVendita and would throw NullPointerException while it is still null.
 */
package obrano.msreport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import obrano.msreport.dto.PuntoVendita;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrentSettingSingleton {


    /**
     * Created by getInstance on its first call; null until then.
     */
    private static CurrentSettingSingleton currentSettingSingleton = null;
    private String Username = null;
    private String IDPuntoVenditaCorrente = null;
    private String numeroPuntoVenditaCorrente = null;
    private String DescrizionePuntoVenditaCorrente = null;
    /**
     * When true, ElencoVenditeController fetches sales for every point of IDAziendaCorrente
     * instead of only the current point.
     */
    private boolean isTotaleAzienda = false;
    private Map<String, Integer> mappaIdPv;
    private String accessToken = null;
    private String IdUser = null;
    private String ListinoPv = null;
    private String NumeroPuntoVenditaDefault = null;
    private String RagioneSocialeAziendaDefault = null;
    private String IdPuntoVenditaDefault = null;
    private String DescrizionePuntoVenditaDefault = null;
    private String IdAziendaDefault = null;
    /**
     * Public and read directly by ElencoVenditeController to choose the company's points; it
     * starts at 0 and no method of this class assigns it.
     */
    public int IDAziendaCorrente = 0;
    private ArrayList<PuntoVendita> elencoPuntiVendita = null;
    private String ragioneSocialeAzienda = null;

    /**
     * Builds a fresh list on each call, so points from an earlier call are dropped. Each element
     * needs Id, NumeroPv, Descrizione, listinoAssociato and a nested Azienda object with Id and
     * RagioneSociale. A missing key makes org.json throw mid-loop, which leaves the list holding
     * only the points parsed before it.
     */
    public void settaPuntiVendita(JSONArray arrayJson) throws Exception{
        elencoPuntiVendita = new ArrayList<>();
        for(int i =0; i< arrayJson.length();i++ ){
            PuntoVendita pv = new PuntoVendita();
            pv.setIdPuntoVendita(arrayJson.getJSONObject(i).getInt("Id"));
            pv.setNumeroPuntoVendita(arrayJson.getJSONObject(i).getString("NumeroPv"));
            pv.setDescrizionePuntoVendita(arrayJson.getJSONObject(i).getString("Descrizione"));
            pv.setListinoAssociatoPuntoVendita(arrayJson.getJSONObject(i).getInt("listinoAssociato"));

            pv.setIdAzienda(arrayJson.getJSONObject(i).getJSONObject("Azienda").getInt("Id"));
            pv.setRagioneSocialeAzienda(arrayJson.getJSONObject(i).getJSONObject("Azienda").getString("RagioneSociale"));

            elencoPuntiVendita.add(pv);
        }
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every caller; null
     * before settaPuntiVendita.
     */
    public ArrayList<PuntoVendita> getPuntiVendita(){
        return elencoPuntiVendita;
    }

    /**
     * Linear filter by company id that keeps the input order. For points with companies [3, 5, 3]
     * and IdAzienda 3, it returns the first and the third; it returns an empty list when none
     * match.
     */
    public ArrayList<PuntoVendita> getPuntiVenditaAzienda(int IdAzienda){
        Iterator<PuntoVendita> iterator = elencoPuntiVendita.iterator();
        ArrayList<PuntoVendita> puntiVenditaAzienda = new ArrayList<>();
        while (iterator.hasNext()){
            PuntoVendita pv = iterator.next();
            if(pv.getIdAzienda() == IdAzienda){
                puntiVenditaAzienda.add(pv);
            }
        }
        return puntiVenditaAzienda;
    }

    /**
     * Returns the company id of the first point whose RagioneSociale equals ragSoc exactly
     * (case-sensitive), or -1 when no point matches.
     */
    public int getIdAziendaFromRagSociale(String ragSoc){
        for(PuntoVendita pv:elencoPuntiVendita){
            if(pv.getRagioneSocialeAzienda().equals(ragSoc)){
                return pv.getIdAzienda();
            }
        }
        return -1;
    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CurrentSettingSingleton getInstance() {
        if (currentSettingSingleton == null) {
            currentSettingSingleton = new CurrentSettingSingleton();
        }
        return currentSettingSingleton;


    }


    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CurrentSettingSingleton() {
    }



    public void setRagioneSocialeAziendaDefault(String ragioneSocialeAzienda){
        this.RagioneSocialeAziendaDefault = ragioneSocialeAzienda;
    }
    /**
     * All eight keys are required, because getString throws on a missing key. Fields assigned
     * before the failing key keep their new values, and the exception is printed and then rethrown
     * to the caller.
     */
    public void inizializza(JSONObject jsonObject) throws Exception{
        try {
            IdUser = jsonObject.getString("IdUser");
            ListinoPv = jsonObject.getString("ListinoPv");
            NumeroPuntoVenditaDefault = jsonObject.getString("NumeroPuntoVenditaDefault");
            RagioneSocialeAziendaDefault = jsonObject.getString("RagioneSocialeAziendaDefault");
            Username = jsonObject.getString("Username");
            IdPuntoVenditaDefault = jsonObject.getString("IdPuntoVenditaDefault");
            DescrizionePuntoVenditaDefault = jsonObject.getString("DescrizionePuntoVenditaDefault");
            IdAziendaDefault = jsonObject.getString("IdAziendaDefault");

            // The current selection starts at the default point: id, number and description are
            // all copied from the default values just read.
            IDPuntoVenditaCorrente = IdPuntoVenditaDefault;
            setNumeroPuntoVenditaCorrente(NumeroPuntoVenditaDefault);
            setDescrizionePuntoVenditaCorrente(DescrizionePuntoVenditaDefault);


        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
    }


    public void setAccessToken(String token){
        this.accessToken = token;
    }

    public String getAccessToken(){
        return accessToken;
    }

    public String getIDPuntoVenditaCorrente() {
        return IDPuntoVenditaCorrente;
    }

    public void setIDPuntoVenditaCorrente(String IDPuntoVenditaCorrente) {
        this.IDPuntoVenditaCorrente = IDPuntoVenditaCorrente;
    }

    public String getDescrizionePuntoVenditaCorrente() {
        return DescrizionePuntoVenditaCorrente;
    }

    public void setDescrizionePuntoVenditaCorrente(String DescrizionePuntoVenditaCorrente) {
        this.DescrizionePuntoVenditaCorrente = DescrizionePuntoVenditaCorrente;
    }

    public String getNumeroPuntoVenditaCorrente() {
        return numeroPuntoVenditaCorrente;
    }

    public void setNumeroPuntoVenditaCorrente(String numeroPuntoVenditaCorrente) {
        this.numeroPuntoVenditaCorrente = numeroPuntoVenditaCorrente;
    }

    public boolean isTotaleAzienda() {
        return isTotaleAzienda;
    }

    public void setTotaleAzienda(boolean totaleAzienda) {
        isTotaleAzienda = totaleAzienda;
    }

    public void setRagioneSocialeAzienda(String rs){ ragioneSocialeAzienda = rs;}
    public String getRagioneSocialeAzienda(){return  ragioneSocialeAzienda;}

    /**
     * Stores the caller's map by reference, so later changes to it are seen here.
     */
    public void setMappaIdPv(Map<String, Integer> mappaIdPv) {
        this.mappaIdPv = mappaIdPv;
    }

    public Map<String, Integer> getMappaIdPv() {
        return mappaIdPv;
    }
}
