package unnamed;

/** Ustawienia wydruku dokumentow zapisane w bazie (tabela PrintSettings). */
public class PrintSettings implements MagazineOptions {
	final RuleRecord record;

	PrintSettings(RuleRecord record) {
		this.record = record;
	}
}
