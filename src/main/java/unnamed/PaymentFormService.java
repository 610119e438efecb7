/*
 * Implements the receipt service over a ReceiptDatabase. Most operations become a task that runs
 * on a newly started thread while the calling thread blocks on a waiter obtained from AppContext.
 * Each task is given this service, its inputs and the waiter, and reports back through its error
 * and result fields, which the caller reads only after await returns. A task failure or a timeout
 * is logged at SEVERE and rethrown as DatabaseOperationException, except in a few methods that log
 * and then return null or nothing. Some calls go straight to the backend on the caller's thread,
 * and the payment forms listed for display come from an in-memory cache built in the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

import pl.com.insoft.pcpos7.application.main.InvoiceConfig;
import pl.com.insoft.pcpos7.application.main.PosApplication;
import pl.com.insoft.pos72db.Pos72ReceiptDescription;
import pl.com.insoft.pos72db.ReceiptDescriptionSet;

/**
 * Operacje na dokumentach w bazie danych. Każda operacja wykonywana jest w
 * osobnym wątku, a wywołujący czeka na jej zakończenie.
 */
class PaymentFormService implements ReceiptService {

    /**
     * Database behind every operation. readDocumentCounter, loadPaymentForm, saveLinkedDocument,
     * isPaymentFormEnabled, isCashRegisterActive, readReceiptDescriptions, saveIncrementedCounter
     * and the removal branch of deactivateFrozenBill call it directly on the caller's thread. The
     * task-based operations hand this service to their task instead. The field has package access,
     * so classes in the same package that receive the service can reach it.
     */
    ReceiptDatabase backend = null;
    /**
     * Used only once, to build the payment form cache in the constructor. The task-based
     * operations below start their own threads and never submit work to this executor.
     */
    ExecutorService executor;
    /**
     * Source for readPaymentForms, which reads the cache by index and skips entries the cache
     * reports as removed, without querying the backend. It is created in the constructor, so it
     * exists before init runs.
     */
    PaymentFormCache paymentFormCache = null;

    private boolean active = false;

    /**
     * Konstruktor
     *
     * @param aBackend
     *            baza danych dokumentów
     * @param aExecutor
     *            pula wątków dla pamięci podręcznej form płatności
     */
    public PaymentFormService(ReceiptDatabase aBackend, ExecutorService aExecutor) {
        // Stored first because init and almost every operation dereference it; nothing here checks
        // for null, so a missing backend shows up only at its first use.
        this.backend = aBackend;
        this.executor = aExecutor;
        // The cache shares the executor given to the constructor and the application logger from
        // AppContext.
        this.paymentFormCache = new PaymentFormCache( AppContext.getLogger(), executor );
    }

    void setActive(boolean aActive) {
        active = aActive;
    }

    /**
     * Listener registration happens here and not in the constructor, so the backend has no payment
     * form listener from this service until init is called.
     */
    public void init() {
        startListening();
    }

    /**
     * Rejestruje obiekt nasłuchujący zmian form płatności
     */
    private void startListening() {
        // The listener is given this service, so it can reach the package-access fields, the
        // payment form cache among them.
        backend.addPaymentFormListener(new PaymentFormListener(this));
    }

    /**
     * Follows the template used by most operations below. A waiter is created, then a task holding
     * this service, the inputs and the waiter, then a new thread runs the task while the caller
     * blocks in await. Whether the task failed is known only from task.error, which is checked
     * after the wait.
     */
    @Override
    public void readDocumentInfo( ProductId paymentFormId ) throws DatabaseOperationException {
        try {
            // A waiter is created for each call and passed to the task; the caller then blocks on
            // this same object.
            final Waiter waiter = AppContext.createWaiter();
            // Despite the method name, this runs a DeletePaymentFormTask for paymentFormId and
            // returns nothing.
            final DeletePaymentFormTask task = new DeletePaymentFormTask( this, paymentFormId, waiter );

            // Each call starts a new thread of its own, not named and not taken from the executor
            // field.
            new Thread( task ).start();
            // Blocks the caller. A TaskTimeoutException raised during the wait skips the error
            // check and goes straight to its own catch block; nothing in this method interrupts
            // the worker thread afterwards.
            waiter.await();

            // Throwing the task's error inside the try sends it to the ServiceException handler
            // below, so a task failure and a timeout both end as a logged
            // DatabaseOperationException.
            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas usuwania formy płatności", e );
            // The caught exception is kept as the cause, so callers can still see what the task or
            // the wait reported.
            throw new DatabaseOperationException( "Błąd podczas usuwania formy płatności", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas usuwania formy płatności", e );
            throw new DatabaseOperationException( "Błąd podczas usuwania formy płatności", "", e );

        }
    }

    /**
     * Passes the document kind, the issue date and the year and month format values to the task
     * unchanged. How they shape the number is decided inside the task; this method only waits for
     * it and returns the text.
     */
    @Override
    public String createDocumentNumber(DocumentKind aDocumentKind,
                                       DateTime aIssueDate, int aDocumentNumberYearFormat, int aDocumentNumberMonthFormat )
            throws DatabaseOperationException {
        try {
            final Waiter waiter = AppContext.createWaiter();
            final CreateDocumentNumberTask task = new CreateDocumentNumberTask(this, aDocumentKind,
                    aIssueDate, aDocumentNumberYearFormat,
                    aDocumentNumberMonthFormat, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                // After a successful run, the returned String is built from task.result with the
                // String constructor.
                return new String( task.result );
            }
        } catch( ServiceException e ) {
            // Both the task's ServiceException and a timeout are logged and wrapped in a
            // DatabaseOperationException that carries the original as its cause.
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas utworzenia numeru dokumentu", e );

            throw new DatabaseOperationException( "Błąd utworzenia numeru dokumentu", e );
        }catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas utworzenia numeru dokumentu", e );

            throw new DatabaseOperationException( "Błąd utworzenia numeru dokumentu", e );
        }
    }


    /**
     * Metoda odczytuje wartość licznika dokumentu.
     *
     * @param aDocumentKind
     *            rodzaj dokumentu
     * @param aDocumentNumberYearFormat
     *            format daty dokumentu
     * @param aBase
     *            data dokumentu
     * @return wartość licznika
     */
    @Override
    public int readDocumentCounter(DocumentKind aDocumentKind, int aDocumentNumberYearFormat, DateTime aBase) throws DatabaseOperationException {
        // Runs on the caller's thread with no waiter, so no timeout applies. Catching Throwable
        // means any failure from the backend, checked, unchecked or an Error, is logged and
        // rethrown as DatabaseOperationException.
        try {
            return backend
                    .readDocumentCounter(aDocumentKind, aDocumentNumberYearFormat, aBase);
        } catch (Throwable e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu wartości licznika dokumentu", e);

            throw new DatabaseOperationException("Błąd odczytu wartości licznika dokumentu", e);
        }
    }


    /**
     * Odczytuje formę płatności
     */
    @Override
    public PaymentForm readPaymentForm( ProductId paymentFormId ) throws PaymentFormReadException {
        // Reads one payment form by id through a task and converts the task's record with
        // ModelFactory.createPaymentForm. Unlike the other readers, it signals failure with
        // PaymentFormReadException rather than DatabaseOperationException, for both a task failure
        // and a timeout.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadPaymentFormTask task = new ReadPaymentFormTask( this, paymentFormId, waiter );

            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                // The conversion runs on the calling thread after the wait, and only when
                // task.error is null.
                return ModelFactory.createPaymentForm( task.result );
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas idczytu formy płatności", e );
            throw new PaymentFormReadException( "Błąd odczytu formy płatności", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas idczytu formy płatności", e );
            throw new PaymentFormReadException( "Błąd odczytu formy płatności", e );

        }
    }

    /**
     * Counterpart of readPaymentForm keyed by a document id string: the backend record is read and
     * converted on the caller's thread, with no task or timeout. Any Throwable, including a failed
     * conversion, is logged and rethrown as a plain Exception that carries it as cause.
     */
    @Override
    public PaymentForm loadPaymentForm(String aDocumentId) throws Exception {
        try {
            return ModelFactory.createPaymentForm(backend.readPaymentFormRecord(aDocumentId));
        } catch (Throwable e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu formy płatności", e);

            throw new Exception("Błąd odczytu formy płatności", e);
        }
    }

