package unnamed;

/**
 * Fetches the tracking status of one order. The client reads result and the error fields after this run.
 */
class OrderStatusTask extends CourierTask<OrderStatus> {
    private String orderHash;

    public OrderStatusTask(GlobkurierClient client, String orderHash, ProgressMonitor progress) {
        super(client, "Status przesyłki", progress);
        this.orderHash = orderHash;
    }

    @Override
    OrderStatus call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/order/tracking",
                new EmptyBody(), this.client.getToken(), "?orderHash=" + this.orderHash);
        return new OrderStatus(response.getBody());
    }
}
