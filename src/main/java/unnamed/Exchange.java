/*
 * Multiplies amounts by a fixed rate without rounding, so the scales add up: 10.00 × 4.3215 =
 * 43.215000. withRate returns a new instance and leaves this one unchanged.
 */
package unnamed;

/**
 * Przeliczenie kwoty po kursie waluty.
 */
public class Exchange {
	private final Points rate;

	Exchange(Points rate) {
		this.rate = rate;
	}

	public Points convert(Points amount) {
		return new Points(amount.getValue().multiply(rate.getValue()));
	}

	public Exchange withRate(Points rate) {
		return new Exchange(rate);
	}
}
