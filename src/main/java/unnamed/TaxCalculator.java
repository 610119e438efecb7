package unnamed;

/** Obliczanie VAT pozycji dokumentu wedlug stawek. */
public interface TaxCalculator extends ItemOptions {
}
