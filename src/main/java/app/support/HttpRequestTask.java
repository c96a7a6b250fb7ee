/*
 * HTTP task that starts an upload. It opens a connection to the session's endpoint resolved
 * against the base URL, applies the session's headers and writes the payload as the request body.
 * On a 201 response it stores the returned upload id and URL back on the session; any other status
 * marks the task failed and leaves the session fields unchanged.
 */
package app.support;

import java.net.HttpURLConnection;

public class HttpRequestTask extends HttpTask<UploadPayload, UploadSession, Void> {
  public final UploadSession uploadData;
  public final UrlFetcher urlFetcher;

  public HttpRequestTask(UploadSession uploadData, RequestSettings taskConfig, StorageTarget apiRequest,
      UrlFetcher urlFetcher) {
    super(taskConfig, apiRequest);
    this.uploadData = uploadData;
    this.urlFetcher = urlFetcher;
  }

  @Override
  public HttpURLConnection buildConnection(UploadPayload responseParser, UploadSession task,
      RequestContext requestContext) throws Exception {
    // The connection opens on the session's storage URI for the task's current location (primary or secondary).
    return HttpConnections.open(UploadSession.getEndpoint(task).resolve(getBaseUrl()), urlFetcher,
        requestContext);
  }

  @Override
  public void setRequestHeaders(HttpURLConnection connection, UploadSession task,
      RequestContext requestContext) {
    HttpConnections.applyHeaders(connection, task.headers, requestContext);
  }

  @Override
  public void writeBody(HttpURLConnection connection, UploadPayload task,
      RequestContext requestContext) throws Exception {
    HttpTask.writePayload(connection, task, 0L, requestContext);
  }

  @Override
  public Void processResponse(UploadSession apiResponse, UploadPayload apiRequest,
      RequestContext requestContext) throws Exception {
    // Any status other than 201 Created marks the task as failed.
    if (getResponse().getStatusCode() == 201) {
      // The response is parsed from the open connection, and the payload's name is passed along
      // with it.
      UploadInfo pageInfoCursor = ResponseParser.parse(getConnection(), apiRequest.getName());
      apiResponse.uploadId = pageInfoCursor.getUploadId();
      apiResponse.uploadUrl = pageInfoCursor.getUploadUrl();
    } else {
      setFailed(true);
    }

    // The result is Void, so callers read the outcome from the session fields or from the failed
    // flag.
    return null;
  }

}
