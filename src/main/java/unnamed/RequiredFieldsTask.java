package unnamed;

import java.util.logging.Level;

/**
 * Fetches the fields an order of the request's product requires, as text. The client reads result and the error fields after this run.
 */
class RequiredFieldsTask implements Runnable {
    private OrderRequest request;
    String result;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public RequiredFieldsTask(GlobkurierClient client, OrderRequest request, ProgressMonitor progress) {
        this.client = client;
        this.request = request;
        this.progress = progress;
    }

    @Override
    public void run() {
        String libraryName = "Pola wymagane zamówienia";
        this.client.logger.a(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            HttpResponse r = this.client.restClient.a(HttpMethod.GET, "/order/customRequiredFields",
                    new EmptyBody(), this.client.getToken(), request.a());
            this.result = r.b();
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
