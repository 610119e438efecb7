package unnamed;

/** Biezacy katalog cen, z ktorego dokument bierze ceny. */
public interface FinancialService {
}
