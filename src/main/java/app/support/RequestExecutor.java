package app.support;

/** The exercise presenters' name for GraphRepository. */
public class RequestExecutor extends GraphRepository {

    public RequestExecutor(ApiClient client) {
        super(client);
    }
}
