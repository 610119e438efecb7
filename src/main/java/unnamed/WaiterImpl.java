package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Jedna implementacja oczekiwania na zadanie: watek zadania zwalnia ja (release, signal, done),
 * a wywolujacy czeka w await/waitFor najwyzej timeoutMillis.
 */
public class WaiterImpl implements Waiter, TaskWaiter, WaitHandle, TaskMonitor, TaskHandle, TaskWatcher {
	/** Czas oczekiwania na zadanie w milisekundach; ustawiany z ustawien przy starcie. */
	static volatile long timeoutMillis = 60000;

	private final CountDownLatch latch = new CountDownLatch(1);
	private String title;

	public WaiterImpl() {
		this(null);
	}

	public WaiterImpl(String title) {
		this.title = title;
	}

	@Override
	public void await() throws WaiterTimeoutException {
		try {
			if (latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
				return;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		throw new WaiterTimeoutException(Messages.get().getString("Przekroczono_czas_oczekiwania")
				+ (title == null ? "" : ": " + title));
	}

	@Override
	public void waitFor() throws WaiterTimeoutException {
		await();
	}

	@Override
	public void release() {
		latch.countDown();
	}

	@Override
	public void signal() {
		release();
	}

	@Override
	public void done() {
		release();
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}
}
