/*
 * Accumulator for one VAT rate: each add() sums a line's net, VAT and gross amounts into running
 * totals that start at zero.
 */
package unnamed;

/**
 * Suma pozycji dokumentu w jednej stawce VAT.
 */
public class VatTotal {
	private final VatRate rate;
	private Points net = PointsUtil.ZERO;
	private Points vat = PointsUtil.ZERO;
	private Points gross = PointsUtil.ZERO;

	VatTotal(VatRate rate) {
		this.rate = rate;
	}

	/**
	 * Example: lines of 10.00/2.30/12.30 and 5.00/1.15/6.15 leave net 15.00, VAT 3.45 and gross
	 * 18.45.
	 */
	void add(DocumentLine line) {
		net = net.add(line.getNetAmount());
		vat = vat.add(line.getVatAmount());
		gross = gross.add(line.getGrossAmount());
	}

	public VatRate getRate() {
		return rate;
	}

	public Points getNet() {
		return net;
	}

	public Points getVat() {
		return vat;
	}

	public Points getGross() {
		return gross;
	}
}
