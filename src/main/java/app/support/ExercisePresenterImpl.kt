/*
 * Builds a GET request for the stored patient's daily progress and passes it to the repository
 * with an ExerciseProgressCallback that holds this presenter. onDestroy clears the view reference,
 * so a late answer finds no screen to reach.
 */
package app.support

import com.lanlero.core.ConsensusApplication
import java.lang.ref.WeakReference

/**
 * Loads today's exercise progress (GET Patient/Daily/Exercises/Progress for the patient); the
 * result reaches the view through ExerciseProgressCallback.
 */
class ExercisePresenterImpl(view: ExerciseProgressView2) {
    /**
     * The reference is weak and nullable, so the presenter does not keep the screen from being
     * collected.
     */
    var view: WeakReference<ExerciseProgressView2>? = WeakReference(view)
    private val tag: String = ExercisePresenterImpl::class.java.simpleName
    private val repository = GraphRepository(ApiClient())

    fun fetchDailyProgress() {
        val patientId = ConsensusApplication.instance!!.securePreferences.patientId
        val request = ApiRequest()
        request.method = 0
        request.url = String.format(ApiEndpoints.DailyExerciseProgressEndpoint.instance.endpointUrl, patientId)
        request.requestCode = ApiEndpoints.DailyExerciseProgressEndpoint.instance.requestCode
        request.tag = tag
        repository.execute(request, ExerciseProgressCallback(this))
    }

    fun onDestroy() {
        view = null
    }
}
