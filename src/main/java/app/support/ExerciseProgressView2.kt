package app.support

import com.lanlero.models.dailyexercise.DailyExerciseProgressResult

/**
 * The exercise tab as ExercisePresenterImpl reports today's progress to it.
 */
interface ExerciseProgressView2 {
    fun onProgressLoaded(success: Boolean, message: String, result: DailyExerciseProgressResult?)

    fun showError(errorMessage: String)
}
