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
	 * Compares the operator, then the detail as text, so detail 10 sorts before 9. Any
	 * non-KeyOperatore argument compares as smaller (-3).
	 */
	@Override
	public int compareTo(Object o) {
		if(o instanceof KeyOperatore){
			KeyOperatore ko = (KeyOperatore)o;
			if (!operatore.equals(ko.operatore))
				return operatore.compareTo(ko.operatore);
			return  ("" + this.dataDettaglio).compareTo("" + ko.getDataDettaglio());
		}
		return -3;
	}
	
	
}
