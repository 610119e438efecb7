/*
 * Checks that TemplateDataSource turns a SalesDocument and a shop record into named data sets and
 * fields for a print template. It also checks that TaxedLineBuilder exposes document lines with
 * allocated values and selection, and that ItemSelectionAdapter copies a chosen entry into a
 * LotPanel edit field. The shared document mixes a line at 8%, a line at 23%, a void line, two
 * crate package lines (one out, one in) and a line with no product. start runs a Backend whose
 * BdoPrintEnabled setting decides whether the BDO data set gets a row.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class PrintDataTest {
	static final VatRate A = new VatRate("23%", new BigDecimal("23"));
	static final VatRate B = new VatRate("8%", new BigDecimal("8"));
	static final Unit SZT = new Unit("szt");

	static Product product(long id, String name, boolean isPackage) {
		// The barcode is "590" followed by the id, so product 4 gets "5904" below.
		return new Product(new ProductId(id), name, SZT, "590" + id, isPackage, "", "");
	}

	static DocumentLine line(Product p, String quantity, String price, VatRate rate, boolean incoming, boolean isVoid) {
		return new DocumentLine(p, new Points(new BigDecimal(quantity)), new Points(new BigDecimal(price)), rate, incoming,
				isVoid, DiscountType.NONE);
	}

	/**
	 * Gross values per line: bread 8.00 at 8%, water 2 x 3.50 = 7.00, void coffee 20.00, crate out
	 * 2 x 5.00 = 10.00, crate in 5.00, and the line with no product 1.00.
	 */
	static SalesDocument document() {
		Product crate = product(9, "Skrzynka", true);
		return new SalesDocument(new DateTime(0), "", new SalesDocument.Customer("Jan Kowalski"), "PLN", List.of(
				line(product(1, "Chleb", false), "1", "8.00", B, false, false),
				line(product(2, "Woda", false), "2", "3.50", A, false, false),
				line(product(3, "Kawa", false), "1", "20.00", A, false, true),
				line(crate, "2", "5.00", A, false, false),
				line(crate, "1", "5.00", A, true, false),
				line(null, "1", "1.00", A, false, false)), List.of());
	}

	static Backend start(boolean bdoPrint) throws Exception {
		java.util.Properties p = new java.util.Properties();
		p.setProperty("DatabaseUrl", "jdbc:h2:mem:print");
		p.setProperty("BdoPrintEnabled", String.valueOf(bdoPrint));
		return Backend.start(new Settings(p));
	}

	@Test
	void printDataOfSalesDocument() throws Exception {
		Request shop = new Request().put("Name", "Sklep Pod Lipami").put("BDO", "000123").put("Nip", "5250000000");
		// The data source takes no backend, but the running one with BdoPrintEnabled true is what
		// lets ds_Bdo have a row.
		Backend backend = start(true);
		TemplateDataSource data = new TemplateDataSource(document(), new ShopData(shop), "PA/1/2026", "Kasa 1", "Anna");
		assertEquals("PA/1/2026", data.lookup("ds_General", "uf_DocNumber"));
		assertEquals("Sklep Pod Lipami", data.lookup("ds_General", "uf_ShopName"));
		// An unknown field name gives an empty string rather than an error.
		assertEquals("", data.lookup("ds_General", "uf_Nieznane"));
		assertEquals(1, data.getRowCount("ds_Bdo"));
		assertEquals("000123", data.lookup("ds_Bdo", "uf_bdo"));
		assertEquals("Jan Kowalski", data.lookupIndexed("ds_CustomerName", 0, 0, "uf_CustomerName"));

		// void, package and product-less lines stay out of the product table
		assertEquals(2, data.getRowCount("ds_ProductTable"));
		// Row 1 is water, so rows keep the document order of the lines that remain.
		assertEquals("Woda", data.lookupIndexed("ds_ProductTable", 1, 0, "if_LineProductName"));
		// Bread 8.00 plus water 7.00 gives the 15.00 product sum.
		assertEquals("15.00", data.lookup("ds_ProductTable", "0_uf_SumLinesBrt"));

		// the two crate lines merge into one row: out 2, in 1
		assertEquals(1, data.getRowCount("ds_PackageTable"));
		assertEquals("2.000", data.lookupIndexed("ds_PackageTable", 0, 0, "if_PackageOutQuantity"));
		assertEquals("1.000", data.lookupIndexed("ds_PackageTable", 0, 0, "if_PackageInQuantity"));
		// Two crates out and one in at 5.00 each leave a balance of 5.00.
		assertEquals("5.00", data.lookup("ds_PackageTable", "0_uf_PackageAmountBalance"));

		// VAT table: 23% before 8%
		assertEquals(2, data.getRowCount("ds_VatTable"));
		assertEquals("23%", data.lookupIndexed("ds_VatTable", 0, 0, "if_VatRate"));
		assertEquals("8%", data.lookupIndexed("ds_VatTable", 1, 0, "if_VatRate"));
		// The 8.00 gross at 8% holds 8.00 x 8 / 108 = 0.59 VAT after rounding.
		assertEquals("0.59", data.lookupIndexed("ds_VatTable", 1, 0, "if_VatVat"));

		assertEquals("31.00", data.lookup("ds_General", "uf_DocValueTotal"));
		// The verbal form spells the same total in Polish words, with the grosze written as
		// 00/100.
		assertEquals("trzydzieści jeden złotych 00/100", data.lookup("ds_General", "uf_DocValueTotalVerbal"));

		// Without shop data, the shop-name set has no rows.
		assertEquals(0, new TemplateDataSource(document(), null, "", "", "").getRowCount("ds_ShopName"));
		backend.close();
		// The first backend is closed before this one reuses the same in-memory database name.
		// With BDO printing off, the same shop that gave a ds_Bdo row above gives none.
		try (Backend off = start(false)) {
			assertEquals(0, new TemplateDataSource(document(), new ShopData(shop), "", "", "").getRowCount("ds_Bdo"));
		}
	}

	@Test
	void taxedLineViewOfDocumentLine() throws Exception {
		SalesDocument document = new SalesDocument(new DateTime(0), "", null, "PLN", List.of(
				line(product(4, "Butelka", false), "-3", "0.50", A, true, false),
				line(null, "1", "1.00", A, false, false)), List.of());
		TaxedLineBuilder.SelectedLine first = () -> 0;
		TaxedLineBuilder builder = new TaxedLineBuilder(document,
				new Points[] { PointsUtil.of(7), PointsUtil.ZERO }, List.of(first));
		TaxedLine line = builder.getLine(0);
		assertEquals(PointsUtil.of(3), line.getUnitPrice());
		assertEquals(new ProductId(4), line.getTaxRate());
		assertEquals(PointsUtil.of(7), line.getAllocatedValue());
		assertTrue(line.isSelected());
		assertEquals("5904", line.getBarcode());
		// For the line without a product, getName throws LineDataException while getProduct just
		// returns null.
		TaxedLine missing = builder.getLine(1);
		assertFalse(missing.isSelected());
		assertThrows(LineDataException.class, missing::getName);
		assertNull(missing.getProduct());
	}

	@Test
	void choiceListWritesIntoEditField() {
		LotPanel panel = new LotPanel();
		// The two entries are indexed 0 and 1, so index 2 and -1 below fall outside the list.
		ItemSelectionAdapter choice = new ItemSelectionAdapter(panel, new String[] { "L-001", "L-002" });
		choice.setEditText("?");
		choice.selectItem(1);
		assertEquals("L-002", choice.getEditText());
		// Out-of-range selections leave the edit field at the last valid choice.
		choice.selectItem(2);
		choice.selectItem(-1);
		assertEquals("L-002", panel.editField.getText());
	}
}
