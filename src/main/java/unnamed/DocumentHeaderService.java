package unnamed;

/** Ustawienia cen i VAT, z ktorymi zbudowano dokument. */
public interface DocumentHeaderService {
}
