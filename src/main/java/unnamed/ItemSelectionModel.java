/*
 * Model of a selection list: its items, selecting one by index, and editable text.
 */
package unnamed;

public interface ItemSelectionModel {
	ItemList getItems();

	void selectItem(int index);

	void setEditText(String text);

	String getEditText();
}
