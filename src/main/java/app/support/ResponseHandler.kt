/*
 * Handles the reply to a logout request: with no error the response is read as a CommonAPIResponse
 * and its success flag and message go to the presenter's view, and with an error the view gets
 * failure plus the parsed message.
 */
package app.support

import com.lanlero.models.CommonAPIResponse

class ResponseHandler(private val presenter: TracPatchPresenter) :
    (Int, Any?, ErrorMessageParser?) -> Unit {
    override fun invoke(reqCode: Int, response: Any?, error: ErrorMessageParser?) {
        if (error == null) {
            val temp = response as CommonAPIResponse
            // A null success flag sends no result, and a missing view also drops the callback.
            temp.success?.let {
                if (it) {
                    presenter.viewRef?.get()?.onLogoutResult(true, temp.message)
                } else {
                    presenter.viewRef?.get()?.onLogoutResult(false, temp.message)
                }
            }
        } else {
            presenter.viewRef?.get()?.onLogoutResult(false, error.getErrorMessage())
        }
    }
}
