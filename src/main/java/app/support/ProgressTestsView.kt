package app.support

/**
 * The progress tests screen; it shows only buttons, so its presenter reports nothing to it.
 */
interface ProgressTestsView
