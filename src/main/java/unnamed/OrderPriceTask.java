package unnamed;

import java.util.logging.Level;

/**
 * Fetches the price of the order described by the request. The client reads result and the error fields after this run.
 */
class OrderPriceTask implements Runnable {
    private OrderRequest request;
    OrderPrice result;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public OrderPriceTask(GlobkurierClient client, OrderRequest request, ProgressMonitor progress) {
        this.client = client;
        this.request = request;
        this.progress = progress;
    }

    @Override
    public void run() {
        String libraryName = "Wycena zamówienia";
        this.client.logger.a(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            HttpResponse r = this.client.restClient.a(HttpMethod.GET, "/order/price",
                    new EmptyBody(), this.client.getToken(), request.a());
            this.result = new OrderPrice(r.b());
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
