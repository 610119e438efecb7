package unnamed;

import java.math.BigDecimal;

/**
 * Wspolna czesc edytorow i przegladarek dokumentow: rekord dokumentu (ten, nad ktorym je
 * zbudowano, albo nowy z kodem dokumentu), sklep, w ktorym jest zapisywany, ustawienia cen i
 * teksty fiskalne, z ktorymi go zbudowano.
 */
abstract class DocumentEditorBase {
	final Request document;
	final ProductId defaultId;
	final Stock stock;
	final DocumentHeaderService header;
	final String[] texts;
	final DocumentViewCreator view;

	DocumentEditorBase(RuleRecord record, int code, ProductId defaultId, Stock stock, DocumentHeaderService header,
			String[] texts, DocumentViewCreator view) {
		this.document = record instanceof Request ? (Request) record : new Request();
		if (record == null) {
			document.put("Code", code);
		}
		this.defaultId = defaultId;
		this.stock = stock;
		this.header = header;
		this.texts = texts;
		this.view = view;
	}

	public int getKind() {
		BigDecimal kind = document.getNumber("Kind");
		return kind == null ? 0 : kind.intValue();
	}

	public String getCustomerIdentifier() {
		return document.getString("CustomerIdentifier");
	}

	public void setCustomerNip(String nip) {
		document.put("CustomerNip", nip);
	}

	public RuleRecord toRecord() {
		return document;
	}

	public RuleRecord getData() {
		return document;
	}

	/** Rekord dokumentu przyjmuje pola zapisanego rekordu. */
	public void setRecord(RuleRecord record) {
		document.getFields().putAll(((Request) record).getFields());
	}
}
