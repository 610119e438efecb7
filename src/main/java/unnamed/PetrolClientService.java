/*
 * Implements PetrolApi as a blocking client. Most calls build a task object (RequestTask,
 * DispenserCall, a loader and so on) and wrap it with a fresh Waiter in a WorkItem. The WorkItem
 * goes on the high-priority queue of the shared SingleWorkExecutor, and the caller blocks in await
 * until the worker thread has run the task and released the waiter. The caller then reads the
 * error or result fields the task wrote. getNozzles runs its task on a new thread instead. A
 * DispenserSession from setDispenserListener gets local updates after some successful commands,
 * and start and stop drive the PetrolConnection built in the constructor.
 */
package unnamed;

import java.util.logging.Level;

import lombok.SneakyThrows;

class PetrolClientService implements PetrolApi {
    /**
     * Null until setDispenserListener receives a non-null listener. bookDispenser, resetDispenser,
     * sale, freeSale and getWorkMode dereference it, so a listener must be set before they are
     * used.
     */
    private DispenserSession dispenserSession = null;
    private ClientConfig config = null;
    LogSource logger = null;
    /**
     * Built during field initialisation, and its constructor starts the worker thread at once. The
     * thread is therefore running before this class's constructor body executes, and it keeps
     * running until stop.
     */
    SingleWorkExecutor executor = new SingleWorkExecutor(this);
    PetrolConnection connection = null;

    /**
     * Every request gets its own Waiter, so concurrent callers each block only until their own
     * WorkItem completes.
     */
    static Waiter newWaiter() {
        return new WaiterImpl();
    }

    /**
     * The connection is created with the host and port resolved through ClientConfig, but it is
     * not started here; start calls connection.start.
     */
    PetrolClientService(Settings config, LogSource parentLogger) {
        this.logger = LogFactory.create("PSC", parentLogger);
        this.config = new ClientConfig(config);
        connection = new PetrolConnection(this.config.getHostIp(), this.config.getHostPort(), logger);
    }

