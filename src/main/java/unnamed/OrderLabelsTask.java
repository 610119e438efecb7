/*
 * Downloads the labels for a single order through restClient.download, passing the client's
 * storageDir, and keeps the returned string. GlobkurierClient.fetchOrderLabels starts it on its
 * own thread, waits in progressMonitor.c(), then rethrows a stored error or returns labels. Errors
 * are kept in fields because run() cannot throw checked exceptions.
 */
package unnamed;

import java.util.logging.Level;

class OrderLabelsTask implements Runnable {
    private String orderHash;
    /**
     * Whatever download returns; stays null when a caught exception occurs.
     */
    String labels;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public OrderLabelsTask(GlobkurierClient client, String orderHash, ProgressMonitor progress) {
        this.client = client;
        this.orderHash = orderHash;
        this.progress = progress;
    }

    @Override
    public void run() {
        String libraryName = "Etykieta zamówienia";
        this.client.logger.log(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            String queryString = "";
            // The hash goes into the orderHashes[] array parameter, e.g. abc gives
            // ?orderHashes[]=abc, so exactly one order is requested.
            queryString = "?orderHashes[]=" + this.orderHash;
            this.labels = this.client.restClient.download(HttpMethod.GET, "/order/labels",
                    new EmptyBody(), true, this.client.getToken(), queryString,
                    this.client.storageDir);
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
            // Runs after success and after each caught error.
            this.progress.a();
        }
        this.client.logger.log(Level.INFO,"Globkurier -> KONIEC -> " + libraryName);

    }
}
