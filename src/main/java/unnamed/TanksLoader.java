/*
 * Loads the tank list on the executor thread. It sends the Tanks command with empty params, checks
 * that the reply is a UdrStruct, and on success turns each element of Return.tanks into a
 * TankImpl. Every failure ends in error, which getTanks throws; when tanks and error both stay
 * null, getTanks reports a missing connection instead.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.util.logging.Level;

class TanksLoader implements Runnable {
    Tank[] tanks = null;
    private PetrolConnection connection;
    private LogSource logger;
    PetrolException error = null;

    public TanksLoader(PetrolConnection connection, LogSource logger) {
        this.connection = connection;
        this.logger = logger;
    }

    @Override
    public void run() {
        try {
            Request request = MessageUtil.createRequest(Command.Tanks);
            request.put("Params", new Request());
            Response res = null;
            try {
                res = connection.getTransport().send(request);
            } catch (final PetrolException e) {
                error = e;
                connection.disconnect();
            } catch (final ConnectionException e) {
                ErrorLog.log(logger, Level.SEVERE, "Błąd przy pobieraniu informacji z serwera", e);
                error = new PetrolException("Błąd przy pobieraniu informacji z serwera", e);
                connection.disconnect();
            }
            if (res == null || res.getType() != ReceiveDataType.UdrStruct) {
                if (res == null)
                    throw new PetrolException(ErrorLog.NO_CONNECTION);
                throw new PetrolException("Wewnętrzny błąd komunikacji żądano ReceiveDataType.UdrStruct otrzymano ReceiveDataType.UdrIterator");
            }
            // If MessageUtil.throwError returns instead of throwing, tanks and error both stay
            // null.
            if (MessageUtil.isSuccess(res.getResult())) {
                final ResultArray array = res.getResult().getElement("Return").getArray("tanks");
                tanks = new Tank[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    tanks[i] = new TankImpl((ResultElement) array.get(i));
                }
            } else
                MessageUtil.throwError(res.getResult());

        } catch (PetrolException e) {
            // The no-connection case is logged by its message alone; other PetrolExceptions are
            // logged together with the exception object.
            if (e.getMessage().compareTo(ErrorLog.NO_CONNECTION) == 0)
                ErrorLog.log(logger, Level.SEVERE, ErrorLog.NO_CONNECTION);
            else
                ErrorLog.log(logger, Level.SEVERE, "Błąd przy pobieraniu informacji z serwera", e);
            error = e;
        } catch (final ProtocolException e) {
            ErrorLog.log(logger, Level.SEVERE, "Błąd przy pobieraniu informacji z serwera", e);
            error = new PetrolException("Błąd przy pobieraniu informacji z serwera", e);
        } catch (final InvalidObjectException e) {
            ErrorLog.log(logger, Level.SEVERE, "Błąd przy pobieraniu informacji z serwera", e);
            error = new PetrolException("Błąd przy pobieraniu informacji z serwera", e);
        }
    }
}
