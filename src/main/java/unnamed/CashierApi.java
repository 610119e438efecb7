/*
 * Declares what the cashier service offers: operator records and single fields, cashier login and
 * logout with shift reports, cash box readings, authorized operations and RCP events. Most methods
 * report failures through checked exceptions for their area, such as OperatorException,
 * LoginException or LogoutException, alongside CashierException.
 */
package unnamed;

import pl.com.insoft.pcpos7.application.main.CashierSettlement;
import pl.com.insoft.pos72db.OperatorField;

/**
 * Usluga kasjerow: operatorzy, logowanie i zmiany, kasetka, operacje autoryzowane i zdarzenia RCP.
 */
public interface CashierApi {
	Operator readOperator(ProductId key) throws OperatorException;

	void writeOperator(Operator oper) throws CashierException;

	void registerOperator(TaskDone task);

	void deleteOperator(ProductId key) throws CashierException;

	OperatorListView getCashiers();

	boolean isOperatorAvailable();

	OperatorView newOperatorView();

	OperatorInfo getOperatorInfo(ProductId operatorId) throws ServiceException, DataAccessException;

	Operator findCashierByCode(String code) throws OperatorException;

	void saveAuthorizationOperation(ControlledOperation operation, ProductId loginedCashierId, String confirmMessage);

	void emergencyLogout(Operator cashier) throws CashierException;

	boolean isCashierLoggedIn(Operator cashier) throws CashierException;

	ShiftReport getShiftSettlementData(ProductId cashId, DateTime shiftStart) throws CashierException;

	RecordList getCashBoxState(DateTime cashBoxDate, int type) throws CashierException;

	/**
	 * ShiftCloseMissingException is declared apart from CashierException, so a day with no closed
	 * shift can be handled on its own.
	 */
	RuleRecord getCashBoxSummary(boolean ignoreCorrections) throws ShiftCloseMissingException, CashierException;

	ProductId getCashBoxData(ProductId operatorId) throws ServiceException;

	RecordList getCurrentCashBox() throws ServiceException;

	LoginResult loginCashier(ProductId id, LoginSettings settings, RuleRecord cashier, boolean authorized)
			throws LoginException;

	/**
	 * The caller chooses whether the shift is closed, supplies counted settlements, and receives
	 * the shift report.
	 */
	ShiftReport logoutCashier(ProductId id, boolean forceClose, RuleRecord cashier, CashierSettlement settlements,
			boolean printFreeFormReport) throws LogoutException, CashierException;

	boolean isOperatorLoggedIn();

	TransactionHistory readShiftList(DateTime from, DateTime to, ProductId cashReg) throws CashierException;

	void flushBuffers() throws CashierException;

	TransactionHistory readOperatorProfiles() throws CashierException;

	/**
	 * checkIn tells the event's direction. The stored event record is returned.
	 */
	RcpEventRecord saveRcpEvent(ProductId cashierId, boolean checkIn) throws CashierException;

	RuleRecord readLatestShiftAmounts(ProductId operator) throws CashierException;

	String readOperatorName(ProductId operator, OperatorField field, String attr) throws OperatorException;

	/**
	 * Takes the expected old value along with the new one.
	 */
	void updateOperator(ProductId operator, OperatorField field, String oldValue, String newValue)
			throws OperatorException;
}
