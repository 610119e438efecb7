/*
 * Fetches the tanksTotalizer array with the same steps as TanksLoader: the FuelTanksTotalizer
 * command with empty params, a required UdrStruct reply, and one TanksTotalizerImpl per element of
 * Return.tanksTotalizer. getTanksTotalizer throws error, or a no-connection error when both fields
 * are still null.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.util.logging.Level;

class TanksTotalizerLoader implements Runnable {
    private PetrolConnection connection;
    private LogSource logger;
    TanksTotalizer[] tanksTotalizer = null;
    PetrolException error = null;

    public TanksTotalizerLoader(PetrolConnection connection, LogSource logger) {
        this.connection = connection;
        this.logger = logger;
    }

    @Override
    public void run() {
        try {
            Request request = MessageUtil.createRequest(Command.FuelTanksTotalizer);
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
            // A reply of any type other than UdrStruct is refused with an internal communication
            // error, even though a reply arrived.
            if (res == null || res.getType() != ReceiveDataType.UdrStruct) {
                if (res == null)
                    throw new PetrolException(ErrorLog.NO_CONNECTION);
                throw new PetrolException("Wewnętrzny błąd komunikacji żądano ReceiveDataType.UdrStruct otrzymano ReceiveDataType.UdrIterator");
            }
            if (MessageUtil.isSuccess(res.getResult())) {
                final ResultArray array = res.getResult().getElement("Return").getArray("tanksTotalizer");
                tanksTotalizer = new TanksTotalizer[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    tanksTotalizer[i] = new TanksTotalizerImpl((ResultElement) array.get(i));
                }
            } else
                MessageUtil.throwError(res.getResult());


        } catch (PetrolException e) {
            // Compared by exact message so that the plain no-connection case is logged without the
            // exception object.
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
