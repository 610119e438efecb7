package unnamed;

/**
 * Zrodlo tabeli asortymentow: asortymenty katalogu w kolejnosci.
 */
public interface AssortmentTableSource {
	int getAssortmentCount();

	Assortment getAssortment(int index);
}
