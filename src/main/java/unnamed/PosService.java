/*
 * Declares POS administration. It reads, saves and deletes stations and POS groups, and reads,
 * writes and deletes product assignments per POS. It also fetches a group's transactions since a
 * given time. Failures surface as PosServiceException.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Obsluga POS: stanowiska, grupy kas, przydzialy asortymentu i transakcje kas.
 */
public interface PosService extends CacheProvider {
	ArrayList<PosStation> readStations(boolean onlyActive) throws PosServiceException;

	void deleteStation(ProductId stationId) throws PosServiceException;

	/**
	 * Returns a ProductId for the saved station. StationSaveException is declared apart from
	 * PosServiceException.
	 */
	ProductId updateStation(PosStation station) throws StationSaveException, PosServiceException;

	void deleteGroup(ProductId groupId) throws PosServiceException;

	ArrayList<PosGroup> readGroups(boolean onlyActive) throws PosServiceException;

	ProductId updateGroup(PosGroup group) throws PosServiceException;

	void deleteAssignments(ProductAssignment... assignments) throws PosServiceException;

	ProductAssignment[] readAssignments(ProductId pos) throws PosServiceException;

	void writeAssignments(ProductAssignment... assignments) throws PosServiceException;

	TransactionData fetchTransactions(ProductId groupId, DateTime time) throws PosServiceException;
}
