package unnamed;

/**
 * Dokument rozliczenia zmiany kasjera (tabela Settlement, lista Payments).
 */
public class SettlementDocument extends Request {
}
