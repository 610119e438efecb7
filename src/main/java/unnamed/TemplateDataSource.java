/*
 * Turns a sales document and optional shop data into a string map that a report template reads by
 * key. The constructor does all the work once. It writes the general header fields, wrapped shop
 * and customer name rows, a product table of non-package lines, a package table merged per product
 * through PackageAggregator, and a VAT table sorted by DescendingVatComparator, storing each
 * section's row count. Afterwards, lookup and lookupIndexed build keys from prefix, row and field
 * name, and getRowCount tells the template how many rows each section has.
 */
package unnamed;

import java.awt.Image;
import java.util.Arrays;
import java.util.HashMap;

import pl.com.insoft.pcpos7.application.main.PosApplication;

class TemplateDataSource implements ReportDataSource {
	/**
	 * Section names serve both as key prefixes in values and as the names getRowCount matches
	 * without regard to case.
	 */
	private String generalPrefix = "ds_General";

	private String descriptionPrefix = "ds_AdditionalDescription";

	private String productTablePrefix = "ds_ProductTable";

	private String packageTablePrefix = "ds_PackageTable";

	private String vatTablePrefix = "ds_VatTable";

	/**
	 * Row counts start at zero and only the constructor sets them, so a section it skips reports
	 * zero rows.
	 */
	private int productTableRowCount = 0;

	private int vatTableRowCount = 0;

	private int packageTableRowCount = 0;

	private int shopNameRowCount = 0;
	private int shopName80RowCount = 0;
	private int shopNameA4RowCount = 0;

	private int customerNameRowCount = 0;

	private String bdoPrefix = "ds_Bdo";

	/**
	 * Becomes true only when the shop has a non-empty BDO number and the application settings
	 * allow printing it; it gives the ds_Bdo section one row.
	 */
	boolean bdoEnabled = false;

	/**
	 * Keys take the form prefix_field for single-row sections and prefix_row_field for tables,
	 * with rows counted from 0; values are already formatted text.
	 */
	private HashMap<String, String> values;

	@Override
	public String lookup(String name, String index) {
		// For example, name ds_General and index uf_DocNumber read the key
		// ds_General_uf_DocNumber; an absent key yields an empty string, not null.
		String value = this.values.get(name + "_" + index);
		if (value == null) {
			value = "";
		}
		return value;
	}

	@Override
	public Object lookupObject(String name, String index) {

		// Always null, because loadImage returns no image.
		return loadImage(name, index);
	}

	@Override
	public String lookupIndexed(String name, int row, int cell, String index) {
		String value = "";
		// The cell argument plays no part in the key; ds_ProductTable, row 2 and if_LineLp read
		// ds_ProductTable_2_if_LineLp.
		value = this.values.get(name + "_" + row + "_" + index);
		if (value == null) {
			value = "";
		}
		return value;
	}

	@Override
	public int getRowCount(String crossRefName) {
		// The general, description and ds_AdditionalTab1 sections always have one row. Tables and
		// wrapped names report the counts the constructor stored, and any unknown name gets zero.
		if (crossRefName.compareToIgnoreCase(this.generalPrefix) == 0) {

			return 1;
		}

		if (crossRefName.compareToIgnoreCase(this.productTablePrefix) == 0) {

			return this.productTableRowCount;
		}

		if (crossRefName.compareToIgnoreCase(this.vatTablePrefix) == 0) {

			return this.vatTableRowCount;
		}

		if (crossRefName.compareToIgnoreCase(this.packageTablePrefix) == 0) {

			return this.packageTableRowCount;
		}
		if (crossRefName.compareToIgnoreCase(this.descriptionPrefix) == 0) {

			return 1;
		}

		if (crossRefName.compareToIgnoreCase("ds_AdditionalTab1") == 0) {

			return 1;
		}

		if (crossRefName.compareToIgnoreCase("ds_ShopName") == 0) {

			return this.shopNameRowCount;
		}

		if (crossRefName.compareToIgnoreCase("ds_ShopName80") == 0) {

			return this.shopName80RowCount;
		}

		if (crossRefName.compareToIgnoreCase("ds_ShopNameA4") == 0) {

			return this.shopNameA4RowCount;
		}

		if (crossRefName.compareToIgnoreCase("ds_CustomerName") == 0) {

			return this.customerNameRowCount;
		}
		if (crossRefName.compareToIgnoreCase(this.bdoPrefix) == 0) {

			return this.bdoEnabled ? 1 : 0;
		}

		return 0;
	}

	@Override
	public int getMultiplier(String crossRefName) {
		return 1;
	}

	@Override
	public boolean isEnabled(String ffName) {
		// Every field is reported as enabled.
		return true;
	}

