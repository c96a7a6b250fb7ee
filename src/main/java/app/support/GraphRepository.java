package app.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Sends requests through the ApiClient and hands each answer to its callback as
 * (request code, parsed model or null, error or null). The other method names are the ones
 * callers use for the same call.
 */
public class GraphRepository {

    public final ApiClient client;

    public GraphRepository(ApiClient client) {
        this.client = client;
    }

    public void execute(ApiRequest request, Function3<? super Integer, Object, ? super ErrorMessageParser, Unit> callback) {
        client.send(request, callback);
    }

    public void executeWithBody(ApiRequest request, Function3<? super Integer, Object, ? super ErrorMessageParser, Unit> callback) {
        execute(request, callback);
    }

    public void enqueue(ApiRequest request, Function3<? super Integer, Object, ? super ErrorMessageParser, Unit> callback) {
        execute(request, callback);
    }

    public void sendRequest(ApiRequest request, Function3<? super Integer, Object, ? super ErrorMessageParser, Unit> callback) {
        execute(request, callback);
    }

    public void fetchSteps(ApiRequest request, Function3<? super Integer, Object, ? super ErrorMessageParser, Unit> callback) {
        execute(request, callback);
    }
}
