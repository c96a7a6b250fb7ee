/*
 * Routes the goal meter result to RomBlePresenter2's view. On success only the response's result
 * goes to onResult with an empty message, and status code 4004 goes to onError. A parser error or
 * any other failure gives onResult false, null data and the message.
 */
package app.support

import com.lanlero.models.goalmeter.GetGoalMeterResponse
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

// Passes the goal meter result to the presenter's view
class GoalMeterCallback(private val owner: RomBlePresenter2) :
    Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        onResult((p1 as Number).toInt(), p2, p3 as ErrorMessageParser?)
    }

    fun onResult(code: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            // If viewRef or the view it yields is null, the outcome is dropped without notice.
            owner.viewRef?.get()?.onResult(false, null, error.getErrorMessage())
        } else {
            val getGoalMeterResponse = result as GetGoalMeterResponse
            if (getGoalMeterResponse.success) {
                owner.viewRef?.get()?.onResult(true, getGoalMeterResponse.result, "")
            } else if (getGoalMeterResponse.statusCode == 4004) {
                owner.viewRef?.get()?.onError(getGoalMeterResponse.message)
            } else {
                owner.viewRef?.get()
                    ?.onResult(false, null, getGoalMeterResponse.message)
            }
        }
    }
}
