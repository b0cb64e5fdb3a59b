/*
 * Plain mutable holder that pairs one Date with an int count and two double averages, read and
 * written only through its getters and setters with no checks.
 */
package obrano.msreport.dto;

import java.util.Date;

public class ElementoMediaScontrini {
	/**
	 * The setter stores the Date reference itself, so later changes to the caller's object show
	 * here.
	 */
	private Date dataPeriodo;
	private int numScontrini;
	private double mediaQtaScontrini;
	private double mediaValoreScontrini;


	public Date getDataPeriodo() {return dataPeriodo;}
	public void setDataPeriodo(Date dataPeriodo) {this.dataPeriodo = dataPeriodo;}
	public int getNumScontrini() {return numScontrini;}
	public void setNumScontrini(int numScontrini) {this.numScontrini = numScontrini;}
	public double getMediaQtaScontrini() {return mediaQtaScontrini;}
	public void setMediaQtaScontrini(double mediaQtaScontrini) {this.mediaQtaScontrini = mediaQtaScontrini;}
	public double getMediaValoreScontrini() {return mediaValoreScontrini;}
	public void setMediaValoreScontrini(double mediaValoreScontrini) {this.mediaValoreScontrini = mediaValoreScontrini;}
	
	
	
}
