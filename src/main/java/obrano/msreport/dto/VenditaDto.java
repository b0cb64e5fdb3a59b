/*
 * Flat record of one sale line: identifiers, descriptive attributes, two prices, a sale date, a
 * sale time string and a quantity. Besides plain accessors, getProprieta returns most of those
 * fields as text looked up by a property name, so callers can choose a column with a string.
 * Numbers come back formatted through two shared static DecimalFormat patterns.
 */
package obrano.msreport.dto;

import java.text.DecimalFormat;
import java.util.Date;

public class VenditaDto {
	private int idArticolo;
	private String codiceArticolo;
	private String anno;
	private String descrizioneArticolo;
	private String stagione;
	private String marchio;
	private String reparto;
	private String codiceModello;
	private String modello;
	private String varianteModello;
	private String colore;
	private String tipoMisura;
	private String misura;
	/**
	 * Two separate prices, each with its own getter and setter; getProprieta reaches them under
	 * keys starting with a capital P.
	 */
	private double PrezzoVenditaIE;
	private double PrezzoVenditaII;
	private String caratteristica1;
	private String caratteristica2;
	private String caratteristica3;
	private String caratteristica4;
	private String caratteristica5;
	private String barcodeInterno;
	private String barcodeProduttore;
	/**
	 * Date and time are kept apart: oraVendita is a plain String, and this Date is reached through
	 * getDataOraVendita and setDataOraVendita.
	 */
	private Date 	DataVendita;
	private String 	oraVendita;
	private double Quantita;
	/**
	 * Static, so every instance shares one formatter; the pattern gives grouping and exactly two
	 * decimals, e.g. 1234.5 becomes 1,234.50 with US symbols, since the one-argument constructor
	 * uses the default locale's separators.
	 */
	private static DecimalFormat dformat2 = new DecimalFormat("##,##0.00");
	/**
	 * No decimals and no grouping: 3.0 becomes 3 and 12345 becomes 12345; fractions round
	 * half-even, so 2.5 gives 2 and 3.5 gives 4.
	 */
	private static DecimalFormat dformat1 = new DecimalFormat("####");
	public String getCaratteristica4() {return caratteristica4;}
	public void setCaratteristica4(String caratteristica4) {this.caratteristica4 = caratteristica4;}
	public Date getDataOraVendita() {return DataVendita;}
	public void setDataOraVendita(Date dataOraVendita) {this.DataVendita = dataOraVendita;}
	public double getQuantita() {return Quantita;}
	public void setQuantita(double quantita) {Quantita = quantita;}
	public double getPrezzoVenditaIE() {return PrezzoVenditaIE;	}
	public void setPrezzoVenditaIE(double prezzoVenditaIE) {this.PrezzoVenditaIE = prezzoVenditaIE;	}
	public double getPrezzoVenditaII() {return PrezzoVenditaII;	}
	public void setPrezzoVenditaII(double prezzoVenditaII) {this.PrezzoVenditaII = prezzoVenditaII;}
	
