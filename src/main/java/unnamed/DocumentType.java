package unnamed;

/** Rodzaj dokumentu; teksty fiskalne dokumentu sa zapisane dla jego rodzaju. */
public enum DocumentType {
	NONE, RECLAMATION, INACTIVE_RECEIPT, WZ_OCZEKUJACE, EXTERNAL_DELIVERY_CORRECTION
}
