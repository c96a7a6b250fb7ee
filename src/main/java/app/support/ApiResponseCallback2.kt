/*
 * Handles the reply to an ApiRequestPresenter request. A transport error is logged and reported to
 * the owner's ErrorCallback as onResult(false). Otherwise the reply is logged, cast to
 * CommonAPIResponse and routed to onResult(true), to onError for status code 4004, or to
 * onResult(false), each with the server message.
 */
package app.support

import app.support.ApiView.ErrorCallback
import com.lanlero.models.CommonAPIResponse

internal class ApiResponseCallback2(private val owner: ApiRequestPresenter) :
    Function3<Int, Any?, ErrorMessageParser?, Unit> {
    override fun invoke(responseCode: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            (owner.callback?.get() as ErrorCallback?)?.onResult(false, error.errorMessage)
            owner.getLogger().writeLog(owner.tag, error.errorMessage)
        } else {
            owner.getLogger().writeLog(owner.tag, "${result}")
            val commonResponse = result as CommonAPIResponse
            // Success is checked first, so status code 4004 only matters when success is false.
            if (commonResponse.success!!) {
                (owner.callback?.get() as ErrorCallback?)?.onResult(true, commonResponse.message)
            } else if (commonResponse.statusCode == 4004) {
                (owner.callback?.get() as ErrorCallback?)?.onError(commonResponse.message)
            } else {
                (owner.callback?.get() as ErrorCallback?)?.onResult(false, commonResponse.message)
            }
        }
    }
}