	public int getIdArticolo() {return idArticolo;}
	public void setIdArticolo(int idArticolo) {this.idArticolo = idArticolo;}
	public String getCodiceArticolo() {return codiceArticolo;}
	public void setCodiceArticolo(String codiceArticolo) {this.codiceArticolo = codiceArticolo;}
	public String getAnno() {return anno;}
	public void setAnno(String anno) {this.anno = anno;}
	public String getDescrizioneArticolo() {return descrizioneArticolo;	}
	public void setDescrizioneArticolo(String descrizioneArticolo) {	this.descrizioneArticolo = descrizioneArticolo;	}
	public String getStagione() {return stagione;}
	public void setStagione(String stagione) { this.stagione = stagione; }
	public String getMarchio() {return marchio;}
	public void setMarchio(String marchio) {this.marchio = marchio;	}
	public String getReparto() {return reparto;}
	public void setReparto(String reparto) {this.reparto = reparto;	}
	public String getCodiceModello() {return codiceModello;	}
	public void setCodiceModello(String codiceModello) {this.codiceModello = codiceModello;	}
	public String getModello() {return modello;}
	public void setModello(String modello) {this.modello = modello;	}
	public String getVarianteModello() {return varianteModello;	}
	public void setVarianteModello(String varianteModello) {this.varianteModello = varianteModello;	}
	public String getColore() {return colore;	}
	public void setColore(String colore) {this.colore = colore;	}
	public String getTipoMisura() {return tipoMisura;}
	public void setTipoMisura(String tipoMisura) {this.tipoMisura = tipoMisura;}
	public String getMisura() {return misura;}
	public void setMisura(String misura) {this.misura = misura;	}
	public String getCaratteristica1() {return caratteristica1;}
	public void setCaratteristica1(String caratteristica1) {this.caratteristica1 = caratteristica1;	}
	public String getCaratteristica2() {return caratteristica2;}
	public void setCaratteristica2(String caratteristica2) {this.caratteristica2 = caratteristica2;}
	public String getCaratteristica3() {return caratteristica3;}
	public void setCaratteristica3(String caratteristica3) {this.caratteristica3 = caratteristica3;}
	public String getCaratteristica5() {return caratteristica5;}
	public void setCaratteristica5(String caratteristica5) {this.caratteristica5 = caratteristica5;}
	public String getBarcodeInterno() {return barcodeInterno;}
	public void setBarcodeInterno(String barcodeInterno) {this.barcodeInterno = barcodeInterno;	}
	public String getBarcodeProduttore() {return barcodeProduttore;}
	public void setBarcodeProduttore(String barcodeProduttore) {this.barcodeProduttore = barcodeProduttore;}
	
	
	/**
	 * Compares the name with equals, so matching is exact and case-sensitive and a null name
	 * throws NullPointerException; keys are distinct, so their order does not change the result.
	 */
	public String getProprieta(String proprieta){
		if(proprieta.equals("caratteristica1"))return caratteristica1;
		if(proprieta.equals("caratteristica2"))return caratteristica2;
		if(proprieta.equals("caratteristica3"))return caratteristica3;
		if(proprieta.equals("caratteristica4"))return caratteristica4;
		if(proprieta.equals("caratteristica5"))return caratteristica5;
		if(proprieta.equals("barcodeInterno"))return barcodeInterno;
		if(proprieta.equals("barcodeProduttore"))return barcodeProduttore;
		if(proprieta.equals("misura"))return misura;
		if(proprieta.equals("tipoMisura"))return tipoMisura;
		if(proprieta.equals("modello"))return modello;
		if(proprieta.equals("varianteModello"))return varianteModello;
		if(proprieta.equals("colore"))return colore;
		if(proprieta.equals("codiceModello"))return codiceModello;
		if(proprieta.equals("marchio"))return marchio;
		if(proprieta.equals("reparto"))return reparto;
		if(proprieta.equals("stagione"))return stagione;		
		if(proprieta.equals("codiceArticolo"))return codiceArticolo;
		if(proprieta.equals("descrizioneArticolo"))return descrizioneArticolo;
		// Concatenation turns a null anno into the text null instead of returning null, unlike the
		// string fields above.
		if(proprieta.equals("anno"))return ""+anno;
		// An int can't be null; 42 yields "42", and an unset id yields "0".
		if(proprieta.equals("idArticolo"))return ""+idArticolo;
		// Same formatter for both prices: 19.9 becomes 19.90; the empty-string prefix adds nothing
		// since format already returns a String.
		if(proprieta.equals("PrezzoVenditaIE"))return ""+dformat2.format(PrezzoVenditaIE);
		if(proprieta.equals("PrezzoVenditaII"))return ""+dformat2.format(PrezzoVenditaII);
		// Formatted with dformat1, so a quantity of 2.0 appears as 2.
		if(proprieta.equals("Quantita"))return ""+dformat1.format(Quantita);		
		
		// Any other name, including DataVendita and oraVendita, returns null.
		return null;
		
	}
		/**
		 * Not reachable through getProprieta; only this getter returns it.
		 */
		public String getOraVendita() {return oraVendita;	}
	public void setOraVendita(String oraVendita) {this.oraVendita = oraVendita;	}
	
		
}
