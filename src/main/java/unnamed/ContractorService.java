package unnamed;

/** Stanowisko, na ktorym wystawia sie dokument (strona edytora dokumentow). */
public interface ContractorService {
}
