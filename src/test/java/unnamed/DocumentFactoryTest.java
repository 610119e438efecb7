package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.insoft.pcpos7.application.main.PosApplication;
import pl.com.insoft.pos72db.PriceType;

class DocumentFactoryTest {
	Backend backend;
	DocumentContext dc;

	@BeforeEach
	void start() throws Exception {
		backend = BackendTest.start("jdbc:h2:mem:documents" + System.nanoTime());
		dc = (DocumentContext) PosApplication.getApplication();
		sql("INSERT INTO Catalog (Name, IsCurrent) VALUES ('Cennik', TRUE)");
	}

	@AfterEach
	void stop() {
		backend.close();
	}

	void sql(String sql, Object... params) throws DatabaseException {
		backend.database.store.execute(sql, params);
	}

	void rule(String name, String value) throws DatabaseException {
		sql("INSERT INTO ConfigRule (Name, \"value\") VALUES (?, ?)", name, value);
	}

	@Test
	void receiptFlagsFollowCodeAndRules() throws Exception {
		rule("vatInRetailPriceCalculatedFrom", "0");
		rule("internalReturnDocumentOnPurchasePrice", "2");
		sql("INSERT INTO DocumentText (DocumentType, Text) VALUES ('NONE', 'Dziekujemy')");
		DefaultDeliveryDocumentEditor editor = (DefaultDeliveryDocumentEditor) DocumentFactory.buildReceiptWithOptions(dc,
				null, null, 1001, () -> true, null, DocumentType.NONE, false, null);
		PriceResolverSettings s = (PriceResolverSettings) editor.header;
		assertFalse(s.purchasePriceList);
		assertEquals(PriceType.PurchaseWarehousePrice, s.returnPrice);
		assertArrayEquals(new String[] { "Dziekujemy" }, editor.texts);
		assertEquals(1001, editor.document.getNumber("Code").intValue());
	}
}
