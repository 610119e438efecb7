/*
 * Adapts a LotPanel's edit field to ItemSelectionModel. Selecting an item copies its text into the
 * field, and the edit-text methods read and write the field directly.
 */
package unnamed;

class ItemSelectionAdapter implements ItemSelectionModel {
   private ItemList items;
   final LotPanel panel;
   
   public ItemSelectionAdapter(LotPanel pPanel, String pItems[]) {
        panel = pPanel;
        items = new SimpleItemList();
        items = new SimpleItemList(pItems);
    }

    @Override
    public ItemList getItems() {
        return items;
    }

    @Override
    public void selectItem(int pIndex) {
        // Out-of-range indexes, negative ones included, are ignored.
        if (pIndex >= 0 && pIndex < items.size()) {
           panel.editField.setText(items.get(pIndex));            
        }
    }
   
   @Override
   public void setEditText(String pStr) {
      panel.editField.setText(pStr);
   }
   
   @Override
   public String getEditText() {
      return panel.editField.getText();
   }
}
