package unnamed;

/** Opcje paragonu: czy dokument jest wewnetrznym zwrotem. */
public interface ReceiptOptions {
	boolean isEnabled();
}
