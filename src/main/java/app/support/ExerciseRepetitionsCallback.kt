/*
 * Routes the exercise repetitions result to GraphPresenter's view callback. On success the message
 * and the response's result go to onRepetitionResult, and status code 4004 passes the message to
 * onErrorMessage. A parser error or any other failure calls onRepetitionResult with false and no
 * data.
 */
package app.support

import com.lanlero.models.allexercisereps.ExerciseSpecificRepetitions
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

// Passes the exercise repetitions result to the presenter's view
class ExerciseRepetitionsCallback(private val owner: GraphPresenter) :
    Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        onResult((p1 as Number).toInt(), p2, p3 as ErrorMessageParser?)
    }

    fun onResult(code: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            // onRepetitionResult takes the message before the data, so the error text is the second
            // argument.
            owner.viewCallbackRef?.get()?.onRepetitionResult(false, error.getErrorMessage(), null)
        } else {
            // Without an error, the second argument must be an ExerciseSpecificRepetitions; any
            // other value, including null, makes this cast throw ClassCastException.
            val exerciseSpecificRepetitions = result as ExerciseSpecificRepetitions
            if (exerciseSpecificRepetitions.isSuccess) {
                owner.viewCallbackRef?.get()?.onRepetitionResult(
                    true,
                    exerciseSpecificRepetitions.message,
                    exerciseSpecificRepetitions.result
                )
            } else if (exerciseSpecificRepetitions.statusCode == 4004) {
                owner.viewCallbackRef?.get()?.onErrorMessage(exerciseSpecificRepetitions.message)
            } else {
                owner.viewCallbackRef?.get()
                    ?.onRepetitionResult(false, exerciseSpecificRepetitions.message, null)
            }
        }
    }
}
