/*
 * Declares lot operations on the local database. It reads an item's lots by price and stock flags,
 * or by lot number, document, items or lot id. It reserves and releases quantities, returns
 * per-lot stock figures in a map keyed by String, and offers setReadOnly and isEnabled. Every
 * method except setReadOnly and isEnabled declares DatabaseException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** Partie towarow w bazie lokalnej. */
public interface LotService {
	void setReadOnly(boolean value);

	Lot[] getLots(RecordId itemId, Decimal price, boolean allowZeroStock, boolean readRemaining0) throws DatabaseException;

	Lot getLastLot(String lotNr, Decimal price, RecordId itemId) throws DatabaseException;

	boolean hasNoLots(String docId) throws DatabaseException;

	Lot[] getLotsForItem(RecordId docId, RecordId itemId) throws DatabaseException;

	ArrayList<LotEntry> getLotsForItems(RecordId[] itemIds, RecordId includingWOFD, RecordId selectedFD) throws DatabaseException;

	ArrayList<LotEntry> getLotsForDocument(RecordId docId) throws DatabaseException;

	RecordList findLots(int lotId, int itemId, int flags) throws DatabaseException;

	ArrayList<LotInfo> getLotsById(int lotId, boolean includeInactive) throws DatabaseException;

	Lot getFirstLot(RecordId itemId, boolean openSite, boolean restrictByStock) throws DatabaseException;

	void reserveLots(RecordId itemId, Decimal quantity, boolean availableStockOnly) throws DatabaseException;

	void unreserveLots(RecordId itemId, Decimal quantity) throws DatabaseException;

	Lot findLot(RecordId itemId, Decimal price, String lotNr, Decimal lotns) throws DatabaseException;

	HashMap<String, LotStock> getLotStocks(RecordId[] itemIds) throws DatabaseException;

	boolean isEnabled();
}
