/*
 * Exposes cash-desk (POS) operations for stations, station groups, assortment assignments and
 * transaction history by handing each request to a worker task that runs on its own thread against
 * the shared dataSource repository. Every public call follows the same sequence: create a latch,
 * start the task, block on latch.await(), then rethrow any error the task stored and return its
 * result field. The task releases the latch in its finally block, which is what wakes the caller.
 * A TaskTimeoutException from the wait is logged as SEVERE and rethrown as PosServiceException.
 * Assignment operations run on TaskThread, whose checkError does the error rethrow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Obsluga POS.
 *
 */

public class CashDeskService implements PosService {

	/**
	 * Protected, so instances come from subclasses or same-package code; the repository given here
	 * is what every task reaches through service.dataSource.
	 */
	protected CashDeskService(final PosRepository dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Does nothing; the repository passed to the constructor is not closed here.
	 */
	public void close() {
	}

	/**
	 * Metoda pobiera historie transakcji dla okreslonej kasy.
	 * 
	 *@param posId
	 *            Id kasy dla ktorej odpytywane sa dane.
	 * @param lastTransaction
	 *            Data od ktorej pobierane sa dane.
	 *@return Klientowa reprezentacja danych transkacyjnych.
	 */
	public ClientTransactionData readTransactions(
		final ProductId posId, 
		final DateTime lastTransaction) throws PosServiceException {
		
		// TransactionReader stores its error as ServiceException rather than PosServiceException,
		// so a rethrown reader.error lands in the ServiceException branch below, where it is
		// logged and wrapped. The same latch is also handed to the repository read itself.
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final TransactionReader reader = new TransactionReader(this, posId,	lastTransaction, latch);
			new Thread(reader).start();
			latch.await();
			if (reader.error != null) {
				throw reader.error;
			}			
			// When reader.error is null, the reader's try block completed, so result holds a
			// freshly constructed ClientTransactionData.
			return reader.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas pobierania danych o transakcjach na kasie", e);
			throw new PosServiceException("Błąd podczas pobierania danych o transakcjach " + " na kasie", "", e); 
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas pobierania danych o transakcjach na kasie", e);
			throw new PosServiceException("Błąd podczas pobierania danych o transakcjach " + " na kasie", "", e); 
		}
	}
	
