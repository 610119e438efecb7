/*
 * Runs a RemoteTask as its thread body and keeps the task, so checkError can rethrow the task's
 * stored PosServiceException after the wait.
 */
package unnamed;

/**
 * Cienka klasa oslaniajaca od wyjatku.
 *
 */

class TaskThread extends Thread {
	
	TaskThread(CashDeskService service, final RemoteTask task){
		super(task);
		this.service = service;
		this.task = task;
	}

	public void checkError() throws PosServiceException {
		if (task.error != null) {
			throw task.error;
		}
	}
	
	final CashDeskService service;
	final RemoteTask task;
}
