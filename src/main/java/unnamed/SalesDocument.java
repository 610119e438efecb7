/*
 * Holds print data for a sales document, keeping its lists as given, and computes totals on
 * demand. Summary is an inner class, so each total reads the document's current lines and
 * currency. Gross totals and VAT groups skip void lines, while the discount total adds every
 * discount.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dokument sprzedazy do wydruku: data, komentarz, klient, waluta, pozycje i rabaty; sumy liczone z
 * pozycji nieanulowanych.
 */
public class SalesDocument {
	/** Klient dokumentu. */
	public static class Customer {
		private final String name;

		public Customer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	/** Podsumowanie dokumentu. */
	public class Summary {
		/** Suma brutto pozycji nieanulowanych w walucie dokumentu. */
		public Points total(String currency) {
			Points total = PointsUtil.ZERO;
			// Only the document's own currency gets a sum; e.g. a PLN document asked for EUR
			// returns ZERO.
			if (currency.equals(SalesDocument.this.currency)) {
				for (DocumentLine line : lines) {
					if (!line.isVoid()) {
						total = total.add(line.getGrossAmount());
					}
				}
			}
			return total;
		}
	}

	private final DateTime date;
	private final String comment;
	private final Customer customer;
	private final String currency;
	private final List<DocumentLine> lines;
	private final List<Points> discounts;

	public SalesDocument(DateTime date, String comment, Customer customer, String currency, List<DocumentLine> lines,
			List<Points> discounts) {
		this.date = date;
		this.comment = comment;
		this.customer = customer;
		this.currency = currency;
		this.lines = lines;
		this.discounts = discounts;
	}

	public DateTime getDate() {
		return date;
	}

	public String getComment() {
		return comment;
	}

	public Customer getCustomer() {
		return customer;
	}

	public String getCurrency() {
		return currency;
	}

	public List<Points> getDiscounts() {
		return discounts;
	}

	public Points getDiscountTotal() {
		// Sums every discount starting from ZERO, so an empty list gives ZERO.
		Points total = PointsUtil.ZERO;
		for (Points discount : discounts) {
			total = total.add(discount);
		}
		return total;
	}

	public Summary getSummary() {
		return new Summary();
	}

	public int getLineCount() {
		return lines.size();
	}

	public DocumentLine getLine(int index) {
		return lines.get(index);
	}

	/** Sumy pozycji nieanulowanych wedlug stawek VAT, w kolejnosci pierwszego wystapienia stawki. */
	public VatTotal[] getVatRates() {
		Map<String, VatTotal> totals = new LinkedHashMap<>();
		for (DocumentLine line : lines) {
			if (!line.isVoid()) {
				// Groups lines by rate name, and the first line with each name creates its
				// VatTotal; e.g. rates 23, 8, 23 give two totals, 23 first, then 8.
				totals.computeIfAbsent(line.getVatRate().getName(), k -> new VatTotal(line.getVatRate())).add(line);
			}
		}
		return totals.values().toArray(new VatTotal[0]);
	}
}