	/**
	 * Pobiera liste stanowisk.
	 * 
	 * @return Lista stanowisk POS.
	 */
	@Override
	public ArrayList<PosStation> readStations(boolean onlyActive) throws PosServiceException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			// The last argument asks the repository to include each station's last transactions;
			// this method always passes true.
			final StationListReader reader = new StationListReader(this, latch, onlyActive, true);
			(new Thread(reader)).start();
			latch.await();
			if (reader.error != null) {
				throw reader.error;
			}
			return reader.stations;
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu listy stanowisk", e);
			throw new PosServiceException("Błąd podczas odczytu listy stanowisk", "", e); 
		}
	}

	/**
	 * Usuwanie stanowiska.
	 * 
	 * @param stationId
	 *            Id stanowiska.
	 */
	@Override
	public void deleteStation(final ProductId stationId) throws PosServiceException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final StationDeleter deleter = new StationDeleter(this, latch, stationId);
			new Thread(deleter).start();
			latch.await();
			if (deleter.error != null) {
				throw deleter.error;
			}
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas  kasowania stanowiska", e);
			throw new PosServiceException("Błąd podczas kasowania stanowiska", "", e);
		}
	}
	
	/**
	 * Zapisuje stanowisko. 
	 * 
	 * @param station
	 *            Stanowisko do zapisu.
	 * @throws PosServiceException
	 *             Blad przy zapisie stanowiska do bazy.
	 */
	@Override
	public ProductId updateStation(final PosStation station) throws StationSaveException, PosServiceException {
		
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final StationUpdater updater = new StationUpdater(this, latch, station);
			new Thread(updater).start();
			latch.await();
			// There are two error channels. A repository, parse or runtime failure arrives as
			// error and is thrown first. A StationSaveException, caught separately in
			// StationUpdater, is rethrown as its own declared type, so callers can tell a rejected
			// station from a general failure.
			if (updater.error != null)
				throw updater.error;
			if (updater.stationError != null)
				throw updater.stationError;
			
			// The key read from the saved record by StationUpdater.
			return updater.result;
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd podczas modyfikacji stanowiska", e);
			throw new PosServiceException("Błąd podczas modyfikacji stanowiska", "", e);
		}
	}

	/**
	 * Usuwa grupe stanowisk.
	 * 
	 *@param groupId
	 *            Id grupy kas.
	 */
	@Override
	public void deleteGroup(final ProductId groupId) throws PosServiceException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final CashDeskGroupDeleter deleter = new CashDeskGroupDeleter(this, latch, groupId);
			new Thread(deleter).start();
			latch.await();
			if (deleter.error != null) {
				throw deleter.error;
			}
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas  kasowania grupy kas",e);
			throw new PosServiceException("Błąd podczas kasowania grupy kas", "", e);
		}
	}

	/**
	 * Listuje grupy kas.
	 * 
	 * @param onlyActive
	 *            <code>true</code> oznacza, ze lista ma zawierac tylko grupy
	 *            kas aktywne.
	 * @return Lisa grup.
	 */
	@Override
	public ArrayList<PosGroup> readGroups(final boolean onlyActive) throws PosServiceException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final GroupListReader reader = new GroupListReader(this, latch, onlyActive);
			new Thread(reader).start();
			latch.await();
			if (reader.error != null) {
				throw reader.error;
			}
			return reader.groups;
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas odczytu listy grup kas", e);
			throw new PosServiceException("Błąd podczas odczytu listy grup kas", "", e);
		}
	}

	/**
	 * Zapisuje grupe kas
	 * 
	 * @param group
	 *            Grupa kas do zapisania.
	 * @return Id rekordu zaktualizowanej grupy kas.
	 */
	@Override
	public ProductId updateGroup(final PosGroup group) throws PosServiceException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final GroupUpdater updater = new GroupUpdater(this, latch, group);
			new Thread(updater).start();
			latch.await();
			if (updater.error != null) {
				throw updater.error;
			}
			// The posGroupId key of the record returned by the repository's saveGroup, read in
			// GroupUpdater.
			return updater.result;
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd podczas modyfikacji grupy kas", e);
			throw new PosServiceException("Błąd podczas modyfikacji grupy kas", "", e);
		}
	}
	
	@Override
	public void deleteAssignments(final ProductAssignment ... assignments) throws PosServiceException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			// TaskThread is itself the Thread running the AssignmentDeleter, and checkError
			// rethrows the error the deleter stored. The deleter walks the array in order, so a
			// failure stops at the first assignment whose delete throws, and earlier deletes are
			// not rolled back by this code.
			final TaskThread thread = new TaskThread(this, new AssignmentDeleter(this, assignments, latch));
			thread.start();
			latch.await();
			thread.checkError();
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd podczas kasowania przydziału asortymentu do kasy", e);
			throw new PosServiceException("Błąd podczas kasowania przydziału asortymentu do kasy", "", e);
		}
	}
	

	@Override
	public ProductAssignment[] readAssignments(final ProductId pos) throws PosServiceException {
		// AssortmentListReader fills this list on the worker thread. It is read only after the
		// latch wait and checkError, so a failed read never returns a partial array.
		ArrayList<ProductAssignment> assignments = new ArrayList<ProductAssignment>();
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final TaskThread thread = new TaskThread(this, new AssortmentListReader(this, pos, assignments, latch));
			thread.start();
			latch.await();
			thread.checkError();
			// An empty result set yields a zero-length array, not null.
			return assignments.toArray(new ProductAssignment[assignments.size()]);
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu listy asortymentów", e);
			throw new PosServiceException("Błąd podczas odczytu listy asortymentów", "", e);
		}
	}

	@Override
	public void writeAssignments(final ProductAssignment ... assignments) throws PosServiceException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			// Same shape as deleteAssignments, with AssignmentWriter saving each posId and
			// productId pair in array order.
			final TaskThread thread = new TaskThread(this, new AssignmentWriter(this, assignments, latch));
			thread.start();
			latch.await();
			thread.checkError();			
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas zapisu przydziału asortymentu do kasy", e);
			throw new PosServiceException("Błąd podczas zapisu przydziału asortymentu do kasy", "", e);
		}
	}

	@Override
	public TransactionData fetchTransactions(ProductId groupId, DateTime time)
			throws PosServiceException {
		// Delegates to readTransactions, passing groupId in the posId position; the returned
		// ClientTransactionData serves as the TransactionData.
		return readTransactions(groupId, time);
	}
	
	/**
	 * Package-visible so the worker tasks can call it as service.dataSource; null until the
	 * constructor assigns it.
	 */
	PosRepository dataSource = null;

}
