package unnamed;

/** Oczekiwanie na zadanie budujace dokument: zadanie zwalnia, wywolujacy czeka. */
public interface TaskHandle {
	void await() throws TaskTimeoutException;

	void release();
}
