package unnamed;

/**
 * Fetches the courier services for the request's parcel and countries. The client reads result and the error fields after this run.
 */
class ServicesTask extends CourierTask<ServiceList> {
    private ServicesRequest request;

    public ServicesTask(GlobkurierClient client, ServicesRequest request, ProgressMonitor progress) {
        super(client, "Lista służb kurierskich", progress);
        this.request = request;
    }

    @Override
    ServiceList call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/products",
                new EmptyBody(), this.client.getToken(), request.toQuery());
        return new ServiceList(response.getBody());
    }
}
