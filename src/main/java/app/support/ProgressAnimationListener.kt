package app.support

import com.lanlero.shared.customviews.progressbar.CircularProgressBar

/**
 * The steps ring's animation callback; the screen needs nothing at its start or end.
 */
class ProgressAnimationListener : CircularProgressBar.AnimationCallback {
    override fun onStart() {
    }

    override fun onEnd() {
    }
}
