package pl.com.insoft.pos72db;

import java.util.ArrayList;

/** Opisy kolejnych dokumentow, oznaczone id zbioru. */
public class ReceiptDescriptionSet extends ArrayList<Pos72ReceiptDescription> {
	private final int id;

	public ReceiptDescriptionSet(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
