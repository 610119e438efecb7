package unnamed;

/** Oczekiwanie na zadanie: zadanie zwalnia (release), wywolujacy czeka (await). */
public interface TaskWatcher extends Latch {
	void await() throws TaskWatcherException;
}
