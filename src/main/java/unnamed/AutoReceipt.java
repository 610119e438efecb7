package unnamed;

/** Sprawdzanie stanu przy pozycjach dokumentu (strona edytora dokumentow). */
public interface AutoReceipt {
}
