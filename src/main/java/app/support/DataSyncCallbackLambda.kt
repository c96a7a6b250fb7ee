/*
 * Callback that turns a sync outcome into onResult or onError calls on the presenter's view,
 * skipping them when viewRef is null or its get() returns null.
 */
package app.support

import com.lanlero.models.CommonAPIResponse

class DataSyncCallbackLambda(private val owner: RomBlePresenter2) :
    Function3<Int, Any?, ErrorMessageParser?, Unit> {

    override fun invoke(requestId: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            owner.viewRef?.get()?.onResult(false, error.errorMessage)
        } else {
            // With no error, result must be a CommonAPIResponse; a null or a value of another type
            // throws here.
            result as CommonAPIResponse
            when {
                // success must be non-null or this throws; status 4004 goes to onError, not
                // onResult.
                result.success!! -> owner.viewRef?.get()?.onResult(true, result.message)
                result.statusCode == 4004 -> {
                    owner.viewRef?.get()?.onError(result.message)
                }
                else -> owner.viewRef?.get()?.onResult(false, result.message)
            }
        }
    }
}
