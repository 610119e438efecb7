/*
 * Assigns stock lots to a document item as its quantity changes. assignLots initializes lot
 * settings when they are missing, loads the stock lots and copies them with rounded purchase
 * prices. In FIFO order it sorts them by receipt date and grows or shrinks them by the quantity
 * delta; other orders go through AllocationStrategies.redistributeLots and
 * LotAssignments.applyLots. The item quantity is set last.
 */
package unnamed;

import java.util.Arrays;

class FifoLotAssigner implements LotAllocationStrategy {

	private MessageDisplay context = null;
	/**
	 * Fixed at construction. It negates the delta passed to decreaseLots or increaseLots and is
	 * not used by the redistribution path.
	 */
	private boolean reversed = false;
        
        public  FifoLotAssigner(MessageDisplay pContext, boolean pReversed) {
		context = pContext;
	        reversed = pReversed;
	}

        @Override
        public void prepareLots(LotDocumentItem pItem, Points pQuantity) throws Exception { 
           if (pItem.getLotSettings()==null) {
              LotAssignments.initLots(pItem);
           }          
        }

       @Override
       public void assignLots(LotDocumentItem pItem, Points pQuantity) throws DocumentException {
          try {
             if (pItem.getLotSettings()==null) {
                LotAssignments.initLots(pItem);
             }          
             // Read before setQuantity at the end overwrites it, so each delta below is measured
             // against the previous quantity.
             Points oldquantity = pItem.getQuantity();
             if (pItem.getLotSettings().isEnabled()) {
                Lot[] lots = LotAssignments.getStockLots(pItem);
                // With no stock lots, one placeholder lot carries the missing part; for example,
                // old 2 and new 5 give 3.
                if (lots.length==0) {                
                   Points missingquantity = pQuantity.subtract(oldquantity);                
                   DocumentLot[] lotitem = new DocumentLot[1];
                   lotitem[0] = new DocumentLot(missingquantity, pItem.getPurchasePrice(), pItem.getSellPrice());
                   lotitem[0].setType(LotType.INCOME_ORIGINAL_LOT_NOT_EXISTS);
                   pItem.setLots(lotitem);                                      
                } else {
                   for (int l = 0;l<lots.length; l++) {
                      ProductService service = ProductServices.get();
                      int grossround=service.getGrossPriceDecimals(pItem.getProductId());
                      // Each lot's purchase price is rounded to the product's gross-price decimals
                      // before the copy replaces the stock lot in the array.
                      Points partialpurchaseprice = LotAssignments.round(service.getLotPurchasePrice(lots[l].getLotId()),grossround);
                      DocumentLot lot = new DocumentLot(lots[l],lots[l].getQuantity());
                      lot.setPurchasePrice(partialpurchaseprice);
                      lots[l]=lot;
                   }
                   if (pItem.getLotSettings().getOrder() == LotOrder.FIFO) {
                      //sortujemy partie wg FIFO
                      Arrays.sort(lots, new LotDateComparator(null));
                      // Equal quantity clears the lots. Going from 5 to 3 passes 2 to
                      // decreaseLots, and going from 3 to 5 passes 2 to increaseLots; both are
                      // negated when reversed.
                      if (pQuantity.compareTo(oldquantity)==0) {
                         //brak zmian ilości - czyść partie
                         pItem.setLots(new Lot[0]);
                       } else if (pQuantity.compareTo(oldquantity)<0) {
                         Points quantity = oldquantity.subtract(pQuantity);
                         if (reversed) {
                            quantity = quantity.negate();
                         }
                         LotAssignments.decreaseLots(pItem, quantity, lots, pItem.getPurchasePrice());
                      } else if (pQuantity.compareTo(oldquantity)>0) {
                         //dołóż partie
                         Points quantity =  pQuantity.subtract(oldquantity);
                         if (reversed) {
                            quantity = quantity.negate();
                         }
                         LotAssignments.increaseLots(pItem, quantity, lots);                     
                      }
                   } else {
                      //pozostałe kolejności: przeliczenie rozkładu ilości na partie
                      Lot[] itemlots = pItem.getLots();
                      // Non-FIFO orders measure against getOriginalQuantity instead of the current
                      // quantity.
                      Lot[] newlots = AllocationStrategies.redistributeLots(pItem.getOriginalQuantity(), pQuantity, lots, itemlots);
                      LotAssignments.applyLots(pItem, pQuantity, pItem.getOriginalQuantity(), lots, newlots, context, false, 1004, false);
                   }
                }                
             }
                pItem.setQuantity(pQuantity);                
          } catch (NumberFormatException nfe) {
             throw new DocumentException("Błąd ustawiania ilości partii w pozycji dokumentu");
          } catch (Exception ex) {
             throw new DocumentException("Błąd ustawiania ilości partii w pozycji dokumentu");
          }         
           
       }
}
