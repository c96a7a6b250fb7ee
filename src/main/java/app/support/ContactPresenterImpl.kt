/*
 * Builds the contact-details request and hands it to the repository with a
 * ProviderDetailsCallback. That callback reaches the screen through the public weak callback
 * field, and onDestroy clears that field to drop the view.
 */
package app.support

import java.lang.ref.WeakReference

/**
 * Loads the provider's and support's contact details (GET patient/ContactDetails); the result
 * reaches the view through ProviderDetailsCallback.
 */
class ContactPresenterImpl(view: ProviderContactView) : ContactPresenter {
    /**
     * Public and nullable: it is null after onDestroy, and the weak reference does not keep the
     * screen alive.
     */
    var callback: WeakReference<ProviderContactView>? = WeakReference(view)
    val tag: String = ContactPresenterImpl::class.java.simpleName
    private val logger: Logger = Logger.LogInstance.instance
    private val repository = GraphRepository(ApiClient())

    fun getLogger(): Logger = logger

    override fun fetchProviderDetails() {
        val request = ApiRequest()
        request.method = 0
        request.url = ApiEndpoints.ContactDetailsEndpoint.instance.endpointUrl
        request.requestCode = ApiEndpoints.ContactDetailsEndpoint.instance.requestCode
        request.tag = tag
        // The callback holds this presenter until the response arrives.
        repository.execute(request, ProviderDetailsCallback(this))
    }

    override fun onDestroy() {
        callback = null
    }
}
