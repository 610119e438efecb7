package unnamed;

/**
 * Fetches the add-ons of one product. The client reads result and the error fields after this run.
 */
class ProductAddonsTask extends CourierTask<ProductAddonList> {
    private AddonsRequest request;

    public ProductAddonsTask(GlobkurierClient client, AddonsRequest request, ProgressMonitor progress) {
        super(client, "Dodatki do produktu", progress);
        this.request = request;
    }

    @Override
    ProductAddonList call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/product/addons",
                new EmptyBody(), this.client.getToken(), request.toQuery());
        return new ProductAddonList(response.getBody());
    }
}
