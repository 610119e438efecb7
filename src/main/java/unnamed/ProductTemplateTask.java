package unnamed;

/**
 * Fetches the order template of one product. The client reads result and the error fields after this run.
 */
class ProductTemplateTask extends CourierTask<ProductTemplate> {
    private ProductTemplateRequest request;

    public ProductTemplateTask(GlobkurierClient client, ProductTemplateRequest request, ProgressMonitor progress) {
        super(client, "Szablon produktu", progress);
        this.request = request;
    }

    @Override
    ProductTemplate call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/order/productTemplate",
                new EmptyBody(), this.client.getToken(), request.toQuery());
        return new ProductTemplate(response.getBody());
    }
}
