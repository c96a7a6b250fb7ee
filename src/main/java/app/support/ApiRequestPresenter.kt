package app.support

import com.lanlero.models.CommonAPIResponse
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Posts a finished survey (Patient/PatientSurvey): the patient id, the survey type (1 Global
 * Health, 2 KOOS, 3 WOMAC, 4 Oxford), the answers as {"question number": "value"} and the time.
 * The view gets onResult with the server's answer, or onError.
 */
class ApiRequestPresenter(view: ApiView.ErrorCallback) : ApiView.ResponseCallback {
    private val tag: String = ApiRequestPresenter::class.java.simpleName
    private var viewRef: WeakReference<ApiView.ErrorCallback>? = WeakReference(view)
    private val repository = GraphRepository(ApiClient())

    override fun onResponse(reqCode: Int, response: JSONObject, errCode: Int) {
        val endpoint = ApiEndpoints.PatientSurveyEndpoint.instance
        val body = JSONObject()
        body.put(ApiEndpoints.PatientSurveyEndpoint.patientIdKey, errCode)
        body.put(ApiEndpoints.PatientSurveyEndpoint.surveyTypeIdKey, reqCode)
        body.put(ApiEndpoints.PatientSurveyEndpoint.questionAnswersKey, response.toString())
        body.put(ApiEndpoints.PatientSurveyEndpoint.createdDateKey,
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date()))
        val request = ApiRequest()
        request.method = 1
        request.url = endpoint.endpointUrl
        request.requestCode = endpoint.requestCode
        request.body = body
        request.tag = tag
        repository.executeWithBody(request) { _: Int, result: Any?, error: ErrorMessageParser? ->
            val view = viewRef?.get()
            if (view != null) {
                when {
                    error != null -> view.onError(error.errorMessage)
                    result is CommonAPIResponse -> view.onResult(result.success == true, result.message)
                    else -> view.onError("")
                }
            }
        }
    }

    override fun getActivityContext() = viewRef?.get()?.activityContext
}
