package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Operacje na tekstach do wydrukow.
 */
public class TextUtil {
	/**
	 * Dzieli tekst na wiersze najwyzej width znakow, na granicach slow; slowo dluzsze od wiersza
	 * jest ciete. Pusty tekst daje jeden pusty wiersz.
	 */
	public static String[] wrap(String text, int width) {
		List<String> rows = new ArrayList<>();
		StringBuilder row = new StringBuilder();
		for (String word : text.trim().split("\\s+")) {
			while (word.length() > width) {
				if (row.length() > 0) {
					rows.add(row.toString());
					row.setLength(0);
				}
				rows.add(word.substring(0, width));
				word = word.substring(width);
			}
			if (row.length() > 0 && row.length() + 1 + word.length() > width) {
				rows.add(row.toString());
				row.setLength(0);
			}
			if (row.length() > 0) {
				row.append(' ');
			}
			row.append(word);
		}
		if (row.length() > 0 || rows.isEmpty()) {
			rows.add(row.toString());
		}
		return rows.toArray(new String[0]);
	}
}
