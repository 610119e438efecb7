package unnamed;

/**
 * Fetches the states of the request's country. The client reads result and the error fields after this run.
 */
class StatesTask extends CourierTask<StateList> {
    private StatesRequest request;

    public StatesTask(GlobkurierClient client, StatesRequest request, ProgressMonitor progress) {
        super(client, "Województwa", progress);
        this.request = request;
    }

    @Override
    StateList call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/states",
                new EmptyBody(), this.client.getToken(), request.toQuery());
        return new StateList(response.getBody());
    }
}
