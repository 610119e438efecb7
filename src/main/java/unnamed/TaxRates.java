package unnamed;

/** Tabela stawek VAT kontekstu dokumentow. */
public interface TaxRates {
}
