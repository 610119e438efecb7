package pl.com.insoft.pcpos7.application.main;

import unnamed.FinancialService;
import unnamed.ProductId;

/** Katalog cen; biezacy katalog jest zrodlem cen dokumentow. */
public class Catalog implements FinancialService {
	private final ProductId id;

	public Catalog(ProductId id) {
		this.id = id;
	}

	/** Ceny tego katalogu. */
	public FinancialService getCurrent() {
		return this;
	}

	public ProductId getProductId() {
		return id;
	}
}
