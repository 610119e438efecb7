/*
 * Hands out LotAllocationStrategy implementations through static factories and holds
 * redistributeLots, the lot-splitting arithmetic that FifoLotAssigner uses for non-FIFO lot
 * orders. redistributeLots matches new lots to old ones by the string form of their lot id. When
 * the total changes, it spreads the new total over the lots in pNewLots order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class AllocationStrategies {
   
   public static LotAllocationStrategy createDefault() {
      return new DefaultLotAllocation();
   }   
   
   public static LotAllocationStrategy createForDocument(MessageDisplay pContext, DeliveryDocumentEditor pDocument) {
      return new DocumentLotAllocation(pContext,pDocument);
   }
   
   public static LotAllocationStrategy createForReturn(MessageDisplay pContext, DeliveryDocumentEditor pDocument) {
      return new ReturnLotAllocation(pContext,pDocument);
   }
   
   /**
    * pDecrement becomes the assigner's reversed flag, which negates the quantity delta before lots
    * are increased or decreased.
    */
   public static LotAllocationStrategy createForFlag(MessageDisplay pContext, boolean pDecrement) {
      return new FifoLotAssigner(pContext,pDecrement);
   }
     
   // przy zmianie ilości całkowitej rozkłada nową ilość na partie w kolejności pNewLots
   static Lot[] redistributeLots(Points pOldTotal, Points pNewTotal, Lot[] pOldLots, Lot[] pNewLots) {                       
      // Equal totals return pNewLots untouched. Every id in pNewLots must also occur in pOldLots,
      // because a missing id makes the map lookup return null and the dereference throws
      // NullPointerException.
      if (pNewTotal.compareTo(pOldTotal)!=0) {
         HashMap<String,Lot> oldLotsById = new HashMap<String,Lot>();
         for (Lot lot:pOldLots) {
            oldLotsById.put(lot.getLotId().toString(), lot);
         }
         boolean sameRedistribution = true;
         for (Lot lot:pNewLots) {
            if (oldLotsById.get(lot.getLotId().toString()).getStockQuantity().compareTo(lot.getStockQuantity())!=0) {
               sameRedistribution = false;
               break;
            }
         }
         if (!sameRedistribution) {
            boolean onefullyfilledlot = true;
            int different = 0;
            for (Lot lot:pNewLots) {
               // Leading lots with zero quantity are skipped. From the first non-zero lot on,
               // every lot is compared, so a single changed lot still counts as the same
               // redistribution.
               if (!onefullyfilledlot||!lot.getStockQuantity().isZero()) {
                  onefullyfilledlot = false;
                  Points oldquantity = oldLotsById.get(lot.getLotId().toString()).getStockQuantity();
                  if (lot.getStockQuantity().compareTo(oldquantity)!=0) {
                     different++;
                  }
               }
            }
            if (different<2) {
               sameRedistribution=true;
            }
         }
         if (sameRedistribution) {
            ArrayList<Lot> newlotarray = new ArrayList<Lot>();
            Points quantity = pNewTotal;
            for (Lot lot:pNewLots) {
               Points oldquantity = oldLotsById.get(lot.getLotId().toString()).getStockQuantity();
               Points newlotquantity = PointsUtil.valueOf(oldquantity);
               // Example: new total 5 and old lots A=3, B=4, C=2. A gets 0 and 2 remains, B gets
               // 4-2=2 and 0 remains, and C keeps 2 because the total is used up.
               if (!quantity.isZero()) {                  
                  if (quantity.compareTo(oldquantity)>=0) {
                     newlotquantity = PointsUtil.ZERO;
                     quantity = quantity.subtract(oldquantity);
                  } else {
                     newlotquantity = oldquantity.subtract(quantity);
                     quantity = PointsUtil.ZERO;
                  }
               } 
               newlotarray.add(new DocumentLot(lot,newlotquantity));
            }
            pNewLots = newlotarray.toArray(new Lot[newlotarray.size()]);
         }
      }
      return pNewLots;
   }
}
