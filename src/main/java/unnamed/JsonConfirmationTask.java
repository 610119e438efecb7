/*
 * Fetches the payment confirmation for one shipment as JSON and parses it into a ConfirmationJson.
 * GlobkurierClient.fetchJsonConfirmation runs it on a separate thread, waits in
 * progressMonitor.c(), then throws apiError or authError if either was set, otherwise returns
 * confirmation. The identifier is read either as an order hash or as a carrier number, depending
 * on byHash.
 */
package unnamed;

import java.util.logging.Level;

class JsonConfirmationTask implements Runnable {
    private String identifier;
    /**
     * Chooses which query parameter carries the identifier.
     */
    private boolean byHash;
    ConfirmationJson confirmation;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public JsonConfirmationTask(GlobkurierClient client, String identifier,
                                boolean byHash, ProgressMonitor progress) {
        this.client = client;
        this.identifier = identifier;
        this.byHash = byHash;
        this.progress = progress;
    }

    @Override
    public void run() {
        String libraryName = "Potwierdzenie oplacenia przesylki JSON";
        this.client.logger.log(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            String queryString = "";
            // For identifier ABC, true gives ?type=json&hash=ABC and false gives
            // ?type=json&carrierNumber=ABC; both ask for the json type.
            if(this.byHash) {
                queryString = "?type=json&hash=" + this.identifier;
            } else {
                queryString = "?type=json&carrierNumber=" + this.identifier;
            }
            HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/report/salesMargin/confirmation",
                    new EmptyBody(), this.client.getToken(), queryString);
            // Only reached after a successful request, so confirmation stays null on any caught
            // error.
            this.confirmation = new ConfirmationJson(response.getBody());
        } catch (ConnectionException e) {
            // Connection failures become ApiException so the caller rethrows only two types.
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
