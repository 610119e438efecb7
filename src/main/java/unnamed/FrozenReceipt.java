package unnamed;

import java.util.UUID;

/**
 * Wpis listy zamrozonych paragonow: podsumowanie paragonu i jego edytor (gdy jest w pamieci).
 * Etykieta, notatka, flaga i stan wpisu trafiaja do rekordu paragonu przy kolejnym zapisie.
 */
class FrozenReceipt implements FrozenReceiptInfo {
	final FrozenReceiptList list;
	private final int id;
	final DateTime created;
	private final RecordId docTypeId;
	Decimal total;
	int positions;
	final int remoteId;
	final String gastroGroupId;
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
		this(list, id, created, docTypeId, total, remoteId, gastroGroupId, title, trans, transNP, editor.getReceipt());
		this.editor = editor;
		this.positions = editor.getPositionCount();
		editor.getReceipt().put("FrozenId", id).put("Frozen", true).put("Uuid", uuid).put("DocTypeId", docTypeId)
				.put("Total", total).put("Positions", positions);
	}

	/** Wpis z rekordu paragonu zapisanego w bazie. */
	FrozenReceipt(FrozenReceiptList list, Record receipt) {
		this(list, receipt.getNumber("FrozenId").intValue(), DateTimes.valueOf(receipt.getDate("Created")),
				RecordId.of(receipt.getId("DocTypeId")), Decimals.valueOf(receipt.getNumber("Total")),
				receipt.get("RemoteId") == null ? 0 : receipt.getNumber("RemoteId").intValue(),
				receipt.getString("GastroGroup"), receipt.getString("Title"), count(receipt, false), count(receipt, true),
				receipt);
		this.positions = receipt.get("Positions") == null ? 0 : receipt.getNumber("Positions").intValue();
	}

	private FrozenReceipt(FrozenReceiptList list, int id, DateTime created, RecordId docTypeId, Decimal total,
			int remoteId, String gastroGroupId, String title, int trans, int transNP, Record receipt) {
		this.list = list;
		this.id = id;
		this.created = created;
		this.docTypeId = docTypeId;
		this.total = total;
		this.remoteId = remoteId;
		this.gastroGroupId = gastroGroupId;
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

	/** Zapisuje podsumowanie we wpisie, a stan wpisu w rekordzie paragonu jego edytora. */
	void updateSummary(Decimal total, int positions) {
		this.total = total;
		this.positions = positions;
		if (editor != null) {
			editor.getReceipt().put("Total", total).put("Positions", positions).put("Label", label).put("Note", note)
					.put("Flagged", flagged).put("Discarded", discarded).put("Frozen", !unfrozen);
		}
	}
}
