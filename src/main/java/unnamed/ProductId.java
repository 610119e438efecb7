package unnamed;

/**
 * Identyfikator rekordu dowolnego rodzaju (towaru, dokumentu, zmiany, operatora...). Pusty
 * identyfikator nie wskazuje zadnego rekordu.
 */
public class ProductId {
	private final Long id;

	public ProductId(long id) {
		this.id = id;
	}

	ProductId() {
		this.id = null;
	}

	public boolean isEmpty() {
		return id == null;
	}

	public long longValue() {
		return id == null ? 0 : id;
	}

	/** Identyfikator wskazywany przez ten identyfikator: on sam. */
	public ProductId getValue() {
		return this;
	}

	public ProductId copy() {
		return isEmpty() ? new ProductId() : new ProductId(id);
	}

	/** Pusty identyfikator jest mniejszy od kazdego niepustego. */
	public int compareTo(ProductId other) throws RuleParseException {
		if (isEmpty() || other.isEmpty()) {
			return Boolean.compare(!isEmpty(), !other.isEmpty());
		}
		return Long.compare(id, other.id);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ProductId && java.util.Objects.equals(id, ((ProductId) o).id);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(id);
	}

	@Override
	public String toString() {
		return id == null ? "" : id.toString();
	}
}
