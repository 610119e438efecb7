package unnamed;

/** Postep operacji klienta kuriera; implementuje go wywolujacy. */
public interface ProgressMonitor {
	/** Poczatek operacji o podanym tytule. */
	void b(String title);

	/** Komunikat o bledzie operacji. */
	void a(LogSeverity severity, String message);

	/** Koniec operacji: zwalnia czekajacego w c(). */
	void a();

	/** Czeka na koniec operacji. */
	void c() throws TaskTimeoutException;
}
