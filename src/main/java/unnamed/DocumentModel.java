package unnamed;

/** Model, dla ktorego powstaje widok dokumentu. */
public interface DocumentModel {
}
