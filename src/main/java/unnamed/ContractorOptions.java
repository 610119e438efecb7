package unnamed;

/** Zasady rabatow kontrahenta (strona edytora dokumentow). */
public interface ContractorOptions {
}
