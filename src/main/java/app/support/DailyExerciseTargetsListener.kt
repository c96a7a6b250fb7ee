/*
 * Routes the daily exercise targets result to BleTibiaPresenter's view. On success the whole
 * DailyExerciseTargetsResponse goes to showExerciseTargets with an empty message, and status code
 * 4004 goes to showError. A parser error or any other failure calls showExerciseTargets with null
 * data and the message.
 */
package app.support

import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

// Passes the result of the daily exercise targets request to the presenter's view
class DailyExerciseTargetsListener(private val owner: BleTibiaPresenter) :
    Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        onResult((p1 as Number).toInt(), p2, p3 as ErrorMessageParser?)
    }

    fun onResult(code: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            owner.viewRef?.get()?.showExerciseTargets(false, null, error.getErrorMessage())
        } else {
            // With no error, the result must be a DailyExerciseTargetsResponse; null or any other
            // type throws ClassCastException.
            val dailyExerciseTargetsResponse = result as DailyExerciseTargetsResponse
            if (dailyExerciseTargetsResponse.success) {
                owner.viewRef?.get()?.showExerciseTargets(true, dailyExerciseTargetsResponse, "")
            } else if (dailyExerciseTargetsResponse.statusCode == 4004) {
                owner.viewRef?.get()?.showError(dailyExerciseTargetsResponse.message)
            } else {
                owner.viewRef?.get()
                    ?.showExerciseTargets(false, null, dailyExerciseTargetsResponse.message)
            }
        }
    }
}
