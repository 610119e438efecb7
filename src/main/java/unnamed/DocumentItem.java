package unnamed;

/**
 * Pozycja dokumentu przekazywana przy zapisie dokumentu i przy zmianie jej wartosci.
 */
public class DocumentItem {
}