	public Image loadImage(String crossRefName, String index) {
		return null;
	}

	TemplateDataSource(SalesDocument document, ShopData shop, String docNumber,
			String posName, String cashierName) {
		this.values = new HashMap<String, String>();

		// With no shop, every shop field, the BDO value and the shop name rows are left out, so
		// their lookups return empty strings and their row counts stay zero.
		if (shop != null) {
			if (shop.getBDO().length() > 0
					&& PosApplication.getInstance().getSettings().isBdoPrintEnabled()) {
				bdoEnabled = true;
			}

			// Newlines in the shop name become spaces, so this header field holds one line of
			// text.
			this.values.put(this.generalPrefix + "_uf_ShopName", shop.getName()
					.replace("\n", " "));

			this.values.put(this.generalPrefix + "_uf_ShopStreet",
					shop.getUlicaDomLokal());

			this.values.put(this.generalPrefix + "_uf_ShopCityPostalCode",
					shop.getMiastoPoczta());

			this.values.put(this.generalPrefix + "_uf_ShopPostalCode",
					shop.getZIPCode());

			this.values.put(this.generalPrefix + "_uf_ShopCity",
					shop.getCity());

			this.values.put(this.generalPrefix + "_uf_ShopNip", shop.getNip());

			this.values.put(this.generalPrefix + "_uf_ShopBankName",
					shop.getBankName());

			this.values.put(this.generalPrefix + "_uf_ShopBankAccountNo",
					shop.getBankAccount());

			this.values.put(this.generalPrefix + "_uf_ShopPhone",
					shop.getPhoneNumber());

			// The address and bank account fields join two shop values with a comma and a space.
			this.values.put(this.generalPrefix + "_uf_ShopAddress",
					shop.getUlicaDomLokal() + ", " + shop.getMiastoPoczta());

			this.values
					.put(this.generalPrefix + "_uf_ShopBankAccount",
							shop.getBankName() + ", " + shop.getBankAccount());

			this.values.put(this.bdoPrefix + "_uf_bdo", shop.getBDO());
		}

		// The description section gets a value only for a non-empty comment, and a fixed label is
		// put in front of it.
		if (document.getComment().length() > 0) {
			this.values.put(this.descriptionPrefix + "_uf_Description",
					"Komentarz: " + document.getComment());
		}

		if (shop != null) {
			// The shop name is wrapped by TextUtil.wrap at widths 35, 45 and 85 for three section
			// variants. A name wrapped into two rows gives the keys ds_ShopName_0_uf_ShopName and
			// ds_ShopName_1_uf_ShopName and a row count of 2.
			String[] shopNameRows = TextUtil.wrap(shop.getName(), 35);
			this.shopNameRowCount = shopNameRows.length;

			for (int i = 0; i < shopNameRows.length; ++i) {
				this.values.put("ds_ShopName_" + i + "_uf_ShopName", shopNameRows[i]);
			}
			
			String[] shopName80Rows = TextUtil.wrap(shop.getName(), 45);
			this.shopName80RowCount = shopName80Rows.length;

			for (int i = 0; i < shopName80Rows.length; ++i) {
				this.values.put("ds_ShopName80_" + i + "_uf_ShopName", shopName80Rows[i]);
			}
			
			String[] shopNameA4Rows = TextUtil.wrap(shop.getName(), 85);
			this.shopNameA4RowCount = shopNameA4Rows.length;

			for (int i = 0; i < shopNameA4Rows.length; ++i) {
				this.values.put("ds_ShopNameA4_" + i + "_uf_ShopName", shopNameA4Rows[i]);
			}
		}
		
		if(document.getCustomer() != null)
		{
			String[] customerNameRows = TextUtil.wrap(document
					.getCustomer()
					.getName(), 35);
			this.customerNameRowCount = customerNameRows.length;

			for (int i = 0; i < customerNameRows.length; ++i) {
				this.values.put("ds_CustomerName_" + i
						+ "_uf_CustomerName", customerNameRows[i]);
			}
		} else {
			// Without a customer, the empty string is wrapped, so the row count is whatever
			// TextUtil.wrap returns for empty text.
			String[] customerNameRows = TextUtil.wrap(
					"", 35);
			this.customerNameRowCount = customerNameRows.length;

			for (int i = 0; i < customerNameRows.length; ++i) {
				this.values.put("ds_CustomerName_" + i
						+ "_uf_CustomerName", customerNameRows[i]);
			}
		}

		this.values.put(this.generalPrefix + "_uf_DocNumber", docNumber);

		// The document date fills both the issue date and the sale date, in day.month.year form.
		this.values.put(this.generalPrefix + "_uf_DocDate",
				document.getDate().format("dd.MM.yyyy"));

		this.values.put(this.generalPrefix + "_uf_DocDateOfSale",
				document.getDate().format("dd.MM.yyyy"));

		this.values.put(this.generalPrefix + "_uf_DocPosName", posName);

		// Discount fields are written only when the document has discounts; otherwise the template
		// reads empty strings.
		if (!document.getDiscounts().isEmpty()) {

			this.values.put(this.generalPrefix + "_uf_DiscountTitle", "Rabat:");

			this.values.put(this.generalPrefix + "_uf_DiscountValue", document
					.getDiscountTotal().format("0.00"));

			this.values.put(this.generalPrefix + "_uf_DiscountCurrenct", "zł");
		}

		// The total is computed in the document currency and also stored in words through
		// PointsUtil.toVerbal.
		Points docTotal = document.getSummary().total(document.getCurrency());
		this.values.put(this.generalPrefix + "_uf_DocValueTotal",
				docTotal.format("0.00"));

		this.values.put(this.generalPrefix + "_uf_DocValueTotalVerbal",
				PointsUtil.toVerbal(docTotal));

		this.values.put(this.generalPrefix + "_uf_DocRightCashierName",
				cashierName);

		Points amountBrt = PointsUtil.ZERO;
		Points amountNet = PointsUtil.ZERO;
		Points amountVat = PointsUtil.ZERO;

		this.productTableRowCount = 0;

		for (int lineIndex = 0; lineIndex < document.getLineCount(); ++lineIndex) {
			try {
				DocumentLine line = document.getLine(lineIndex);

				// ignoruj pozycje zawierające wycofania paragonu
				// oraz wszystkie pakiety
				if (line.isVoid() || line.getProduct().isPackage()) {
					continue;
				}

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LineLp", new Integer(
						this.productTableRowCount + 1).toString());

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LineProductName",
						line.getProduct().getName());

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LineUnitName", line
						.getProduct().getUnit().getSymbol());

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LineQuantity", line
						.getQuantity().format(3));

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LinePriceBrt", line
						.getPrice().format("0.00"));

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LineAmountBrt", line
						.getGrossAmount().format("0.00"));

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LineAmountNet", line
						.getNetAmount().format("0.00"));

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LineVatRate", line
						.getVatRate().getName());

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LineAmountVat", line
						.getVatAmount().format("0.00"));

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LinePkwiu", line
						.getProduct().getPkwiu());

				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LineSww", line
						.getProduct().getSww());
				
				this.values.put(this.productTablePrefix + "_"
						+ this.productTableRowCount + "_if_LineBarcode", line
						.getProduct().getBarcode());

				amountBrt = amountBrt.add(line.getGrossAmount());
				amountNet = amountNet.add(line.getNetAmount());
				amountVat = amountVat.add(line.getVatAmount());

				// The counter moves on only after every field of the line is written. A line whose
				// product lookup throws therefore takes no row, and its partly written keys are
				// reused by the next kept line.
				++this.productTableRowCount;

			} catch (ProductException e) {
				e.printStackTrace();
			}
		}

		// Column sums live only under row 0 keys and cover exactly the lines that received a row.
		this.values.put(this.productTablePrefix + "_0_uf_SumLinesNet",
				amountNet.format("0.00"));
		this.values.put(this.productTablePrefix + "_0_uf_SumLinesVat",
				amountVat.format("0.00"));
		this.values.put(this.productTablePrefix + "_0_uf_SumLinesBrt",
				amountBrt.format("0.00"));

		PackageAggregator packageLines = new PackageAggregator(this);
		for (int lineIndex = 0; lineIndex < document.getLineCount(); ++lineIndex) {
			try {
				DocumentLine line = document.getLine(lineIndex);
				Product product = line.getProduct();

				// ignoruj pozycje zawierające wycofania paragonu
				// oraz wszystkie pozycje niebędące pakietami
				if (line.isVoid() || !product.isPackage()) {
					continue;
				}

				PackageLine packageLine = new PackageLine(this);

				// Lines of the same product share this key, so PackageAggregator adds them into
				// one row.
				packageLine.key = product.getProductId().getValue();
				packageLine.name = new String(product.getName());
				packageLine.price = line.getPrice();

				// Incoming lines fill only the in quantity and amount, and every other line fills
				// only the out side; the unused side stays zero.
				if (line.isIncoming()) {
					packageLine.inQuantity = PointsUtil.of(line.getQuantity());
					packageLine.inAmount = PointsUtil.of(line.getGrossAmount());
				} else {
					packageLine.outQuantity = PointsUtil.of(line
							.getQuantity());
					packageLine.outAmount = PointsUtil.of(line
							.getGrossAmount());
				}

				packageLines.addLine(packageLine);

			} catch (ProductException e) {
				e.printStackTrace();
			}
		}

		Points inQuantity = PointsUtil.ZERO;
		Points outQuantity = PointsUtil.ZERO;
		Points inAmount = PointsUtil.ZERO;
		Points outAmount = PointsUtil.ZERO;

		// The count is taken after merging, so three package lines of two products give two rows.
		this.packageTableRowCount = packageLines.lines.size();

		for (int i = 0; i < packageLines.lines.size(); ++i) {

			PackageLine packageLine = packageLines.lines
					.get(i);

			this.values.put(this.packageTablePrefix + "_" + i + "_if_PackageLp",
					new Integer(i + 1).toString());

			this.values.put(this.packageTablePrefix + "_" + i
					+ "_if_PackageName", packageLine.name);

			this.values.put(this.packageTablePrefix + "_" + i
					+ "_if_PackagePrice", packageLine.price.format("0.00"));

			this.values.put(this.packageTablePrefix + "_" + i
					+ "_if_PackageInQuantity", packageLine.inQuantity
					.format(3));

			this.values.put(this.packageTablePrefix + "_" + i
					+ "_if_PackageInAmount", packageLine.inAmount
					.format("0.00"));

			this.values.put(this.packageTablePrefix + "_" + i
					+ "_if_PackageOutQuantity", packageLine.outQuantity
					.format(3));

			this.values.put(this.packageTablePrefix + "_" + i
					+ "_if_PackageOutAmount", packageLine.outAmount
					.format("0.00"));

			inQuantity = inQuantity.add(packageLine.inQuantity);
			outQuantity = outQuantity.add(packageLine.outQuantity);
			inAmount = inAmount.add(packageLine.inAmount);
			outAmount = outAmount.add(packageLine.outAmount);
		}

		this.values.put(this.packageTablePrefix + "_0_uf_PackageQuantityInSum",
				inQuantity.format("0.00"));

		this.values.put(this.packageTablePrefix
				+ "_0_uf_PackageQuantityOutSum", outQuantity.format("0.00"));

		this.values.put(this.packageTablePrefix + "_0_uf_PackageAmountInSum",
				inAmount.format("0.00"));

		this.values.put(this.packageTablePrefix + "_0_uf_PackageAmountOutSum",
				outAmount.format("0.00"));

		// Balances are out minus in; for example, 5 out and 2 in give 3.00.
		this.values.put(this.packageTablePrefix + "_0_uf_PackageQuantityBalance",
				outQuantity.subtract(inQuantity).format("0.00"));

		this.values.put(this.packageTablePrefix + "_0_uf_PackageAmountBalance",
				outAmount.subtract(inAmount).format("0.00"));

		// sumowanie VAT-rate
		Points sumVatNet = PointsUtil.ZERO;
		Points sumVatVat = PointsUtil.ZERO;
		Points sumVatBrt = PointsUtil.ZERO;

		VatTotal[] vatRates = document.getVatRates();

		// VAT rows follow the comparator's order, with the highest rate in row 0 and its sums
		// added into the row 0 totals below.
		Arrays.sort(vatRates, new DescendingVatComparator(this));

		this.vatTableRowCount = vatRates.length;

		for (int i = 0; i < vatRates.length; ++i) {

			this.values.put(this.vatTablePrefix + "_" + i + "_if_VatRate",
					vatRates[i].getRate().getName());

			this.values.put(this.vatTablePrefix + "_" + i + "_if_VatNet",
					vatRates[i].getNet().format("0.00"));

			this.values.put(this.vatTablePrefix + "_" + i + "_if_VatVat",
					vatRates[i].getVat().format("0.00"));

			this.values.put(this.vatTablePrefix + "_" + i + "_if_VatBrt",
					vatRates[i].getGross().format("0.00"));

			sumVatBrt = sumVatBrt.add(vatRates[i].getGross());
			sumVatNet = sumVatNet.add(vatRates[i].getNet());
			sumVatVat = sumVatVat.add(vatRates[i].getVat());
		}

		this.values.put(this.vatTablePrefix + "_0_uf_SumVatNet",
				sumVatNet.format("0.00"));
		this.values.put(this.vatTablePrefix + "_0_uf_SumVatVat",
				sumVatVat.format("0.00"));
		this.values.put(this.vatTablePrefix + "_0_uf_SumVatBrt",
				sumVatBrt.format("0.00"));

	}

}
