package unnamed;

/**
 * Fetches the price of the order described by the request. The client reads result and the error fields after this run.
 */
class OrderPriceTask extends CourierTask<OrderPrice> {
    private OrderRequest request;

    public OrderPriceTask(GlobkurierClient client, OrderRequest request, ProgressMonitor progress) {
        super(client, "Wycena zamówienia", progress);
        this.request = request;
    }

    @Override
    OrderPrice call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/order/price",
                new EmptyBody(), this.client.getToken(), request.toQuery());
        return new OrderPrice(response.getBody());
    }
}
