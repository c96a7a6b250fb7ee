package app.support

/**
 * The progress tests screen's presenter.
 */
interface ProgressTestsListener {
    fun onDestroy()
}
