/*
 * Mutable holder for a PuntoVendita record: two int ids, a description, a number kept as text, an
 * azienda name and an int listino value, exposed through plain getters and setters with no checks.
 */
package obrano.msreport.dto;

public class PuntoVendita {
	/**
	 * The int fields default to 0 until set, unlike the String fields, which default to null.
	 */
	private int idPuntoVendita;
	private String descrizionePuntoVendita;
	/**
	 * Stored as String, so leading zeros are kept as given.
	 */
	private String numeroPuntoVendita;
	private int idAzienda;
	private String ragioneSocialeAzienda;
	private int listinoAssociatoPuntoVendita;
	public String getRagioneSocialeAzienda() {return ragioneSocialeAzienda;	}
	public void setRagioneSocialeAzienda(String ragioneSocialeAzienda) {this.ragioneSocialeAzienda = ragioneSocialeAzienda;}
	public int getIdAzienda() {return idAzienda;}
	public void setIdAzienda(int idAzienda) {this.idAzienda = idAzienda;}
	public int getIdPuntoVendita() {return idPuntoVendita;}
	public void setIdPuntoVendita(int idPuntoVendita) {	this.idPuntoVendita = idPuntoVendita;}
	public int getListinoAssociatoPuntoVendita() {return listinoAssociatoPuntoVendita;}
	public void setListinoAssociatoPuntoVendita(int listinoAssociatoPuntoVendita) {this.listinoAssociatoPuntoVendita = listinoAssociatoPuntoVendita;}
	public String getDescrizionePuntoVendita() {return descrizionePuntoVendita;	}
	public void setDescrizionePuntoVendita(String descrizionePuntoVendita) {this.descrizionePuntoVendita = descrizionePuntoVendita;	}
	public String getNumeroPuntoVendita() {return numeroPuntoVendita;}
	public void setNumeroPuntoVendita(String numeroPuntoVendita) {this.numeroPuntoVendita = numeroPuntoVendita;	}
	
	
}
