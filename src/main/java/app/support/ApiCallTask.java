/*
 * Holds the parameters for one API request, fixed at construction, and when execute is called
 * passes them to ApiRequests.perform together with the request, the value of the client's config
 * and the client's options. The config and options are read from the client inside execute, not in
 * the constructor, so they reflect the client's state when the request runs.
 */
package app.support;

/**
 * Callback that performs an API request with the stored parameters.
 */
public class ApiCallTask implements ApiClient2.ApiCallback {

    public final String name;
    public final String value;
    public final ApiClient2 client;
    public final String label;
    public final String tag;
    public final int attempts;

    public ApiCallTask(final ApiClient2 client,
                       final String name,
                       final String label,
                       final String tag,
                       final String value,
                       final int attempts) {
        this.client = client;
        this.name = name;
        this.label = label;
        this.tag = tag;
        this.value = value;
        this.attempts = attempts;
    }

    @Override
    public void execute(final ApiRequest3 request) throws Exception {
        ApiRequests.perform(request,
                this.name,
                ApiClient2.getConfig(this.client)
                        .value,
                this.label,
                this.tag,
                this.value,
                this.attempts, ApiClient2.getOptions(this.client));
    }
}
