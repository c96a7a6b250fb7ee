/*
 * Sends the reply to a rehab steps request to the view held by a StepsGraphPresenter. A transport
 * error, a success with a result, a 4004 status and any other reply each lead to one view call,
 * and no call is made once the view reference is gone.
 */
package app.support

import com.lanlero.models.allsteps.AllStepsRehabResponse

class AllStepsRehabCallback(private val presenter: StepsGraphPresenter) : (Int, Any?, ErrorMessageParser?) -> Unit {

    override operator fun invoke(requestId: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            StepsGraphPresenter.getViewRef(presenter)?.get()?.onResult(false, error.errorMessage, null)
        } else {

            // The cast throws when a reply without an error is null or not an
            // AllStepsRehabResponse.
            val allStepsRehabResponse = result as AllStepsRehabResponse

            if (allStepsRehabResponse.success && allStepsRehabResponse.result != null) {
                StepsGraphPresenter.getViewRef(presenter)?.get()?.onResult(true, "", allStepsRehabResponse.result)

            } else if (allStepsRehabResponse.statusCode == 4004) {
                StepsGraphPresenter.getViewRef(presenter)?.get()?.showError(allStepsRehabResponse.message)

            } else {
                StepsGraphPresenter.getViewRef(presenter)?.get()?.onResult(false, allStepsRehabResponse.message, null)
            }
        }
    }
}
