package app.support

/**
 * A screen that remembers where Back leads (its navigationId): the steps screen.
 */
typealias NavigationFragment = StepsFragment
