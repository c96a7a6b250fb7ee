/*
 * Sends one GET for the FAQ list and answers the view in either case. An error, an unsuccessful
 * response or a missing result is logged and becomes an empty list. Otherwise the result is
 * converted into FAQ models.
 */
package app.support

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanlero.models.CommonAPIResponse
import com.lanlero.models.faq.FAQQestions
import java.lang.ref.WeakReference

/**
 * Loads the FAQ (GET patient/faq). Its Result is a list of {question, answers: {answer}}, read
 * with the FAQ models' own field names; a failed request leaves the list empty.
 */
class FaqPresenterImpl(view: FaqView) {
    private var viewRef: WeakReference<FaqView>? = WeakReference(view)
    private val tag: String = FaqPresenterImpl::class.java.simpleName
    private val logger: Logger = Logger.LogInstance.instance
    private val repository = GraphRepository(ApiClient())

    fun attachView(context: Context?) {
        val request = ApiRequest()
        request.method = 0
        request.url = ApiEndpoints.FaqEndpoint.endpointUrl
        request.requestCode = ApiEndpoints.FaqEndpoint.instance.requestCode
        request.tag = tag
        repository.execute(request) { _: Int, result: Any?, error: ErrorMessageParser? ->
            val response = result as? CommonAPIResponse
            // The check response?.success != true also catches a null response, so a result that
            // is not a CommonAPIResponse counts as a failure.
            if (error != null || response?.success != true || response.result == null) {
                logger.log(tag, error?.errorMessage ?: response?.message ?: "")
                viewRef?.get()?.showFaqs(ArrayList())
            } else {
                val gson = Gson()
                // The untyped result is written to a JSON tree and read back with a TypeToken that
                // carries the element type, so the list holds FAQQestions objects.
                val faqs: ArrayList<FAQQestions> = gson.fromJson(gson.toJsonTree(response.result),
                        object : TypeToken<ArrayList<FAQQestions>>() {}.type)
                viewRef?.get()?.showFaqs(faqs)
            }
        }
    }

    fun onDestroy() {
        viewRef = null
    }
}
