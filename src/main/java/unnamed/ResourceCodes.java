package unnamed;

/** Obsluga platnosci dokumentu (strona edytora dokumentow). */
public interface ResourceCodes {
}
