package app.support;

/**
 * What the shared completion and pain score listeners ask of an exercise screen (heel slide,
 * knee to chest, sitting lift, sit to stand).
 */
public interface ExerciseScreen {
    /** Shows the pain score dialog for the finished session. */
    void showPainScoreDialog(int repetitions, int target);

    /** Sends the finished session (Patient/DailyExerciseDetails) with the pain scores chosen so far. */
    void submitExercise();
}
