package unnamed;

/**
 * Sends the order JSON as given for validation. The client reads result and the error fields after this run.
 */
class ValidateOrderTask extends CourierTask<OrderValidation> {
    private String orderRequestJson;

    public ValidateOrderTask(GlobkurierClient client, String orderRequestJson, ProgressMonitor progress) {
        super(client, "Walidacja zamówienia", progress);
        this.orderRequestJson = orderRequestJson;
    }

    @Override
    OrderValidation call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.POST, "/order/validate",
                this.orderRequestJson, this.client.getToken(), "");
        return new OrderValidation(response.getBody());
    }
}
