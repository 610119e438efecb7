package pl.com.insoft.pos72db;

import unnamed.ProductId;

/**
 * Klucz towaru w zrodle: nazwa zrodla i identyfikator towaru w nim (powiazania ProductLink).
 */
public class ProductSourceKey {
	private final String source;
	private final ProductId sourceId;

	public ProductSourceKey(String source, ProductId sourceId) {
		this.source = source;
		this.sourceId = sourceId;
	}

	public String getSource() {
		return source;
	}

	public ProductId getSourceId() {
		return sourceId;
	}
}
