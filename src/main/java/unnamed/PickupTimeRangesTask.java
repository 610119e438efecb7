/*
 * Requests the courier pickup time ranges with a GET whose query string comes from the
 * PickupRequest and parses the body into PickupTimeRanges. GlobkurierClient.fetchPickupTimeRanges
 * starts it on a separate thread, waits in progressMonitor.c(), then throws a stored error or
 * returns ranges. At most one of apiError and authError is set, because the catches are exclusive.
 */
package unnamed;

import java.util.logging.Level;

class PickupTimeRangesTask implements Runnable {
    private PickupRequest request;
    /**
     * Stays null when the request or parsing raises a caught exception.
     */
    PickupTimeRanges ranges;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public PickupTimeRangesTask(GlobkurierClient client, PickupRequest request, ProgressMonitor progress) {
        this.client = client;
        this.request = request;
        this.progress = progress;
    }

    @Override
    public void run() {
        String libraryName = "Zakres czasowy odbioru paczki";
        this.client.logger.log(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            // The request data travels only in the query from toQuery(); the body is empty.
            HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/order/pickupTimeRanges",
                    new EmptyBody(), this.client.getToken(), request.toQuery());
            this.ranges = new PickupTimeRanges(response.getBody());
        } catch (ConnectionException e) {
            // Connection failures are reported to the caller as ApiException.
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
            // Always runs, on success and after every caught error.
            this.progress.a();
        }
        this.client.logger.log(Level.INFO,"Globkurier -> KONIEC -> " + libraryName);
    }
}
