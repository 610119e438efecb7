package unnamed;

/**
 * Opcje startu przekazywane przy tworzeniu MiniMarketDatabase; kod nie czyta z nich zadnej wartosci.
 */
public class StartupOptions {
}
