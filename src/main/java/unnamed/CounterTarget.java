package unnamed;

/**
 * Cel licznika.
 */
public interface CounterTarget {
}
