package unnamed;

/** Stanowisko kasy, na ktorym powstaja dokumenty. */
public interface Workstation extends ContractorService {
}
