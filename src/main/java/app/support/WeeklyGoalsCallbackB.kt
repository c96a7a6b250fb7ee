/*
 * Sends the reply to a daily exercise targets request to the view callback of a BlePresenter2. A
 * success passes the response to onTargetsLoaded and a 4004 status goes to onError. A transport
 * error or any other failure calls onTargetsLoaded with no response and the message.
 */
package app.support

import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse

class WeeklyGoalsCallbackB(private val presenter: BlePresenter2) : (Int, Any?, ErrorMessageParser?) -> Unit {

    override operator fun invoke(requestId: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            BlePresenter2.getViewCallback(presenter)?.get()?.onTargetsLoaded(
                isSuccess = false, response = null, errorMessage = error.errorMessage)
        } else {
            // Throws when a reply without an error is null or not a DailyExerciseTargetsResponse.
            val response = result as DailyExerciseTargetsResponse

            // Only the success flag is checked here, so a successful response is passed on as it
            // is.
            if (response.success) {
                BlePresenter2.getViewCallback(presenter)?.get()?.onTargetsLoaded(
                    isSuccess = true, response = response, errorMessage = "")
            } else if (response.statusCode == 4004) {
                BlePresenter2.getViewCallback(presenter)?.get()?.onError(response.message)
            } else {
                BlePresenter2.getViewCallback(presenter)?.get()?.onTargetsLoaded(
                    isSuccess = false, response = null, errorMessage = response.message)
            }
        }
    }
}
