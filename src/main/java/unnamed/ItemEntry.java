/*
 * Entry of a selection list exposing its value, position, label and enabled state.
 */
package unnamed;

public interface ItemEntry {
	ItemValue getValue();

	int getIndex();

	String getLabel();

	boolean isEnabled();
}
