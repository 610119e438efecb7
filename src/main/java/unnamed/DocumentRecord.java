package unnamed;

/** Dokument zbudowany nad zapisanym rekordem. */
public interface DocumentRecord {
	RuleRecord getData();
}
