package unnamed;

/**
 * Fetches the price quote for the request's product and parcel. The client reads result and the error fields after this run.
 */
class PriceQuoteTask extends CourierTask<PriceQuote> {
    private PriceRequest request;

    public PriceQuoteTask(GlobkurierClient client, PriceRequest request, ProgressMonitor progress) {
        super(client, "Wycena przesyłki", progress);
        this.request = request;
    }

    @Override
    PriceQuote call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/order/price",
                new EmptyBody(), this.client.getToken(), request.toQuery());
        return new PriceQuote(response.getBody());
    }
}
