package app.support

import com.lanlero.models.CommonAPIResponse

/**
 * The server's answer to account/changepassword, handed to the screen: status 2000 is a changed
 * password, any other status is refused with the server's message.
 */
class ChangePasswordCallback(private val presenter: ChangePasswordPresenter) :
    Function3<Int, Any?, ErrorMessageParser?, Unit> {
    override fun invoke(requestCode: Int, response: Any?, error: ErrorMessageParser?) {
        val view = ChangePasswordPresenter.getViewRef(presenter)?.get() ?: return
        if (error != null) {
            view.onChangePasswordError(error.errorMessage ?: "")
        } else if (response is CommonAPIResponse) {
            view.onChangePasswordResult(response.statusCode == 2000, response.message)
        } else {
            view.onChangePasswordError("")
        }
    }
}
