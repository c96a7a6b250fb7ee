/*
 * Delivers the reply to a provider-details request to ContactPresenterImpl's view as
 * ProviderContactView calls. Transport errors and unsuccessful responses become
 * onProviderDetails(false) with the message. Success passes the whole response, and status code
 * 4004 goes to onError instead. A reply of another type is caught, logged and reported as a
 * failure carrying the exception message.
 */
package app.support

import com.lanlero.models.providerdetails.ProviderDetailsResponse

class ProviderDetailsCallback(private val owner: ContactPresenterImpl) :
    Function3<Int, Any?, ErrorMessageParser?, Unit> {
    override fun invoke(responseCode: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            (owner.callback?.get() as ProviderContactView?)?.onProviderDetails(
                false,
                error.errorMessage,
                null
            )
        } else {
            // A result of another type is logged and reported to the view as a failure.
            try {
                // A non-null result of any other type throws ClassCastException here, which the
                // catch below handles.
                val response = result as ProviderDetailsResponse
                // a failed response falls through to the failure branch
                response.success.takeIf { it }?.let {
                    (owner.callback?.get() as ProviderContactView?)?.onProviderDetails(
                        true,
                        response.message,
                        response
                    )
                } ?: if (response.StatusCode == 4004) {
                    (owner.callback?.get() as ProviderContactView?)?.onError(response.message)
                } else {
                    (owner.callback?.get() as ProviderContactView?)?.onProviderDetails(
                        false,
                        response.message,
                        null
                    )
                }
            } catch (e: ClassCastException) {
                // The log gets localizedMessage as it is, while the view gets an empty string when
                // it is null.
                owner.getLogger().writeLog(
                    owner.tag,
                    e.localizedMessage
                )
                (owner.callback?.get() as ProviderContactView?)?.onProviderDetails(
                    false,
                    e.localizedMessage ?: "",
                    null
                )
            }
        }
    }
}
