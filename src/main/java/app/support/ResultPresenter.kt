package app.support

import java.lang.ref.WeakReference

/**
 * Posts the pain score the patient chose (patient/PainScore); ResultHandler shows the answer on
 * the view. onMessage takes the score and the patient id (the PatientId the endpoint names).
 */
class ResultPresenter(view: MessageView) : IndexedMessageCallback {
    val tag: String = ResultPresenter::class.java.simpleName
    val logger: Logger = Logger.getInstance()
    var viewReference: WeakReference<MessageView>? = WeakReference(view)
    private val repository = GraphRepository(ApiClient())

    override fun onMessage(index: Int, message: String) {
        val request = ApiRequest()
        request.method = 1
        request.url = String.format(ApiEndpoints.PainScoreEndpoint.endpointUrl, message, index)
        request.requestCode = ApiEndpoints.PainScoreEndpoint.requestCode
        request.params = HashMap<String, String>()
        request.tag = tag
        repository.execute(request, ResultHandler(this))
    }

    override fun getActivityContext() = viewReference?.get()?.activityContext
}
