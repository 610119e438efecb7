/*
 * Downloads the payment confirmation for one shipment through restClient.download, saving into the
 * client's storageDir, and keeps the returned string in pdf. GlobkurierClient.fetchPdfConfirmation
 * runs it on a new thread, waits in progressMonitor.c(), and then rethrows apiError or authError
 * or returns pdf. Unlike the JSON variant, the query carries no type parameter.
 */
package unnamed;

import java.util.logging.Level;

class PdfConfirmationTask implements Runnable {
    private String identifier;
    String pdf;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;
    /**
     * When true the identifier is sent as hash, otherwise as carrierNumber.
     */
    private boolean byHash;

    final GlobkurierClient client;

    public PdfConfirmationTask(GlobkurierClient client, String identifier, boolean byHash,
                               ProgressMonitor progress) {
        this.client = client;
        this.identifier = identifier;
        this.progress = progress;
        this.byHash=byHash;
    }

    @Override
    public void run() {
        String libraryName = "Potwierdzenie oplacenia przesylki PDF";
        this.client.logger.log(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            String queryString = "";
            // For identifier 123, true yields ?hash=123 and false yields ?carrierNumber=123.
            if(this.byHash) {
                queryString = "?hash=" + this.identifier;
            } else {
                queryString = "?carrierNumber=" + this.identifier;
            }
            // getToken() may first reload or request a token if none is cached or its expiry has
            // passed.
            this.pdf = this.client.restClient.download(HttpMethod.GET, "/report/salesMargin/confirmation",
                    new EmptyBody(), true, this.client.getToken(), queryString,
                    this.client.storageDir);
        } catch (ConnectionException e) {
            // Wrapped so the caller only rethrows ApiException or AuthException.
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
            // Runs whether the download succeeded or failed.
            this.progress.a();
        }
        this.client.logger.log(Level.INFO,"Globkurier -> KONIEC -> " + libraryName);
    }
}
