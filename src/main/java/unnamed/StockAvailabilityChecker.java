/*
 * Checks stock through the application's Stock before certain document kinds proceed. checkStock
 * tests only the codes in its switch; it shows a message and returns false when stock is short,
 * returns false when stock cannot be read, and returns true for every other code. hasStock answers
 * the raw question and returns false on StockException.
 */
package unnamed;

import java.util.logging.Level;

/**Służy do sprawdzania, czy na stanie jest wystarczająca ilość towaru na potrzeby realizacji wybranego typu dokumentu.
 *
 */
public class StockAvailabilityChecker {
   
   /**Dla wybranych typów dokumentów sprawdza, czy na stanie jest wystarczająca ilość towaru.
    * Przy braku ilości sprawdzana jest ilość domyślna.
    */
   public static boolean checkStock(ProductId pProductId, Points pQuantity, int pKupId, MessageDisplay pOwner) {
      boolean result;
      
      Stock stock = pl.com.insoft.pcpos7.application.main.MainApplication.getInstance().getStock(); 
      
      switch(pKupId) {
         case 10:
         case 1007:
         case 1009:
         case 1010:
         case 1013:
         case 1015: {
            try {
               // A null quantity means one unit, lowered to the stock on hand when that stock is
               // positive but below one: stock 0.4 checks 0.4, while zero or negative stock keeps
               // one.
               if (pQuantity==null) {
                  pQuantity = PointsUtil.ONE;
                  Points stockQuantity = stock.getQuantity(pProductId);
                  if (pQuantity.compareTo(stockQuantity)>0&&stockQuantity.isPositive()) {
                     pQuantity = stockQuantity;
                  }
               }
               if (!stock.hasQuantity(pProductId,pQuantity)) {
                  pOwner.showMessage("Brak wystarczającej ilości towaru na stanie","Brak wystarczajacej ilości towaru na stanie. Dostępny stan: "+stock.getQuantity(pProductId));      
                  result = false;                     
               } else {
                  result = true;
               }               
            } catch (StockException ex) {
               pl.com.insoft.pcpos7.application.main.MainApplication.getLogger().log(Level.SEVERE, Messages.getBundle().getString("Błąd podczas wczytywaniu stanu towaru"));
               ex.printStackTrace();
               result = false;
            }
         }
         break;
         // Any other code skips the stock check and passes.
         default: result = true;
      }
      
      return result;
   }
   
   public static boolean hasStock(ProductId pProductId, Points pQuantity) {
      try {
         Stock stock = pl.com.insoft.pcpos7.application.main.MainApplication.getInstance().getStock(); 
         
         return stock.hasQuantity(pProductId, pQuantity);
      } catch (StockException ex) {
         ex.printStackTrace();
      }
      
      return false;
   }    
}
