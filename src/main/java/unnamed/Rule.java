package unnamed;

/**
 * Regula punktowa konta lub karty.
 */
public interface Rule {
	ProductId getRuleId();
}
