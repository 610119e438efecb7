package unnamed;

/**
 * Operacja kontrolowana (wymagajaca autoryzacji); stale sa w ControlledOperations i
 * OperationsCatalog. Operacja jest rowna tylko samej sobie.
 */
public class ControlledOperation {
	private final String name;

	public ControlledOperation(String name) {
		this.name = name;
	}

	public boolean is(ControlledOperation other) {
		return this == other;
	}

	public String getName() {
		return name;
	}
}
