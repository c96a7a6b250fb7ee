package app.support

/**
 * The contact screen's presenter.
 */
interface ContactPresenter {
    fun fetchProviderDetails()

    fun onDestroy()
}
