package unnamed;

/**
 * Opcje bazy lokalnej przekazywane przy jej tworzeniu; kod nie czyta z nich zadnej wartosci.
 */
public class DatabaseOptions {
}
