package obrano.msreport.dto;

public class KeyOperatore implements Comparable{
	public KeyOperatore(String operatore, int dettaglio) {
		this.operatore = operatore;
		this.dataDettaglio = dettaglio;
	}
	private String operatore;
	private int dataDettaglio;
	public int getDataDettaglio() {
		return dataDettaglio;
	}
	public void setDataDettaglio(int dataDettaglio) {
		this.dataDettaglio = dataDettaglio;
	}
	public String getOperatore() {
		return operatore;
	}
	public void setOperatore(String operatore) {
		this.operatore = operatore;
	}
	/**
	 * Compares the operator and the detail joined as text, so detail 10 sorts before 9. Any
	 * non-KeyOperatore argument compares as smaller (-3).
	 */
	@Override
	public int compareTo(Object o) {
		if(o instanceof KeyOperatore){
			KeyOperatore ko = (KeyOperatore)o;
			return  (operatore + this.dataDettaglio).compareTo(ko.operatore + ko.getDataDettaglio());
		}
		return -3;
	}
	
	
}
