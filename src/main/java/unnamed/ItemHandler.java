/*
 * Callback receiving a document item with its old and new totals.
 */
package unnamed;

public interface ItemHandler {
   public void handle(DocumentItem pItem, Points pOldTotal, Points pNewTotal) throws Exception;
}
