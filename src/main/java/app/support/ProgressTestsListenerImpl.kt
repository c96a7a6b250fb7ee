package app.support

import java.lang.ref.WeakReference

/**
 * Holds the progress tests screen until it is destroyed; the screen loads nothing.
 */
class ProgressTestsListenerImpl(view: ProgressTestsView) : ProgressTestsListener {
    private var viewRef: WeakReference<ProgressTestsView>? = WeakReference(view)

    override fun onDestroy() {
        viewRef = null
    }
}
