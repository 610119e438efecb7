package unnamed;

import java.util.logging.Level;

/**
 * The shape of the courier client's tasks: logs the start and the end, shows progress, and leaves an
 * API or authorization error in the fields the client reads after the run. A ConnectionException
 * becomes an API error.
 */
abstract class CourierTask<T> implements Runnable {
    private final String libraryName;
    private ProgressMonitor progress = null;
    T result;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    CourierTask(GlobkurierClient client, String libraryName, ProgressMonitor progress) {
        this.client = client;
        this.libraryName = libraryName;
        this.progress = progress;
    }

    /** The API call; what it returns becomes result. */
    abstract T call() throws ConnectionException, ApiException, AuthException;

    @Override
    public void run() {
        this.client.logger.log(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            this.result = call();
        } catch (ConnectionException e) {
            this.apiError=new ApiException(e.getMessage());
            this.progress.a(LogSeverity.ERROR,e.getMessage());
            e.printStackTrace();
        } catch (ApiException e) {
            this.progress.a(LogSeverity.ERROR,e.getMessage());
            this.apiError=e;
            e.printStackTrace();
        }
        catch (AuthException e) {
            this.progress.a(LogSeverity.ERROR,e.getMessage());
            this.authError=e;
            e.printStackTrace();
        }
        finally {
            this.progress.a();
        }
        this.client.logger.log(Level.INFO,"Globkurier -> KONIEC -> " + libraryName);
    }
}
