package app.support

import android.content.Context

/**
 * What ChangePasswordPresenter tells the change-password screen: a refused input, the server's
 * answer, or a failed request.
 */
interface ChangePasswordView {
    fun getContext(): Context?

    fun showError(message: String)

    fun onChangePasswordResult(status: Boolean, message: String?)

    fun onChangePasswordError(errorMessage: String)
}
