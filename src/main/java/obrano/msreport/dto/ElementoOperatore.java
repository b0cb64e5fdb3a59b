/*
 * Adds an operator string to ElementoPeriodo's date and amounts, and orders elements by that
 * string alone.
 */
package obrano.msreport.dto;

public class ElementoOperatore extends ElementoPeriodo implements Comparable{
	private String Operatore;

	
	public String getOperatore() {return Operatore;}
	public void setOperatore(String operatore) {this.Operatore = operatore;	}
	@Override
	public int compareTo(Object o) {
		// Null or an object of another type returns 1.
		if(o==null)return 1;
		if(o instanceof ElementoOperatore){
			return this.getOperatore().compareTo(((ElementoOperatore)o).getOperatore());
		}else{
			return 1;
		}
	}
	
	
	
}
