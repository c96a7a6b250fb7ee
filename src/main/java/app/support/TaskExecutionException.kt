// Stands in for kotlinx's DispatchException: what a dispatched task throws when running it fails.
package app.support

internal class TaskExecutionException(message: String, cause: Throwable) : RuntimeException(message, cause)
