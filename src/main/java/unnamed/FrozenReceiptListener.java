package unnamed;

/** Sluchacz zmian listy zamrozonych paragonow. */
public interface FrozenReceiptListener {
	void onItemAdded(FrozenReceiptInfo item);

	void onItemRemoved(FrozenReceiptInfo item);

	void onItemUpdated(FrozenReceiptInfo item);

	/** Wpis o tym id zniknal z listy. */
	void onIdRemoved(int frozenId);

	/** Wpis o tym id zmienil sie w bazie. */
	void onIdChanged(int frozenId);
}
