package unnamed;

/** Ustawienia partii pozycji dokumentu: czy pozycja ma partie i w jakiej kolejnosci je bierze. */
public class LotSettings {
	private final boolean enabled;
	private final LotOrder order;

	public LotSettings(boolean enabled, LotOrder order) {
		this.enabled = enabled;
		this.order = order;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public LotOrder getOrder() {
		return order;
	}
}
