package unnamed;

import java.util.logging.Level;

/**
 * Fetches the tracking status of one order. The client reads result and the error fields after this run.
 */
class OrderStatusTask implements Runnable {
    private String orderHash;
    OrderStatus result;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public OrderStatusTask(GlobkurierClient client, String orderHash, ProgressMonitor progress) {
        this.client = client;
        this.orderHash = orderHash;
        this.progress = progress;
    }

    @Override
    public void run() {
        String libraryName = "Status przesyłki";
        this.client.logger.a(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            HttpResponse r = this.client.restClient.a(HttpMethod.GET, "/order/tracking",
                    new EmptyBody(), this.client.getToken(), "?orderHash=" + this.orderHash);
            this.result = new OrderStatus(r.b());
        } catch (ConnectionException e) {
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
        this.client.logger.a(Level.INFO,"Globkurier -> KONIEC -> " + libraryName);
    }
}
