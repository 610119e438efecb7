package unnamed;

/**
 * Fetches the self-service points matching the request. The client reads result and the error fields after this run.
 */
class PointsTask extends CourierTask<PointList> {
    private PointsRequest request;

    public PointsTask(GlobkurierClient client, PointsRequest request, ProgressMonitor progress) {
        super(client, "Punkty self-service", progress);
        this.request = request;
    }

    @Override
    PointList call() throws ConnectionException, ApiException, AuthException {
        HttpResponse response = this.client.restClient.execute(HttpMethod.GET, "/points",
                new EmptyBody(), this.client.getToken(), request.toQuery());
        return new PointList(response.getBody());
    }
}
