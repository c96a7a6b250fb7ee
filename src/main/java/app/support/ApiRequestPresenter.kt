package app.support

import org.json.JSONObject
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Posts a finished survey (Patient/PatientSurvey): the patient id, the survey type (1 Global
 * Health, 2 KOOS, 3 WOMAC, 4 Oxford), the answers as {"question number": "value"} and the time.
 * ApiResponseCallback2 gives the view onResult with the server's answer, or onError.
 */
class ApiRequestPresenter(view: ApiView.ErrorCallback) : ApiView.ResponseCallback {
    internal val tag: String = ApiRequestPresenter::class.java.simpleName
    internal var callback: WeakReference<ApiView.ErrorCallback>? = WeakReference(view)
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
        repository.executeWithBody(request, ApiResponseCallback2(this))
    }

    override fun getActivityContext() = callback?.get()?.activityContext

    fun getLogger(): Logger = Logger.getInstance()
}
