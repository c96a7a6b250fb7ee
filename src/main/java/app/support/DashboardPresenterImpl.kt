package app.support

import java.lang.ref.WeakReference

/**
 * The patient dashboard's presenter; the screen does its own work, so it only holds the view
 * until the screen is destroyed.
 */
class DashboardPresenterImpl(view: LoginNavigator) : ResultListener {
    private var viewRef: WeakReference<LoginNavigator>? = WeakReference(view)

    override fun onDestroy() {
        viewRef = null
    }
}
