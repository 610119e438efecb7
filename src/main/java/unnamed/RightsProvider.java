package unnamed;

/**
 * Dostawca uprawnien.
 */
public interface RightsProvider {
}
