package unnamed;

/** Definicja dokumentu, ktory wywolujacy edytuje. */
public interface DocumentDefinition extends EditListener {
}
