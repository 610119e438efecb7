package unnamed;

/** Edytor dokumentu dostawy. */
public interface DeliveryDocumentEditor {
}
