/*
 * Carries a string characteristic with a Date detail and the same four double amounts as
 * ElementoPeriodo, but it neither extends that class nor offers its keyed getValore lookup.
 */
package obrano.msreport.dto;

import java.util.Date;

public class ElementoTopTen {
	private String CaratteristicaTopTen;
	/**
	 * Same name as ElementoPeriodo's field but typed Date instead of Integer, so values don't move
	 * between the two classes directly.
	 */
	protected Date DataPeriodoDettaglio;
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
	public Date getDataPeriodoDettaglio() {return DataPeriodoDettaglio;	}
	public void setDataPeriodoDettaglio(Date dataPeriodoDettaglio) {	DataPeriodoDettaglio = dataPeriodoDettaglio;}


	public String getCaratteristicaTopTen() {return CaratteristicaTopTen;}
	public void setCaratteristicaTopTen(String caratteristicaTopTen) {	CaratteristicaTopTen = caratteristicaTopTen;	}
	
}
