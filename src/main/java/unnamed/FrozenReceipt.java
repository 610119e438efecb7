package unnamed;

import java.util.UUID;

/**
 * Wpis listy zamrozonych paragonow: podsumowanie paragonu i jego edytor (gdy jest w pamieci).
 * Etykieta, notatka, flaga i stan wpisu trafiaja do rekordu paragonu przy kolejnym zapisie.
 */
class FrozenReceipt implements FrozenReceiptInfo {
	private final int id;
	private final RecordId docTypeId;
	Decimal total;
	final String title;
	private final int trans;
	private final int transNP;
	private ReceiptEditor editor;
	private RecordId documentId;
	private final String uuid;
	private final int cashierId;
	private final boolean inDelivery;
	String label;
	String note;
	boolean flagged;
	/** Wpis odrzucony (discard) albo odmrazany (unfreeze): nie jest juz wazny. */
	boolean discarded;
	boolean unfrozen;

	FrozenReceipt(FrozenReceiptList list, int id, DateTime created, RecordId docTypeId, Decimal total, int remoteId,
			String gastroGroupId, String title, int trans, int transNP, ReceiptEditor editor) {
		this(id, docTypeId, total, title, trans, transNP, editor.getReceipt());
		this.editor = editor;
		editor.getReceipt().put("FrozenId", id).put("Frozen", true).put("Uuid", uuid).put("DocTypeId", docTypeId)
				.put("Total", total);
	}

	/** Wpis z rekordu paragonu zapisanego w bazie. */
	FrozenReceipt(Record receipt) {
		this(receipt.getNumber("FrozenId").intValue(), RecordId.of(receipt.getId("DocTypeId")),
				Decimals.valueOf(receipt.getNumber("Total")), receipt.getString("Title"), count(receipt, false),
				count(receipt, true), receipt);
	}

	private FrozenReceipt(int id, RecordId docTypeId, Decimal total, String title, int trans, int transNP, Record receipt) {
		this.id = id;
		this.docTypeId = docTypeId;
		this.total = total;
		this.title = title;
		this.trans = trans;
		this.transNP = transNP;
		this.documentId = RecordId.of(receipt.getId("Id"));
		this.uuid = receipt.get("Uuid") == null ? UUID.randomUUID().toString() : receipt.getString("Uuid");
		this.cashierId = receipt.get("CashierId") == null ? 0 : receipt.getNumber("CashierId").intValue();
		this.inDelivery = receipt.getBoolean("InDelivery");
		this.label = receipt.getString("Label");
		this.note = receipt.getString("Note");
		this.flagged = receipt.getBoolean("Flagged");
		this.discarded = receipt.getBoolean("Discarded");
	}

	private static int count(Record receipt, boolean nonPayment) {
		int count = 0;
		for (Object transaction : receipt.getRecordList("Transactions")) {
			count += ((Request) transaction).getBoolean("NonPayment") == nonPayment ? 1 : 0;
		}
		return count;
	}

	int getId() {
		return id;
	}

	int getTransCount() {
		return trans;
	}

	int getTransNpCount() {
		return transNP;
	}

	boolean isValid() {
		return id > 0 && !discarded && !unfrozen;
	}

	RecordId getDocTypeId() {
		return docTypeId;
	}

	int getCashierId() {
		return cashierId;
	}

	boolean isInDelivery() {
		return inDelivery;
	}

	ReceiptEditor getEditor() {
		return editor;
	}

	void setEditor(ReceiptEditor editor) {
		this.editor = editor;
	}

	RecordId getDocumentId() {
		return documentId;
	}

	void setSavedId(RecordId documentId) {
		this.documentId = documentId;
	}

	String getUuid() {
		return uuid;
	}

	/** Zapisuje sume we wpisie, a stan wpisu w rekordzie paragonu jego edytora. */
	void updateSummary(Decimal total, int positions) {
		this.total = total;
		updateEditorRecord();
	}

	/** Stan wpisu (suma, etykieta, notatka, flagi) w rekordzie paragonu jego edytora, gdy go ma. */
	void updateEditorRecord() {
		if (editor != null) {
			editor.getReceipt().put("Total", total).put("Label", label).put("Note", note)
					.put("Flagged", flagged).put("Discarded", discarded).put("Frozen", !unfrozen);
		}
	}
}
