package unnamed;

/**
 * Usluga z danymi podrecznymi; initialize() przygotowuje je przed uzyciem (domyslnie nie ma czego).
 */
public interface CacheProvider {
	default void initialize() throws CacheException {
	}
}
