/*
 * Routes the result of a request that returns a CommonAPIResponse to BleTibiaPresenter's view. A
 * parser error is shown through showExerciseTargets with no data, success and plain failure
 * through showNextStep, and status code 4004 through showError.
 */
package app.support

import com.lanlero.models.CommonAPIResponse
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

// Passes a common API response to the presenter's view
class CommonResponseListener(private val owner: BleTibiaPresenter) :
    Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        onResult((p1 as Number).toInt(), p2, p3 as ErrorMessageParser?)
    }

    fun onResult(code: Int, result: Any?, error: ErrorMessageParser?) {
        // If viewRef or the view it yields is null, the safe calls drop the outcome without
        // showing anything.
        if (error != null) {
            owner.viewRef?.get()?.showExerciseTargets(false, null, error.getErrorMessage())
        } else {
            val commonAPIResponse = result as CommonAPIResponse
            // A null success flag throws here.
            if (commonAPIResponse.success!!) {
                owner.viewRef?.get()?.showNextStep(true, commonAPIResponse.message)
            } else if (commonAPIResponse.statusCode == 4004) {
                owner.viewRef?.get()?.showError(commonAPIResponse.message)
            } else {
                owner.viewRef?.get()?.showNextStep(false, commonAPIResponse.message)
            }
        }
    }
}
