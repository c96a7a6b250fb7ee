package app.support

import com.lanlero.models.providerdetails.ProviderDetailsResponse

/**
 * The contact screen as ContactPresenterImpl reports GET patient/ContactDetails to it.
 */
interface ProviderContactView {
    fun onProviderDetails(isSuccess: Boolean, message: String?, response: ProviderDetailsResponse?)

    fun onError(message: String)
}
