/*
 * Mutable holder for one cash-report row: a payment type's description and its amount as a double.
 */
package obrano.msreport.dto;

/**
 * One row of the daily cash report: the payment type and its takings.
 */
public class ElementoRepCassa {
	private String descrizione;
	private double importo;

	public String getDescrizione() {return descrizione;}
	public void setDescrizione(String descrizione) {this.descrizione = descrizione;}
	public double getImporto() {return importo;}
	public void setImporto(double importo) {this.importo = importo;}
}
