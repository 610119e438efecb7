/*
 * Fetches the country list with a GET to /countries, sending an empty body and the client's token,
 * and parses the body into a CountryList. GlobkurierClient.fetchCountries starts it on a new
 * thread, waits in progressMonitor.c(), then rethrows a stored error or returns countries.
 */
package unnamed;

import java.util.logging.Level;

class CountriesTask implements Runnable {
    /**
     * Stays null whenever one of the caught exceptions is raised, since only the success path
     * assigns it.
     */
    CountryList countries;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public CountriesTask(GlobkurierClient client, ProgressMonitor progress) {
        this.client = client;
        this.progress = progress;
    }


    @Override
    public void run() {
        String libraryName = "Kraje";
        this.client.logger.log(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/countries",
                    new EmptyBody(), this.client.getToken(), "");
            this.countries = new CountryList(response.getBody());
        } catch (ConnectionException e) {
            // Wrapped so the caller sees ApiException for connection problems too.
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
            // Always runs, so the closing call happens on success and on each caught error.
            this.progress.a();
        }
        this.client.logger.log(Level.INFO,"Globkurier -> KONIEC -> " + libraryName);
    }
}
