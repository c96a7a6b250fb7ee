/*
 * Sends the two patch names to the server and reports the outcome to a weakly held view. submit
 * builds the request together with its callback; onDestroy drops the view, so later results are
 * ignored.
 */
package app.support

import com.lanlero.core.ConsensusApplication
import com.lanlero.models.CommonAPIResponse
import java.lang.ref.WeakReference

/**
 * Posts the patient's femur and tibia patch names (patient/Update/Device); the screen stores them
 * when the server accepts them.
 */
class ScanTrakPatchPresenterImpl(view: StepsView) : ScanTrakPatchPresenter {
    private val tag: String = ScanTrakPatchPresenterImpl::class.java.simpleName
    private var viewRef: WeakReference<StepsView>? = WeakReference(view)
    private val repository = GraphRepository(ApiClient())

    override fun submit(femurName: String, tibiaName: String) {
        val endpoint = ApiEndpoints.UpdatePatientEndpoint.instance
        val params = HashMap<String, String>()
        // The patient id is sent as text; getInstance()!! throws if the application instance is
        // missing.
        params[endpoint.patientIdKey] =
            ConsensusApplication.getInstance()!!.securePreferences.patientId.toString()
        // Trimmed, so spaces around the typed names are not sent.
        params[endpoint.deviceIdKey] = femurName.trim()
        params[endpoint.deviceIdTibiaKey] = tibiaName.trim()
        params[endpoint.isCurrentKey] = "true"
        val request = ApiRequest()
        request.method = 1
        request.url = endpoint.endpointUrl
        request.requestCode = endpoint.requestCode
        request.params = params
        request.tag = tag
        repository.execute(request) { _: Int, response: Any?, error: ErrorMessageParser? ->
            val view = viewRef?.get()
            if (view != null) {
                when {
                    error != null -> view.showResult(false, error.errorMessage)
                    // Success means status code 2000; an error, or a result that is not a
                    // CommonAPIResponse, reports failure with the error message or null.
                    response is CommonAPIResponse -> view.showResult(response.statusCode == 2000, response.message)
                    else -> view.showResult(false, null)
                }
            }
        }
    }

    override fun onDestroy() {
        viewRef = null
    }
}
