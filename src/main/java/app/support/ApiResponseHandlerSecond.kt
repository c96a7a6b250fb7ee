package app.support

import com.lanlero.models.CommonAPIResponse

/**
 * Sends an API result to the owner's view callback. Nothing is called if the reference or its
 * target is null.
 */
class ApiResponseHandlerSecond(
    private val owner: BlePresenter2,
) : ((Int, Any?, ErrorMessageParser?) -> Unit) {
    override fun invoke(code: Int, data: Any?, error: ErrorMessageParser?) {
        onResponse(code, data, error)
    }

    private fun onResponse(
        code: Int,
        data: Any?,
        error: ErrorMessageParser?,
    ) {
        if (error != null) {
            // Execute callback code for failure once response is received

            val viewCallbackRef = BlePresenter2.getViewCallback(owner)
            viewCallbackRef?.get()?.onFailure(false, null, error.errorMessage)
        } else {
            // With no error, data must be a CommonAPIResponse, and success must be non-null, or
            // this throws.
            val commonAPIResponse = data as CommonAPIResponse
            if (commonAPIResponse.success!!) {
                // Execute callback code for success once response is received
                val viewCallbackRef = BlePresenter2.getViewCallback(owner)
                viewCallbackRef?.get()?.onResult(true, commonAPIResponse.message)
            } else {
                // Execute callback code for failure once response is received

                val statusCode = commonAPIResponse.statusCode
                // Status 4004 is reported through onError. Every other failure goes through
                // onResult(false, message).
                if (statusCode == 4004) {
                    val viewCallbackRef = BlePresenter2.getViewCallback(owner)
                    viewCallbackRef?.get()?.onError(commonAPIResponse.message)
                } else {
                    val viewCallbackRef = BlePresenter2.getViewCallback(owner)
                    viewCallbackRef?.get()?.onResult(false, commonAPIResponse.message)
                }
            }
        }
    }
}
