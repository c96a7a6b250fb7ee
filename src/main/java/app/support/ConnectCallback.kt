package app.support

import com.lanlero.models.appversioning.AppVersionRespone

/**
 * BleConnectionPresenter's callback for the app-version check (POST Patient/AppLaunchMessage): a
 * successful result goes to the view's onAppVersionResult; failures are only logged.
 */
class ConnectCallback(private val owner: BleConnectionPresenter) : Function3<Int, Any?, ErrorMessageParser?, Unit> {
    override fun invoke(requestCode: Int, result: Any?, error: ErrorMessageParser?) {
        val response = result as? AppVersionRespone
        if (error == null && response != null && response.Success) {
            (BleConnectionPresenter.getCallbackRef(owner)?.get() as AppVersionListener?)?.onAppVersionResult(response.Result)
        } else {
            Logger.LogInstance.instance.log(owner.tag, error?.errorMessage ?: response?.Message ?: "")
        }
    }
}
