package unnamed;

import java.util.logging.Level;

/**
 * Creates a courier order; the response is kept as text. The client reads result and the error fields after this run.
 */
class CreateOrderTask implements Runnable {
    private CreateOrderRequest request;
    String result;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public CreateOrderTask(GlobkurierClient client, CreateOrderRequest request, ProgressMonitor progress) {
        this.client = client;
        this.request = request;
        this.progress = progress;
    }

    @Override
    public void run() {
        String libraryName = "Zamówienie przesyłki";
        this.client.logger.a(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            HttpResponse r = this.client.restClient.a(HttpMethod.POST, "/order",
                    request.a(), this.client.getToken(), "");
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
