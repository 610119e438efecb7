package unnamed;

/** Ustalanie cen dla kontrahenta (strona edytora dokumentow). */
public interface ContractorDiscounts {
}
