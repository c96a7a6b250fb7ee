package app.support

import com.lanlero.models.appversioning.AppVersionRespone

/**
 * DevicePresenter's callback for the app-version check (POST Patient/AppLaunchMessage): a
 * successful result goes to the view's handleVersionResult; failures are only logged.
 */
class SetupCallback(private val owner: DevicePresenter) : Function3<Int, Any?, ErrorMessageParser?, Unit> {
    override fun invoke(requestCode: Int, result: Any?, error: ErrorMessageParser?) {
        val response = result as? AppVersionRespone
        if (error == null && response != null && response.Success) {
            owner.viewRef?.get()?.handleVersionResult(response.Result)
        } else {
            owner.logger.log(owner.tag, error?.errorMessage ?: response?.Message ?: "")
        }
    }
}
