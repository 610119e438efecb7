package unnamed;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;

/**
 * Przydzial ilosci pozycji dokumentu do partii towaru. Partia na pozycji (DocumentLot) niesie
 * ilosc przypisana pozycji i ilosc partii, ktora po tym przypisaniu zostaje na stanie. Ilosc
 * ujemna (zwrot) wraca do najnowszej partii.
 */
class LotAssignments {

	private static LotService lots() {
		return ((Backend) ApplicationMain.getInstance()).lots;
	}

	/** Ustawienia partii pozycji: partie wg repozytorium, kolejnosc FIFO. */
	static void initLots(LotDocumentItem item) {
		item.setLotSettings(new LotSettings(lots().isEnabled(), LotOrder.FIFO));
	}

	/** Partie towaru pozycji dostepne na stanie, w dowolnej cenie. */
	static Lot[] getStockLots(LotDocumentItem item) throws DatabaseException {
		return lots().getLots(item.getProductId(), null, false, false);
	}

	static Points round(Points value, int decimals) {
		return new Points(value.getValue().setScale(decimals, RoundingMode.HALF_UP));
	}

	/** Przydziela pozycji kolejna ilosc z partii w podanej kolejnosci; nadwyzka idzie bez partii. */
	static void increaseLots(LotDocumentItem item, Points quantity, Lot[] stockLots) {
		List<Lot> result = new ArrayList<>(Arrays.asList(item.getLots()));
		if (quantity.isNegative()) {
			Lot newest = stockLots[stockLots.length - 1];
			int i = indexOf(result, newest.getLotId());
			Lot current = i < 0 ? newest : result.get(i);
			Points taken = i < 0 ? PointsUtil.ZERO : assigned(current);
			put(result, i, current, current.getStockQuantity().subtract(quantity), taken.add(quantity));
			item.setLots(result.toArray(new Lot[0]));
			return;
		}
		Points rest = quantity;
		for (Lot lot : stockLots) {
			int i = indexOf(result, lot.getLotId());
			Points taken = i < 0 ? PointsUtil.ZERO : assigned(result.get(i));
			Points free = lot.getStockQuantity().subtract(taken);
			if (!rest.isPositive() || !free.isPositive()) {
				continue;
			}
			Points take = rest.compareTo(free) < 0 ? rest : free;
			rest = rest.subtract(take);
			put(result, i, lot, free.subtract(take), taken.add(take));
		}
		if (rest.isPositive()) {
			DocumentLot none = new DocumentLot(rest, item.getPurchasePrice(), item.getSellPrice());
			none.setType(LotType.INCOME_ORIGINAL_LOT_NOT_EXISTS);
			result.add(none);
		}
		item.setLots(result.toArray(new Lot[0]));
	}

	/** Zdejmuje ilosc z partii pozycji od ostatnio przydzielonej; ilosc ujemna zdejmuje zwroty. */
	static void decreaseLots(LotDocumentItem item, Points quantity, Lot[] stockLots, Points purchasePrice) {
		List<Lot> result = new ArrayList<>(Arrays.asList(item.getLots()));
		boolean returns = quantity.isNegative();
		Points rest = returns ? quantity.negate() : quantity;
		for (int i = result.size() - 1; i >= 0 && rest.isPositive(); i--) {
			Lot lot = result.get(i);
			Points taken = returns ? assigned(lot).negate() : assigned(lot);
			if (!taken.isPositive()) {
				continue;
			}
			Points back = rest.compareTo(taken) < 0 ? rest : taken;
			rest = rest.subtract(back);
			if (back.equals(taken)) {
				result.remove(i);
			} else {
				Points left = returns ? back.subtract(taken) : taken.subtract(back);
				Points stock = returns ? lot.getStockQuantity().subtract(back) : lot.getStockQuantity().add(back);
				put(result, i, lot, stock, left);
			}
		}
		item.setLots(result.toArray(new Lot[0]));
	}

	/**
	 * Ustawia partie pozycji wg nowego rozkladu (partie z iloscia, ktora zostaje na stanie). Gdy
	 * przypisana ilosc rozni sie od nowej ilosci pozycji, pokazuje komunikat; kod operacji i flagi
	 * wywolujacego nie zmieniaja rozkladu.
	 */
	static void applyLots(LotDocumentItem item, Points newQuantity, Points originalQuantity, Lot[] stockLots,
			Lot[] newLots, MessageDisplay display, boolean ask, int operation, boolean silent) {
		List<Lot> result = new ArrayList<>();
		Points total = PointsUtil.ZERO;
		for (Lot lot : newLots) {
			int i = indexOf(Arrays.asList(stockLots), lot.getLotId());
			Points taken = i < 0 ? assigned(lot) : stockLots[i].getStockQuantity().subtract(lot.getStockQuantity());
			if (!taken.isZero()) {
				put(result, -1, lot, lot.getStockQuantity(), taken);
				total = total.add(taken);
			}
		}
		item.setLots(result.toArray(new Lot[0]));
		if (total.compareTo(newQuantity) != 0 && display != null) {
			display.showMessage("Partie towaru", "Ilość przypisana do partii (" + total
					+ ") różni się od ilości pozycji (" + newQuantity + ")");
		}
	}

	private static Points assigned(Lot lot) {
		return lot instanceof DocumentLot ? ((DocumentLot) lot).getAssignedQuantity() : lot.getQuantity();
	}

	private static int indexOf(List<Lot> lots, ProductId lotId) {
		for (int i = 0; i < lots.size(); i++) {
			if (lots.get(i).getLotId().equals(lotId)) {
				return i;
			}
		}
		return -1;
	}

	/** Wstawia (i < 0: dopisuje) partie pozycji z iloscia na stanie i iloscia przypisana. */
	private static void put(List<Lot> lots, int i, Lot lot, Points stock, Points taken) {
		DocumentLot documentLot = new DocumentLot(lot, stock);
		documentLot.setAssignedQuantity(taken);
		if (i < 0) {
			lots.add(documentLot);
		} else {
			lots.set(i, documentLot);
		}
	}
}
