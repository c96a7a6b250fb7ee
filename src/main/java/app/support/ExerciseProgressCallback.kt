/*
 * Turns the reply to an exercise-progress request into calls on the owner's view. A transport
 * error or an unsuccessful response reports onProgressLoaded(false) with no data. Success passes
 * the result, and status code 4004 goes to showError. Nothing is reported if the view reference is
 * absent or cleared.
 */
package app.support

import com.lanlero.models.dailyexercise.DailyExercisesProgressResponse

internal class ExerciseProgressCallback(
    private val owner: ExercisePresenterImpl
) : Function3<Int, Any?, ErrorMessageParser?, Unit> {
    override fun invoke(
        responseCode: Int,
        result: Any?,
        error: ErrorMessageParser?
    ) {
        if (error != null) {
            owner.view?.get()?.onProgressLoaded(false, error.errorMessage, null)
        } else {
            val response = result as DailyExercisesProgressResponse
            if (response.success) {
                owner.view?.get()?.onProgressLoaded(true, response.message, response.result)
            } else if (response.statusCode == 4004) {
                owner.view?.get()?.showError(response.message)
            } else {
                owner.view?.get()?.onProgressLoaded(false, response.message, null)
            }
        }
    }
}
