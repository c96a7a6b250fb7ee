/*
 * Response listener that logs each JSON reply, maps it through the client's responseMapper and
 * passes the mapped object to the callback with the request id. A null reply passes null. A
 * JSONException during mapping is reported instead as an ErrorMessageParser wrapping a Volley
 * ParseError.
 */
package app.support

import com.android.volley.ParseError
import com.lanlero.models.CommonAPIResponse
import org.json.JSONException
import org.json.JSONObject

class ApiResponseListener<T>(
    private val client: ApiClient,
    val request: ApiRequest,
    private val callback: Function3<Int, Any?, ErrorMessageParser?, Unit>
) : ResponseListener<JSONObject> {

    override fun onResponse(jsonResponse: JSONObject?) {
        try {
            Logger.getInstance(). verbose(client.tag, "response(${request.requestId}): $jsonResponse")

            val result = jsonResponse?.let {

                // The first pass, with id 0, must yield a CommonAPIResponse, or the cast throws a
                // ClassCastException that is not caught here. The status read from it picks the
                // second pass.
                var response = client.responseMapper.parse(0, jsonResponse.toString()) as CommonAPIResponse
                // Status 4004: the response is mapped again without its result
                if (response.statusCode==4004) {
                    response.result = null
                    client.responseMapper.parse(request.requestId, response.jsonString.toString())
                } else {
                    client.responseMapper.parse(request.requestId, jsonResponse.toString())
                }
            }
            this.callback.invoke(request.requestId, result, null)
        } catch (e: JSONException) {
            client.logger.debug(client.tag, "${request.requestId}: Unexpected Error Exception: ${e.message}")
            this.callback.invoke(request.requestId, null, ErrorMessageParser(ParseError(e)))
        }

    }

}
