package unnamed;

/**
 * Fetches the fields an order of the request's product requires, as text. The client reads result and the error fields after this run.
 */
class RequiredFieldsTask extends CourierTask<String> {
    private OrderRequest request;

    public RequiredFieldsTask(GlobkurierClient client, OrderRequest request, ProgressMonitor progress) {
        super(client, "Pola wymagane zamówienia", progress);
        this.request = request;
    }

    @Override
    String call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/order/customRequiredFields",
                new EmptyBody(), this.client.getToken(), request.toQuery());
        return response.getBody();
    }
}
