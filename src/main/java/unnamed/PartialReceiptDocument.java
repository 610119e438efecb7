package unnamed;

/**
 * Dokument odbioru czesciowego (tabela PartialReceipt, lista Items).
 */
public class PartialReceiptDocument extends Request {
}