    @Override
    public void bookDispenser(String posId, int dispenser, boolean decisionBook) throws PetrolException {
        Request req = new Request();
        req.put("posid", posId);
        req.put("dispencerNumber", dispenser);
        req.put("decisionBook", decisionBook);
        RequestTask task = new RequestTask(Command.BookDispenser, connection, logger);
        task.params = req;
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            // Blocks this caller until the worker thread runs the task and calls complete on the
            // WorkItem. A timeout arrives as WaiterTimeoutException and is rewrapped below as
            // PetrolException.
            waiter.await();
            // The task fills error on the worker thread; it is thrown unchanged, so the server's
            // own PetrolException reaches the caller.
            if (task.error != null)
                throw task.error;
            dispenserSession.onBooked(dispenser, decisionBook);
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public void setWorkMode(WorkMode workMode) throws PetrolException {
        // NOT_INITIALIZED is refused locally, before anything is queued or sent.
        if (workMode == WorkMode.NOT_INITIALIZED)
            throw new PetrolException("Tryb " + WorkMode.NOT_INITIALIZED.name() + " nie jest obsługiwany przez serwer");
        ModeCall task = new ModeCall(workMode, connection, logger);
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public void start() {
        connection.start();
    }

    @Override
    public void stop() {
        // The session is closed first. Then shutdown sets the executor's stop flag and joins its
        // thread, so a task already running finishes before the connection is stopped under it.
        // Queued items that never ran are not released.
        if (dispenserSession != null)
            dispenserSession.close();
        executor.shutdown();
        connection.stop();
    }

    @Override
    public void startAllDispensers() throws PetrolException {
        AppLog.logger.log(LogLevel.INFO, LogMessage.START_ALL, "");
        // The DispenserCall is configured with startAll before it is enqueued, because the worker
        // thread may run it as soon as it is on the queue. The start, stop, select and reset
        // variants below follow the same order.
        DispenserCall task = new DispenserCall(connection, logger);
        task.startAll();
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public void startDispenser(int dispenserNumber) throws PetrolException {
        AppLog.logger.log(LogLevel.INFO, LogMessage.START, String.valueOf(dispenserNumber));
        DispenserCall task = new DispenserCall(connection, logger);
        task.start(dispenserNumber);
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public void stopAllDispensers() throws PetrolException {
        AppLog.logger.log(LogLevel.INFO, LogMessage.STOP_ALL, "");
        DispenserCall task = new DispenserCall(connection, logger);
        task.stopAll();
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public void stopDispenser(int dispenserNumber) throws PetrolException {
        AppLog.logger.log(LogLevel.INFO, LogMessage.STOP, String.valueOf(dispenserNumber));
        DispenserCall task = new DispenserCall(connection, logger);
        task.stop(dispenserNumber);
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public void selectDispenser(int dispenserNumber) throws PetrolException {

        AppLog.logger.log(LogLevel.INFO, LogMessage.SELECT, String.valueOf(dispenserNumber));
        DispenserCall task = new DispenserCall(connection, logger);
        task.select(dispenserNumber);
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public void resetDispenser(int dispenserNumber) throws PetrolException {
        AppLog.logger.log(LogLevel.INFO, LogMessage.RESET, String.valueOf(dispenserNumber));
        DispenserCall task = new DispenserCall(connection, logger);
        task.reset(dispenserNumber);
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
            // After a successful reset, the local session is told that the dispenser has stopped.
            dispenserSession.onDispenserStop(dispenserNumber);
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public Barcode[] getBarcodes(String code, Points value) throws PetrolException {

        AppLog.logger.log(LogLevel.INFO, LogMessage.BARCODE, "Barcode: " + code + ", price: " + value);
        // Barcode and price are set as fields on the BarcodeCall. task.result is returned only
        // after the wait and the error check have passed.
        BarcodeCall task = new BarcodeCall(connection, this.logger);
        task.barcode = code;
        task.price = value;
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
        return task.result;
    }

    @Override
    public boolean isConnected() {
        // Delegates straight to the connection; no task is queued.
        return connection.isConnected();
    }

    @Override
    @SneakyThrows
    public Nozzle[] getNozzles() {
        // Unlike the other calls, this does not go through the executor: NozzlesCall receives the
        // waiter itself and runs on a new thread, so it can proceed while queued work is still
        // pending. @SneakyThrows lets the checked PetrolException leave a method that declares
        // none.
        Waiter waiter = newWaiter();
        NozzlesCall task = new NozzlesCall(connection, logger, waiter);
        try {
            new Thread(task).start();
            waiter.await();
            // A null result with no error is reported as a missing connection via
            // noConnectionError.
            if (task.result == null)
                if (task.error != null)
                    throw task.error;
                else
                    throw noConnectionError();
            return task.result;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    @SneakyThrows
    public VolumeTable[] getVolumeTables(boolean refresh) {
        Waiter waiter = newWaiter();
        // The refresh flag is passed straight to VolumeTablesCall; the null-result handling
        // matches getNozzles.
        VolumeTablesCall task = new VolumeTablesCall(refresh, connection, logger);
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.result == null)
                if (task.error != null)
                    throw task.error;
                else
                    throw noConnectionError();
            return task.result;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    @SneakyThrows
    public DispenserInfo[] getDispenserInfo() {
        Waiter waiter = newWaiter();
        // Same flow as getVolumeTables(boolean); only the task type differs.
        DispenserInfoCall task = new DispenserInfoCall(connection, logger);
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.result == null)
                if (task.error != null)
                    throw task.error;
                else
                    throw noConnectionError();
            return task.result;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public WorkMode getWorkMode() {
        // Answered from the session's workMode field without any server call.
        return dispenserSession.workMode;
    }

    @Override
    @SneakyThrows
    public Tank[] getTanks() {
        Waiter waiter = newWaiter();
        // TanksLoader fills tanks rather than result. If tanks is still null, its error is thrown,
        // or a no-connection error when it recorded none.
        TanksLoader task = new TanksLoader(connection, logger);
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.tanks == null)
                if (task.error != null)
                    throw task.error;
                else
                    throw noConnectionError();

        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
        return task.tanks;
    }

    @Override
    @SneakyThrows
    public TanksTotalizer[] getTanksTotalizer() {
        Waiter waiter = newWaiter();
        // Checked the same way, through the tanksTotalizer field of TanksTotalizerLoader.
        TanksTotalizerLoader task = new TanksTotalizerLoader(connection, logger);
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.tanksTotalizer == null)
                if (task.error != null)
                    throw task.error;
                else
                    throw noConnectionError();
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }

        return task.tanksTotalizer;
    }

    @Override
    public ServiceStatus getServiceStatus() {
        // Always ACTIVE, whatever the connection state.
        return ServiceStatus.ACTIVE;
    }

    @Override
    public void setDispenserValue(int dispenser, Points value) throws PetrolException {

        AppLog.logger.log(LogLevel.INFO, LogMessage.SET_VALUE, "Dispenser: " + dispenser + ", value: " + value);
        // fill is always set to true here, and the value is passed as-is to DispenserValueCall.
        DispenserValueCall task = new DispenserValueCall(connection, this.logger);
        task.dispenser = dispenser;
        task.fill = true;
        task.value = value;
        Waiter waiter = newWaiter();
        try {

            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public void addConnectionListener(ConnectionListener listener) {
        connection.addListener(listener);
    }

    @Override
    public void setDispenserListener(DispenserListener eventListener) {
        // The old session is closed before it is replaced. A null listener leaves no session,
        // after which the calls that update the session cannot be used.
        if (dispenserSession != null)
            dispenserSession.close();
        if (eventListener != null)
            dispenserSession = new DispenserSession(this, connection, eventListener);
        else
            dispenserSession = null;
    }

    @Override
    public void setDensityOfFuelInTank(String fuelTankCode, Points value) throws PetrolException {
        // Rejects densities outside 700..900 inclusive before any request is built: 700 and 900
        // pass, 950 fails. Both bounds are checked with compareTo against PointsUtil.of values.
        if (!(value.compareTo(PointsUtil.of(700)) >= 0 && value.compareTo(PointsUtil.of(900)) <= 0))
            throw new PetrolException("Gęstośc paliwa powinna być w zakresie 700..900 kg/m3");

        Request req = new Request();
        req.put("fuelTankCode", fuelTankCode);
        // The server receives value.getValue() rather than the Points object.
        req.put("density", value.getValue());
        RequestTask task = new RequestTask(Command.DensityOfFuelInTank, connection, logger);
        task.params = req;
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }

    }

    @Override
    public void sale(String posId, String saleId, boolean decisionBook) throws PetrolException {
        AppLog.logger.log(LogLevel.INFO, LogMessage.SALE, "PosId: " + posId + ", saleId: " + saleId + ", decisionBook: " + String.valueOf(decisionBook));

        Request req = new Request();
        req.put("posid", posId);
        req.put("saleid", saleId);
        req.put("decisionBook", decisionBook);
        // The keys posid, saleid and decisionBook go into the Params element that RequestTask
        // attaches to the request.
        RequestTask task = new RequestTask(Command.BoookSale, connection, logger);
        task.params = req;
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
            // onSaleBooked runs only after the server has accepted the sale booking.
            dispenserSession.onSaleBooked(saleId, decisionBook);
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public void freeSale(String saleId) throws PetrolException {
        AppLog.logger.log(LogLevel.INFO, LogMessage.FREE_SALE, "SaleId: " + saleId);
        Request req = new Request();
        req.put("saleid", saleId);
        RequestTask task = new RequestTask(Command.FreeSale, connection, logger);
        task.params = req;
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
            // onSaleFree is reported to the session only after the server call succeeded.
            dispenserSession.onSaleFree(saleId);
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    @Override
    public void unbookAll(String posId) throws PetrolException {
        AppLog.logger.log(LogLevel.INFO, LogMessage.UNBOOK_ALL, "PosId: " + posId);
        Request req = new Request();
        req.put("posid", posId);
        RequestTask task = new RequestTask(Command.UnbookAll, connection, logger);
        task.params = req;
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }

    /**
     * Used by the getters when a task finishes with neither a result nor an error.
     */
    final PetrolException noConnectionError() {
        return new PetrolException("Błąd przy pobieraniu informacji z serwera, brak połączenia");
    }

    private void logError(String msg) {
        if (logger != null)
            logger.log(Level.SEVERE, msg);
    }

    private void logErrorWithCause(String msg, Throwable cause) {
        if (logger != null)
            logger.log(Level.SEVERE, msg, cause);
    }

    @Override
    public VolumeTableRow[] getVolumeTables() throws PetrolException {
        Request req = new Request();
        RequestTask task = new RequestTask(Command.TanksVolumeTables, connection, logger);
        task.params = req;
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
            ResultArray result = task.result.getArray("table");
            VolumeTableImpl[] ret = new VolumeTableImpl[result.size()];
            for (int i = 0; i < result.size(); i++)
                ret[i] = new VolumeTableImpl((ResultElement) result.get(i));
            return ret;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        } catch (ProtocolException e) {
            throw new PetrolException(e);
        }

    }

    @Override
    public void pylonPriceChange() throws PetrolException {
        AppLog.logger.log(LogLevel.INFO, LogMessage.PYLON_PRICE_CHANGE, "");
        Request req = new Request();
        RequestTask task = new RequestTask(Command.PylonPriceChange, connection, logger);
        task.params = req;
        Waiter waiter = newWaiter();
        try {
            executor.enqueue(new WorkItem(this, waiter, task));
            waiter.await();
            if (task.error != null)
                throw task.error;
        } catch (WaiterTimeoutException e) {
            throw new PetrolException(e);
        }
    }
}
