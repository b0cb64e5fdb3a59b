/*
 * Immutable pair of a characteristic's display name and its selection flag, as read from and
 * written to preferences.
 */
package obrano.msreport.dto;

/**
 * A characteristic of a sale, by its display name, and whether the user selected it.
 */
public class Caratteristica {
	private String name;
	private boolean selected;

	public Caratteristica(String name, boolean selected) {
		this.name = name;
		this.selected = selected;
	}

	public String getName() {return name;}
	public boolean isSelected() {return selected;}
}
