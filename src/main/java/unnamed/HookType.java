package unnamed;

/** Rodzaj zmian, ktore dostaje zaczep bazy. */
public enum HookType {
	/** Paragony zamrozone i odmrozone (tabela ParkedReceipt). */
	FROZEN_RECEIPT
}
