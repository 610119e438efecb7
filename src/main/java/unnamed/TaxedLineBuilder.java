package unnamed;

import java.util.List;

/**
 * Widoki pozycji dokumentu z przypisanymi im kwotami (allocatedValues, po jednej na pozycje) i
 * lista pozycji zaznaczonych.
 */
class TaxedLineBuilder {
	/** Pozycja zaznaczona przez wywolujacego, wskazana numerem pozycji dokumentu. */
	interface SelectedLine {
		int getIndex() throws LineDataException;
	}

	final Points[] allocatedValues;
	final List<SelectedLine> items;
	private final SalesDocument document;

	TaxedLineBuilder(SalesDocument document, Points[] allocatedValues, List<SelectedLine> items) {
		this.document = document;
		this.allocatedValues = allocatedValues;
		this.items = items;
	}

	TaxedLine getLine(int index) {
		return new TaxedLineView(this, document.getLine(index), index);
	}
}
