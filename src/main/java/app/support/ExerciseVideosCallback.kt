/*
 * Serves as the repository's three-argument callback and passes each answer to the download
 * manager according to whether an error came back.
 */
package app.support

import com.lanlero.models.exercisevideos.ExerciseVideoResponse

/**
 * Hands the answer of patient/ExerciseVideos to the tutorial's DownloadManager.
 */
class ExerciseVideosCallback(private val manager: DownloadManager) : (Int, Any?, ErrorMessageParser?) -> Unit {
    override operator fun invoke(requestId: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null) {
            manager.onVideosFailed(error.errorMessage)
        } else {
            // The cast throws when the result is null or of any other type.
            manager.onVideosLoaded(result as ExerciseVideoResponse)
        }
    }
}
