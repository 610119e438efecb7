package pl.com.insoft.pos72db;

/** Nazwy parametrow bazy (tabela Parameter, kolumna Name). */
public enum ParameterName {
	/** "1" lub pusty: do pozycji dokumentu sprzedazy wolno dodac partie o innej stawce VAT niz towar. */
	pcmparPartieZInnaStawkaDoPozDokSp
}
