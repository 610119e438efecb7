package unnamed;

/** Definicja (sluchacz) edytowanego dokumentu. */
public interface EditListener {
}
