/*
 * Fetches the receiver address book, optionally narrowed by a search phrase, and parses the body
 * into an AddressBook. GlobkurierClient.fetchReceiverAddressBook runs it on a new thread, waits in
 * progressMonitor.c(), then rethrows apiError or authError or returns addressBook. Errors are
 * stored instead of thrown because run() cannot throw checked exceptions.
 */
package unnamed;

import java.util.logging.Level;

class ReceiverAddressBookTask implements Runnable {
    /**
     * May be null or empty; both mean no filter.
     */
    private String filter;
    AddressBook addressBook;
    private ProgressMonitor progress = null;
    ApiException apiError = null;
    AuthException authError = null;

    final GlobkurierClient client;

    public ReceiverAddressBookTask(GlobkurierClient client, String filter, ProgressMonitor progress) {
        this.client = client;
        this.filter = filter;
        this.progress = progress;
    }

    @Override
    public void run() {
        String libraryName = "Książka adresowa odbiorców";
        this.client.logger.log(Level.INFO, "Globkurier -> " + libraryName);
        this.progress.b(libraryName);
        try {
            String queryString = "";
            // Only a non-empty filter adds the phrase parameter, e.g. Nowak gives
            // ?filters[phrase]=Nowak; otherwise every receiver entry is requested.
            if(this.filter!=null && this.filter.length()>0) {
                queryString = "?filters[phrase]=" + this.filter;
            }
            HttpResponse response = client.restClient.execute(HttpMethod.GET, "/user/addressBook/receivers",
                    new EmptyBody(), this.client.getToken(), queryString);
            // Assigned only after a successful response, so addressBook stays null on any caught
            // error.
            this.addressBook = new AddressBook(response.getBody());
        } catch (ConnectionException e) {
            // Wrapped so the caller sees only ApiException or AuthException.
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
