/*
 * Builds a request for the patient's road map from the patient id in secure preferences and hands
 * it to GraphRepository with a RoadMapResultHandler. onComplete runs the same load again, and
 * onDestroy sets viewReference to null.
 */
package app.support

import com.lanlero.core.ConsensusApplication
import java.lang.ref.WeakReference

/**
 * Loads the patient's road map (GET patient/Current/Roadmap); the result reaches the view through
 * RoadMapResultHandler.
 */
class RoadMapPresenter(view: RoadMapView) : CompletionCallback {
    var viewReference: WeakReference<RoadMapView>? = WeakReference(view)
    val logger: Logger = Logger.LogInstance.instance
    val tag: String = RoadMapPresenter::class.java.simpleName
    private val repository = GraphRepository(ApiClient())

    fun loadRoadMap() {
        // The !! throws NullPointerException if ConsensusApplication.instance has not been set.
        val patientId = ConsensusApplication.instance!!.securePreferences.patientId
        val request = ApiRequest()
        request.method = 0
        request.url = String.format(ApiEndpoints.RoadmapEndpoint.instance.endpointUrl, patientId)
        request.requestCode = ApiEndpoints.RoadmapEndpoint.instance.requestCode
        request.tag = tag
        repository.execute(request, RoadMapResultHandler(this))
    }

    /**
     * Each completion callback issues a fresh request rather than reusing an earlier result.
     */
    override fun onComplete() {
        loadRoadMap()
    }

    override fun onDestroy() {
        viewReference = null
    }
}
