// Stands in for kotlinx's resume-mode check (Dispatched.kt, 1.3): only MODE_CANCELLABLE (1) honours cancellation.
package app.support

internal val Int.isCancellableMode: Boolean get() = this == 1
