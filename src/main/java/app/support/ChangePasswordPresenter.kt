/*
 * Checks the three password fields of a change-password screen and, when they pass, sends a
 * request built from them. The request goes out with a ChangePasswordCallback that holds this
 * presenter. The view is held weakly and dropped by onDestroy, and the callback reaches it through
 * getViewRef.
 */
package app.support

import android.content.Context
import android.text.TextUtils
import com.lanlero.patient.R
import java.lang.ref.WeakReference

class ChangePasswordPresenter(viewCallback: ChangePasswordView) : ChangePasswordActions {
    private val tag: String = ChangePasswordPresenter::class.java.simpleName
    /**
     * Set to null by onDestroy. From then on validateInput returns true without checking, so
     * changePassword still sends the request.
     */
    private var viewRef: WeakReference<ChangePasswordView>? = WeakReference(viewCallback)
    private val requestSender = GraphRepository(ApiClient())
    private val logger = Logger.getInstance()

    override fun onDestroy() {
        viewRef = null
    }

    override fun changePassword(currentPassword: String, newPassword: String, confirmNewPassword: String) {

        if (validateInput(currentPassword, newPassword, confirmNewPassword)) {

            requestSender.sendRequest(
                buildRequest(currentPassword, newPassword, confirmNewPassword),
                ChangePasswordCallback(this)
            )
        }
    }

    fun buildRequest(currentPassword: String, newPassword: String, confirmNewPassword: String): ApiRequest {
        val apiRequest = ApiRequest()
        apiRequest.method = 1
        apiRequest.url = ApiEndpoints.ChangePasswordEndpoint.instance.endpointUrl
        apiRequest.requestCode = ApiEndpoints.ChangePasswordEndpoint.instance.requestCode

        // each password is sent as typed, as sign-in sends it
        val requestParams = HashMap<String, String>()
        requestParams[ApiEndpoints.ChangePasswordEndpoint.instance.oldPasswordKey] = currentPassword
        requestParams[ApiEndpoints.ChangePasswordEndpoint.instance.newPasswordKey] = newPassword
        requestParams[ApiEndpoints.ChangePasswordEndpoint.instance.confirmPasswordKey] = confirmNewPassword

        apiRequest.params = requestParams
        apiRequest.tag = tag

        return apiRequest
    }

    /**
     * The checks run in order and only the first one that fails shows its message: an empty field,
     * then a space in the new or confirm password, then a mismatch. For example, "ab c" typed
     * twice fails at the space check before the match is tested.
     */
    fun validateInput(currentPassword: String, newPassword: String, confirmNewPassword: String): Boolean {
        // If there is no view or context, validation is skipped and counts as passed.
        val context: Context = viewRef?.get()?.getContext() ?: return true

        if (TextUtils.isEmpty(currentPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmNewPassword)) {
            viewRef?.get()?.showError(context.getString(R.string.error_change_pwd_empty))
            return false
        } else if (newPassword.isNotEmpty() && newPassword.contains(" ") || confirmNewPassword.isNotEmpty() && confirmNewPassword.contains(
                " "
            )
        ) {
            viewRef?.get()?.showError(context.getString(R.string.err_change_pwd))
            return false
        } else if (!newPassword.contentEquals(confirmNewPassword)) {
            viewRef?.get()?.showError(context.getString(R.string.error_pwd_match))
            return false
        }
        return true
    }

    companion object {
        fun getViewRef(presenter: ChangePasswordPresenter) = presenter.viewRef
    }
}
