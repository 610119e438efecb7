package unnamed;

/** Edytor dokumentu dostawy; jest dokumentem, ktory mozna zapisac. */
public interface DeliveryDocumentEditor extends Document {
}
