/*
 * Implements CashierApi on top of a Database object: operator read, write and delete, cashier
 * login and logout, shift and cash-box queries, authorization logging, and the building and
 * adjusting of a shift-report Request. Most database-facing methods share one pattern. They create
 * a TaskWaiter from AppContext, give it to a task, run the task on a new Thread and block in
 * waitFor. They then rethrow the task's error field or return its result field, logging and
 * wrapping failures into the declared exception type. The shared state is cashierList, which is
 * built in the constructor, filled by registerOperator and refreshed by flushBuffers. start must
 * run to attach the database listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

import pl.com.insoft.pcpos7.application.main.AppSettings;
import pl.com.insoft.pcpos7.application.main.CashierSettlement;
import pl.com.insoft.pcpos7.application.main.ControlledOperations;
import pl.com.insoft.pcpos7.application.main.OperationsCatalog;
import pl.com.insoft.pcpos7.application.main.ShiftClearingType;
import pl.com.insoft.pcpos7.application.main.UserRole;
import pl.com.insoft.pos72db.OperatorField;

/**
 * Operator service.
 */
class CashierService
// -----------------------------------------------------------------------------
    implements 
        CashierApi
{
	/**
	 * Database access module
	 */
	Database database = null;

	/**
	 * Application context
	 */
	AppContext context = null;
	
	/**
	 * Used only by OperatorFactory.createList in the constructor; the task-based methods below
	 * start their own Thread objects and do not submit work to this executor.
	 */
	ExecutorService executor;

	/**
	 * Operator list
	 */
	OperatorList cashierList = null;

	/**
	 * Constructor.
	 * 
	 * @param database
	 *            access to the database.
	 * @param context
	 *            application context.
	 * @param executor
	 *            executor used by the operator list.
	 */
	public CashierService(
	    Database database,
	    AppContext context,
	    ExecutorService executor)
	{
		// The constructor only stores references and builds the operator list; it attaches no
		// database listener, so start must run afterwards for the CashierListener to be
		// registered.
		this.database = database;
		this.context = context;
		this.executor = executor;
        // The list receives the executor and the static AppContext logger, not this.context; it is
        // the cache that readOperator, findCashierByCode and findOperatorInList scan and that
        // registerOperator and flushBuffers feed.
        this.cashierList = OperatorFactory.createList(this.executor, AppContext.getLogger());
	}

	/** 
	 * Starts cashier.
	 */
	public void start()
	{
		// Registers a CashierListener bound to this service with the database; before start runs,
		// no such listener is attached.
		addListener();
	}

	/**
	 * Returns operator.
	 * @param key operator identifier.
	 * @return operator object.
	 */
	@Override
	public Operator readOperator(ProductId key) throws OperatorException
	{
		// Cache first: a hit in the operator list returns the cached Operator without starting a
		// task or touching the database, so the returned data is whatever the list currently
		// holds.
		Operator operator = findOperatorInList(key);
				
		if (operator != null)
		{
			return operator;
		}

		try
		{
			// Same handshake as the other task methods: the task receives the waiter it works
			// with, runs on a fresh thread, and the caller blocks in waitFor on that same waiter;
			// a TaskTimeoutException from waitFor skips the result check and goes straight to the
			// handler below.
			TaskWaiter waiter = AppContext.newWaiter();
			ReadOperatorTask task = new ReadOperatorTask(this, key, waiter);
			new Thread(task).start();
			waiter.waitFor();
			// The task reports failure through its error field rather than by throwing across
			// threads; rethrowing it here routes it into the ServiceException handler below, which
			// is how a database error becomes an OperatorException.
			if (task.error != null)
			{
				throw task.error;
			}
			// The raw task result is turned into an Operator by OperatorFactory; this method does
			// not add it to cashierList.
			return OperatorFactory.toOperator(task.result);
		}
		catch(ServiceException e)
		{
		    // Both failure paths log at SEVERE with the cause and throw an OperatorException with
		    // the same fixed message, so callers tell a timeout from a service error only by the
		    // attached cause.
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu operatora", e);
			throw new OperatorException("Błąd odczytu operatora", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu operatora", e);
			throw new OperatorException("Błąd odczytu operatora", e);
		}
	}

	/**
	 * Writes operator data.
	 * @param oper <code>Operator</code> object.
	 */
	@Override
	public void writeOperator(Operator oper) throws CashierException
	{
		try
		{
			if (false)
			{
				throw (RuleParseException) null;
			}
			TaskWaiter waiter = AppContext.newWaiter();
			// The task receives the operator's data object, and on success setData replaces it
			// with the task's result, so the caller's Operator is updated in place; on any failure
			// setData is skipped and the Operator keeps its old data.
			WriteOperatorTask task = new WriteOperatorTask(this, oper.getData(), waiter);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error!= null)
			{
				throw task.error;
			}
			oper.setData(task.result);
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu operatora", e);
			// A ServiceException keeps its own code as the second constructor argument; the other
			// two handlers below put the message in that slot instead.
			throw new CashierException(e.getMessage(), e.getCode(), e);
		}
		catch(RuleParseException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu operatora", e);
			throw new CashierException(e.getMessage(), e.getMessage(), e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu operatora", e);
			throw new CashierException(e.getMessage(), e.getMessage(), e);
		}
	}

	/**
	 * Registers task.
	 */
	@Override
	public synchronized void registerOperator(TaskDone task)
	{
		// Declared synchronized on this service, so concurrent registrations through this method
		// reach the list one at a time.
		cashierList.register(task);
	}

	/**
	 * Deletes operator from database.
	 * 
	 * @param key
	 *            operator identifier.
	 */
	@Override
	public void deleteOperator(ProductId key) throws CashierException
	{
		try
		{
			// Deletion runs as a task like the others; this method leaves cashierList untouched.
			TaskWaiter waiter = AppContext.newWaiter();
			DeleteOperatorTask task = new DeleteOperatorTask(this, key, waiter);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas usuwania operatora", e);
			// The second CashierException argument is an empty string here, whereas writeOperator
			// passes a code or a message in that slot.
			throw new CashierException(e.getMessage(), "", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas usuwania operatora", e);
			throw new CashierException(e.getMessage(), "", e);
		}
	}

	/**
	 * Returns list of cashiers.
	 */
	@Override
	public OperatorListView getCashiers()
	{
		// Callers get the list through OperatorFactory.asReadOnly instead of the field itself, so
		// adding entries stays with registerOperator.
		return OperatorFactory.asReadOnly(cashierList);
	}

	/**
	 * Adds listener interface to database.
	 */
	private void addListener()
	{
		// The listener is constructed with this service, so database callbacks delivered to it can
		// reach back into this object.
		database.addListener(new CashierListener(this));
	}

	/**
	 * Checks if operator module is available.
	 * @return <code>true</code> if available, <code>false</code> if not.
	 */
	@Override
	public boolean isOperatorAvailable()
	{
		// Availability depends only on whether the database reports the OPERATOR module; the
		// cached list is not consulted.
		return database.hasModule(ModuleType.OPERATOR);
	}

	/** 
	 * Creates new <code>OperatorView</code> module. 
	 */
	@Override
	public OperatorView newOperatorView()
	{
		// Each call creates a new OperatorViewImpl bound to this service; views are not cached or
		// shared.
		return new OperatorViewImpl(this);
	}
	
	/**
	 * Reads operator information from the database.
	 */
	@Override
	public OperatorInfo getOperatorInfo(ProductId operatorId) throws ServiceException, DataAccessException
	{
	    // Unlike most methods here, this calls the database directly on the caller's thread, with
	    // no waiter or timeout, and lets ServiceException and DataAccessException pass through
	    // unwrapped and unlogged.
	    return database.findOperator(operatorId);
	}

	/**
	 * Returns cashier from a cashier list.
	 */
	@Override
	public Operator findCashierByCode(String code) throws OperatorException
	{
		// Linear scan of the cached list in list order; the first operator whose code compares
		// equal is passed to reload(true) and whatever that returns is handed back.
		for (int i = 0; i < cashierList.size(); i++)
		{
			Operator oper = cashierList.get(i);
			try
			{
				// A compareTo result of 0 is the match test; an operator whose getCode throws
				// InvalidCodeException is skipped by the empty handler below and the scan carries
				// on with the next entry.
				if (oper.getCode().compareTo(code) == 0)
				{
					return oper.reload(true);
				}
			}
			catch(InvalidCodeException e)
			{
			}
		}
		// Reached when the list is empty or no entry matched, including entries skipped because of
		// an invalid code; the message is fixed and carries no cause.
		throw new OperatorException("Kasjer o podanym kodzie karty nie został znaleziony");
	}

	/**
	 * Tries to find and return the cashier choosen by the <code>key</code>
	 * identifier from the cached cashier list.
	 */
	public Operator findOperatorInList(ProductId key)
	{
		// Returns the first entry whose key compares equal to the given key, or null when none
		// does, including for an empty list; it never touches the database, and readOperator calls
		// it first and goes to a task only on null.
		Operator oper = null;
		for (int i = 0; i < cashierList.size(); i++)
		{
			oper = cashierList.get(i);
			try
			{
				if (false)
				{
					throw (RuleParseException) null;
				}
				if (oper.getKey().compareTo(key) == 0)
				{
					return oper;
				}
			}
			catch(RuleParseException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Saves operation to database.
	 * 
	 * @param operation
	 *            controlled operation.
	 * @param loginedCashierId
	 *            identifier of the cashier logged in.
	 * @param confirmMessage
	 *            confirmation message.
	 */
	@Override
	public void saveAuthorizationOperation(
	    ControlledOperation operation,
	    ProductId loginedCashierId,
	    String confirmMessage)
	{
		try
		{
			TaskWaiter waiter = AppContext.newWaiter();
			// The operation is mapped to an OperationType while the task's constructor arguments
			// are evaluated, before any thread starts; an unmapped operation throws there, so no
			// task runs and the failure lands in the generic handler below.
			SaveAuthorizationTask task = new SaveAuthorizationTask(
			    this,
			    mapControlledOperation(operation),
			    loginedCashierId,
			    confirmMessage,
			    waiter);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
		}
		catch(ServiceException e)
		{
		    // Every failure, including an unmapped operation, a task error or a timeout, is only
		    // logged; this method never throws, so callers cannot tell from it whether the
		    // authorization record was saved.
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu operacji autoryzacji", e);
		}
		catch(Exception e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu operacji autoryzacji", e);
		}
	}

	/**
	 * Maps ControlledOperation to OperationType.
	 * 
	 * @param op
	 *            controlled operation.
	 */
	private OperationType mapControlledOperation(ControlledOperation op)
	    throws Exception
	{
		// Tests the operation against catalogue constants in a fixed order and returns the
		// OperationType of the first constant for which is() is true; for example, an operation
		// for which op.is(OperationsCatalog.cashIn) holds returns CashIn without any later
		// constant being tested. The order only decides the result if is() can match more than one
		// constant.
		if (op.is(OperationsCatalog.cardRefund))
		{
			return OperationType.CardRefund;
		}
		else if (op.is(OperationsCatalog.cardSale))
		{
			return OperationType.CardSale;
		}
		else if (op.is(OperationsCatalog.cashierShiftClose))
		{
			return OperationType.CashierShiftClose;
		}
		else if (op.is(OperationsCatalog.cashIn))
		{
			return OperationType.CashIn;
		}
		else if (op.is(OperationsCatalog.cashChecking))
		{
			return OperationType.CashChecking;
		}
		else if (op.is(OperationsCatalog.cashOut))
		{
			return OperationType.CashOut;
		}
		else if (op.is(OperationsCatalog.discountItemAnyValue))
		{
			return OperationType.DiscountItemAnyValue;
		}
		else if (op.is(OperationsCatalog.discountItemDefinedValue))
		{
			return OperationType.DiscountItemDefinedValue;
		}
		else if (op.is(OperationsCatalog.discountReceiptAnyValue))
		{
			return OperationType.DiscountReceiptAnyValue;
		}
		else if (op.is(OperationsCatalog.discountReceiptDefinedValue))
		{
			return OperationType.DiscountReceiptDefinedValue;
		}
		else if (op.is(OperationsCatalog.fiscalDailyReport))
		{
			return OperationType.FiscalDailyReport;
		}
		else if (op.is(OperationsCatalog.fiscalPeriodReport))
		{
			return OperationType.FiscalPeriodReport;
		}
		else if (op.is(OperationsCatalog.itemPriceChange))
		{
			return OperationType.ItemPriceChange;
		}
		else if (op.is(OperationsCatalog.itemValueChange))
		{
			return OperationType.ItemValueChange;
		}
		else if (op.is(OperationsCatalog.openDrawerAuthorisation))
		{
			return OperationType.OpenDrawerAuthorisation;
		}
		else if (op.is(OperationsCatalog.openDrawerOnReceiptFinish))
		{
			return OperationType.OpenDrawerOnReceiptFinish;
		}
		else if (op.is(OperationsCatalog.programExit))
		{
			return OperationType.ProgramExit;
		}
		else if (op.is(OperationsCatalog.receiptCancel))
		{
			return OperationType.ReceiptCancel;
		}
		else if (op.is(OperationsCatalog.sales))
		{
			return OperationType.Sales;
		}
		else if (op.is(OperationsCatalog.stornoAnyItem))
		{
			return OperationType.StornoAnyItem;
		}
		else if (op.is(OperationsCatalog.stornoLastItem))
		{
			return OperationType.StornoLastItem;
		}
		else if (op.is(OperationsCatalog.inventory))
		{
			return OperationType.Inventory;
		}
		else if (op.is(OperationsCatalog.databaseReports))
		{
			return OperationType.DatabaseReports;
		}
		else if (op.is(OperationsCatalog.receiptRefund))
		{
			return OperationType.ReceiptRefund;
		}
		else if (op.is(OperationsCatalog.receiptInvoice))
		{
			return OperationType.ReceiptInvoice;
		}
		else if (op.is(OperationsCatalog.customerEdit))
		{
			return OperationType.CustomerEdit;
		}
		else if (op.is(OperationsCatalog.customerDelete))
		{
			return OperationType.CustomerDelete;
		}
		else if (op.is(OperationsCatalog.reprintShiftReport))
		{
			return OperationType.ReprintShiftReport;
		}
		else if (op.is(OperationsCatalog.petrolFreeDispenser))
		{
			return OperationType.PetrolFreeDispenser;
		}
		else if (op.is(OperationsCatalog.petrolForceUnlockDispenser))
		{
			return OperationType.PetrolForceUnlockDispenser;
		}
		else if (op.is(OperationsCatalog.petrolForceLockReadyDispenser))
		{
			return OperationType.PetrolForceLockReadyDispenser;
		}
		else if (op.is(OperationsCatalog.petrolForceLockWorkingDispenser))
		{
			return OperationType.PetrolForceLockWorkingDispenser;
		}
		else if (op.is(OperationsCatalog.petrolChangeDayNightMode))
		{
			return OperationType.PetrolChangeDayNightMode;
		}
		else if (op.is(OperationsCatalog.petrolPricesProgramming))
		{
			return OperationType.PetrolPricesProgramming;
		}
		else if (op.is(OperationsCatalog.changeDateOnInvoice))
		{
			return OperationType.ChangeDateOnInvoice;
		}
		
		else if (op.is(ControlledOperations.addItemsOutsideSupplyOnInternalDelivery))
		{
			// From here on most tests use ControlledOperations constants rather than
			// OperationsCatalog ones; the chain treats both sources alike and only the order of
			// the tests decides which branch wins.
			return OperationType.AddItemsOutsideSupplyOnInternalDelivery;
		}
		else if (op.is(ControlledOperations.addItemsOutsideSupplyOnExternalDelivery))
		{
			return OperationType.AddItemsOutsideSupplyOnExternalDelivery;
		}
		else if (op.is(ControlledOperations.breakOperation))
		{
			return OperationType.Break;
		}
		else if (op.is(ControlledOperations.cashierShiftCloseWithFrozenReceipt))
		{
			return OperationType.CashierShiftCloseWithFrozenReceipt;
		}
		else if (op.is(ControlledOperations.changeCustomerInvoiceVAT))
		{
			return OperationType.ChangeCustomerInvoiceVAT;
		}
		else if (op.is(ControlledOperations.changeCustomerInvoiceVATNew))
		{
			return OperationType.ChangeCustomerInvoiceVATNew;
		}
		else if (op.is(ControlledOperations.changeCustomerOnWZ))
		{
			return OperationType.ChangeCustomerOnWZ;
		}
		else if (op.is(ControlledOperations.changeCustomerOnWZPetrol))
		{
			return OperationType.ChangeCustomerOnWZPetrol;
		}
		else if (op.is(ControlledOperations.changeRefuelingInformationOnWZPetrol))
		{
			return OperationType.ChangeRefuelingInformationOnWZPetrol;
		}
		else if (op.is(ControlledOperations.changeRefuelingInformationOnInvoiceVat))
		{
			return OperationType.ChangeRefuelingInformationOnInvoiceVat;
		}
		else if (op.is(ControlledOperations.changePaymentMethodForAnyReceipt))
		{
			return OperationType.ChangePaymentMethodForAnyReceipt;
		}
		else if (op.is(ControlledOperations.changePaymentMethodForLastReceipt))
		{
			return OperationType.ChangePaymentMethodForLastReceipt;
		}
		else if (op.is(ControlledOperations.changeTaxPayerForReceiptInvoice))
		{
			return OperationType.ChangeTaxPayerForReceiptInvoice;
		}
		else if (op.is(ControlledOperations.changeTaxPayerForInvoiceVAT))
		{
			return OperationType.ChangeTaxPayerForInvoiceVAT;
		}
		else if (op.is(ControlledOperations.closeSafe))
		{
			return OperationType.CloseSafe;
		}
		else if (op.is(ControlledOperations.configurationButtonOnPanel))
		{
			return OperationType.ConfigurationButtonOnPanel;
		}
		else if (op.is(ControlledOperations.contractList))
		{
			return OperationType.ContractList;
		}
		else if (op.is(ControlledOperations.customerCardAdd))
		{
			return OperationType.CustomerCardAdd;
		}
		else if (op.is(OperationsCatalog.customerAdd))
		{
			// This branch tests an OperationsCatalog constant among the ControlledOperations
			// tests; its position matters only if is() also matches an earlier constant.
			return OperationType.CustomerAdd;
		}
		else if (op.is(ControlledOperations.customerPercentDiscount))
		{
			return OperationType.CustomerPercentDiscount;
		}
		else if (op.is(ControlledOperations.disabledRuleOnPCM))
		{
			return OperationType.DisabledRuleOnPCM;
		}
		else if (op.is(ControlledOperations.editOrderFromCustomerStatus))
		{
			return OperationType.EditOrderFromCustomerStatus;
		}
		else if (op.is(ControlledOperations.editPriceFieldPackageRotation))
		{
			return OperationType.EditPriceFieldPackageRotation;
		}
		else if (op.is(ControlledOperations.editPriceFieldProductShiftDocument))
		{
			return OperationType.EditPriceFieldProductShiftDocument;
		}
		else if (op.is(ControlledOperations.editPriceFieldsOnExternalDelivery))
		{
			return OperationType.EditPriceFieldsOnExternalDelivery;
		}
		else if (op.is(ControlledOperations.editPriceFieldWydanieZewnetrzne))
		{
			return OperationType.EditPriceFieldWydanieZewnetrzne;
		}
		else if (op.is(ControlledOperations.editPriceFieldZamowienieZewnetrzne))
		{
			return OperationType.EditPriceFieldZamowienieZewnetrzne;
		}
		else if (op.is(ControlledOperations.editReclamationState))
		{
			return OperationType.EditReclamationState;
		}
		else if (op.is(ControlledOperations.exportDataCataloguer))
		{
			return OperationType.ExportDataCataloguer;
		}
		else if (op.is(ControlledOperations.externalDeliveryContractedPriceChange))
		{
			return OperationType.ExternalDeliveryContractedPriceChange;
		}
		else if (op.is(ControlledOperations.externalDeliveryCorrection))
		{
			return OperationType.ExternalDeliveryCorrection;
		}
		else if (op.is(ControlledOperations.externalDeliveryCorrectionAcceptiation))
		{
			return OperationType.ExternalDeliveryCorrectionAcceptiation;
		}
		else if (op.is(ControlledOperations.externalDeliveryCorrectionList))
		{
			return OperationType.ExternalDeliveryCorrectionList;
		} 
		else if (op.equals(ControlledOperations.externalDeliveryList))
		{
			return OperationType.ExternalDeliveryList;
		}
		else if (op.is(ControlledOperations.externalDeliveryProductOutOfContract))
		{
			return OperationType.ExternalDeliveryProductOutOfContract;
		}
		else if (op.is(ControlledOperations.externalOrderContractedPriceChange))
		{
			return OperationType.ExternalOrderContractedPriceChange;
		}
		else if (op.is(ControlledOperations.externalOrderProductOutOfContract))
		{
			return OperationType.ExternalOrderProductOutOfContract;
		}
		else if (op.is(ControlledOperations.forceReloadInventories))
		{
			return OperationType.ForceReloadInventories;
		}
		else if (op.is(ControlledOperations.formulaDeliveryList))
		{
			return OperationType.FormulaDeliveryList;
		}
		else if (op.is(ControlledOperations.informNewExternalDelivery))
		{
			return OperationType.InformNewExternalDelivery;
		}
		else if (op.is(ControlledOperations.generateCouponPcl))
		{
			return OperationType.GenerateCouponPcl;
		}
		else if (op.is(ControlledOperations.globBoxOwnPackage))
		{
			return OperationType.GlobBoxOwnPackage;
		}
		else if (op.is(ControlledOperations.globBoxPackageForCustomer))
		{
			return OperationType.GlobBoxPackageForCustomer;
		}
		else if (op.is(ControlledOperations.globBoxPackageWithLabel))
		{
			return OperationType.GlobBoxPackageWithLabel;
		}
		else if(op.is(ControlledOperations.globBoxCheckPackageStatus))
		{
			return OperationType.GlobBoxCheckPackageStatus;
		}
		else if(op.is(ControlledOperations.globBoxPackageList))
		{
			return OperationType.GlobBoxPackageList;
		}
		
		else if (op.is(ControlledOperations.informNewInternalDelivery))
		{
			return OperationType.InformNewInternalDelivery;
		}
		else if (op.is(ControlledOperations.internalDeliveryCorrection))
		{
			return OperationType.InternalDeliveryCorrection;
		}
		else if (op.is(ControlledOperations.internalDeliveryCorrectionList))
		{
			return OperationType.InternalDeliveryCorrectionList;
		}
		else if (op.is(ControlledOperations.internalDeliveryList))
		{
			return OperationType.InternalDeliveryList;
		}
		else if (op.is(ControlledOperations.internalIssueList))
		{
			return OperationType.InternalIssueList;
		}
		else if (op.is(ControlledOperations.internalOrderAcceptation))
		{
			return OperationType.InternalOrderAcceptation;
		}
		else if (op.is(ControlledOperations.internalOrderList))
		{
			return OperationType.InternalOrderList;
		}
		else if (op.is(ControlledOperations.inventoryAcceptation))
		{
			return OperationType.InventoryAcceptation;
		}
		else if (op.is(ControlledOperations.inventoryAnalise))
		{
			return OperationType.InventoryAnalise;
		}
		else if (op.is(ControlledOperations.inventoryList))
		{
			return OperationType.InventoryList;
		}
		else if (op.is(ControlledOperations.invoiceForReceipt))
		{
			return OperationType.InvoiceForReceipt;
		}
		else if (op.is(ControlledOperations.itemQuantityChange))
		{
			return OperationType.ItemQuantityChange;
		}
		else if (op.is(ControlledOperations.itemZeroValueOnReceiptAllowed))
		{
			return OperationType.ItemZeroValueOnReceiptAllowed;
		}
		else if (op.is(ControlledOperations.kasowaniePoprzezKodKreskowy))
		{
			return OperationType.KasowaniePoprzezKodKreskowy;
		}
		else if (op.is(ControlledOperations.labelScales))
		{
			return OperationType.LabelScales;
		}
		else if (op.is(ControlledOperations.listaFakturDoParagonow))
		{
			return OperationType.ListaFakturDoParagonow;
		} 
		else if (op.is(ControlledOperations.listaFakturDoZwrotow))
		{
			return OperationType.ListaFakturDoZwrotow;
		}
		else if (op.is(ControlledOperations.listaFakturVAT))
		{
			return OperationType.ListaFakturVAT;
		}
		else if (op.is(ControlledOperations.listaParagonow))
		{
			return OperationType.ListaParagonow;
		}
		else if (op.is(ControlledOperations.listaPw))
		{
			return OperationType.ListaPw;
		} 
		else if (op.is(ControlledOperations.listaRw))
		{
			return OperationType.ListaRw;
		}
		else if (op.is(ControlledOperations.listaRaportowDobowych))
		{
			return OperationType.ListaRaportowDobowych;
		} 
		else if (op.is(ControlledOperations.listaRwParagonowych))
		{
			return OperationType.ListaRwParagonowych;
		}
		else if (op.is(ControlledOperations.listaWz))
		{
			return OperationType.ListaWz;
		}
		else if (op.is(ControlledOperations.listaWzParagonowych))
		{
			return OperationType.ListaWzParagonowych;
		}
		else if (op.is(ControlledOperations.listaZbiorczaDokumentow))
		{
			return OperationType.ListaZbiorczaDokumentow;
		}
		else if (op.is(ControlledOperations.listaZwrotowDoParagonow))
		{
			return OperationType.ListaZwrotowDoParagonow;
		} 
		else if (op.is(ControlledOperations.listaWplatWyplat))
		{
			return OperationType.ListaWplatWyplat;
		}
		else if (op.is(ControlledOperations.markupItemAnyValue))
		{
			return OperationType.MarkupItemAnyValue;
		}
		else if (op.is(ControlledOperations.markupItemDefinedValue))
		{
			return OperationType.MarkupItemDefinedValue;
		}
		else if (op.is(ControlledOperations.markupReceiptAnyValue))
		{
			return OperationType.MarkupReceiptAnyValue;
		}
		else if (op.is(ControlledOperations.markupReceiptDefinedValue))
		{
			return OperationType.MarkupReceiptDefinedValue;
		}
		else if (op.is(ControlledOperations.minimarketTab))
		{
			return OperationType.MinimarketTab;
		}
		else if (op.is(ControlledOperations.moveOtherOperatorsReceipts))
		{
			return OperationType.MoveOtherOperatorsReceipts;
		}
		else if (op.is(ControlledOperations.mPlatformRuleList))
		{
			return OperationType.MPlatformRuleList;
		}
		else if (op.is(ControlledOperations.newExternalDelivery))
		{
			return OperationType.NewExternalDelivery;
		}
		else if (op.is(ControlledOperations.newExternalDeliveryCorrection))
		{
			return OperationType.NewExternalDeliveryCorrection;
		}
		else if (op.is(ControlledOperations.newFormulaDelivery))
		{
			return OperationType.NewFormulaDelivery;
		} 
		else if (op.is(ControlledOperations.newInternalDelivery))
		{
			return OperationType.NewInternalDelivery;
		}
		else if (op.is(ControlledOperations.newInternalIssue))
		{
			return OperationType.NewInternalIssue;
		}
		else if (op.is(ControlledOperations.newInternalOrder))
		{
			return OperationType.NewInternalOrder;
		}
		else if (op.is(ControlledOperations.newInventory))
		{
			return OperationType.NewInventory;
		}
		else if (op.is(ControlledOperations.newObrotOpakowaniami))
		{
			return OperationType.NewObrotOpakowaniami;
		}
		else if (op.is(ControlledOperations.newPrzesuniecieTowarowPrzecenionych))
		{
			return OperationType.NewPrzesuniecieTowarowPrzecenionych;
		}
		else if (op.is(ControlledOperations.newReclamation))
		{
			return OperationType.NewReclamation;
		}
		else if (op.is(ControlledOperations.newWaste))
		{
			return OperationType.NewWaste;
		}
		else if (op.is(ControlledOperations.newWydanieZewnetrzne))
		{
			return OperationType.NewWydanieZewnetrzne;
		}
		else if (op.is(ControlledOperations.newZamowienieZewnetrzne))
		{
			return OperationType.NewZamowienieZewnetrzne;
		}
		else if (op.is(ControlledOperations.newZwrotDoDostawcy))
		{
			return OperationType.NewZwrotDoDostawcy;
		}
		else if (op.is(ControlledOperations.newZwrotDoDostawyWewnetrznej))
		{
			return OperationType.NewZwrotDoDostawyWewnetrznej;
		}
		
		else if (op.is(ControlledOperations.nonChronologicalExternalDeliveryAcceptiation))
		{
			return OperationType.NonChronologicalExternalDeliveryAcceptiation;
		}
		else if (op.is(ControlledOperations.nonChronologicalInternalDeliveryAcceptiation))
		{
			return OperationType.NonChronologicalInternalDeliveryAcceptiation;
		}
		else if (op.is(ControlledOperations.notifyPendingDocument))
		{
			return OperationType.NotifyPendingDocument;
		}
		else if (op.is(ControlledOperations.obrotOpakowanimiList))
		{
			return OperationType.ObrotOpakowanimiList;
		}
		else if (op.is(ControlledOperations.openSafe))
		{
			return OperationType.OpenSafe;
		}
		else if (op.is(ControlledOperations.operator))
		{
			return OperationType.Operator;
		}
		else if (op.equals(ControlledOperations.orderFromCustomerList))
		{
			return OperationType.OrderFromCustomerList;
		}
		else if (op.is(ControlledOperations.panelsChangeDesign))
		{
			return OperationType.PanelsChangeDesign;
		}
		else if (op.is(ControlledOperations.pclRuleList))
		{
			return OperationType.PclRuleList;
		}
		else if (op.is(ControlledOperations.pclIdentifactionCustomerByPhoneNumber))
		{
			return OperationType.PclIdentifactionCustomerByPhoneNumber;
		}
		else if (op.is(ControlledOperations.petrolSaveDocumentSS))
		{
			return OperationType.PetrolSaveDocumentSS;
		}
		else if (op.is(ControlledOperations.pricePlanList))
		{
			return OperationType.PricePlanList;
		}
		else if (op.is(ControlledOperations.productDelete))
		{
			return OperationType.ProductDelete;
		}
		else if (op.is(ControlledOperations.printPreliminaryBill))
		{
			return OperationType.PrintPreliminaryBill;
		}
		else if (op.is(ControlledOperations.printPriceFieldFormulaDelivery))
		{
			return OperationType.PrintPriceFieldFormulaDelivery;
		}
		else if (op.is(ControlledOperations.printPriceFieldInternalDelivery))
		{
			return OperationType.PrintPriceFieldInternalDelivery;
		}
		else if (op.is(ControlledOperations.printPriceFieldInternalIssue))
		{
			return OperationType.PrintPriceFieldInternalIssue;
		}
		else if (op.is(ControlledOperations.printPriceFieldInternalOrder))
		{
			return OperationType.PrintPriceFieldInternalOrder;
		}
		else if (op.is(ControlledOperations.printPriceFieldInventory))
		{
			return OperationType.PrintPriceFieldInventory;
		}
		else if (op.is(ControlledOperations.printPriceFieldOrderFromCustomer))
		{
			return OperationType.PrintPriceFieldOrderFromCustomer;
		}
		else if (op.is(ControlledOperations.printPriceFieldPackageRotation))
		{
			return OperationType.PrintPriceFieldPackageRotation;
		}
		else if (op.is(ControlledOperations.printPriceFieldProductShiftDocument))
		{
			return OperationType.PrintPriceFieldProductShiftDocument;
		}
		else if (op.is(ControlledOperations.printPriceFieldsOnExternalDelivery))
		{
			return OperationType.PrintPriceFieldsOnExternalDelivery;
		}
		else if (op.is(ControlledOperations.printPriceFieldWaste))
		{
			return OperationType.PrintPriceFieldWaste;
		}
		else if (op.is(ControlledOperations.printPriceFieldWydanieZewnetrzne))
		{
			return OperationType.PrintPriceFieldWydanieZewnetrzne;
		}
		else if (op.is(ControlledOperations.printPriceFieldZamowienieZewnetrzne))
		{
			return OperationType.PrintPriceFieldZamowienieZewnetrzne;
		}
		else if (op.is(ControlledOperations.przesuniecieTowarowPrzecenionychList))
		{
			return OperationType.PrzesuniecieTowarowPrzecenionychList;
		}
		else if (op.is(ControlledOperations.quantityOfProductInStoreReaport))
		{
			return OperationType.QuantityOfProductInStoreReaport;
		}
		else if (op.is(ControlledOperations.reaportTab))
		{
			return OperationType.ReaportTab;
		}
		else if (op.is(ControlledOperations.receiptWeight))
		{
			return OperationType.ReceiptWeight;
		}
		else if (op.is(ControlledOperations.reclamationList))
		{
			return OperationType.ReclamationList;
		}
		else if (op.is(ControlledOperations.reclamationAcceptList))
		{
			return OperationType.ReclamationAcceptList;
		}
		else if (op.is(ControlledOperations.reduceQuantitySentToKitchenItem))
		{
			return OperationType.ReduceQuantitySentToKitchenItem;
		}
		else if (op.is(ControlledOperations.reportCashHour))
		{
			return OperationType.ReportCashHour;
		}
		else if (op.is(ControlledOperations.reportProductHistory))
		{
			return OperationType.ReportProductHistory;
		}
		else if (op.is(ControlledOperations.reportProductDiscountedByRulePCL))
		{
			return OperationType.ReportProductDiscountedByRulePCL;
		}
		else if (op.is(ControlledOperations.reportProductDiscountedByRuleMpl))
		{
			return OperationType.ReportProductDiscountedByRuleMpl;
		}
		else if (op.is(ControlledOperations.reportStatisticCashiers))
		{
			return OperationType.ReportStatisticCashiers;
		}
		else if (op.is(ControlledOperations.safeAcceptation))
		{
			return OperationType.SafeAcceptation;
		}
		else if (op.is(ControlledOperations.safeCheckOut))
		{
			return OperationType.SafeCheckOut;
		}
		else if (op.is(ControlledOperations.safeInventory))
		{
			return OperationType.SafeInventory;
		}
		else if (op.is(ControlledOperations.safeOperationHistory))
		{
			return OperationType.SafeOperationHistory;
		}
		else if (op.is(ControlledOperations.safePayIn))
		{
			return OperationType.SafePayIn;
		}
		else if (op.is(ControlledOperations.safePayOut))
		{
			return OperationType.SafePayOut;
		}
		else if (op.is(ControlledOperations.safeRelease))
		{
			return OperationType.SafeRelease;
		}
		else if (op.is(ControlledOperations.saleFuelOutsideDispenser))
		{
			return OperationType.SaleFuelOutsideDispenser;
		}
		else if (op.is(ControlledOperations.selfServiceServiceButtons))
		{
			return OperationType.SelfServiceServiceButtons;
		}
		else if (op.is(ControlledOperations.selfServiceSaleConcessionProduct))
		{
			return OperationType.SelfServiceSaleConcessionProduct;
		}
		else if (op.is(ControlledOperations.selfServiceTurnOnOffWorkMode))
		{
			return OperationType.SelfServiceTurnOnOffWorkMode;
		}
		else if (op.is(ControlledOperations.selfServiceTurnOffBlockadeMaxUniqueProduct))
		{
			return OperationType.SelfServiceTurnOffBlockadeMaxUniqueProduct;
		}
		else if (op.is(ControlledOperations.sellReaport))
		{
			return OperationType.SellReaport;
		}
		else if (op.is(ControlledOperations.setPriceLevel))
		{
			return OperationType.SetPriceLevel;
		}
		else if (op.is(ControlledOperations.showLotViewer))
		{
			return OperationType.ShowLotViewer;
		}
		else if (op.is(ControlledOperations.showLotViewerFromProductList))
		{
			return OperationType.ShowLotViewerFromProductList;
		}
		else if (op.is(ControlledOperations.showFrozenReceiptsFromOtherOperators))
		{
			return OperationType.ShowFrozenReceiptsFromOtherOperators;
		}
		else if (op.is(ControlledOperations.showMenuButton))
		{
			return OperationType.ShowMenuButton;
		}
		else if (op.is(ControlledOperations.showMPlatformRuleOnReceipt))
		{
			return OperationType.ShowMPlatformRuleOnReceipt;
		}
		
		
		else if (op.is(ControlledOperations.showPCLoyaltyActivateRule))
		{
			return OperationType.ShowPCLoyaltyActivateRule;
		}
		
		else if (op.is(ControlledOperations.showPriceFieldFormulaDelivery))
		{
			return OperationType.ShowPriceFieldFormulaDelivery;
		}
		else if (op.is(ControlledOperations.showPriceFieldInternalIssue))
		{
			return OperationType.ShowPriceFieldInternalIssue;
		}
		else if (op.is(ControlledOperations.showPriceFieldInternalOrder))
		{
			return OperationType.ShowPriceFieldInternalOrder;
		}
		else if (op.is(ControlledOperations.showPriceFieldInventory))
		{
			return OperationType.ShowPriceFieldInventory;
		}
		else if (op.is(ControlledOperations.showPriceFieldFormulaDelivery2))
		{
			return OperationType.ShowPriceFieldFormulaDelivery;
		}
		else if (op.is(ControlledOperations.showPriceFieldOnLotViewer))
		{
			return OperationType.ShowPriceFieldOnLotViewer;
		}
		else if (op.is(ControlledOperations.showPriceFieldOnLotViewerFromProductList))
		{
			return OperationType.ShowPriceFieldOnLotViewerFromProductList;
		}
		else if (op.is(ControlledOperations.showPriceFieldOnSellReaport))
		{
			return OperationType.ShowPriceFieldOnSellReaport;
		}
		else if (op.is(ControlledOperations.showPriceFieldOrderFromCustomer))
		{
			return OperationType.ShowPriceFieldOrderFromCustomer;
		}
		else if (op.is(ControlledOperations.showPriceFieldPackageRotation))
		{
			return OperationType.ShowPriceFieldPackageRotation;
		}
		else if (op.is(ControlledOperations.showPriceFieldProductShiftDocument))
		{
			return OperationType.ShowPriceFieldProductShiftDocument;
		}
		else if (op.is(ControlledOperations.showPriceFieldWaste))
		{
			return OperationType.ShowPriceFieldWaste;
		}
		else if (op.is(ControlledOperations.showPriceFieldWhenSelectLotOnDocuments))
		{
			return OperationType.ShowPriceFieldWhenSelectLotOnDocuments;
		}
		else if (op.is(ControlledOperations.showPriceFieldWhenSelectLotOnReceipt))
		{
			return OperationType.ShowPriceFieldWhenSelectLotOnReceipt;
		}
		else if (op.is(ControlledOperations.showPriceFieldWydanieZewnetrzne))
		{
			return OperationType.ShowPriceFieldWydanieZewnetrzne;
		}
		else if (op.is(ControlledOperations.showPriceFieldZamowienieZewnetrzne))
		{
			return OperationType.ShowPriceFieldZamowienieZewnetrzne;
		}
		else if (op.is(ControlledOperations.stocktakingClose))
		{
			return OperationType.StocktakingClose;
		}
		else if (op.is(ControlledOperations.stocktakingExportData))
		{
			return OperationType.StocktakingExportData;
		}
		else if (op.is(ControlledOperations.stornoSentToKitchenItem))
		{
			return OperationType.StornoSentToKitchenItem;
		}
		else if (op.is(ControlledOperations.stornoLimit))
		{
			return OperationType.StornoLimit;
		}
		else if (op.is(ControlledOperations.tworzenieLuznychZwrotow))
		{
			return OperationType.TworzenieLuznychZwrotow;
		}
		else if (op.is(ControlledOperations.wasteAcceptation))
		{
			return OperationType.WasteAcceptation;
		}
		else if (op.is(ControlledOperations.wasteList))
		{
			return OperationType.WasteList;
		}
		else if (op.is(ControlledOperations.wydanieZewnetrzneList))
		{
			return OperationType.WydanieZewnetrzneList;
		}
		else if (op.is(ControlledOperations.wystawianiePW))
		{
			return OperationType.WystawianiePW;
		}
		else if (op.is(ControlledOperations.wystawianieRW))
		{
			return OperationType.WystawianieRW;
		}
		else if (op.is(ControlledOperations.wystawianieWz))
		{
			return OperationType.WystawianieWz;
		}
		else if (op.is(ControlledOperations.wystawianieWzPaliwowej))
		{
			return OperationType.WystawianieWzPaliwowej;
		}
		else if (op.is(ControlledOperations.wystawianieWzParagonowej))
		{
			return OperationType.WystawianieWzParagonowej;
		}
		else if(op.is(ControlledOperations.wystawianieFakturyVAT))
		{
			return OperationType.WystawianieFakturyVAT;
		}

		else if(op.is(ControlledOperations.zamowienieZewnetrzneList))
		{
			return OperationType.ZamowienieZewnetrzneList;
		}
		else if (op.is(ControlledOperations.zwrotDoDostawcyList))
		{
			return OperationType.ZwrotDoDostawcyList;
		}
		else if(op.is(ControlledOperations.zwrotDoDostawyWewnetrznejList))
		{
			return OperationType.ZwrotDoDostawyWewnetrznejList;
		}
		else if(op.is(ControlledOperations.payByPaymentFormInvoice))
		{
			return OperationType.PayByPaymentFormInvoice;
		}
		else if(op.is(ControlledOperations.payByPaymentFormReceipt))
		{
			return OperationType.PayByPaymentFormReceipt;
		}
		// Any operation matched by none of the tests ends here with a plain Exception naming it
		// via getName; saveAuthorizationOperation catches it and only logs it. A new controlled
		// operation therefore needs its own branch in this chain for its authorizations to be
		// recorded.
		throw new Exception("Nieznana wartość ControlledOperations:" + op.getName());
	}

	/**
	 * Emergency logout of the cashier.
	 * 
	 * @param cashier
	 *            cashier that is logged out.
	 */
	@Override
	public void emergencyLogout(Operator cashier) throws CashierException
	{
		try
		{
			// Only the cashier's key goes to the task; a null cashier throws NullPointerException
			// at getKey, which neither handler below catches.
			TaskWaiter waiter = AppContext.newWaiter();
			EmergencyLogoutTask task = new EmergencyLogoutTask(
			    this,
			    cashier.getKey(),
			    waiter);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas awaryjnego wylogowywwania kasjera", e);
			throw new CashierException("Błąd podczas awaryjnego wylogowywwania kasjera", "", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas awaryjnego wylogowywwania kasjera", e);
			throw new CashierException("Błąd podczas awaryjnego wylogowywwania kasjera", "", e);
		}
	}

	/**
	 * Checks if cashier is logged in.
	 * 
	 * @param cashier
	 *            cashier to check.
	 */
	@Override
	public boolean isCashierLoggedIn(Operator cashier) throws CashierException
	{
		try
		{
			TaskWaiter waiter = AppContext.newWaiter();
			// The logged-in state is read through the task from the database rather than from
			// cashierList, and the task's result is returned as the answer.
			IsCashierLoggedInTask task = new IsCashierLoggedInTask(
			    this,
			    cashier.getKey(),
			    waiter);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			return task.result;
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas sprawdzania czy kasjer jest zalogowany", e);
			throw new CashierException("Błąd podczas sprawdzania czy kasjer jest zalogowany", "", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas sprawdzania czy kasjer jest zalogowany", e);
			throw new CashierException("Błąd podczas sprawdzania czy kasjer jest zalogowany", "", e);
		}
	}

	/**
	 * Prepare settlement data.
	 */
	@Override
	public ShiftReport getShiftSettlementData(ProductId cashId, DateTime shiftStart)
	    throws CashierException
	{
		try
		{
			// This waiter is created with a descriptive label, unlike the unlabeled ones
			// elsewhere; the task gets this service twice, once as its owner and once as a further
			// argument, together with the settings and registry from the application context.
			TaskWaiter waiter = AppContext.newWaiter("Pc-Pos7 Pobieranie danych do rozliczenia zmiany");
			ShiftSettlementTask task = new ShiftSettlementTask(
			    this,
			    cashId,
			    shiftStart,
			    waiter,
			    this,
			    context.getSettings(),
			    context.getRegistry());
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			// The ShiftReport is returned exactly as the task produced it; both handled failures
			// below share one fixed message and differ only in the attached cause.
			return task.result;
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", e);
			throw new CashierException("Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", e);
			throw new CashierException("Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
		}
	}

	/**
	 * Prepare cash box data.
	 */
	@Override
	public RecordList getCashBoxState(DateTime cashBoxDate, int type) throws CashierException
	{
		try
		{
			TaskWaiter waiter = AppContext.newWaiter();
			// cashBoxDate and type are passed through unchanged; this method places no range check
			// on type.
			CashBoxStateTask task = new CashBoxStateTask(
			    this,
			    cashBoxDate, type, waiter);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			return task.result;
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", e);
			throw new CashierException("Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", e);
			throw new CashierException("Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
		}
	}

	/**
	 * Prepare cash box summary.
	 */
	@Override
	public RuleRecord getCashBoxSummary(boolean ignoreCorrections)
	    throws ShiftCloseMissingException, CashierException
	{
		try
		{
			TaskWaiter waiter = AppContext.newWaiter();
			// The cash-register id and the shift start are both passed as null, so
			// ignoreCorrections is the only caller input reaching this task; settings and registry
			// come from the application context.
			CashBoxSummaryTask task = new CashBoxSummaryTask(
			    this,
			    null,
			    null,
			    waiter,
			    this,
			    context.getSettings(),
			    context.getRegistry(),
			    ignoreCorrections);
			new Thread(task).start();
			waiter.waitFor();
			// Order of checks: a general task error is thrown before a missing-shift error is
			// looked at, and the result is returned only when neither is set.
			if (task.error != null)
			{
				throw task.error;
			}
			if (task.missingShiftError != null)
			{
				throw task.missingShiftError;
			}
			return task.result;
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", e);
			throw new CashierException("Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", e);
			throw new CashierException("Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
		}
		catch(ShiftCloseMissingException e)
		{
			// A missing shift-close document is logged at WARNING, not SEVERE, and rethrown as a
			// fresh ShiftCloseMissingException with a fixed message; the caught exception survives
			// only in the log.
			AppContext.getLogger().log(Level.WARNING, "Brak dokumentu zamknięcia zmiany w dzisiejszym dniu", e);
			throw new ShiftCloseMissingException("Brak dokumentu zamknięcia zmiany w dzisiejszym dniu");
		}
	}

	/**
	 * Prepare cash box data.
	 */
	@Override
	public ProductId getCashBoxData(ProductId operatorId) throws ServiceException
	{
		try
		{
			TaskWaiter waiter = AppContext.newWaiter();
			// Returns the task's ProductId result; failures are rewrapped as ServiceException, the
			// type this method declares, with the fixed message and the original as cause.
			CashBoxDataTask task = new CashBoxDataTask(this, operatorId, waiter);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			return task.result;
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", e);
			throw new ServiceException("Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", e);
			throw new ServiceException("Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
		}
	}

	/**
	 * Prepare current cash box data.
	 */
	@Override
	public RecordList getCurrentCashBox() throws ServiceException
	{
		try
		{
			TaskWaiter waiter = AppContext.newWaiter();
			// The task takes nothing but this service and the waiter; errors are rewrapped as
			// ServiceException, the same way getCashBoxData handles them.
			CurrentCashBoxTask task = new CurrentCashBoxTask(this, waiter);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			return task.result;
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", e);
			throw new ServiceException("Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", e);
			throw new ServiceException("Błąd podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
		}
	}



	/**
	 * Zalogowywanie kasjera
	 */
	@Override
	public LoginResult loginCashier(
	    ProductId id,
	    LoginSettings settings,
	    RuleRecord cashier,
	    boolean authorized) throws LoginException
	{
		try
		{
			// run login task
			TaskWaiter waiter = AppContext.newWaiter();
			// The task gets id, settings, the cashier record and the authorized flag as given; on
			// success its result becomes a LoginResult through OperatorFactory.toLoginResult.
			LoginCashierTask task = new LoginCashierTask(
			    this,
			    waiter,
			    id,
			    settings,
			    cashier,
			    authorized);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			if(task.error != null){
				throw task.error;
			}
			return OperatorFactory.toLoginResult(task.result);
		}
		catch(LoginException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zalogowywania kasjera", e);
			// A LoginException from the task is logged and rethrown unchanged, so its own error
			// code and message reach the caller.
			throw e;
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zalogowywania kasjera", e);
			// A timeout becomes a LoginException with ErrorCode.OTHER_ERROR and a fixed message;
			// the timeout itself appears only in the log.
			throw new LoginException(ErrorCode.OTHER_ERROR, "Operacja przerwana");
		}
	}

	/**
	 * Wylogowywanie kasjera
	 */
	@Override
	public ShiftReport logoutCashier(
	    ProductId id,
	    boolean forceClose,
	    RuleRecord cashier,
	    CashierSettlement settlements,
	    boolean printFreeFormReport)
	    throws LogoutException, CashierException
	{
		try
		{
			TaskWaiter waiter = AppContext.newWaiter();

			// autoGetAmount starts true only when the configured amount source is
			// AmountFromShiftClose, and the next check clears it unless the role is PosAdmin or
			// the user is an owner. For example, AmountFromShiftClose with a non-admin, non-owner
			// user gives false, while the same source for a PosAdmin gives true.
			boolean autoGetAmount = AppSettings.getInstance().getAmountSource() == AmountSource.AmountFromShiftClose;
			// Read once here from AppSettings and fixed for the whole run of the task, like
			// autoGetAmount.
			boolean shiftReportEnabled = AppSettings.getInstance().isShiftReportEnabled();
			if (AppSettings.getRole() != UserRole.PosAdmin && !AppSettings.isOwner())
			{
				autoGetAmount = false;
			}

			// settlements and printFreeFormReport are passed straight to the task; this method
			// does not read them itself.
			LogoutCashierTask task = new LogoutCashierTask(
			    this,
			    waiter,
			    id,
			    forceClose,
			    cashier,
			    this,
			    context.getSettings(),
			    context.getRegistry(),
			    settlements,
			    printFreeFormReport,
					autoGetAmount,
			    shiftReportEnabled);

			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			if (task.error != null)
			{
				throw task.error;
			}
			// logoutError is consulted only when error is null, so a general task error takes
			// precedence when both are set.
			if (task.logoutError != null)
			{
				throw task.logoutError;
			}
			return task.result;
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas wylogowywania kasjera", e);
			// ServiceException and timeouts become a CashierException carrying the original
			// message and cause, through the two-argument constructor rather than the
			// three-argument form used elsewhere.
			throw new CashierException(e.getMessage(), e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas wylogowywania kasjera", e);
			throw new CashierException(e.getMessage(), e);
		}
	}
	
	/**
	 * Mapowanie automatycznego czyszczenia zestawień na kod automatycznego
	 * czyszczenia zestawień wysyłanego do modułu kasjera.
	 */
	private static int mapAutoShiftClearingType(ShiftClearingType type)
	{
		// Translates the enum into the numeric code sent to the cashier module: N gives 0,
		// WITH_NULL_VALUES 1, WITH_REAL_VALUES 2, WITH_CASHIER_VALUES 3. Any other constant falls
		// through to the 0 after the switch, and a null type throws NullPointerException at the
		// switch, as switching on a null enum does in Java.
		switch(type)
		{
		case N:
			// brak czyszczenia.
			return 0;
		case WITH_NULL_VALUES:
			return 1;
		case WITH_REAL_VALUES:
			return 2;
		case WITH_CASHIER_VALUES:
			return 3;
		}
		// brak czyszczenia.
		return 0;
	}
	/**
	 * Wypełnienie rejestru zawierającego dane do parsowania zestawienia zmiany.
	 */
	private RuleRecord buildShiftReport(
	    RuleRecord cashier,
	    ProductId shiftId,
	    boolean use_cashier_values,
	    ArrayList<ProductId> paymentForms,
	    ShiftClearingType autoClearType)
	    throws RuleParseException
	{
		try
		{
			// The report is built fresh from the cashier record, this service, settings and
			// registry; every following field is flattened from it into one Request whose keys the
			// cashier module reads, so renaming a key changes what the module receives.
			ShiftReport report = ShiftReportBuilder.build(
			    cashier,
			    this,
			    context.getSettings(),
			    context.getRegistry());
			Request request = new Request();
			request.put("ShiftId", report.getShift().getValue());
			request.put("CashierId", report.getCashier().getId().getValue());
			request.put("OperatorId", report.getOperator().getValue());
			request.put("ShiftStart", report.getStart().getTime());
			request.put("ShiftStop", report.getStop().getTime());
			// The clearing type is stored as its numeric code; for example, WITH_REAL_VALUES is
			// stored as Integer 2.
			request.put("AutoShiftClearingType", new Integer(mapAutoShiftClearingType(autoClearType)));
			request.put("totalBillValue", report.getBillValue().getValue());
			request.put("totalPrepaidValue", report.getPrepaidValue().getValue());
			request.put("totalPercentDiscount", report.getPercentDiscount().getValue());
			request.put("totalValueDiscount", report.getValueDiscount().getValue());
			// Counts are boxed as Integer and monetary amounts are stored as the getValue of each
			// amount object, so each request entry holds an object rather than a primitive.
			request.put("totalBillCount", Integer.valueOf(report.getBillCount()));
			request.put("totalPrepaidCount", Integer.valueOf(report.getPrepaidCount()));
			request.put("TotalCashOut", report.getCashOut().getValue());
			request.put("TotalDiscountReceipt", report.getDiscountReceipt().getValue());
			request.put("TotalDiscountInvoice", report.getDiscountInvoice().getValue());
			request.put("TotalReceiptCount", Integer.valueOf(report.getReceiptCount()));
			request.put("TotalCanceledReceiptCount", Integer.valueOf(report.getCanceledReceiptCount()));
			request.put("TotalStornoCount", Integer.valueOf(report.getStornoCount()));
			request.put("TotalCanceledReceiptValue", report.getCanceledReceiptValue().getValue());
			request.put("TotalStornoValue", report.getStornoValue().getValue());
			request.put("TotalDeposit", report.getDeposit().getValue());
			request.put("TotalDepositReturned", report.getDepositReturned().getValue());
			request.put("TotalDrawerOpenCount", Integer.valueOf(report.getDrawerOpenCount()));
			request.put("ReceiptWithCashCount", Integer.valueOf(report.getReceiptWithCashCount()));
			request.put("ReceiptWithCouponCount", Integer.valueOf(report.getReceiptWithCouponCount()));
			request.put("ReceiptWithChequeCount", Integer.valueOf(report.getReceiptWithChequeCount()));
			request.put("ReceiptWithCardCount", Integer.valueOf(report.getReceiptWithCardCount()));
			request.put("ReceiptWithTransferCount", Integer.valueOf(report.getReceiptWithTransferCount()));
			request.put("ReceiptWithOtherPaymentFormCount", Integer.valueOf(report.getReceiptWithOtherPaymentFormCount()));
			request.put("ReceiptWithNonDefaultCurrencyCount", Integer.valueOf(report.getReceiptWithNonDefaultCurrencyCount()));
			request.put("ReceiptItemCount", Integer.valueOf(report.getReceiptItemCount()));
			request.put("ReceiptReturnedPackageItemCount", Integer.valueOf(report.getReturnedPackageItemCount()));
			request.put("TotalReceiptItemsCount", report.getReceiptItemsTotal().getValue());
			request.put("ReceiptWithDiscountCount", Integer.valueOf(report.getReceiptWithDiscountCount()));
			request.put("InvoiceWithDiscountCount", Integer.valueOf(report.getInvoiceWithDiscountCount()));
			request.put("TotalPCLCouponUsed", Integer.valueOf(report.getPclCouponUsed()));
			request.put("TotalDefaultCouponUsed", Integer.valueOf(report.getDefaultCouponUsed()));
			request.put("TotalPCLCouponValue", report.getPclCouponValue().getValue());
			request.put("TotalDefaultCouponValue", report.getDefaultCouponValue().getValue());
			request.put("TotalInvoiceVatCount", Integer.valueOf(report.getInvoiceVatCount()));
			request.put("TotalInvoiceVat", report.getInvoiceVat().getValue());
			request.put("TotalRefundToReceiptCount", Integer.valueOf(report.getRefundToReceiptCount()));
			request.put("TotalInvoiceToReceiptCount", Integer.valueOf(report.getInvoiceToReceiptCount()));
			request.put("TotalInvoiceToReceipt", report.getInvoiceToReceipt().getValue());
			request.put("courierPostPaidBefore", report.getCourierPostPaidBefore());
			request.put("courierPostOwnCount", report.getCourierPostOwnCount());
			request.put("courierPostOwnTotal", report.getCourierPostOwnTotal().getValue());
			request.put("courierPostForCustomerCount", report.getCourierPostForCustomerCount());
			request.put("courierPostForCustomerTotal", report.getCourierPostForCustomerTotal().getValue());
			request.put("BreakInSec", report.getBreakInSec());
			// One struct per currency in the report, each carrying its own totals and a nested
			// PaymentForms array of structs.
			RequestArray currencyArray = new RequestArray(RequestType.STRUCT);
			for (int i = 0; i < report.getCurrencyCount(); i++)
			{
				CurrencyReport currency = report.getCurrency(i);
				Request currencyRequest = new Request();
				// Per-currency accumulators: total sums the counter amounts of the reported forms,
				// cashIn sums their toCashier amounts, and cashOnDayOpen is written out as it
				// stands here.
				Points total = PointsUtil.ZERO;
				Points cashIn = PointsUtil.ZERO;
				Points cashOnDayOpen = PointsUtil.ZERO;
				currencyRequest.put("CurrencyId", currency.getCurrency().getId().getValue());
				currencyRequest.put("IsDefault", Boolean.valueOf(currency.getCurrency().isDefault()));
				// iterate payment forms
				RequestArray paymentArray = new RequestArray(RequestType.STRUCT);
				// Payment forms reported for this currency, processed in the report's order.
				for (int j = 0; j < currency.getPaymentFormCount(); j++)
				{
					PaymentFormReport payment = currency.getPaymentForm(j);
					Request paymentRequest = new Request();
					ProductId paymentId = payment.getPaymentForm().getId().getValue();
					// Each payment form present in the report is removed from the caller's
					// paymentForms list, first equal id only, then break; the list ends up holding
					// only forms that no currency reported, and the caller's list is changed by
					// this method.
					for (int k = 0; k < paymentForms.size(); k++)
					{
						if (paymentForms.get(k).compareTo(paymentId) == 0)
						{
							paymentForms.remove(k);
							break;
						}
					}
					paymentRequest.put("PaymentFormId", paymentId);
					// toCashier converts the close-out amount with the payment's exchange as it
					// is; counter converts the same amount after withRate adjusts the exchange
					// using the opening amount. Both feed the running sums, and counter also
					// becomes this form's Total.
					Points toCashier = payment.getExchange().convert(payment.getPaymentOutOnClose());
					Points counter = payment.getExchange().withRate(payment.getPaymentInOnOpen()).convert(payment.getPaymentOutOnClose());
					total = total.add(counter);
					cashIn = cashIn.add(toCashier);
					paymentRequest.put("Total", counter.getValue());
					paymentRequest.put("Description", payment.getDescription());
					paymentRequest.put("Counter", payment.getCounter());
					paymentRequest.put("PaymentOutToBank", payment.getPaymentOutToBank().getValue());
					paymentRequest.put("PaymentOutOnRefund", payment.getPaymentOutOnRefund().getValue());
					paymentRequest.put("PaymentInOnOpen", payment.getPaymentInOnOpen().getValue());
					paymentRequest.put("PaymentOutOnClose", payment.getPaymentOutOnClose().getValue());
					// PaymentIn combines the regular and the extra incoming amounts into one
					// value; the other in and out entries are copied one to one.
					paymentRequest.put("PaymentIn", payment.getPaymentIn().add(payment.getPaymentInExtra()).getValue());
					paymentRequest.put("PaymentOut", payment.getPaymentOut().getValue());
					paymentRequest.put("PaymentOutCount", Integer.valueOf(payment.getPaymentOutCount()));
					paymentRequest.put("PaymentInCount", Integer.valueOf(payment.getPaymentInCount()));
					paymentRequest.put("PaymentOutToBankCount", Integer.valueOf(payment.getPaymentOutToBankCount()));
					paymentRequest.put("PaymentOutOnRefundCount", Integer.valueOf(payment.getPaymentOutOnRefundCount()));
					// With use_cashier_values false, TotalCashier is always zero, so the module
					// sees no cashier amount for this form.
					if (use_cashier_values)
					{
						paymentRequest.put("TotalCashier", toCashier.getValue());
					}
					else
					{
						paymentRequest.put("TotalCashier", PointsUtil.ZERO.getValue());
					}
					paymentRequest.put("PaymentTotalCashBackCount", Integer.valueOf(payment.getCashBackCount()));
					paymentRequest.put("PaymentTotalCashBack", payment.getCashBack().getValue());
					paymentRequest.put("PaymentTotalBonCardCount", Integer.valueOf(payment.getBonCardCount()));
					paymentRequest.put("PaymentTotalBonCard", payment.getBonCard().getValue());
					paymentRequest.put("PaymentTotalGiftCardCount", Integer.valueOf(payment.getGiftCardCount()));
					paymentRequest.put("PaymentTotalGiftCard", payment.getGiftCard().getValue());
					paymentRequest.put("PaymentTotalInvoiceVatCount", Integer.valueOf(payment.getInvoiceVatCount()));
					paymentRequest.put("PaymentTotalInvoiceVat", payment.getInvoiceVat().getValue());
					paymentRequest.put("PaymentTotalBill", payment.getBill().getValue());
					paymentRequest.put("PaymentTotalBillNrb", payment.getBillNrb().getValue());
					paymentRequest.put("PaymentTotalBillPaySafe", payment.getBillPaySafe().getValue());
					paymentRequest.put("PaymentTotalBillEnergy", payment.getBillEnergy().getValue());
					paymentRequest.put("PaymentTotalBillCount", Integer.valueOf(payment.getBillCount()));
					paymentRequest.put("PaymentTotalBillNrbCount", Integer.valueOf(payment.getBillNrbCount()));
					paymentRequest.put("PaymentTotalBillPaySafeCount", Integer.valueOf(payment.getBillPaySafeCount()));
					paymentRequest.put("PaymentTotalBillEnergyCount", Integer.valueOf(payment.getBillEnergyCount()));
					paymentArray.add(paymentRequest);
				}
				// fill empty payment forms
				for (int j = 0; j < paymentForms.size(); j++)
				{
					// Leftover ids get zero-filled entries with the same keys as reported forms.
					// The list is shared across currencies: with paymentForms [A, B, C] and a
					// first currency reporting only A, the list becomes [B, C] and that currency
					// gets A plus zero rows for B and C; if a second currency reports B, the list
					// becomes [C] and it gets B plus a zero row for C.
					Request emptyPaymentRequest = new Request();
					emptyPaymentRequest.put("PaymentFormId", paymentForms.get(j));
					emptyPaymentRequest.put("Total", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("Counter", new Integer(0));
					emptyPaymentRequest.put("Description", "");
					emptyPaymentRequest.put("TotalCashier", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentIn", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentInOnOpen", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentOutOnClose", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentOut", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentOutToBank", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentOutOnRefund", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentOutCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentInCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentOutToBankCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentOutOnRefundCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentTotalCashBackCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentTotalCashBack", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentTotalBonCardCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentTotalBonCard", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentTotalBillCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentTotalBill", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentTotalBillNrbCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentTotalBillNrb", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentTotalBillPaySafeCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentTotalBillPaySafe", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentTotalBillEnergyCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentTotalBillEnergy", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentTotalGiftCardCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentTotalGiftCard", PointsUtil.ZERO.getValue());
					emptyPaymentRequest.put("PaymentTotalInvoiceVatCount", Integer.valueOf(0));
					emptyPaymentRequest.put("PaymentTotalInvoiceVat", PointsUtil.ZERO.getValue());
					paymentArray.add(emptyPaymentRequest);
				}
				// The currency Total is the sum of the counter values of its reported forms; the
				// zero-filled rows add nothing to it.
				currencyRequest.put("Total", total.getValue());
				if (currency.getCurrency().isDefault())
				{
					// The currency's TotalCashier is cashIn, the sum of the toCashier values, when
					// use_cashier_values is set, and zero otherwise.
					if (use_cashier_values)
					{
						currencyRequest.put("TotalCashier", cashIn.getValue());
					}
					else
					{
						currencyRequest.put("TotalCashier", PointsUtil.ZERO.getValue());
					}
				}
				else
				{
					if (use_cashier_values)
					{
						currencyRequest.put("TotalCashier", cashIn.getValue());
					}
					else
					{
						currencyRequest.put("TotalCashier", PointsUtil.ZERO.getValue());
					}
				}
				currencyRequest.put("CashOnDayOpen", cashOnDayOpen.getValue());
				currencyRequest.put("PaymentForms", paymentArray);
				// Each currency struct is appended only after its PaymentForms array is complete,
				// so CurrencyInfo follows the report's currency order.
				currencyArray.add(currencyRequest);
			}
			request.put("CurrencyInfo", currencyArray);
			// TotalCashIn is taken from the report itself, not from the per-currency cashIn sums
			// computed above.
			request.put("TotalCashIn", report.getTotalCashIn().getValue());
			return request;
		}
		catch(Throwable e)
		{
			// Because Throwable is caught, any failure while building, including a runtime error
			// from a null getter, reaches the caller as a RuleParseException with the original as
			// cause.
			throw new RuleParseException(e.getMessage(), e);
		}
	}
	
	/**
	 * Ustawia sumy otrzymane od modułu kasjera.
	 */
	private RuleRecord applyPaymentTotals(
			RuleRecord cashierReport, 
			CashierSettlement settlements)
	{
		// The record must be a Request with a CurrencyInfo RequestArray, as buildShiftReport
		// produces; anything else fails with ClassCastException. The request is changed in place
		// and the same object is returned.
		Request request = (Request)cashierReport;
		RequestArray currencies = (RequestArray)request.get("CurrencyInfo");
		// With null settlements or null currency totals, the request is returned unchanged.
		if((settlements != null) && 
				(settlements.getCurrencyTotals() != null))
		{
			CurrencyTotals []currencyTotals = settlements.getCurrencyTotals();
			for(int i=0; i<currencyTotals.length; i++)
			{
				boolean currencyFound = false;
				// Currencies with a zero cashier total are skipped entirely: their existing
				// entries keep the TotalCashier set earlier, and no new currency is added for
				// them.
				if(!currencyTotals[i].getCashierTotal().isZero())
				{
					// Scans every currency in the request, including any appended by earlier
					// passes of the outer loop.
					for(int j=0; j<currencies.size(); j++)
					{
						Request currency = (Request) currencies.get(j);
						ProductId currencyid = currency.getId("CurrencyId");
						// Currencies match when the string forms of their ids are equal; the
						// matched currency's TotalCashier is replaced by the settlement's total in
						// that currency.
						if(currencyTotals[i].getCurrency().getId().toString().equals(currencyid.toString()))
						{
							currency.put("TotalCashier", 
									currencyTotals[i].getTotalInCurrency().getValue());
							
							currencyFound = true;
							RequestArray paymentForms = 
									(RequestArray) currency.get("PaymentForms");
							//iteruj przez dostarczone wartosci form platnosci
							for(int k=0; k<currencyTotals[i].getPaymentForms().length; k++)
							{
								boolean payformFound = false;
								// Only payment-form totals with a non-zero cashier amount are
								// applied; zero ones leave the existing form as it is.
								if(!currencyTotals[i].getPaymentForms()[k].getCashierTotal().isZero())
								{
									//iteruj przez formy platnosci danej waluty
									for(int m=0; m<paymentForms.size(); m++)
									{
										Request paymentForm = (Request) paymentForms.get(m);
										// Every form with a matching id is updated, since the
										// inner loop has no break, and each gets both TotalCashier
										// and TotalCashierInCurrency.
										if(currencyTotals[i].getPaymentForms()[k].getPaymentForm().
												getId().toString().equals(paymentForm.getId("PaymentFormId").
														toString()))
										{
											payformFound = true;
											paymentForm.put("TotalCashier", 
													currencyTotals[i].getPaymentForms()[k].
															getCashierTotal().getValue());
											paymentForm.put("TotalCashierInCurrency", 
													currencyTotals[i].getPaymentForms()[k].
															getTotalInCurrency().getValue());
										}
									}
									//utwórz formę płtności z wartościami otrzymanymi z kasjera
									if(payformFound == false)
									{
										// When no form matched, a new one is appended with the
										// cashier amounts and zeros elsewhere; it lacks the
										// PaymentTotal keys that buildShiftReport writes but adds
										// a TotalInCurrency entry.
										Request paymentForm = new Request();
										paymentForm.put("TotalCashier", 
												currencyTotals[i].getPaymentForms()[k].
														getCashierTotal().getValue());
										paymentForm.put("TotalCashierInCurrency", 
												currencyTotals[i].getPaymentForms()[k].
														getTotalInCurrency().getValue());
											paymentForm.put("PaymentFormId", 
													currencyTotals[i].
													getPaymentForms()[k].getPaymentForm().
													getId());
											paymentForm.put("Description", "");
											paymentForm.put("Counter", Integer.valueOf(0));
											paymentForm.put("Total", PointsUtil.ZERO.getValue());
											paymentForm.put("TotalInCurrency", PointsUtil.ZERO.getValue());
											paymentForm.put("PaymentIn", PointsUtil.ZERO.getValue());
											paymentForm.put("PaymentInOnOpen", PointsUtil.ZERO.getValue());
											paymentForm.put("PaymentOutOnClose", PointsUtil.ZERO.getValue());
											paymentForm.put("PaymentOut", PointsUtil.ZERO.getValue());
											paymentForm.put("PaymentOutToBank", PointsUtil.ZERO.getValue());
											paymentForm.put("PaymentOutOnRefund", PointsUtil.ZERO.getValue());
											paymentForm.put("PaymentOutCount", Integer.valueOf(0));
											paymentForm.put("PaymentInCount", Integer.valueOf(0));
											paymentForm.put("PaymentOutToBankCount", Integer.valueOf(0));
											paymentForm.put("PaymentOutOnRefundCount", Integer.valueOf(0));
											paymentForms.add(paymentForm);
									}
								}
							}
						}
					}
					//utwórz walutę z płatnościami otzymanymi z kasjera
					if(currencyFound == false)
					{
						// When no currency matched, a new entry is appended with zero Total and
						// CashOnDayOpen, TotalCashier from the cashier total, and forms only for
						// non-zero form totals. For example, totals for an unreported currency
						// with forms X (non-zero) and Y (zero) yield one new currency holding only
						// X.
						Request currency = new Request();
						currency.put("CashOnDayOpen", PointsUtil.ZERO.getValue());
						currency.put("Total", 
								PointsUtil.ZERO.getValue());
						currency.put("CurrencyId", currencyTotals[i].getCurrency().
								getId());
						currency.put("IsDefault", Boolean.valueOf(currencyTotals[i].
								getCurrency().isDefault()));
						currency.put("TotalCashier", 
								currencyTotals[i].getCashierTotal().getValue());
						RequestArray paymentForms = 
								new RequestArray(RequestType.STRUCT);
						//iteruj przez dostarczone wartosci form platnosci	
						for(int k=0; k<currencyTotals[i].getPaymentForms().length; k++)
						{
							if(!currencyTotals[i].getPaymentForms()[k].
									getCashierTotal().isZero())
							{
								
							
								Request paymentForm = new Request();
								paymentForm.put("TotalCashier", 
										currencyTotals[i].getPaymentForms()[k].
												getCashierTotal().getValue());
								paymentForm.put("TotalCashierInCurrency", 
										currencyTotals[i].getPaymentForms()[k].
												getTotalInCurrency().getValue());
								paymentForm.put("PaymentFormId", 
										currencyTotals[i].
										getPaymentForms()[k].getPaymentForm().
										getId());
								paymentForm.put("Description", "");
								paymentForm.put("Counter", Integer.valueOf(0));
								paymentForm.put("Total", PointsUtil.ZERO.getValue());
								paymentForm.put("TotalInCurrency", PointsUtil.ZERO.getValue());
								paymentForm.put("PaymentIn", PointsUtil.ZERO.getValue());
								paymentForm.put("PaymentInOnOpen", PointsUtil.ZERO.getValue());
								paymentForm.put("PaymentOutOnClose", PointsUtil.ZERO.getValue());
								paymentForm.put("PaymentOut", PointsUtil.ZERO.getValue());
								paymentForm.put("PaymentOutToBank", PointsUtil.ZERO.getValue());
								paymentForm.put("PaymentOutOnRefund", PointsUtil.ZERO.getValue());
								paymentForm.put("PaymentOutCount", Integer.valueOf(0));
								paymentForm.put("PaymentInCount", Integer.valueOf(0));
								paymentForm.put("PaymentOutToBankCount", Integer.valueOf(0));
								paymentForm.put("PaymentOutOnRefundCount", Integer.valueOf(0));
								
								paymentForms.add(paymentForm);
							}
						}
						currency.put("PaymentForms", paymentForms);
						currencies.add(currency);
					}
				}
				
			}
		}
		return request;
	}

	/**
	 * Czy zalogowano jakiegokolwiek operatora
	 */
	@Override
	public boolean isOperatorLoggedIn()
	{
		// The answer is the database connection state; neither cashierList nor any task is
		// consulted.
		return database.isConnected();
	}

	/**
	 * Odczyt zmian z modułu kasjera.
	 */
	@Override
	public TransactionHistory readShiftList(
	    DateTime from,
	    DateTime to,
	    ProductId cashReg) throws CashierException
	{
		TaskWaiter waiter = AppContext.newWaiter("Pc-Pos7 Pobieranie lsty zmian kasjera");
		// The thread is started before the try, so only waitFor and the error check fall under the
		// handlers below, which wrap failures without logging them.
		ReadShiftListTask task = new ReadShiftListTask(this, waiter, from, to, cashReg);
		new Thread(task).start();
		try
		{
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			return task.result;
		}
		catch(TaskTimeoutException e)
		{
			throw new CashierException("[readShiftList] Błąd podczas pobierania danych", e);
		}
		catch(ServiceException e)
		{
			throw new CashierException("[readShiftList] Błąd podczas pobierania danych", e);
		}
	}

	/**
	 * Odświeżenie buforów kasjera.
	 */
	@Override
	public void flushBuffers() throws CashierException
	{
		try
		{
			// Runs synchronously on the caller's thread with no waiter: the history is loaded from
			// the database and passed with true to the operator list's refresh, which is how the
			// cached operators are brought up to date.
			TransactionHistory history = database.loadHistory();
			cashierList.refresh(history, true);
		}
		catch(ServiceException e)
		{
			throw new CashierException("Błąd podczas odświerzania buforów", e);
		}
	}

	/**
	 * Odczyt profili operatorów.
	 */
	@Override
	public TransactionHistory readOperatorProfiles() throws CashierException
	{
		try
		{
			// A direct database call on the caller's thread; a ServiceException is wrapped in
			// CashierException without logging.
			return database.loadOperatorProfiles();
		}
		catch(ServiceException e)
		{
			throw new CashierException("Błąd podczas odczytywania profili operatorów ", e);
		}
	}

	/**
	 * Zapisuje zdarzenie RCP.
	 */
	@Override
	public RcpEventRecord saveRcpEvent(ProductId cashierId, boolean checkIn)
	    throws CashierException
	{
		try
		{
			TaskWaiter waiter = AppContext.newWaiter();
			// checkIn is passed to the task as given, and the returned RcpEventRecord is the
			// task's result.
			SaveRcpEventTask task = new SaveRcpEventTask(this, cashierId, checkIn, waiter);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			return task.result;
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd zapisu zdarzenia RCP", e);
			throw new CashierException("Błąd zapisu zdarzenia RCP", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd zapisu zdarzenia RCP", e);
			throw new CashierException("Błąd zapisu zdarzenia RCP", e);
		}
	}

	/**
	 * Odczytuje kwoty z zestawienia zmiany.
	 */
	@Override
	public RuleRecord readLatestShiftAmounts(ProductId operator) throws CashierException
	{
		TaskWaiter waiter = AppContext.newWaiter("Pc-Pos7 Pobieranie kwot z najnowszej zmiany");
		LatestShiftAmountsTask task = new LatestShiftAmountsTask(
		    this,
		    waiter,
		    operator);
		// Only TaskTimeoutException is handled here, so an error reported by the task is thrown as
		// it is, neither wrapped nor logged.
		new Thread(task).start();
		try
		{
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			return task.result;
		}
		catch(TaskTimeoutException e)
		{
			throw new CashierException("[readLatestShiftAmounts] Błąd podczas pobierania danych", e);
		}
	}



	/**
	 * Get operator attribute.
	 */
	@Override
	public String readOperatorName(
	    ProductId operator,
	    OperatorField field,
	    String attr)
	    throws OperatorException
	{
		try
		{
			TaskWaiter waiter = AppContext.newWaiter();
			// The operator id, field and attr go to the task and its String result is returned;
			// failures become an OperatorException with the same messages readOperator uses.
			ReadOperatorNameTask task = new ReadOperatorNameTask(this, 
					operator, waiter, field, attr);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
			return task.result;
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu operatora", e);
			throw new OperatorException("Błąd odczytu operatora", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu operatora", e);
			throw new OperatorException("Błąd odczytu operatora", e);
		}
	}

	/**
	 * Update operator attribute.
	 */
	@Override
	public void updateOperator(
	    ProductId operator,
	    OperatorField field,
	    String oldValue,
	    String newValue)
	    throws OperatorException
	{
		try
		{
			TaskWaiter waiter = AppContext.newWaiter();
			// Both oldValue and newValue go to the task unchanged; this method leaves the cached
			// operator list untouched.
			UpdateOperatorTask task = new UpdateOperatorTask(this, 
					waiter, operator, field, oldValue, newValue);
			new Thread(task).start();
			waiter.waitFor();
			if (task.error != null)
			{
				throw task.error;
			}
		}
		catch(ServiceException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas aktualizacji operatora", e);
			throw new OperatorException("Błąd aktualizacji operatora", e);
		}
		catch(TaskTimeoutException e)
		{
		    AppContext.getLogger().log(Level.SEVERE, "Błąd podczas aktualizacji operatora", e);
			throw new OperatorException("Błąd aktualizacji operatora", e);
		}
	}



	
}
