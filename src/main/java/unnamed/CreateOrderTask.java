package unnamed;

/**
 * Creates a courier order; the response is kept as text. The client reads result and the error fields after this run.
 */
class CreateOrderTask extends CourierTask<String> {
    private CreateOrderRequest request;

    public CreateOrderTask(GlobkurierClient client, CreateOrderRequest request, ProgressMonitor progress) {
        super(client, "Zamówienie przesyłki", progress);
        this.request = request;
    }

    @Override
    String call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.POST, "/order",
                request.toJson(), this.client.getToken(), "");
        return response.getBody();
    }
}
