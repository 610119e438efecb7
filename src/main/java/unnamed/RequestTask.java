/*
 * Runs one server command on the executor's thread. It puts params, or an empty Request when
 * params is null, under "Params" and executes the request through the connection's transport. It
 * then stores either the "Return" element in result or a PetrolException in error, for the waiting
 * caller to read.
 */
package unnamed;

import java.util.logging.Level;

class RequestTask implements Runnable {
    private PetrolConnection connection;
    private LogSource logger;
    ResultElement result = null;
    ResultElement params = null;
    PetrolException error = null;
    private Command command = null;

    public RequestTask(Command command, PetrolConnection connection, LogSource logger) {
        this.command = command;
        this.connection = connection;
        this.logger = logger;
    }

    @Override
    public void run() {
        try {
            Request request = MessageUtil.createRequest(command);
            request.put("Params", params == null ? new Request() : params);
            ResultElement res = connection.getTransport().execute(request);
            if (ResultChecks.isOk(res))
                result = res.getElement("Return");
            else {
                // A failed reply becomes the server's error when MessageUtil.getError finds one,
                // and otherwise the no-connection error.
                PetrolException e = MessageUtil.getError(res);
                if (e == null)
                    e = new PetrolException(ErrorLog.NO_CONNECTION);
                ErrorLog.log(logger, Level.SEVERE, "Błąd przy pobieraniu informacji z serwera", e);
                error = e;
            }
        } catch (final PetrolException e) {
            error = e;
            ErrorLog.log(logger, Level.SEVERE, "Błąd przy pobieraniu informacji z serwera", e);
            connection.disconnect();
        } catch (final ConnectionException e) {
            ErrorLog.log(logger, Level.SEVERE, "Błąd przy pobieraniu informacji z serwera", e);
            error = new PetrolException("Błąd przy pobieraniu informacji z serwera", e);
            connection.disconnect();
        } catch (final ProtocolException e) {
            ErrorLog.log(logger, Level.SEVERE, "Błąd przy pobieraniu informacji z serwera", e);
            error = new PetrolException("Błąd przy pobieraniu informacji z serwera", e);
        }
    }
}
