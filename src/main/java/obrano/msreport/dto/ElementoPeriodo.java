/*
 * Holds a date, an Integer detail value and four double amounts, and lets callers pick one amount
 * by a one-letter key through getValore.
 */
package obrano.msreport.dto;

import java.util.Date;

public class ElementoPeriodo {
	protected Date data;
	/**
	 * Integer, not int, so it reads null until set.
	 */
	protected Integer DataPeriodoDettaglio;
	protected double Quantita;
	protected double Utile;
	protected double Costo;
	protected double Venduto;
	public double getQuantita() {return Quantita;}
	public void setQuantita(double quantita) {Quantita = quantita;}
	public double getUtile() {return Utile;}
	public void setUtile(double utile) {Utile = utile;}	
	public double getCosto() {return Costo;}
	public void setCosto(double costo) {Costo = costo;}
	public double getVenduto() {return Venduto;}
	public void setVenduto(double venduto) {Venduto = venduto;}
	public Integer getDataPeriodoDettaglio() {return DataPeriodoDettaglio;	}
	public void setDataPeriodoDettaglio(Integer dataPeriodoDettaglio) {	DataPeriodoDettaglio = dataPeriodoDettaglio;}
	/**
	 * Exact, case-sensitive match: "U" returns Utile, while "u" or any unknown key falls through
	 * to 0; a null key throws NullPointerException.
	 */
	public double getValore(String chiave){
		if(chiave.equals("C"))return getCosto();
		if(chiave.equals("U"))return getUtile();
		if(chiave.equals("V"))return getVenduto();
		if(chiave.equals("Q"))return getQuantita();
		return 0d;
	}
	public Date getData() {return data;}
	public void setData(Date data) {this.data = data;}
}
