/*
 * Declares the operations on a register's frozen receipts, nearly all addressed by frozen id:
 * listing ids by document type, with separate delivery and non-delivery variants, finding saved
 * documents by uuid or name, opening, saving, updating, freezing, cancelling, unfreezing, removing
 * and discarding receipts, setting label, note and flag, keeping names and titles, and registering
 * listeners. Callers of getReceiptEditor, saveReceipt and cancelReceipt must handle the checked
 * exceptions these declare.
 */
package unnamed;

import java.util.List;
import java.util.UUID;

/** Zamrozone (odlozone) paragony kasy. */
public interface FrozenReceiptService {
	int[] getFrozenIds(RecordId documentType, boolean checkTransactions);

	int[] getNonDeliveryFrozenIds(RecordId documentType, boolean checkTransactions);

	int[] getDeliveryFrozenIds(RecordId documentType, boolean checkTransactions);

	RecordId findDocumentByUuid(UUID uuid);

	SavedDocument findByName(String name);

	ReceiptEditor getReceiptEditor(int frozenId, boolean clearDocTime) throws Exception;

	SavedDocument saveReceipt(int frozenId, ReceiptEditor editor) throws ReceiptEditorException, DocumentException, DatabaseException;

	void updateReceipt(int frozenId, ReceiptEditor editor);

	int freezeReceipt(ReceiptEditor editor);

	void cancelReceipt(int frozenId, boolean fullCancel) throws DatabaseException;

	void unfreeze(int frozenId);

	void remove(int frozenId);

	void discard(int frozenId);

	void setLabel(int frozenId, String label);

	void setNote(int frozenId, String note);

	void setFlagged(int frozenId, boolean value);

	FrozenReceiptInfo getItem(int frozenId);

	List<String> listNames();

	void addName(String name);

	void removeName(String name);

	List<String> listTitles();

	void addListener(FrozenReceiptListener listener);

	void removeListener(FrozenReceiptListener listener);
}
