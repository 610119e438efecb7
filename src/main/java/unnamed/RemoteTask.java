package unnamed;

/**
 * Base for tasks whose recorded error TaskThread.checkError rethrows after the latch.
 */
abstract class RemoteTask implements Runnable {
	
	/**
	 * Zadanie wykonywane asynchronicznie.
	 * 
	 * @param service
	 *            Obsluga kas.
	 */
	RemoteTask(CashDeskService service){
		this.service = service;
	}
	
	final CashDeskService service;
	PosServiceException error = null;
}
