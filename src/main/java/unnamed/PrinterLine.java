package unnamed;

/** Drukarka zewnetrzna, na ktorej wydrukowano paragon, z trescia wydruku (albo null). */
public class PrinterLine {
	private final int number;
	private final String content;

	public PrinterLine(int number, String content) {
		this.number = number;
		this.content = content;
	}

	public int getNumber() {
		return number;
	}

	public String getContent() {
		return content;
	}
}
