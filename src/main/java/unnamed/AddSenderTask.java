/*
 * Posts one address entry as JSON to the sender address book and stores the response body as a
 * string. GlobkurierClient.addSender starts it on its own thread, waits in progressMonitor.c(),
 * and then checks apiError before authError before returning result. The catches are mutually
 * exclusive, so at most one error field is set per run.
 */
package unnamed;

import java.util.logging.Level;

class AddSenderTask implements Runnable {
    private AddressEntry request;
    String result;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public AddSenderTask(GlobkurierClient client, AddressEntry request, ProgressMonitor progress) {
        this.client = client;
        this.request = request;
        this.progress = progress;
    }

    @Override
    public void run() {
        String libraryName = "Zapis nadawcy w książce adresowej";
        this.client.logger.log(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            // getToken() may reload the token from storage or request a new one when none is
            // cached or its expiry has passed.
            this.result = this.client.restClient.execute(HttpMethod.POST, "/user/addressBook/sender",
                    request.toJson(), this.client.getToken(),
                    "").getBody();
        } catch (ConnectionException e) {
            // ConnectionException is folded into ApiException so addSender has only two error
            // types to rethrow.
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
            // Runs whether the request succeeded or failed.
            this.progress.a();
        }
        this.client.logger.log(Level.INFO,"Globkurier -> KONIEC -> " + libraryName);
    }
}
