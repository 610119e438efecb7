/*
 * Implements ShiftService as a blocking client over one ServerConnection. Construction builds a
 * CashDeskService cache and a ServerRegistrar on that connection, initializes the cache, and then
 * attaches this client to the registrar. Almost every query or save method follows the same
 * pattern: create a wait handle, build a task object from this client, the arguments and the
 * handle, run it on a new Thread, block in await, then throw the task's error or return its
 * result. Some methods log failures before wrapping them in OperationException or
 * ServiceException; others wrap or rethrow without logging. The three settings getters skip tasks
 * and read straight from the connection.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import pl.com.insoft.pcpos7.application.dbcontrollers.pospremium.PosPremiumConnections;
import pl.com.insoft.pcpos7.application.main.MainApplication;

public class ShiftServiceClient implements ShiftService {
    /**
     * Assigned once in the constructor and shared by the cache, the registrar, the settings
     * getters and close, which closes it.
     */
    ServerConnection connection = null;
  /**
   * Created with each instance; close shuts it down and then clears the field.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Built on the same connection as the registrar and initialized in the constructor before the
   * registrar sees this client; getCache hands out this instance.
   */
  private CashDeskService cache = null;

  private ServerRegistrar registrar = null;

    private RightsProvider rights = null;
    /**
     * Starts as null; while it is non-null, saveDocument answers from it and starts no task.
     */
    private DocumentInfoSource cachedDocument = null;

  /**
   * Opens a connection from the default data source using the application configuration and the
   * given connection string, then hands it to the constructor. If cache initialization fails, the
   * constructor closes that connection before the OperationException reaches the caller.
   */
  public static ShiftService create(final String connectionString) throws OperationException {
      return new ShiftServiceClient(
        PosPremiumConnections.
          open(PosPremiumConnections.
          getDefaultDataSource(), MainApplication.getConfiguration(), connectionString));
  }

    /**
     * Takes ownership of the connection: the constructor closes it on a cache failure and close()
     * closes it later. The cache and the registrar are both created on this one connection before
     * either is used.
     */
    protected ShiftServiceClient(ServerConnection aConnection) throws OperationException {
      connection = aConnection;

        cache = new CashDeskService(connection);
        registrar = new ServerRegistrar(connection);

        try {
          // The cache is initialized before the registrar attaches this client. If initialization
          // fails, the connection is closed, the CacheException surfaces as OperationException and
          // attach is never reached.
          cache.initialize();
        } catch (CacheException e) {
          connection.close();
          throw new OperationException(e.getMessage(), e);
        }

        // This is passed to the registrar before the constructor returns, so a subclass's own
        // constructor body has not yet run when attach sees the object.
        registrar.attach(this);
    }

  /**
   * **************************************************************** Realizacja
   * ShiftService
   * ***************************************************************
   */
  @Override
  public void close() {
    // Stops the executor and drops the reference first, then closes the connection that the cache,
    // the registrar and the settings getters depend on.
    executor.shutdown();
    executor = null;

    connection.close();
  }

  @Override
  public CacheProvider getCache() {
    // Returns the CashDeskService built and initialized in the constructor, typed as the
    // CacheProvider interface.
    return cache;
  }

  @Override
  public Registrar getRegistrar() {
    return registrar;
  }

  /**
   * *****************************************************************
   * PRIVATE
   * *****************************************************************
   */
  private static WaitHandle createWaitHandle() {
    // Each call gets a fresh SimpleWaitHandle, so two calls made at the same time from different
    // threads never share a handle. The two save methods use AppContext progress handles instead.
    return new SimpleWaitHandle();
  }

  /**
   * Pobiera zmianę kasjera na podstawie podanych danych
   *
   * @param operatorId
   * operator
   *
   * @return Zmiana
   *
   * @throws OperationException
   * gdy wystapi blad
   */
  @Override
  public ShiftChange getCashierShiftChange(final ProductId operatorId, final DateTime
                                   shiftDate) throws OperationException {
    try {
      // The task is given this handle, and this method reads task.error and task.result only after
      // await returns. The task must therefore fill one of them before the handle is released.
      WaitHandle waitHandle = createWaitHandle();

      ShiftChangeTask task = new ShiftChangeTask(this, operatorId, shiftDate,
                                                waitHandle);
      // A new thread per call runs the task while the caller's thread blocks in await below, so
      // from the caller's view the method is synchronous.
      new Thread(task).start();

      // Await may throw TaskTimeoutException, which the second catch turns into the same logged
      // OperationException as a service failure.
      waitHandle.await();

      // An error stored by the task is thrown on the caller's thread. Because this throw is inside
      // the try, a ServiceException lands in the catch below and is logged and wrapped like any
      // other failure.
      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      AppContext.getLogger().
        log(Level.SEVERE, "Błąd podczas pobierania danych o zmianie kasjera", e);
      // Service errors and timeouts produce the same log entry and the same OperationException
      // text. Callers can tell them apart only by the cause.
      throw new OperationException(
        "Błąd podczas pobierania danych o zmianie kasjera", "", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().
        log(Level.SEVERE, "Błąd podczas pobierania danych o zmianie kasjera", e);
      throw new OperationException(
        "Błąd podczas pobierania danych o zmianie kasjera", "", e);
    }
  }


  /**
   * Pobiera dane kasetki
   *
   * @return RecordList
   *
   * @throws OperationException
   */
  @Override
  public RecordList getCashBoxSetup() throws OperationException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      // Same blocking pattern as getCashierShiftChange. The task takes no arguments beyond this
      // client and the handle.
      CashBoxSetupTask task = new CashBoxSetupTask(this, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", e);
      throw new OperationException("B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", e);
      throw new OperationException("B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
    }
  }

  /**
   * Pobiera operatora
   *
   * @param aId Identyfikator operatora
   *
   * @return Operator
   *
   * @throws OperationException wystapienie jakiegokolwiek bledu w procesie
   */
  @Override
  public OperatorInfo getOperator(final ProductId aId) throws OperationException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      // The operator id goes to the task unchanged. The raw result is converted below only when
      // the task reported no error.
      OperatorTask task = new OperatorTask(this, aId, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      // Conversion to OperatorInfo runs on the caller's thread after the wait.
      return OperatorConverter.convert(task.result);
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu operatora", e);
      throw new OperationException("B\u0142\u0105d odczytu operatora", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu operatora", e);
      throw new OperationException("B\u0142\u0105d odczytu operatora", e);
    }
  }

  /**
   * Pobiera formę płatności
   *
   * @throws OperationException
   */
  @Override
  public PaymentForm getPaymentForm(final ProductId aId) throws OperationException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      // Same flow as getOperator. The record the task returns is turned into a PaymentForm by
      // RecordConverter on the caller's thread.
      PaymentFormTask task = new PaymentFormTask(this, aId, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return RecordConverter.toPaymentForm(task.result);
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas idczytu formy p\u0142atno\u015bci", e);
      throw new OperationException("B\u0142\u0105d odczytu formy p\u0142atno\u015bci", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas idczytu formy p\u0142atno\u015bci", e);
      throw new OperationException("B\u0142\u0105d odczytu formy p\u0142atno\u015bci", e);
    }
  }

  @Override
  public ReceiptPayment[] getPaymentForms(final ProductId aReceiptId) throws OperationException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      // The task's array is returned as is, with no conversion. The log and exception texts are
      // the same ones getPaymentForm uses.
      ReceiptPaymentsTask task = new ReceiptPaymentsTask(this, aReceiptId, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas idczytu formy p\u0142atno\u015bci", e);
      throw new OperationException("B\u0142\u0105d odczytu formy p\u0142atno\u015bci", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas idczytu formy p\u0142atno\u015bci", e);
      throw new OperationException("B\u0142\u0105d odczytu formy p\u0142atno\u015bci", e);
    }
  }

  /**
   * Pobiera walute
   *
   * @throws OperationException
   */
  @Override
  public CurrencyInfo getCurrency(final ProductId aId) throws OperationException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      CurrencyTask task = new CurrencyTask(this, aId, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      // Converted on the caller's thread. A DataException reaching the catches below is handled
      // exactly like a service error or a timeout.
      return RecordConverter.toCurrency(task.result);
    } catch (DataException e) {
      // Same log text and wrapping as the ServiceException and TaskTimeoutException branches, so
      // all three failures look alike to the caller.
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu waluty", e);
      throw new OperationException("B\u0142\u0105d odczytu waluty", e);
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu waluty", e);
      throw new OperationException("B\u0142\u0105d odczytu waluty", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu waluty", e);
      throw new OperationException("B\u0142\u0105d odczytu waluty", e);
    }
  }

  /**
   * Pobiera status zmiany
   *
   * @param operatorId Kod operatora
   */
  @Override
  public ShiftStatus getShiftStatus(final ProductId operatorId) {
    // Unlike the neighbouring methods, this one declares no checked exception. Every failure,
    // including a timeout caught by the Exception branch, is logged and ends in a null return, so
    // callers must treat null as failure.
    try {
      WaitHandle waitHandle = createWaitHandle();

      ShiftStatusTask task = new ShiftStatusTask(this, operatorId, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu statusu zmiany", e);
    } catch (Exception e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu statusu zmiany", e);
    }
    // Reached only after one of the catches above has logged the failure; a successful task
    // returns from inside the try.
    return null;
  }

  /**
   * Pobiera status zmiany
   *
   * @param operatorId Kod operatora
   *
   * @throws OperationException
   */
  @Override
  public RecordList getCashierShiftStatus(
    final ProductId operatorId, final ShiftStatus statusZmiany)
    throws OperationException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      // The caller's ShiftStatus value is passed to the task unchanged, together with the operator
      // id.
      CashierShiftStatusTask task = new CashierShiftStatusTask(this, operatorId, statusZmiany, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      AppContext.getLogger().
        log(Level.SEVERE, "Błąd podczas pobierania danych o statusie zmian kasjera", e);
      throw new OperationException(
        "Błąd podczas pobierania danych o statusie zmian kasjera", "", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().
        log(Level.SEVERE, "Błąd podczas pobierania danych o statusie zmian kasjera", e);
      throw new OperationException(
        "Błąd podczas pobierania danych o statusie zmian kasjera", "", e);
    }
  }

  @Override
  public DocumentInfo saveDocument() throws OperationException {
      // A cached DocumentInfoSource short-circuits the call: this path creates no handle, starts
      // no thread and wraps no errors.
      if (cachedDocument != null) {
          return cachedDocument.getDocumentInfo();
      }
    try {
      WaitHandle waitHandle = createWaitHandle();

      DocumentInfoTask task = new DocumentInfoTask(this, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      // The result is read through getResult() instead of the public field, then converted to
      // DocumentInfo on the caller's thread.
      return DocumentInfoConverter.convert(task.getResult());
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas zapisu dokumentu", e);
      throw new OperationException("B\u0142\u0105d podczas zapisu dokumentu", "", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas zapisu dokumentu", e);
      throw new OperationException("B\u0142\u0105d podczas zapisu dokumentu", "", e);
    }
  }

  @Override
  public CurrencyInfo[] getCurrencies() throws OperationException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      CurrenciesTask task = new CurrenciesTask(this, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu walut ", e);
      // The log text carries a trailing space that the exception message does not. Otherwise this
      // follows the logged-and-wrapped pattern.
      throw new OperationException("B\u0142\u0105d podczas odczytu walut", "", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu walut ", e);
      throw new OperationException("B\u0142\u0105d podczas odczytu walut", "", e);
    }
  }

  @Override
  public PaymentForm[] getPaymentFormList() throws OperationException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      // Lists all payment forms. The task's array is returned unconverted, unlike getPaymentForm,
      // which converts a single record.
      PaymentFormsTask task = new PaymentFormsTask(this, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu form p\u0142atno\u015bci ", e);
      throw new OperationException("B\u0142\u0105d podczas odczytu form p\u0142atno\u015bci ", "", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu form p\u0142atno\u015bci ", e);
      throw new OperationException("B\u0142\u0105d podczas odczytu form p\u0142atno\u015bci ", "", e);
    }
  }


  @Override
  public ProductId savePartialReceipt(RuleRecord aReceipt) throws OperationException {
    // Uses a progress handle from AppContext, labelled with the operation, instead of a plain
    // SimpleWaitHandle. Only the await below sits inside the try.
    WaitHandle waitHandle = AppContext.createProgressHandle("Zapis dokumentu odbioru cz\u0119\u015bciowego");

    SavePartialReceiptTask task = new SavePartialReceiptTask(this, waitHandle, aReceipt);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      // Only the wait is guarded here. A timeout is wrapped without logging, and a task error is
      // wrapped separately below; both reach the caller as OperationException with the cause kept.
      throw new OperationException("B\u0142\u0105d podczas zapisu dokumentu odbioru cz\u0119\u015bciowego", e);
    }

    // The stored error becomes the cause of a new OperationException rather than being thrown
    // itself, whatever its type.
    if (task.error != null)
      throw new OperationException("B\u0142\u0105d podczas zapisu dokumentu odbioru cz\u0119\u015bciowego", task.error);

    return task.result;

  }

  @Override
  public RuleRecord getShiftTimes(final ProductId operatorId) throws OperationException {

    try {
      WaitHandle waitHandle = createWaitHandle();

      // Back to the plain handle and the logged-and-wrapped pattern used by the shift-change
      // reads.
      ShiftTimesTask task = new ShiftTimesTask(this, operatorId, waitHandle);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      AppContext.getLogger().
        log(Level.SEVERE, "Błąd podczas pobierania danych o czasach zmiany", e);
      throw new OperationException(
        "Błąd podczas pobierania danych o czasach zmiany", "", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().
        log(Level.SEVERE, "Błąd podczas pobierania danych o czasach zmiany", e);
      throw new OperationException(
        "Błąd podczas pobierania danych o czasach zmiany", "", e);
    }
  }


  @Override
  public ProductId saveCashierShiftSettlement(SettlementDocument aDocument)
      throws OperationException {
    // Same progress-handle flow as savePartialReceipt. A timeout gets the generic read-data
    // message, while a task error gets the settlement-specific text.
    WaitHandle waitHandle = AppContext.createProgressHandle("Zapis rozliczenia zmiany kasjera");

    SaveSettlementTask task = new SaveSettlementTask(this, waitHandle, aDocument);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new OperationException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw new OperationException("B\u0142\u0105d podczas zapisu rozliczenia zmiany kasjera", task.error);

    return task.result;
  }

  @Override
  public SettlementDocument getSettlementDocument(final ProductId aDocument) throws OperationException {
    // Reads from here on use the plain handle. A timeout and a task error are both wrapped in
    // OperationException without logging, each with its own message.
    WaitHandle waitHandle = createWaitHandle();

    SettlementDocumentTask task = new SettlementDocumentTask(this, waitHandle, aDocument);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new OperationException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw new OperationException("B\u0142\u0105d podczas odczytu dokumentu rozliczenia zmiany kasjera", task.error);

    return task.result;
  }

  @Override
  public SettlementDocument getSettlementDocumentFor(final ProductId aShiftChange) throws OperationException {
    WaitHandle waitHandle = createWaitHandle();

    // Looks up the settlement by shift-change id instead of by document id, using its own task
    // type but the same error handling as getSettlementDocument.
    ShiftSettlementDocumentTask task = new ShiftSettlementDocumentTask(this, waitHandle, aShiftChange);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new OperationException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw new OperationException("B\u0142\u0105d podczas odczytu dokumentu rozliczenia zmiany kasjera", task.error);

    return task.result;
  }

  @Override
  public RecordList getSettledShifts(final ProductId aOp, final DateTime aFrom, final DateTime aTo) throws OperationException {
    WaitHandle waitHandle = createWaitHandle();

    // The operator and both dates go to the task as given; this method does not check that aFrom
    // precedes aTo.
    SettledShiftsTask task = new SettledShiftsTask(this, waitHandle, aOp, aFrom, aTo);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new OperationException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw new OperationException("B\u0142\u0105d pobierania informacji o rozliczonych zmianach", task.error);

    return task.result;
  }

  @Override
  public RecordList getSettledShiftsFiltered(final ProductId aOp, final DateTime aFrom, final DateTime aTo, final List<ProductId> aFilterRecords) throws OperationException {
    WaitHandle waitHandle = createWaitHandle();

    // Reuses SettledShiftsTask through a constructor that also takes the filter list. Otherwise
    // this is identical to getSettledShifts, messages included.
    SettledShiftsTask task = new SettledShiftsTask(this, waitHandle, aOp, aFrom, aTo, aFilterRecords);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new OperationException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw new OperationException("B\u0142\u0105d pobierania informacji o rozliczonych zmianach", task.error);

    return task.result;
  }

  @Override
  public RecordList getFiscalReport(final ProductId aOp, final DateTime aFrom, final DateTime aTo) throws OperationException {
    WaitHandle waitHandle = createWaitHandle();

    // Same unlogged pattern. The task error is wrapped with a fiscal-report message, while a
    // timeout gets the generic one.
    FiscalReportTask task = new FiscalReportTask(this, waitHandle, aOp, aFrom, aTo);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new OperationException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw new OperationException("B\u0142\u0105d podczas odczytu raportu fisklaneho", task.error);

    return task.result;
  }


  @Override
  public PartialReceiptItems getPartialReceiptItems(final ProductId aReceiptId) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    PartialReceiptItemsTask task = new PartialReceiptItemsTask(this, waitHandle, aReceiptId);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      // Methods declaring ServiceException wrap a timeout in a new ServiceException and do not log
      // it.
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    // Thrown unchanged, so the caller receives the task's own exception object and message, with
    // no wrapping or logging here.
    if (task.error != null)
      throw task.error;

    return task.result;

  }


  @Override
  public RecordList getPartialReceiptList(final ProductId aId, final DateTime aFrom, final DateTime aTo) throws OperationException {
    WaitHandle waitHandle = createWaitHandle();

    // Same date-range flow as getSettledShifts, but the task error gets the partial-receipt-list
    // message.
    PartialReceiptListTask task = new PartialReceiptListTask(this, waitHandle, aId, aFrom, aTo);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new OperationException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw new OperationException("B\u0142\u0105d podczas odczytu listy dokument\u00f3w cz\u0119\u015bciowego odbioru", task.error);

    return task.result;
  }


  @Override
  public PartialReceiptDocument getPartialReceiptDocument(final ProductId aDocument) throws OperationException {
    WaitHandle waitHandle = createWaitHandle();

    PartialReceiptDocumentTask task = new PartialReceiptDocumentTask(this, waitHandle, aDocument);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new OperationException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw new OperationException("B\u0142\u0105d podczas odczytu dokumentu odbioru cz\u0119\u015bciowego", task.error);

    return task.result;

  }

  @Override
  public RecordList getDocumentsByFilter(final ProductId aId, final DateTime aFrom, final DateTime aTo, final String aFilter, final boolean aOperatorDocuments) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // The filter string and the operator-documents flag go to the task untouched; this method does
    // no checks on them or on the date range.
    DocumentsByFilterTask task = new DocumentsByFilterTask(this, waitHandle, aId, aFrom, aTo, aFilter, aOperatorDocuments);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych" , e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getSummaryByOperators(final DateTime aFrom, final DateTime aTo, final List<ProductId> aOperators) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // The operator list is handed to the task as given. This method neither copies nor checks it,
    // and the task error is rethrown unchanged.
    SummaryByOperatorsTask task = new SummaryByOperatorsTask(this, waitHandle, aFrom, aTo, aOperators);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getSummaryByDocuments(final DateTime aFrom, final DateTime aTo, final List<ProductId> aDocumentTypes) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // Same as getSummaryByOperators, with a list of document types in place of operators.
    SummaryByDocumentsTask task = new SummaryByDocumentsTask(this, waitHandle, aFrom, aTo, aDocumentTypes);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getSummaryByPayments(final DateTime aFrom, final DateTime aTo, final List<ProductId> aPayments) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // Same as getSummaryByOperators, with a list of payment ids in place of operators.
    SummaryByPaymentsTask task = new SummaryByPaymentsTask(this, waitHandle, aFrom, aTo, aPayments);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getSummaryByOperator(final DateTime aFrom, final DateTime aTo, final ProductId aOperatorId) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // Takes a single operator id instead of a list; the flow and error handling match the other
    // summary methods.
    SummaryByOperatorTask task = new SummaryByOperatorTask(this, waitHandle, aFrom, aTo, aOperatorId);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;

  }

  @Override
  public TransactionHistory getDetailsByOperator(final DateTime aFrom, final DateTime aTo, final ProductId aOperatorId) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // Same single-operator arguments as getSummaryByOperator, but through DetailsByOperatorTask.
    DetailsByOperatorTask task = new DetailsByOperatorTask(this, waitHandle, aFrom, aTo, aOperatorId);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getCurrentTotals() throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // Takes no parameters: the task gets only this client and the handle. Timeout and error
    // handling match the summary methods.
    CurrentTotalsTask task = new CurrentTotalsTask(this, waitHandle);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;

  }

  @Override
  public TransactionHistory getCurrentStatus() throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // Same parameterless flow as getCurrentTotals, through CurrentStatusTask.
    CurrentStatusTask task = new CurrentStatusTask(this, waitHandle);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getTotalsForOperators(final List<ProductId> aOperators, final TotalsType aType, final DateTime aFrom, final DateTime aTo) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // The totals methods differ only in the task type and in what the list holds. aType and both
    // dates are forwarded unchanged.
    TotalsForOperatorsTask task = new TotalsForOperatorsTask(this, waitHandle, aOperators, aType, aFrom, aTo);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getTotalsForDocuments(final List<ProductId> aDocumentsTypes, final TotalsType aType, final DateTime aFrom, final DateTime aTo) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // Same as getTotalsForOperators, with document types as the list.
    TotalsForDocumentsTask task = new TotalsForDocumentsTask(this, waitHandle, aDocumentsTypes, aType, aFrom, aTo);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getTotalsForPayments(final List<ProductId> aPayments, final TotalsType aType, final DateTime aFrom, final DateTime aTo) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // Same as getTotalsForOperators, with payment ids as the list.
    TotalsForPaymentsTask task = new TotalsForPaymentsTask(this, waitHandle, aPayments, aType, aFrom, aTo);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getTotalsByShift(final List<ProductId> aOperators, final TotalsType aType, final DateTime aFrom, final DateTime aTo) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // Takes operator ids like getTotalsForOperators but runs TotalsByShiftTask, so grouping is up
    // to that task.
    TotalsByShiftTask task = new TotalsByShiftTask(this, waitHandle, aOperators, aType, aFrom, aTo);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getOperatorTotals(final ProductId aType) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // The single ProductId argument is passed to the task as is; a task error is rethrown without
    // logging.
    OperatorTotalsTask task = new OperatorTotalsTask(this, waitHandle, aType);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public TransactionHistory getOperatorDetails(
      final ProductId aType) throws ServiceException {
    final WaitHandle waitHandle = createWaitHandle();

    // Same as getOperatorTotals, through OperatorDetailsTask.
    OperatorDetailsTask task = new OperatorDetailsTask(this, waitHandle, aType);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null) {
      throw task.error;
    }

    return task.result;
  }

  @Override
  public DocumentDetails getDocumentDetails(final ProductId aId, final DocumentDetailsParameters aParameters) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // The document id and the parameter object are passed through to the task as given.
    DocumentDetailsTask task = new DocumentDetailsTask(this, waitHandle, aId, aParameters);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  /**
   * Pobiera dane kasetki
   *
   * @param aOperatorId
   * @throws ServiceException
   */
  @Override
  public CashBoxState getCashBoxState(final ProductId aOperatorId)
    throws ServiceException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      // The operator id goes to the task; unlike the other ServiceException methods, failures here
      // are logged before being rethrown.
      CashBoxStateTask task = new CashBoxStateTask(this, aOperatorId, waitHandle);
      new Thread(task).start();
      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      // A ServiceException thrown anywhere inside the try, including the task's own error, is
      // logged and wrapped in a new ServiceException with the cash-box message. The original
      // becomes the cause, and timeouts follow the same path.
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", e);
      throw new ServiceException("B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", e);
      throw new ServiceException("B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
    }
  }

  /**
   * Pobiera dane kasetki
   *
   * @throws ServiceException
   */
  @Override
  public CashBoxStatus getCashBoxStatus()
    throws ServiceException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      // Same logged-and-rewrapped flow as getCashBoxState, but with no operator argument; it even
      // shares that method's message text.
      CashBoxStatusTask task = new CashBoxStatusTask(this, waitHandle);
      new Thread(task).start();
      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", e);
      throw new ServiceException("B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", e);
      throw new ServiceException("B\u0142\u0105d podczas pobierania danych o stanie kasetki dla danego kasjera", "", e);
    }
  }

  @Override
  public PaymentFormCounter[] getPaymentFormCounters(final ProductId aReceiptId) throws OperationException {
    try {
      WaitHandle waitHandle = createWaitHandle();

      // The receipt id goes to the task. The counters array is returned unconverted, and failures
      // are logged and wrapped in OperationException.
      PaymentFormCountersTask task = new PaymentFormCountersTask(this, waitHandle, aReceiptId);
      new Thread(task).start();

      waitHandle.await();

      if (task.error != null)
        throw task.error;

      return task.result;
    } catch (ServiceException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu licznik\u00f3w form p\u0142atno\u015bci", e);
      throw new OperationException("B\u0142\u0105d odczytu licznik\u00f3w form p\u0142atno\u015bci", e);
    } catch (TaskTimeoutException e) {
      AppContext.getLogger().log(Level.SEVERE, "B\u0142\u0105d podczas odczytu licznik\u00f3w form p\u0142atno\u015bci", e);
      throw new OperationException("B\u0142\u0105d odczytu licznik\u00f3w form p\u0142atno\u015bci", e);
    }
  }


  @Override
  public SettingsSection getSaleSettings() {
    // Settings are read straight from the connection on the caller's thread, with no wait handle,
    // task or error wrapping.
    return connection.getSaleSettings();
  }

  @Override
  public SettingsSection getReceiptSettings() {
    // Same direct delegation to the connection as getSaleSettings.
    return connection.getReceiptSettings();
  }

  @Override
  public SettingsSection getPrintSettings() {
    // Same direct delegation to the connection as getSaleSettings.
    return connection.getPrintSettings();
  }

  /**
   * Pobiera informacje o najnowszej, rozliczonej zmianie
   */
  @Override
  public TransactionHistory getLastShift() throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // Parameterless task. A timeout is wrapped in ServiceException, and a task error is rethrown
    // unchanged without logging.
    LastShiftTask task = new LastShiftTask(this, waitHandle);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }

  @Override
  public ShiftReport getShiftReport(ProductId aOperatorId, DateTime aStartTime, DateTime aEndTime) throws ServiceException {
    WaitHandle waitHandle = createWaitHandle();

    // The operator id and both times go to the task as given, and the report is returned exactly
    // as the task stored it.
    ShiftReportTask task = new ShiftReportTask(this, waitHandle, aOperatorId, aStartTime, aEndTime);
    new Thread(task).start();

    try {
      waitHandle.await();
    } catch (TaskTimeoutException e) {
      throw new ServiceException("B\u0142\u0105d podczas odczytu danych", e);
    }

    if (task.error != null)
      throw task.error;

    return task.result;
  }
}
