package unnamed;

/**
 * Dane dla szablonu wydruku: wartosci pod nazwami odnosnikow, wiersze tabel i ich liczba.
 */
public interface ReportDataSource {
	String lookup(String name, String index);

	Object lookupObject(String name, String index);

	String lookupIndexed(String name, int row, int cell, String index);

	int getRowCount(String crossRefName);

	int getMultiplier(String crossRefName);

	boolean isEnabled(String ffName);
}
