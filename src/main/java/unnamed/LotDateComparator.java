/*
 * Sorts lots by the compareTo of their receipt dates. compare reads only the two lots, so the null
 * panel that FifoLotAssigner passes is never touched.
 */
package unnamed;

import java.util.Comparator;

class LotDateComparator implements Comparator {

         final LotPanel panel;

         LotDateComparator(LotPanel pPanel) {
            panel = pPanel;
         }

         public int compareDates(Lot o1, Lot o2) {
            return o1.getReceiptDate().compareTo(o2.getReceiptDate());
	}

         @Override
         public int compare(Object o1, Object o2) {
            return compareDates((Lot)o1, (Lot)o2);
	}
}
