package app.support

/**
 * What the change-password screen asks of its presenter.
 */
interface ChangePasswordActions {
    fun changePassword(currentPassword: String, newPassword: String, confirmNewPassword: String)

    fun onDestroy()
}
