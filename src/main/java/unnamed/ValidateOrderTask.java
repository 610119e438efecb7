package unnamed;

import java.util.logging.Level;

/**
 * Sends the order JSON as given for validation. The client reads result and the error fields after this run.
 */
class ValidateOrderTask implements Runnable {
    private String orderRequestJson;
    OrderValidation result;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public ValidateOrderTask(GlobkurierClient client, String orderRequestJson, ProgressMonitor progress) {
        this.client = client;
        this.orderRequestJson = orderRequestJson;
        this.progress = progress;
    }

    @Override
    public void run() {
        String libraryName = "Walidacja zamówienia";
        this.client.logger.a(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            HttpResponse r = this.client.restClient.a(HttpMethod.POST, "/order/validate",
                    this.orderRequestJson, this.client.getToken(), "");
            this.result = new OrderValidation(r.b());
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
