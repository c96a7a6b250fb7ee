/*
 * Callback that routes a request outcome to the presenter's view: mode 1 goes to onDashboardResult
 * and any other mode goes to onDataUploadResult. If viewRef is null or its get() returns null, the
 * outcome is dropped.
 */
package app.support

import com.lanlero.models.patientdashboard.PatientDashboardResponse

class DashboardResultCallbackLambda(private val owner: DevicePresenter, private val mode: Int) :
    Function3<Int, Any?, ErrorMessageParser?, Unit> {

    override fun invoke(requestId: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            // Errors carry no details, so the payload is null in both modes.
            when (mode) {
                1 -> {
                    owner.viewRef?.get()?.onDashboardResult(false, error.errorMessage, null)
                }
                else -> {
                    owner.viewRef?.get()?.onDataUploadResult(false, error.errorMessage, null)
                }
            }
        } else {
            (result as PatientDashboardResponse).let { response ->
                if (response.isSuccess) {
                    when (mode) {
                        1 -> {
                            owner.viewRef?.get()
                                    ?.onDashboardResult(true, response.message!!, response.patientDashboardDetails)
                        }
                        else -> {
                            owner.viewRef?.get()
                                    ?.onDataUploadResult(
                                            true,
                                            response.message!!,
                                            response.patientDashboardDetails
                                    )
                        }
                    }
                } else {
                    // Status 4004 calls onError whatever the mode. Any other failure reports false
                    // with a null payload; for example, mode 2 with status 500 calls
                    // onDataUploadResult(false, message, null).
                    when (response.statusCode) {
                        4004 -> {
                            owner.viewRef?.get()?.onError(response.message!!)
                        }
                        else -> {
                            when (mode) {
                                1 -> {
                                    owner.viewRef?.get()?.onDashboardResult(false, response.message!!, null)
                                }
                                else -> {
                                    owner.viewRef?.get()?.onDataUploadResult(false, response.message!!, null)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