    /**
     * Inicjuje operację zapisywania dokumentu
     */
    @Override
    public void saveDocument(Document aDocument) throws DatabaseOperationException {
        // Saves a generic document. The model is turned into a record and then into a request
        // before the task starts, and the record the task returns replaces the record in the same
        // model object.
        try {
            final Waiter waiter = AppContext.createWaiter();
            // Both conversions run on the calling thread before any thread is started, so if
            // either fails no task is launched and the failure goes to the catch blocks below.
            final SaveDocumentTask task = new SaveDocumentTask( this, RecordMapper.toRequest(aDocument
                    .toRecord()), waiter );

            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                // Replacing the model's record with task.result lets the caller see the task's
                // result through the object it passed in; this happens only when task.error is
                // null.
                aDocument.setRecord(task.result);
            }

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );
        }
    }

    /**
     * Calls the backend directly on the caller's thread with the root id, parent id and delivery
     * number, so no timeout applies. Only ServiceException is caught and wrapped; an unchecked
     * exception reaches the caller unwrapped and unlogged.
     */
    @Override
    public void saveLinkedDocument(ProductId aRoot, ProductId aParent, int aDeliveryNumber) throws DatabaseOperationException {
        try {
            backend.saveLinkedDocument(aRoot, aParent, aDeliveryNumber);
        } catch( ServiceException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu dokumentu", e);
            throw new DatabaseOperationException("Błąd podczas zapisu dokumentu", "", e);
        }
    }

    /**
     * Inicjuje operację aktywacji pozycji paragonu
     */
    @Override
    public void activateReceiptItems( ReceiptLine aFirstLine, ReceiptLine aSecondLine, ArrayList<RecipeEntry> aEntries ) throws DatabaseOperationException {
        // Hands both receipt lines and the list of recipe entries to the task as given. Nothing is
        // returned, so success is shown only by the absence of an exception.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ActivateReceiptItemsTask task = new ActivateReceiptItemsTask( this, aFirstLine, aSecondLine, aEntries, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas aktywowania paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas aktywowania paragonu", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas aktywowania paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas aktywowania paragonu", e );
        }
    }

    /**
     * Inicjuje operację zapisywania dokumentu w bazie danych.
     *
     * @param aDocument
     *            dokument do zapisu
     */
    @Override
    public void saveReceiptDocument(ReceiptDocument aDocument) throws DatabaseOperationException {
        // Same flow as saveDocument, except that the document's record goes to the task as it is,
        // without being mapped to a request. The result record replaces the model's record only
        // when task.error is null.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveReceiptDocumentTask task = new SaveReceiptDocumentTask( this, aDocument.toRecord(), waiter );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                aDocument.setRecord(task.result);
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );
        }
    }

    /**
     * Inicjuje operację zapisywania anulowanego dokumentu w bazie danych.
     *
     * @param aDocument
     *            dokument do zapisu
     * @param aParentReceiptId
     *            numer identyfikacyjny anulowanego paragonu
     */
    @Override
    public void saveCancelledDocument(ReceiptDocument aDocument, int aParentReceiptId, FiscalizationData aParentReceiptFiscalizationData, boolean aRemoveReceiptItems) throws DatabaseOperationException {
        // The cancelled document's record travels with the parent receipt id, the parent receipt's
        // fiscalization data and the flag for removing receipt items. All four go to the task
        // unchanged, and the task's result record is written back into aDocument after a
        // successful run.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveCancelledDocumentTask task = new SaveCancelledDocumentTask( this, aDocument.toRecord(), waiter, aParentReceiptId, aParentReceiptFiscalizationData, aRemoveReceiptItems );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                 aDocument.setRecord(task.result);
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        }
    }

    /**
     * Inicjuje operację aktualizacji płatności w paragonie
     *
     * @param aElements
     *            aktualizowane płatności
     * @param aReceiptId
     *            identyfikator paragonu
     */
    @Override
    public void updateReceiptPayments( PaymentList aElements, ProductId aReceiptId ) throws DatabaseOperationException {
        // Sends the payment list and the receipt id to the task. No model object is updated by
        // this method, and nothing is returned.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final UpdateReceiptPaymentsTask task = new UpdateReceiptPaymentsTask( this, aElements, aReceiptId, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas update'u płatności dla paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas update'u płatności dla paragonu", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas update'u płatności dla paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas update'u płatności dla paragonu", "", e );

        }
    }


    @Override
    public DateTime readLastDailyReportDate(int aType) throws DatabaseOperationException {
        // The report type is passed to the task unchanged; the date comes from task.getResult()
        // once the wait is over and no error was reported.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadLastDailyReportDateTask task = new ReadLastDailyReportDateTask( this, aType, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.getResult();
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu daty ostatniego raportu dobowego", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu daty ostatniego raportu dobowego", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu daty ostatniego raportu dobowego", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu daty ostatniego raportu dobowego", "", e );

        }
    }

    /**
     * Zwraca ilość wpisów w historii płatności
     *
     * @param aReceiptId
     *            identyfikator paragonu
     */
    @Override
    public int countPaymentHistoryEntries( ProductId aReceiptId ) throws DatabaseOperationException {
        // Returns the count the task produced for the given receipt id, read with getResult after
        // a successful wait.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final CountPaymentHistoryTask task = new CountPaymentHistoryTask( this, aReceiptId, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.getResult();
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu ilości wpisów w historii płatności dla paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu ilości wpisów w historii płatności dla paragonu", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu ilości wpisów w historii płatności dla paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu ilości wpisów w historii płatności dla paragonu", "", e );
        }
    }



   /**
     * Metoda odczytuje datę utworzenia paragonu
     *
     * @param aReceiptId - identyfikator paragonu
     * @return data utworzenia
     */
    @Override
    public DateTime readReceiptCreationDate( ProductId aReceiptId ) throws DatabaseOperationException {
        // Reads one value for one receipt; the date is returned as the task produced it, with no
        // conversion on this side.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadReceiptCreationDateTask task = new ReadReceiptCreationDateTask( this, aReceiptId, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.getResult();
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu daty utworzenia paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu daty utworzenia paragonu", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu daty utworzenia paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu daty utworzenia paragonu", "", e );
        }
    }

    /**
     * Inicjuje operację zapisywania dokumentu wraz z wpłatą w bazie danych.
     *
     */
    @Override
    public void saveCancelledDocumentWithPayIn(ReceiptDocument document, ExtendedReceipt payIn) throws DatabaseOperationException {
        // Saves a release document together with an optional pay-in in a single task of kind
        // EXTERNAL_RELEASE. Both records are built on the calling thread before the thread starts.
        // When payIn is null, the task receives a null pay-in record and only the document is
        // updated afterwards.
        try {
            final Waiter waiter = AppContext.createWaiter();
            // This null check and the one after the save keep a missing pay-in from being
            // dereferenced.
            final RuleRecord record = payIn != null ? payIn.toRecord() : null;

            final SaveReleaseDocumentTask task = new SaveReleaseDocumentTask(this, document.toRecord(), record, waiter, DocumentKind.EXTERNAL_RELEASE);

            new Thread(task).start();
            waiter.await();

            if (task.error != null) {
                throw task.error;
            } else {
                document.setRecord(task.result);
                // The document gets the whole task.result, while the pay-in gets only its child
                // named ResultPayIn.
                if (payIn != null)
                    payIn.setRecord(task.result.getChild("ResultPayIn"));
            }

        } catch (ServiceException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e);

            throw new DatabaseOperationException("Błąd podczas zapisu anulowanego dokumentu", "", e);
        } catch (RecordException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e);

            throw new DatabaseOperationException("Błąd podczas zapisu anulowanego dokumentu", "", e);
        } catch (TaskTimeoutException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e);

            throw new DatabaseOperationException("Błąd podczas zapisu anulowanego dokumentu", "", e);
        }
    }


    /**
     * Inicjuje operację zapisywania dokumentu wydania w bazie danych.
     *
     * @param aDocument
     *            dokument do zapisu
     */
    @Override
    public void saveCancelledDocumentRelease(ReceiptDocument aDocument) throws DatabaseOperationException {
        // Uses the same release task as the pay-in variant, with no pay-in record and the kind
        // RECEIPT_EXTERNAL_RELEASE. Among the release savers in this class, the kind passed to the
        // task is the only input that differs; the flow and the write-back of task.result are the
        // same.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveReleaseDocumentTask task = new SaveReleaseDocumentTask( this, aDocument.toRecord(), null, waiter, DocumentKind.RECEIPT_EXTERNAL_RELEASE );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                aDocument.setRecord(task.result);
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        }
    }

    /**
     * Inicjuje operację zapisywania dokumentu wydania krajowego w bazie danych.
     *
     * @param aDocument
     *            dokument do zapisu
     */
    @Override
    public void saveDomesticRelease(ReceiptDocument aDocument) throws DatabaseOperationException {
        // Release task with kind DOMESTIC_RELEASE and no pay-in record. The log and exception
        // texts are the ones used for cancelled documents, so log entries alone do not tell these
        // save paths apart.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveReleaseDocumentTask task = new SaveReleaseDocumentTask(this, aDocument.toRecord(), null, waiter, DocumentKind.DOMESTIC_RELEASE);
            new Thread(task).start();
            waiter.await();
            if (task.error != null) {
                throw task.error;
            } else {
                aDocument.setRecord(task.result);
            }
        } catch (ServiceException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e);

            throw new DatabaseOperationException("Błąd podczas zapisu anulowanego dokumentu", "", e);
        } catch (RecordException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e);

            throw new DatabaseOperationException("Błąd podczas zapisu anulowanego dokumentu", "", e);
        } catch (TaskTimeoutException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e);

            throw new DatabaseOperationException("Błąd podczas zapisu anulowanego dokumentu", "", e);
        }
    }


    /**
     * Inicjuje operację zapisywania dokumentu PW
     *
     * @param aDocument
     *            obiekt modelu dokumentu
     */
    @Override
    public void savePwDocument(ReceiptDocument aDocument) throws DatabaseOperationException {
        // Release task with kind PW and no pay-in record. Its messages name the PW document,
        // unlike most of the other release savers.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveReleaseDocumentTask task = new SaveReleaseDocumentTask( this, aDocument.toRecord(), null, waiter, DocumentKind.PW );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                aDocument.setRecord(task.result);
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu PW", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu PW", "", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu PW", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu PW", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu PW", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu PW", "", e );
        }
    }

    /**
     * Inicjuje operację zapisywania dokumentu wydania prezentu
     *
     * @param aDocument
     *            obiekt modelu dokumentu
     */
    @Override
    public void savePresentDocument(ReceiptDocument aDocument) throws DatabaseOperationException {
        // Release task with kind WYDANIE_PREZENTU and no pay-in record. The result record is
        // written into aDocument only after a successful run.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveReleaseDocumentTask task = new SaveReleaseDocumentTask( this, aDocument.toRecord(), null, waiter, DocumentKind.WYDANIE_PREZENTU );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                aDocument.setRecord(task.result);
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        }
    }

    /**
     * Metoda anuluje paragon w bazie danych.
     *
     * @param aReceiptId
     *            - id paragonu do unieważnienia
     */
    @Override
    public void saveCancelledReceipt(ProductId aReceiptId) throws DatabaseOperationException {
        // Only the receipt id goes to the cancellation task. No document model is built, read or
        // updated here.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final CancelReceiptTask task = new CancelReceiptTask( this, aReceiptId, waiter );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu anulowanego dokumentu", "", e );
        }
    }

    /**
     * Inicjuje operację zapisywania dokumentu przyjęcia zużytych opakowań
     *
     * @param aDocument
     *            obiekt modelu dokumentu
     */
    @Override
    public void saveUsedPackagingDocument(ReceiptDocument aDocument) throws DatabaseOperationException {
        // Release task with kind PRZYJECIE_ZUZYTYCH_OPAKOWAN. As with the other release savers,
        // the model's record is replaced only when task.error is null; a failure leaves aDocument
        // as it was.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveReleaseDocumentTask task = new SaveReleaseDocumentTask( this, aDocument.toRecord(), null, waiter, DocumentKind.PRZYJECIE_ZUZYTYCH_OPAKOWAN );
            new Thread( task ).start();

            waiter.await();
            if( task.error != null )
            {
                throw task.error;
            }
            else
            {
                aDocument.setRecord(task.result);
            }
        } catch (ServiceException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e);

            throw new DatabaseOperationException("Błąd podczas zapisu anulowanego dokumentu", "", e);
        } catch (RecordException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e);

            throw new DatabaseOperationException("Błąd podczas zapisu anulowanego dokumentu", "", e);
        } catch (TaskTimeoutException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas zapisu anulowanego dokumentu", e);

            throw new DatabaseOperationException("Błąd podczas zapisu anulowanego dokumentu", "", e);
        }
    }

    /**
     * Inicjuje operację zapisywania formy płatności
     */
    @Override
    public void savePaymentForm( PaymentForm aPaymentForm ) throws DatabaseOperationException {
        // Sends the form's payment record to the task and, after a successful run, applies the
        // returned record to the same PaymentForm with applyRecord. This method does not touch the
        // cache that readPaymentForms reads.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SavePaymentFormTask task = new SavePaymentFormTask( this, aPaymentForm.getPaymentRecord(), waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                // Skipped when the task reports an error, so a failed save leaves the form's
                // values unchanged.
                aPaymentForm.applyRecord(task.result);
            }

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu formy płatności", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu formy płatności", "", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu formy płatności", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu formy płatności", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu formy płatności", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu formy płatności", "", e );
        }
    }

    /**
     * Używane, aby określić czy formy płatności są dostępne w bazie
     *
     * @return true jeśli są dostępne, w przeciwnym razie false
     */
    @Override
    public boolean isPaymentFormEnabled() {
        // Asks the backend whether the PAYMENT_FORM data kind is available, on the caller's thread
        // with no waiter.
        return backend.isAvailable(DataKind.PAYMENT_FORM);
    }

    /**
     * Builds a request on the caller's thread from up to two print results and an optional printer
     * line, archives the printed content when there is some, and only then starts the task that
     * stores the request for the receipt id. Any null input is handled here before the task sees
     * it.
     */
    @Override
    public void saveReceiptPrintInfo(ProductId aReceiptId,
                                     PrintResult aPrimary, PrintResult aSecondary,
                                     PrinterLine aPrinterLine
    ) throws DatabaseOperationException {
        try {
            final Request request = new Request();

            // A missing primary result is stored as not applicable and not successful, with
            // receipt and report numbers of 0, so the request carries these four keys in both
            // branches.
            if (aPrimary == null) {
                request.put("PrimaryApplicable", false);
                request.put("PrimaryReceiptNumber", 0);
                request.put("PrimaryReportNumber", 0);
                request.put("PrimarySuccessful", false);
            } else {
                request.put("PrimaryApplicable", aPrimary.isApplicable());
                request.put("PrimaryReceiptNumber", aPrimary.getReceiptNumber());
                request.put("PrimaryReportNumber",aPrimary.getReportNumber());
                request.put("PrimarySuccessful", aPrimary.isSuccessful());
                // The unique number key is added only when the string is non-empty.
                // getUniqueNumber must not return null, because isEmpty is called on it directly.
                if ( !aPrimary.getUniqueNumber().isEmpty()) {
                    request.put("PrimaryUniqueNumber", aPrimary.getUniqueNumber());
                }
            }

            // The secondary result follows the same rules: null gives false, 0, 0 and false, and
            // no unique number key is written.
            if (aSecondary == null) {
                request.put("SecondaryApplicable", false);
                request.put("SecondaryReceiptNumber", 0);
                request.put("SecondaryReportNumber", 0);
                request.put("SecondarySuccessful", false);
            } else {
                request.put("SecondaryApplicable", aSecondary.isApplicable());
                request.put("SecondaryReceiptNumber",  aSecondary.getReceiptNumber());
                request.put("SecondaryReportNumber", aSecondary.getReportNumber());
                request.put("SecondarySuccessful", aSecondary.isSuccessful());
                if ( !aSecondary.getUniqueNumber().isEmpty()) {
                    request.put("SecondaryUniqueNumber", aSecondary.getUniqueNumber());
                }
            }

            // Without a printer line, neither ExtPrinterNumber is written nor anything archived.
            if (aPrinterLine != null) {
                request.put("ExtPrinterNumber", aPrinterLine.getNumber());
                if (aPrinterLine.getContent() != null) {
                    try {
                        // The content is stored under the two values that DocumentIdResolver
                        // returns for the receipt id, taken from positions 0 and 1; resolve is
                        // called once for each value.
                        ExternalPrintService.getInstance().getArchive().store(aPrinterLine.getContent(),
                                DocumentIdResolver.getInstance().resolve(aReceiptId)[0],
                                DocumentIdResolver.getInstance().resolve(aReceiptId)[1]);

                    } catch (RecordException e1) {
                        // A RecordException from archiving is only printed, so the print info is
                        // still saved when archiving fails.
                        e1.printStackTrace();
                    }
                }
            }

            // The request is complete before the task starts; the task receives it together with
            // the receipt id.
            final Waiter waiter = AppContext.createWaiter();
            final SaveReceiptPrintInfoTask task = new SaveReceiptPrintInfoTask( this, aReceiptId, request, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            // Only the task's ServiceException and a timeout arrive here; an archiving
            // RecordException was already handled inside the printer line branch.
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas uzupełniania informacji o wydrukowanym paragonie", e );
            throw new DatabaseOperationException( "Błąd podczas uzupełnia informacji o wydrukowanym paragonie", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas uzupełniania informacji o wydrukowanym paragonie", e );
            throw new DatabaseOperationException( "Błąd podczas uzupełnia informacji o wydrukowanym paragonie", e );

        }
    }

    /**
     * Zwraca numer systemowy paragonu
     *
     * @return wartość licznika
     */
    @Override
    public int readSystemReceiptNumber() throws DatabaseOperationException {
        // Returns the number as task.result after a successful wait, without checking its value.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadSystemReceiptNumberTask task = new ReadSystemReceiptNumberTask( this, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu numeru systemowego paragonu", e );
            // Unlike most operations here, the wrapping exception takes the caught exception's own
            // message instead of a fixed text.
            throw new DatabaseOperationException( e.getMessage(), e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu numeru systemowego paragonu", e );
            throw new DatabaseOperationException( e.getMessage(), e );

        }

    }

    /**
     * Zwraca formy płatności z pamięci podręcznej, pomijając usunięte
     *
     * @return tablica form płatności
     */
    @Override
    public PaymentForm[] readPaymentForms() {
        // Makes two passes over the cache. The first counts the entries not marked removed so the
        // array can be sized exactly, and the second fills it in index order. For a cache of four
        // entries with index 1 removed, count is 3 and the array holds entries 0, 2 and 3. An
        // empty cache, or one with every entry removed, gives an empty array, not null.
        int count = 0;
        int index = 0;

        for (int i = 0; i < paymentFormCache.size(); ++i)
            if (!paymentFormCache.isRemoved(i))
                ++count;
        PaymentForm[] result = new PaymentForm[count];
        for (int i = 0; i < paymentFormCache.size(); ++i)
            if (!paymentFormCache.isRemoved(i))
                result[index++] = paymentFormCache.get(i).toPaymentForm(true);

        return result;
    }

    /**
     * Saves the given rule record through a task and returns task.result, not the argument, so
     * callers should use the returned record.
     */
    @Override
    public RuleRecord saveItemListResult(RuleRecord aRuleRecord) throws DatabaseOperationException {
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveItemListResultTask task = new SaveItemListResultTask( this, aRuleRecord, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {

                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );

        }
    }

    /**
     * Metoda odczytuje listę produktów z bazy
     *
     * @return rekord listy
     * @throws DatabaseOperationException
     */
    @Override
    public RuleRecord readItemListFromStore() throws DatabaseOperationException {
        // Returns the item list record exactly as the task produced it; no model conversion is
        // applied.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadItemListTask task = new ReadItemListTask( this, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu dokumentu", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu dokumentu", "", e );

        }
    }

    /**
     * Metoda zapisuje listę z produktami
     *
     * @param aItemListRecord rekord listy
     */
    @Override
    public void saveItemList(RuleRecord aItemListRecord) throws DatabaseOperationException {
        // Saves the item list record and waits for the task; the argument is not updated
        // afterwards, and nothing is returned.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveItemListTask task = new SaveItemListTask( this, aItemListRecord, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );

        }
    }

    /**
     * Records a cash drawer opening. Unlike most operations here, a task failure or a timeout is
     * only logged: the method declares no exception and returns normally in both cases, so a
     * caller cannot tell from the call whether the record was saved.
     */
    @Override
    public void openCashDrawerRecord() {
        try {
            final Waiter waiter = AppContext.createWaiter();

            final SaveDrawerOpeningTask task = new SaveDrawerOpeningTask(this, waiter);
            new Thread(task).start();
            waiter.await();

            if (task.error != null) {
                throw task.error;
            } else {
                return;
            }

        } catch (ServiceException e) {
            AppContext.getLogger().log(Level.SEVERE,
                    "Błąd podczas zapisu informacji o otwarciu szuflady",
                    e);
            // Returning after logging keeps the failure inside this method.
            return;
        } catch (TaskTimeoutException e) {
            AppContext.getLogger().log(Level.SEVERE,
                    "Błąd podczas zapisu informacji o otwarciu szuflady",
                    e);
            return;
        }
    }

    /**
     * Zapisuje informację o dokumencie
     *
     * @param aRecord
     *            rekord dokumentu
     */
    @Override
    public void saveDocumentRecord(DocumentRecord aRecord) throws DatabaseOperationException {
        // Only the record's data, taken with getData on the calling thread before the thread
        // starts, goes to the task.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveDocumentRecordTask task = new SaveDocumentRecordTask( this, aRecord.getData(), waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );

        }
    }

    /**
     * Odczytuje rekord ostatniego dokumentu z bazy danych
     *
     * @return rekord dokumentu
     * @throws DatabaseOperationException
     */
    @Override
    public RuleRecord readLastDocument() throws DatabaseOperationException {
        // Returns the task's record for the last document with no conversion to a model.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadLastDocumentTask task = new ReadLastDocumentTask( this, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu dokumentu", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu dokumentu", "", e );

        }
    }

    /**
     * Zamraża rachunek w bazie danych
     *
     * @return zamrożony rachunek
     * @throws DatabaseOperationException
     */
    @Override
    public FrozenBill freezeBillRecord(RuleRecord aBillRecord) throws DatabaseOperationException {
        // Freezes the given bill record through a task; the FrozenBill comes from task.getResult()
        // after a successful wait.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final FreezeBillRecordTask task = new FreezeBillRecordTask( this, aBillRecord, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.getResult();
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zamrażania rachunku w bazie danych", e );
            throw new DatabaseOperationException( "Błąd podczas zamrażania rachunku w bazie danych", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zamrażania rachunku w bazie danych", e );
            throw new DatabaseOperationException( "Błąd podczas zamrażania rachunku w bazie danych", "", e );

        }
    }

    /**
     * Dezaktywuje lub usuwa zamrożony rachunek w bazie danych
     *
     * @param aBillId
     *            id dokumentu
     * @param aDeactive
     *            true - dezaktywacja, false - usunięcie
     * @throws DatabaseOperationException
     */
    @Override
    public void deactivateFrozenBill(ProductId aBillId, boolean aDeactive) throws DatabaseOperationException {
        // Two paths chosen by aDeactive. With true, a deactivation task runs on a new thread and
        // the caller waits for it. With false, the bill is removed through the backend directly on
        // the caller's thread, with no waiter and therefore no timeout.
        try {
            if ( aDeactive ) {

                final Waiter waiter = AppContext.createWaiter();
                final DeactivateFrozenBillTask task = new DeactivateFrozenBillTask(this, aBillId, waiter );
                new Thread( task ).start();
                waiter.await();

                if( task.error != null ) {
                    throw task.error;
                }
            } else {
                // A ServiceException from this direct call lands in the same handler as a task
                // failure, so both paths report errors the same way.
                backend.removeFrozenBill( aBillId );
            }

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas dezaktywowania/usuwania zamrożonego rachunku w bazie danych", e );
            throw new DatabaseOperationException( "Błąd podczas dezaktywowania/usuwania zamrożonego rachunku w bazie danych", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas dezaktywowania/usuwania zamrożonego rachunku w bazie danych", e );
            throw new DatabaseOperationException( "Błąd podczas dezaktywowania/usuwania zamrożonego rachunku w bazie danych", "", e );

        }
    }

    /**
     * Metoda zamraża rachunek w bazie danych i zwraca jego rekord
     *
     * @return RuleRecord rekord rachunku
     * @throws DatabaseOperationException
     */
    @Override
    public RuleRecord freezeBill(
            ProductId aReceiptId, boolean aSetMaxId ) throws DatabaseOperationException {
        // Freezes the receipt with the given id. The aSetMaxId flag goes to the task unchanged,
        // and the record the task produced is returned through getResult.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final FreezeBillTask task = new FreezeBillTask( this, waiter, aReceiptId, aSetMaxId );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.getResult();
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zamrażania rachunku w bazie danych", e );
            throw new DatabaseOperationException( "Błąd podczas zamrażania rachunku w bazie danych", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zamrażania rachunku w bazie danych", e );
            throw new DatabaseOperationException( "Błąd podczas zamrażania rachunku w bazie danych", "", e );

        }
    }

    /**
     * Metoda aktualizuje pozycję zamrożonego rachunku w bazie danych
     *
     * @param aItemRecord
     *            rekord pozycji do zaktualizowania
     */
    @Override
    public void updateFrozenBillItem(RuleRecord aItemRecord) throws DatabaseOperationException {
        // Sends one item record to the update task and waits; nothing is returned and the argument
        // is not changed here.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final UpdateFrozenBillItemTask task = new UpdateFrozenBillItemTask( this, aItemRecord, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas aktualizacji pozycji zamrożonego rachunku", e );
            throw new DatabaseOperationException( "Błąd podczas aktualizacji pozycji zamrożonego rachunku", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas aktualizacji pozycji zamrożonego rachunku", e );
            throw new DatabaseOperationException( "Błąd podczas aktualizacji pozycji zamrożonego rachunku", "", e );

        }
    }

    /**
     * Saves the bill record through a task and returns task.getResult(), not the argument passed
     * in.
     */
    @Override
    public RuleRecord saveBillRecord(RuleRecord aRuleRecord) throws DatabaseOperationException {
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveBillRecordTask task = new SaveBillRecordTask( this, aRuleRecord, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {

                return task.getResult();
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );

        }
    }

    /**
     * Odczytuje flagę dokumentu z bazy danych
     * @throws DatabaseOperationException
     */
    @Override
    public boolean readDocumentFlag() throws DatabaseOperationException {
        // Returns the flag produced by the task, read with getResult only after the error check.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadDocumentFlagTask task = new ReadDocumentFlagTask( this, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {

                return task.getResult();
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu dokumentu", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu dokumentu", "", e );

        }
    }

    /**
     * Metoda odczytuje informacje o sklepie z bazy danych. Metoda interfejsu
     * nie deklaruje wyjątku, dlatego zgłaszany błąd jest przekazywany dalej
     * bez deklaracji.
     *
     * @return informacje o sklepie
     */
    @Override
    public BusinessInfo readShopInfo() {
        // Uses two nested try blocks. The inner one follows the usual pattern and wraps failures
        // in DatabaseOperationException. The outer one catches every Throwable, that wrapper
        // included, and rethrows it through sneakyThrow, so the checked exception leaves the
        // method even though the method declares none.
        try {
            try {
                final Waiter waiter = AppContext.createWaiter();
                // false selects shop information; readCompanyInfo passes true to the same task
                // type.
                final ReadBusinessInfoTask task = new ReadBusinessInfoTask(this, waiter, false);
                new Thread( task ).start();
                waiter.await();

                if( task.error != null ) {
                    throw task.error;
                } else {
                    // The task's record is converted to BusinessInfo by BusinessInfoMapper on the
                    // calling thread after the wait.
                    return BusinessInfoMapper.fromRecord(task.getResult());
                }
            } catch( ServiceException e ) {
                AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu informacji o sklepie", e );
                throw new DatabaseOperationException( "Błąd podczas odczytu informacji o sklepie", "", e );

            } catch( TaskTimeoutException e ) {
                AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu informacji o sklepie", e );
                throw new DatabaseOperationException( "Błąd podczas odczytu informacji o sklepie", "", e );

            }
        } catch( Throwable t ) {
            // The throw keyword here only satisfies the compiler; sneakyThrow throws by itself and
            // never returns a value.
            throw sneakyThrow( t );
        }
    }


    /**
     * Metoda odczytuje wartość informacji o sklepie z bazy danych
     *
     * @return wartość informacji o sklepie
     */
    @Override
    public String readShopInfoValue(int aRowId, int aValueId) throws DatabaseOperationException {
        // Reads one value addressed by a row id and a value id; the String comes straight from
        // task.getResult().
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadShopInfoValueTask task = new ReadShopInfoValueTask(this, waiter, aRowId, aValueId);
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.getResult();
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu informacji o sklepie", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o sklepie", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu informacji o sklepie", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o sklepie", "", e );

        }
    }



    /**
     * Metoda odczytuje informacje o firmie z bazy danych
     *
     * @return informacje o firmie
     */
    @Override
    public BusinessInfo readCompanyInfo() throws DatabaseOperationException {
        // Same task type as readShopInfo with the flag true, mapped through BusinessInfoMapper.
        // This method declares DatabaseOperationException, so it throws it directly without
        // sneakyThrow.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadBusinessInfoTask task = new ReadBusinessInfoTask( this, waiter, true );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return BusinessInfoMapper.fromRecord(task.getResult());
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu informacji o firmie", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o firmie", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu informacji o firmie", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o firmie", "", e );

        }
    }

    /**
     * Metoda zapisuje informacje o firmie w bazie danych
     *
     * @param aCompanyInfo informacje o firmie
     */
    @Override
    public void saveCompanyInfo(BusinessInfo aCompanyInfo) throws DatabaseOperationException {
        // Hands the whole BusinessInfo object to the save task; the log and exception texts are
        // the generic document-save messages.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveBusinessInfoTask task = new SaveBusinessInfoTask(this, aCompanyInfo, waiter);
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu dokumentu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu dokumentu", "", e );

        }
    }






    /**
     * Metoda odczytuje listę paragonów ze wskazanego okresu
     *
     * @param aFrom
     *            - początek okresu
     * @param aTo
     *            - koniec okresu
     * @return - Lista wybranych paragonów
     */
    @Override
    public RecordSet readReceiptList( DateTime aFrom,
            DateTime aTo,
            ProductId aProductId  ) throws DatabaseOperationException {
        // One of several list readers built on ReadDocumentListTask that differ only in the
        // document kind and the product id they pass. Here the kind is RECEIPT and the product id
        // is passed through as given; the record set is returned unchanged.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadDocumentListTask task = new ReadDocumentListTask( this, DocumentKind.RECEIPT,
                aFrom, aTo, waiter, aProductId );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy paragonów", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy paragonów z bazy", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy paragonów", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy paragonów z bazy", e );
        }

    }

    /**
     * Metoda odczytuje listę paragonów dostaw ze wskazanego okresu
     *
     * @param aFrom
     *            - początek okresu
     * @param aTo
     *            - koniec okresu
     * @return - Lista wybranych paragonów
     */
    @Override
    public RecordSet readReceiptDeliveryList( DateTime aFrom,
            DateTime aTo,
            ProductId aProductId) throws DatabaseOperationException {
        // Same as readReceiptList, with the kind RECEIPT_DELIVERY and the caller's product id.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadDocumentListTask task = new ReadDocumentListTask( this,
                DocumentKind.RECEIPT_DELIVERY,
                aFrom, aTo, waiter, aProductId );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy paragonów", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy paragonów z bazy", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy paragonów", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy paragonów z bazy", e );

        }
    }

    /**
     * Wczytuje paragon
     *
     * @return wczytany paragon
     */
    @Override
    public Receipt readReceiptWithFlag( ProductId aReceiptId, boolean aWithItems ) throws DatabaseOperationException {
        // Reads one receipt, with or without its items depending on aWithItems, and builds a
        // Receipt with ModelFactory. The catch list also covers RecordException, ModelException
        // and ConversionException, so a conversion failure reaches the caller as the same
        // DatabaseOperationException as a database failure.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadReceiptTask task = new ReadReceiptTask( this, aReceiptId, waiter, aWithItems );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return ModelFactory.createReceipt(task.result);
            }

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( ModelException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( ConversionException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        }
    }

    /**
     * Metoda odczytuje identyfikator ostatnio zapisanego dokumentu.
     */
    @Override
    public ProductId readLastReceiptDocument( int aAmount, int aIndex ) throws DatabaseOperationException {
        // aAmount and aIndex go to the task as given, and the task's id is returned unchanged. The
        // handler catches Exception, so any checked or unchecked exception, not only a task
        // failure or a timeout, is logged and wrapped.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadLastReceiptIdTask task = new ReadLastReceiptIdTask( this, aAmount, aIndex, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }

        } catch( Exception e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu ostatniego dokumentu", e );
        }
    }


    /**
     * Wczytuje paragon o określonym indeksie
     *
     * @param aReceiptTypeId
     *            typ paragonu
     * @param aIndex
     *            indeks paragonu
     * @return wczytany paragon
     */
    @Override
    public Receipt readReceiptByIndex( int aReceiptTypeId, int aIndex ) throws DatabaseOperationException {
        // Reads the receipt with the given type id and index, then builds a Receipt from the
        // record with ModelFactory. The catch blocks match readReceiptWithFlag, so conversion and
        // database failures look the same to the caller.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadReceiptByIndexTask task = new ReadReceiptByIndexTask( this,
                    aReceiptTypeId, aIndex, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {

                return ModelFactory.createReceipt( task.result );
            }

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( ModelException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( ConversionException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        }
    }

    /**
     * Metoda wczytuje dokument o wybranym rodzaju.
     */
    @Override
    public RuleRecord readReceipt( DocumentKind aDocumentKind ) throws DatabaseOperationException {
        // Returns the raw record of a document of the given kind, without converting it to a
        // model.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadDocumentOfKindTask task = new ReadDocumentOfKindTask( this, aDocumentKind, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

           throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );

           throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        }
    }

    /**
     * Odczytuje paragony wskazanego rodzaju
     *
     * @param aDocType
     *            rodzaj dokumentu
     * @param aBarcodes
     *            kody kreskowe
     */
    @Override
    public void readReceiptsByType(DocumentKind aDocType, boolean aDirection, String[] aBarcodes) throws DatabaseOperationException {
        // Passes the kind, the direction flag and the barcode array to the task and returns
        // nothing; this method does not hand back anything the task read.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadReceiptsByTypeTask task = new ReadReceiptsByTypeTask(this, aDocType, aDirection, aBarcodes, waiter);
            new Thread(task).start();
            waiter.await();

            if (task.error != null) {
                throw task.error;
            } else {
                return;
            }

        } catch (ServiceException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu paragonu", e);

            throw new DatabaseOperationException("Błąd podczas odczytu paragonu", e);
        } catch (TaskTimeoutException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu paragonu", e);

            throw new DatabaseOperationException("Błąd podczas odczytu paragonu", e);
        }
    }

    /**
     * Zapisuje zwrot paragonu do bazy danych
     *
     * @param aReceipt
     *            zwrot paragonu
     */
    @Override
    public void saveReturnReceipt(ReturnReceipt aReceipt) throws DatabaseOperationException {
        // The task receives the ReturnReceipt model itself, not a record. After a successful run,
        // the returned record is written back into the same model.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveReturnReceiptTask task = new SaveReturnReceiptTask( this, aReceipt, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                aReceipt.setRecord(task.result);
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu zwrotu paragonu", e );
           throw new DatabaseOperationException( "Błąd podczas zapisu zwrotu paragonu", e );
       } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu zwrotu paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu zwrotu paragonu", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu zwrotu paragonu", e );
           throw new DatabaseOperationException( "Błąd podczas zapisu zwrotu paragonu", e );
       }
    }

    @Override
    public boolean isCashRegisterActive() {
        // Asks the backend directly on the caller's thread; no task, waiter or timeout is
        // involved.
        return backend.isActive();
    }

    /**
     * Rozpoczyna operację odczytu listy faktur ze wskazanego okresu z bazy
     *
     * @param aFrom
     *            początek okresu
     * @param aTo
     *            koniec okresu
     * @return - Lista wybranych faktur
     */
    @Override
    public RecordSet readInvoiceList( DateTime aFrom, DateTime aTo ) throws DatabaseOperationException {
        // Invoice list reader: ReadDocumentListTask with kind PAY_IN and a null product id.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadDocumentListTask task = new ReadDocumentListTask( this,
                DocumentKind.PAY_IN, aFrom, aTo, waiter, null );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy faktur", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy faktur z bazy", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy faktur", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy faktur z bazy", e );
        }
    }

    /**
     * Metoda odczytuje faktury za wskazany okres.
     *
     * @param aFrom
     *            - początek okresu
     * @param aTo
     *            - koniec okresu
     * @return - Lista wybranych faktur
     */
    @Override
    public RecordSet readInvoiceDocuments( DateTime aFrom, DateTime aTo ) throws DatabaseOperationException {
        // Uses ReadInvoiceDocumentsTask rather than the list task, with the same PAY_IN kind and
        // the date range; the record set comes back unchanged.
        try {
            final Waiter waiter = AppContext.createWaiter();

            final ReadInvoiceDocumentsTask task = new ReadInvoiceDocumentsTask( this,
                DocumentKind.PAY_IN, aFrom, aTo, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy faktur", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy faktur z bazy", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy faktur", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy faktur z bazy", e );

        }
    }

    /**
     * Metoda odczytuje listę paragonów według filtra
     *
     * @return - Lista wybranych paragonów
     */
    @Override
    public RecordSet readReceiptListByFilter(String aModel, Points aIds) throws DatabaseOperationException {
        // Passes the model string and the ids to the filter task and returns its record set as
        // produced.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadReceiptListByFilterTask task = new ReadReceiptListByFilterTask(this, aModel, aIds, waiter);
            new Thread(task).start();
            waiter.await();

            if (task.error != null) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch (ServiceException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu listy paragonów", e);
            throw new DatabaseOperationException("Błąd podczas odczytu listy paragonów z bazy", e);

        } catch (TaskTimeoutException e) {
            AppContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu listy paragonów", e);
            throw new DatabaseOperationException("Błąd podczas odczytu listy paragonów z bazy", e);

        }
    }

    /**
     * Pobiera listę zwrotów za zadany okres
     *
     * @param aFrom
     *            data początkowa
     * @param aTo
     *            data końcowa
     * @return lista zwrotów
     */
    @Override
    public RecordSet readRefundList( DateTime aFrom, DateTime aTo )
        throws DatabaseOperationException
    {
        // Refund list reader: ReadDocumentListTask with kind RECEIPT_REFUND and a null product id.
        try
        {
            final Waiter waiter = AppContext.createWaiter();
            final ReadDocumentListTask task = new ReadDocumentListTask( this,
                    DocumentKind.RECEIPT_REFUND, aFrom, aTo, waiter, null );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null )
            {
                throw task.error;
            }
            else
            {
                return task.result;
            }
        }
        catch( ServiceException e )
        {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy zwrotów", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy zwrotów z bazy", e );

        }catch( TaskTimeoutException e )
        {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy zwrotów", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy zwrotów z bazy", e );
        }
    }

    /**
     * Pobiera listę faktur do zwrotów za zadany okres
     *
     * @param aFrom
     *            data początkowa
     * @param aTo
     *            data końcowa
     * @return lista faktur
     */
    @Override
    public RecordSet readRefundInvoiceList( DateTime aFrom, DateTime aTo )
        throws DatabaseOperationException
    {
        // Refund invoice list reader: ReadDocumentListTask with kind RECEIPT_REFUND_INVOICE and a
        // null product id.
        try
        {
            final Waiter waiter = AppContext.createWaiter();
            final ReadDocumentListTask task = new ReadDocumentListTask( this,
                    DocumentKind.RECEIPT_REFUND_INVOICE, aFrom, aTo, waiter, null );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null )
            {
                throw task.error;
            }
            else
            {
                return task.result;
            }
        }
        catch( ServiceException e )
        {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy faktur do zwrotów", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy  listy faktur do zwrotów z bazy", e );
        }
        catch( TaskTimeoutException e )
        {
            AppContext.getLogger().log( Level.SEVERE,
                    "Błąd podczas odczytu listy  listy faktur do zwrotów", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy  listy faktur do zwrotów z bazy",
                    e );
        }
    }

    /**
     * Reads a return receipt by document id and converts the record with
     * ModelFactory.createReturnReceipt. readReturnForReceipt also calls it, to load the return
     * that belongs to a base receipt.
     */
    @Override
    public ReturnReceipt readReturnDocument( ProductId aDocumentId ) throws DatabaseOperationException {
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadReturnReceiptTask task = new ReadReturnReceiptTask( this, aDocumentId, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return ModelFactory.createReturnReceipt( task.result );
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu zwrotu do paragonu", e );
           throw new DatabaseOperationException( "Błąd podczas odczytu zwrotu do paragonu", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu zwrotu do paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu zwrotu do paragonu", e );
        } catch( ModelException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu zwrotu do paragonu", e );
           throw new DatabaseOperationException( "Błąd podczas odczytu zwrotu do paragonu", e );
       } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu zwrotu do paragonu", e );
           throw new DatabaseOperationException( "Błąd podczas odczytu zwrotu do paragonu", e );
       }
    }

    /**
     * Odczytuje informacje o fakturze z bazy
     *
     * @param aId
     *            ID faktury
     * @return faktura
     */
    @Override
    public RuleRecord readInvoiceInfo(ProductId aId) throws DatabaseOperationException {
        // Has no else branch: once task.error is null, the record is returned as it is.
        // readReturnForReceipt uses this to fetch the invoice tied to a return.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadInvoiceInfoTask task = new ReadInvoiceInfoTask( this, aId, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            }

            // Reached only when the task reported no error.
            return task.result;

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu informacji o fakturze", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o fakturze z bazy", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu informacji o fakturze", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o fakturze z bazy", e );

        }
    }

    /**
     * Wczytuje opisy dokumentów dla podanego shiftId
     */
    @Override
    public List<Pos72ReceiptDescription> readReceiptDescriptions( int shiftId, String documentType )	throws DatabaseOperationException {

    	// Reads the descriptions for a shift and a document type straight from the backend on the
    	// caller's thread. A ServiceException is wrapped with the same invoice-information
    	// messages that the description readers below use.
    	try {
			return backend.readReceiptDescriptions( shiftId, documentType );

		} catch (ServiceException e) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu informacji o fakturze", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o fakturze z bazy", e );

		}
    }


    /**
     * Odczytuje opis dokumentu
     *
     * @return opis dokumentu
     */
    @Override
    public Pos72ReceiptDescription readInvoiceDescription(int aId, int aReportTypeId, int aDocumentId) throws DatabaseOperationException {
        // Reads one description addressed by three ids and returns the task's object unchanged.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadReceiptDescriptionTask task = new ReadReceiptDescriptionTask(this, aId, aReportTypeId, aDocumentId, waiter);
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            }

            return task.result;

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE,
                    "Błąd podczas odczytu informacji o fakturze", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o fakturze z bazy",
                    e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE,
                    "Błąd podczas odczytu informacji o fakturze", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o fakturze z bazy",
                    e );

        }
    }

    /**
     * Wczytuje opisy dokumentów
     *
     * @return kolekcja opisów dokumentów
     */
    @Override
    public ReceiptDescriptionSet readInvoiceDescriptionRange( int aId,
            int aReportTypeId, int aReceiptId, int aNumberOfReceipts,
            int aShiftId ) throws DatabaseOperationException {
        // All five values go to the task as given; the set of descriptions comes back as the task
        // produced it.
        try {
            final Waiter waiter = AppContext.createWaiter();

            final ReadReceiptDescriptionsTask task = new ReadReceiptDescriptionsTask( this, aId,
                    aReportTypeId, aReceiptId, aNumberOfReceipts, aShiftId,
                    waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            }

            return task.result;

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE,
                    "Błąd podczas odczytu informacji o fakturze", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o fakturze z bazy",
                    e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE,
                    "Błąd podczas odczytu informacji o fakturze", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu informacji o fakturze z bazy",
                    e );

        }
    }

    /**
     * Saves a recipe for the given document kind and returns the list of RecipeEntry objects
     * produced by the task. That list type matches the one activateReceiptItems accepts.
     */
    @Override
    public ArrayList<RecipeEntry> saveReceiptRecipe( Recipe aRecipe,
            DocumentKind aDocumentKind) throws DatabaseOperationException {
        try {
            final Waiter waiter = AppContext.createWaiter();

            final SaveRecipeTask task = new SaveRecipeTask( this, aRecipe,
                aDocumentKind, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE,
                    "Błąd podczas zapisu receptury wystawionej do pozycji paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu Receptury", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu receptury wystawionej do pozycji paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu Receptury", e );

        }
    }

    /**
     * Zapisuje dokument zwrotu paragonu
     *
     * @param aDocument
     *            dokument
     */
    @Override
    public void saveReturnDocument( ReturnDocument aDocument ) throws DatabaseOperationException {
        // The task receives the ReturnDocument model itself. After a successful run, the returned
        // record is written back into it with setRecord.
        try
        {
            final Waiter waiter = AppContext.createWaiter();
            final SaveReturnDocumentTask task = new SaveReturnDocumentTask( this, aDocument, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null )
            {
                throw task.error;
            }
            else
            {
                aDocument.setRecord(task.result);
            }

        }
        catch( ServiceException e )
        {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu zwrotu paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu zwrotu paragonu", e );
        }
        catch( RecordException e )
        {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu zwrotu paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu zwrotu paragonu", e );
        }
        catch( TaskTimeoutException e )
        {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu zwrotu paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu zwrotu paragonu", e );
        }
    }

    /**
     * Odczytuje zwrot do paragonu
     *
     * @param aReceipt
     *            ID paragonu
     * @return model zwrotu
     */
    @Override
    public ReturnDocument readReturnForReceipt(ProductId aReceipt) throws DatabaseOperationException {
        // Combines up to three reads: the return document task, readReturnDocument for the return
        // receipt named by the first BaseReceipt child, and readInvoiceInfo when that receipt's
        // header names an invoice. ModelFactory then assembles the ReturnDocument from the receipt
        // id, the raw record, the return receipt and the invoice, which stays null when there is
        // none.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadReturnDocumentTask task = new ReadReturnDocumentTask(this, aReceipt, waiter);
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                // pobieranie dokumentu zwrotu na podstawie paragonu bazowego
                ReturnReceipt returnReceipt = readReturnDocument( ((Request)task.result.
                    getChildren("BaseReceipt").get(0)).getId("DocId"));
                // The invoice id comes from the loaded return receipt's header, not from the
                // task's record.
                ProductId invoiceId = returnReceipt.getHeader().getInvoiceId();
                InvoiceModel invoice = null;
                // jezeli istnieje faktura, to jej pobieranie
                if( invoiceId != null && ! invoiceId.isEmpty() ) {
                    RuleRecord invoiceRecord = readInvoiceInfo( invoiceId );
                    // The invoice model is built with false and with the print and display options
                    // from InvoiceConfig.
                    invoice = new InvoiceModel(invoiceRecord,
                        false, InvoiceConfig.getPrintOptions(), InvoiceConfig.getDisplayOptions());
                }
                return ModelFactory.createReturnDocument(
                    aReceipt, task.result, returnReceipt, invoice );
            }
        } catch( Throwable e ) {
            // Catching Throwable also catches the DatabaseOperationException from the nested
            // reads, which they have already logged, so those failures are logged again and
            // wrapped a second time. A BaseReceipt list with no elements fails at get(0) and ends
            // here as well.
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu zwrotu do paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu zwrotu do paragonu", e );
        }
    }

    /**
     * Increments the counter directly through the backend on the caller's thread, passing the
     * year, the issue date and the month; any Throwable is logged and wrapped.
     */
    @Override
    public void saveIncrementedCounter( DocumentKind  aDocumentKind, int aYear, DateTime aIssueDate, int aMonth ) throws DatabaseOperationException {
        try {
            backend.incrementDocumentCounter( aDocumentKind, aYear, aIssueDate, aMonth );
        } catch( Throwable e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu i inkrementacji wartości licznika dokumentu", e );
            throw new DatabaseOperationException( "Błąd odczytu i inkrementacji wartości licznika dokumentu", e );
        }
    }

    /**
     * The session-mode setting is read from the application on each call, so a change to it takes
     * effect at the next activation.
     */
    @Override
    public Points activateReceiptWithFallback(
                        ProductId aDocumentId, Points aPointsLevel, ProductId aShiftId, ProductId aSessionId)
            throws DatabaseOperationException
    {
        // Outside session mode activateReceipt runs with the document id and shift id, and
        // aSessionId is ignored. In session mode only the points level and session id are used,
        // and aDocumentId and aShiftId are ignored.
        if ( PosApplication.getInstance().getSettings().isSessionMode() == false ) {
            // aDocumentId goes in the first position. activateReceipt forwards that first
            // argument to ActivateReceiptTask.
            return activateReceipt(aDocumentId, aPointsLevel, aShiftId );
        } else {
            return activateReceiptSession(aPointsLevel, aSessionId);
        }
    }

    /**
     * Inicjuje operację aktywacji paragonu
     *
     * @param aSessionId
     *            ID sesji paragonu
     */
    @Override
    public Points activateReceiptSession(
            Points aPointsLevel, ProductId aSessionId) throws DatabaseOperationException {
        // Session-mode activation: the points level and the session id go to the task, and the
        // Points it produces are returned.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ActivateReceiptSessionTask task = new ActivateReceiptSessionTask( this,
                    aPointsLevel, aSessionId, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas aktywowania paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas aktywowania paragonu", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas aktywowania paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas aktywowania paragonu", e );
        }
    }

    /**
     * Inicjuje operację aktywacji paragonu
     */
    private Points activateReceipt(ProductId aDocumentId,
                                   Points aPointsLevel,
                                   ProductId aShiftId) throws DatabaseOperationException {
        // Private, and called in this class only from activateReceiptWithFallback outside session
        // mode. The three arguments go to the task in the order received.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ActivateReceiptTask task = new ActivateReceiptTask( this,
                    aDocumentId, aPointsLevel, aShiftId, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas aktywowania paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas aktywowania paragonu", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas aktywowania paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas aktywowania paragonu", e );
        }
    }

    /**
     * Inicjuje operację aktywacji paragonu
     *
     * @param aDocId
     *            ID dokumentu
     * @param aReceiptItems
     *            pozycje paragonu
     */
    @Override
    public Points activateReceiptWithItems(
            ProductId aDocId, RuleRecord aReceiptItems , ProductId aSessionId ) throws DatabaseOperationException {
        // The document id, the items record and the session id go to the task; the Points it
        // produces are returned.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ActivateReceiptWithItemsTask task = new ActivateReceiptWithItemsTask( this, aDocId, aReceiptItems ,
                aSessionId, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas aktywowania paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas aktywowania paragonu", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas aktywowania paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas aktywowania paragonu", e );
        }

    }

    /**
     * Stores the batch number for the root order through a task; nothing is returned.
     */
    @Override
    public void saveKitchenOrderNumber(
            ProductId rootOrder, String aBatchNumber ) throws DatabaseOperationException {
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveKitchenOrderNumberTask task = new SaveKitchenOrderNumberTask( this, rootOrder, aBatchNumber, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu nr zamówienia kuchennego", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu nr zamówienia kuchennego", "", e);

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu nr zamówienia kuchennego", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu nr zamówienia kuchennego", "", e );

        }
    }

    /**
     * Inicjuje operację zapisywania noty obciążeniowej
     *
     * @param aDocument
     *            obiekt modelu dokumentu
     */
    @Override
    public void saveDebitNote( ReceiptDocument aDocument ) throws DatabaseOperationException {
        // Release task with kind NOTA_OBCIAZENIOWA and no pay-in record; the model's record is
        // replaced only after a successful run.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SaveReleaseDocumentTask task = new SaveReleaseDocumentTask( this, aDocument.toRecord(), null, waiter, DocumentKind.NOTA_OBCIAZENIOWA );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                aDocument.setRecord(task.result);
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu noty obciążeniowej", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu noty obciążeniowej", "", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu noty obciążeniowej", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu noty obciążeniowej", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zapisu noty obciążeniowej", e );
            throw new DatabaseOperationException( "Błąd podczas zapisu noty obciążeniowej", "", e );
        }
    }


    /**
     * Oznacza dokument jako aktualizowany
     *
     * @param aDocumentId
     *            identyfikator dokumentu
     */
    @Override
    public void markDocumentUpdated( ProductId aDocumentId ) throws DatabaseOperationException {
        // Only the document id goes to the task; no model object is changed here.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final MarkDocumentUpdatedTask task = new MarkDocumentUpdatedTask( this, aDocumentId, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return ;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas ustawiania statusu aktualizowanego dokuemntu", e );
            throw new DatabaseOperationException( "Błąd podczas ustawiania statusu aktualizowanego dokuemntu", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas ustawiania statusu aktualizowanego dokuemntu", e );
            throw new DatabaseOperationException( "Błąd podczas ustawiania statusu aktualizowanego dokuemntu", e );
        }
    }

    /**
     * Pobiera listę transakcji paliwowych za zadany okres
     *
     * @param aFrom
     *            data początkowa
     * @param aTo
     *            data końcowa
     * @return lista transakcji
     */
    @Override
    public RecordSet readFuelTransactions( DateTime aFrom, DateTime aTo )
        throws DatabaseOperationException
    {
        // Passes the date range to the task and returns its record set as produced.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadFuelTransactionsTask task = new ReadFuelTransactionsTask( this,
                    aFrom, aTo, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }


        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy transakcji paliwowych", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy transakcji paliwowych z bazy", e );
        }  catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu listy transakcji paliwowych", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu listy transakcji paliwowych z bazy", e );
        }
    }

    /**
     * Metoda odczytuje listę paragonów według podanych kryteriów
     *
     * @return - Lista wybranych paragonów lub null w razie błędu
     */
    @Override
    public RecordSet readReceiptsByIds(int[] aIds, DateTime aFrom,
                                 DateTime aTo, SearchMode aType,
                                 ProductId aPluId,
                                 Integer aPrice,
                                 ReceiptCategory aReceiptType) {
        // A search that returns null instead of throwing. An OperationException from the task, or
        // a timeout, is logged with a text from the Messages bundle, and execution then falls
        // through to return null. Callers must check the result for null.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SearchReceiptsTask task = new SearchReceiptsTask(this, aIds, aFrom,
                    aTo, waiter, aType, aPluId, aPrice, aReceiptType);
            new Thread(task).start();
            waiter.await();

            if (task.error != null) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch (OperationException e) {
            // The message text is looked up in the resource bundle each time a failure is logged.
            AppContext.getLogger().log(Level.SEVERE, Messages.getBundle().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"), e);
        } catch (TaskTimeoutException e){
            AppContext.getLogger().log(Level.SEVERE, Messages.getBundle().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"), e);
        }
        // Reached only after a caught OperationException or timeout, which are logged.
        return null;
    }

    /**
     * Passes the linked id string to the task and returns the record set of linked items.
     */
    @Override
    public RecordSet readLinkedItems(String aLinkedId) throws DatabaseOperationException {
        try {
            final Waiter waiter = AppContext.createWaiter();

            final ReadLinkedItemsTask task = new ReadLinkedItemsTask(this, aLinkedId, waiter);
            new Thread(task).start();
            waiter.await();

            if (task.error != null) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch (ServiceException e) {
            AppContext.getLogger().log(Level.SEVERE,
                              "Błąd podczas odczytu powiązanych pozycji rachunku",
                              e);
            throw new DatabaseOperationException("Błąd podczas odczytu " +
                                  "powiązanych pozycji rachunku", e);
        } catch (TaskTimeoutException e) {
            AppContext.getLogger().log(Level.SEVERE,
                              "Błąd podczas odczytu " +
                                      "powiązanych pozycji rachunku", e);
            throw new DatabaseOperationException("Błąd podczas odczytu powiązanych pozycji rachunku", e);
        }
    }

    /**
     * Metoda odczytuje pozycję rachunku
     *
     * @return pozycja rachunku
     */
    @Override
    public RuleRecord readItemLine(int aReceiptId, int aReceiptNumber, int aId) throws DatabaseOperationException {
        // Reads one bill item addressed by receipt id, receipt number and item id, and returns its
        // record unchanged.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadBillItemTask task = new ReadBillItemTask(this, aReceiptId, aReceiptNumber, aId, waiter );
            new Thread( task ).start();
            waiter.await();
            if(  task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu pozycji rachunku", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu pozycji rachunku", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu pozycji rachunku", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu pozycji rachunku", e );
        }

    }

    /**
     * Metoda odczytuje pozycje rachunku
     *
     * @param aDocId
     *            id rachunku
     * @return pozycje rachunku
     */
    @Override
    public RuleRecord readItemLines(
        ProductId aDocId, DateTime aLastCheck, boolean aRemove ) throws DatabaseOperationException {
        // The last-check date and the remove flag go to the task unchanged; the record of item
        // lines comes back as produced.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadBillItemsTask task = new ReadBillItemsTask(
                this, aDocId, aLastCheck, aRemove, waiter );
            new Thread( task ).start();
            waiter.await();
            if(  task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu pozycji rachunku", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu pozycji rachunku", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu pozycji rachunku", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu pozycji rachunku", e );
        }

    }

    /**
     * Zwraca datę ostatnio zapisanego raportu fiskalnego
     */
    @Override
    public DateTime readLastFiscalReportDate() throws DatabaseOperationException {
        // Returns the date as task.result after a successful wait.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadLastFiscalReportDateTask task = new ReadLastFiscalReportDateTask( this, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu daty ostatnio zapisanego raportu fiskalnego", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu daty ostatnio zapisanego raportu fiskalnego", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu daty ostatnio zapisanego raportu fiskalnego", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu daty ostatnio zapisanego raportu fiskalnego", "", e );

        }
    }

    /**
     * Oblicza raport fiskalny z lokalnej bazy danych.
     */
    @Override
    public ArrayList<FiscalReportEntry> readFiscalReportDocs(DateTime aLastReportDate) throws DatabaseOperationException {
        // The last report date goes to the calculation task, and the list of report entries it
        // produces is returned.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final CalculateFiscalReportTask task = new CalculateFiscalReportTask(this, waiter, aLastReportDate );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            } else {
                return task.result;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas obliczania raportu fiskalnego z lokalnej bazy danych", e );
            throw new DatabaseOperationException( "Błąd podczas obliczania raportu fiskalnego z lokalnej bazy danych", "", e );

        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas obliczania raportu fiskalnego z lokalnej bazy danych", e );
            throw new DatabaseOperationException( "Błąd podczas obliczania raportu fiskalnego z lokalnej bazy danych", "", e );

        }
    }

    /**
     * Dezaktywuje reguły rabatowe
     */
    @Override
    public void deactivateDiscountRules() {
        // A task failure or a timeout is logged and not rethrown, so the method returns normally
        // even when the rules could not be deactivated.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final DeactivateDiscountRulesTask task = new DeactivateDiscountRulesTask( this, waiter );
            // This thread, unlike the others started in this class, is given a name.
            new Thread( task, "RemoveAllDiscountRemove").start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas dezaktywacji reguł rabatowych", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas dezaktywacji reguł rabatowych", e );
        }
    }

    /**
     * Wczytuje paragon w postaci zawierającej wszystkie obiekty
     *
     * @param aDocumentId
     *            identyfikator dokumentu
     */
    @Override
    public ExtendedReceipt readReceiptFull( ProductId aDocumentId ) throws DatabaseOperationException {
        // Builds an ExtendedReceipt from the task's record. Besides the usual cases, a
        // ReceiptModelException is also wrapped, without a log entry.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadFullReceiptTask task = new ReadFullReceiptTask( this, aDocumentId, waiter );
            new Thread( task ).start();
            waiter.await();

            if( task.error != null ) {
                throw task.error;
            }
            else {
                return ModelFactory.createExtendedReceipt( task.result );
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( RecordException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( ModelException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( ConversionException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        } catch( ReceiptModelException e ) {
            // The only handler in this method that rethrows without logging.
            throw new DatabaseOperationException( "Błąd podczas odczytu paragonu", e );
        }

    }

    /**
     * Metoda odczytuje wpłatę/wypłatę o podanym typie z bazy danych
     *
     * @param aDocType
     *            typ dokumentu
     * @param aDocumentId
     *            identyfikator dokumentu
     * @return wpłata/wypłata
     */
    @Override
    public CashMovement readCashMovementByType( DocumentKind aDocType,
            ProductId aDocumentId )
        throws DatabaseOperationException
    {
        // The operator is looked up among the application's operators by the record's OperatorId
        // before the factory builds the CashMovement for the given kind. Catching Exception means
        // a failed lookup or factory call is logged and wrapped too.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadCashMovementTask task = new ReadCashMovementTask( this,
                    aDocumentId, aDocType, waiter );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                // odczyt operatora dokumentu
                Operator operator = PosApplication.getInstance().getOperators().findById(
                    task.result.getId( "OperatorId" ) );
                return CashMovementFactory.create(
                    aDocType, task.result, operator );
            }
        } catch( Exception e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu wpłaty/wypłaty", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu wpłaty/wypłaty", e );
        }

    }

    /**
     * Metoda odczytuje wpłatę/wypłatę z bazy danych
     *
     * @param aDocumentId
     *            identyfikator dokumentu
     * @return wpłata/wypłata
     */
    @Override
    public CashTransfer readCashMovement( ProductId aDocumentId )
        throws DatabaseOperationException
    {
        // Same steps as readCashMovementByType, except that the model comes from
        // CashTransferFactory and the operator is set on it afterwards.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadCashTransferTask task = new ReadCashTransferTask( this, aDocumentId, waiter );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                // odczyt operatora dokumentu
                Operator operator = PosApplication.getInstance().getOperators().findById(
                    task.result.getId( "OperatorId" ) );
                // The operator found above is attached after creation, so the factory itself
                // receives only the record.
                CashTransferModel move = CashTransferFactory.create( task.result );
                move.setOperator( operator );
                return move;
            }
        } catch( Exception e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu wpłaty/wypłaty", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu wpłaty/wypłaty", e );
        }

    }

    /**
     * Metoda odczytuje czas ostatniej aktualizacji paragonu.
     */
    @Override
    public DateTime readLastUpdateTime( ProductId aDocumentId ) throws DatabaseOperationException {
        // Returns the time produced by the task, read with getResult after the error check.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadLastUpdateTimeTask task = new ReadLastUpdateTimeTask( this, aDocumentId, waiter );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                return task.getResult();
            }

        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu czasu ostatniej aktualizacji paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu ostatniej aktualizacji paragonu", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu ostatniej aktualizacji paragonu", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu ostatniej aktualizacji paragonu", "", e );
        }
    }

    /**
     * Metoda zmienia status dokumentu zamówienia.
     *
     * @param aOrderId ProductId
     * @param aOrderStatusId int
     */
    @Override
    public void changeOrderStatus( ProductId aOrderId, int aOrderStatusId ) throws DatabaseOperationException {
        // The order id and the status id go to the task unchanged; nothing is returned.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ChangeOrderStatusTask task = new ChangeOrderStatusTask( this, aOrderId, aOrderStatusId, waiter);
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zmiany statusu dokumentu zamówienia", e );
            throw new DatabaseOperationException( "Błąd podczas zmiany statusu dokumentu zamówienia", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas zmiany statusu dokumentu zamówienia", e );
            throw new DatabaseOperationException( "Błąd podczas zmiany statusu dokumentu zamówienia", "", e );
        }
    }

    /**
     * Inicjuje operację kasowania flagi edycji przechowywanej w Bonowniku
     *
     * @param aDocId
     *            docId dokumentu
     */
    @Override
    public void clearEditFlag( ProductId aDocId ) throws DatabaseOperationException {
        // Only the document id goes to the task; nothing is returned.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ClearEditFlagTask task = new ClearEditFlagTask( this, aDocId, waiter );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            } else {
                return;
            }
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas kasowania flagi edycji w Bonowniku", e );
            throw new DatabaseOperationException( "Błąd podczas kasowania flagi edycji w Bonowniku", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas kasowania flagi edycji w Bonowniku", e );
            throw new DatabaseOperationException( "Błąd podczas kasowania flagi edycji w Bonowniku", "", e );
        }
    }

    /**
     * Inicjuje operację odczytu flagi edycji przechowywanej w Bonowniku
     *
     * @param aDocId
     *            docId dokumentu
     */
    @Override
    public boolean readEditFlag( ProductId aDocId ) throws DatabaseOperationException {
        // Has no else branch: the flag is read from task.getResult() only when task.error is null.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final ReadEditFlagTask task = new ReadEditFlagTask( this, aDocId, waiter );
            new Thread( task ).start();
            waiter.await();
            if( task.error != null ) {
                throw task.error;
            }
            return task.getResult();
        } catch( ServiceException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu flagi edycji w Bonowniku", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu flagi edycji w Bonowniku", "", e );
        } catch( TaskTimeoutException e ) {
            AppContext.getLogger().log( Level.SEVERE, "Błąd podczas odczytu flagi edycji w Bonowniku", e );
            throw new DatabaseOperationException( "Błąd podczas odczytu flagi edycji w Bonowniku", "", e );
        }
    }

    /**
     * Metoda pobiera listę dokumentów według podanych kryteriów
     *
     * @return lista dokumentów lub null w razie błędu
     */
    @Override
    public RecordSet readReceiptsByIdsFiltered(
        int[] aIds, DateTime aFrom, DateTime aTo, SearchMode aType, ReceiptCategory aReceiptType ) {
        // Same null-on-failure contract as readReceiptsByIds, using SearchDocumentsTask and
        // without the PLU and price criteria.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final SearchDocumentsTask task =
                new SearchDocumentsTask(this, aIds, aFrom,
                    aTo, waiter, aType, aReceiptType);
            new Thread(task).start();
            waiter.await();

            if (task.error != null)
                throw task.error;
            else
                return task.result;

        } catch (OperationException e) {
            AppContext.getLogger().log(Level.SEVERE,
                    Messages.getBundle().getString("TMiniMarketDatabase." +
                        "Wystapil_blad_podczas_odczytu_listy_dokumentow"), e);
        } catch (TaskTimeoutException e) {
            AppContext.getLogger().log(Level.SEVERE,
                    Messages.getBundle().getString("TMiniMarketDatabase." +
                        "Wystapil_blad_podczas_odczytu_listy_dokumentow"), e);

        }
        // Reached only after one of the two handlers above has logged.
        return null;
    }

    /**
     * Metoda weryfikuje czy w bazie istnieją dokumenty z przed daty
     */
    @Override
    public boolean checkDocumentsBeforeDate(
        int aFirstId, ProductId aLastItem, DateTime aFirstFrom)
        throws DatabaseOperationException
    {
        // The first id, the last item and the start date go to the task; the boolean it produces
        // is returned.
        try {
            final Waiter waiter = AppContext.createWaiter();
            final CheckDocumentsBeforeDateTask task = new CheckDocumentsBeforeDateTask(this, aFirstId, aLastItem, aFirstFrom, waiter);
            new Thread(task).start();
            waiter.await();

            if (task.error != null) {
                throw task.error;
            } else {
                return task.result;
            }

        } catch (ServiceException e) {
            AppContext.getLogger().log(Level.SEVERE,
                    "Bład podczas sprawdzania istnienia dokumentów z przed daty",
                    e);
            throw new DatabaseOperationException("Bład podczas sprawdzania istnienia dokumentów "+
                "z przed daty", e);
        } catch (TaskTimeoutException e) {
            AppContext.getLogger().log(Level.SEVERE,
                    "Bład podczas sprawdzania istnienia dokumentów z przed daty",
                    e);
            throw new DatabaseOperationException("Bład podczas sprawdzania istnienia dokumentów "+
                "z przed daty", e);
        }
    }

    /**
     * Rzuca podany wyjątek bez deklarowania go w sygnaturze metody.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable aThrown ) throws T {
        // The cast to T is unchecked and erased at run time, so the original Throwable is thrown
        // unchanged whatever its type. T appears only in the throws clause, so the compiler infers
        // it as RuntimeException at the call site and needs no declaration there. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(t).
        throw (T) aThrown;
    }
}
