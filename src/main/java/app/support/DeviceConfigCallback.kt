/*
 * Routes a device-configuration API result to whatever callback the ScanController currently
 * holds, doing nothing when there is none. Transport errors and failed replies go to showError,
 * successful replies go to onConfigured, and failed replies with status 4004 go to
 * onDeviceNotFound.
 */
package app.support

import com.lanlero.models.configuredevices.DeviceConfigurationResponse

class DeviceConfigCallback(private val owner: ScanController) : (Int, Any?, ErrorMessageParser?) -> Unit {
    @Suppress("NON_EXHAUSTIVE_WHEN")
    override fun invoke(requestCode: Int, response: Any?, errorMessage: ErrorMessageParser?) {
        if (errorMessage != null) {
            owner.callbackReference?.get()?.showError(errorMessage.errorMessage)
        } else {
            val configResponse = response as DeviceConfigurationResponse

            if (configResponse.success) {
                owner.callbackReference?.get()?.onConfigured(configResponse.result)
            } else {
                // Only the status code, not the message, decides between not-found and a generic
                // error.
                when(configResponse.statusCode) {
                    4004 -> {
                        owner.callbackReference?.get()?.onDeviceNotFound(configResponse.message)
                    }
                    else -> {
                        owner.callbackReference?.get()?.showError(configResponse.message)
                    }
                }
            }
        }

    }

}
