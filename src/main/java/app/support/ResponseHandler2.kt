/*
 * Handles a string response for one ApiRequest. It logs the body, parses it as a CommonAPIResponse
 * envelope, then parses the request-specific data and passes it to the callback with the request
 * code. JSON or Gson parse failures are logged and reported to the callback with null data and a
 * ParseError wrapped in ErrorMessageParser.
 */
package app.support

import com.android.volley.ParseError
import com.google.gson.JsonParseException
import com.lanlero.models.CommonAPIResponse
import org.json.JSONException

internal class ResponseHandler2<T : Any>(
    private val presenter: ApiClient,
    private val request: ApiRequest,
    private val callback: (Int, Any?, ErrorMessageParser?) -> Unit
) : ResponseListener<String> {
    override fun onResponse(response: String?) {
        try {
            var responseObject: CommonAPIResponse?
            var data: Any? = null
            if (response != null) {
                presenter.logger.debug(presenter.tag, response)
                responseObject = presenter.responseMapper.parse(0, response) as CommonAPIResponse
                // For status 4004 the result is cleared and the data is parsed from the envelope's
                // jsonString instead of the raw body.
                if (responseObject.statusCode == 4004) {
                    responseObject.result = null
                    data = presenter.responseMapper.parse(request.requestCode, responseObject.jsonString.toString())
                } else {
                    data = presenter.responseMapper.parse(request.requestCode, response)
                }
            }

            // A null response still reaches the callback, with null data and no error.
            callback(request.requestCode, data, null)
        }  catch (e: JSONException) {
            presenter.logger.error(presenter.tag,
                "${request.requestCode}:Unexpected Error Exception: ${e.message}")
            callback(request.requestCode, null, ErrorMessageParser(ParseError(e)))
        }  catch (e: JsonParseException) {
            presenter.logger.error(presenter.tag,
                "${request.requestCode}:Unexpected Error Exception: ${e.message}")
            callback(request.requestCode, null, ErrorMessageParser(ParseError(e)))
        }
    }
}
