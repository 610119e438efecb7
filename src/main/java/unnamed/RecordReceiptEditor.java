/*
 * Answers ReceiptEditor queries straight from the fields and child lists of one Record. Some
 * getters write back into that record: getFrozenId stores a new frozen number taken from the
 * application's ReceiptStore, and getCreatedTime stores the current time. Because of this,
 * repeated calls on the same receipt return the same values.
 */
package unnamed;

import java.math.BigDecimal;

import pl.com.insoft.pcpos7.application.main.App;

/**
 * Edytor paragonu nad jego rekordem: DocTypeId, Title, RemoteId, Created, CashierId, grupy,
 * pozycje Items (Quantity, Price) i transakcje Transactions (NonPayment).
 */
public class RecordReceiptEditor implements ReceiptEditor {
	private final Record receipt;

	public RecordReceiptEditor(Record receipt) {
		this.receipt = receipt;
	}

	@Override
	public Record getReceipt() {
		return receipt;
	}

	/** Numer zamrozenia paragonu; paragon bez numeru dostaje kolejny z bazy. */
	@Override
	public int getFrozenId() throws ReceiptEditorException {
		if (receipt.get("FrozenId") == null) {
			try {
				// The number is put into the record itself, so later calls reuse it.
				receipt.put("FrozenId", App.getDatabase().getReceiptStore().nextFrozenId());
			} catch (DatabaseException e) {
				throw new ReceiptEditorException("Błąd nadania numeru zamrożenia", e);
			}
		}
		return receipt.getNumber("FrozenId").intValue();
	}

	@Override
	public Header getHeader() {
		RecordId type = RecordId.of(receipt.getId("DocTypeId"));
		// Nested lambdas build the Header and its Reference. A missing DocTypeId yields an empty
		// RecordId rather than null.
		return () -> () -> type == null ? new RecordId() : type;
	}

	@Override
	public Decimal getTotal() {
		BigDecimal total = BigDecimal.ZERO;
		// Sums Quantity times Price over the Items list. For example, items (2, 3.50) and (1, 4)
		// give 7.00 plus 4 = 11.00.
		for (Object item : receipt.getRecordList("Items")) {
			total = total.add(((Request) item).getNumber("Quantity").multiply(((Request) item).getNumber("Price")));
		}
		return new Decimal(total);
	}

	@Override
	public int getRemoteId() throws RemoteIdException {
		if (receipt.get("RemoteId") == null) {
			throw new RemoteIdException("Paragon bez numeru zdalnego");
		}
		return receipt.getNumber("RemoteId").intValue();
	}

	@Override
	public Group getGroup(RecordGroup group) {
		return () -> receipt.getString(group.field);
	}

	@Override
	public String getTitle() {
		return receipt.getString("Title");
	}

	@Override
	public Transactions getTransactions() {
		// The list is captured once, so the returned view reads whatever that list object holds at
		// the time of each later call.
		RecordList transactions = receipt.getRecordList("Transactions");
		return new Transactions() {
			public int size() {
				return transactions.size();
			}

			public boolean isNonPayment(int index) {
				return ((Request) transactions.get(index)).getBoolean("NonPayment");
			}
		};
	}

	/** Chwila utworzenia paragonu; paragon bez niej dostaje chwile biezaca. */
	@Override
	public DateTime getCreatedTime() {
		if (receipt.get("Created") == null) {
			receipt.put("Created", DateTimes.now());
		}
		return DateTimes.valueOf(receipt.getDate("Created"));
	}

	@Override
	public Decimal getTotalValue() {
		// Returns the same item sum as getTotal.
		return getTotal();
	}

	@Override
	public int getPositionCount() {
		return receipt.getRecordList("Items").size();
	}
}
