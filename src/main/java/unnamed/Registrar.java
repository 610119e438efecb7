package unnamed;

/**
 * Rejestr klientow uslugi zaplecza.
 */
public interface Registrar {
}
