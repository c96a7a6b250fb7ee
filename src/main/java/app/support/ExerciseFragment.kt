/*
 * Shows a patient's daily progress for four exercises and launches each exercise, its progress
 * graph and the tutorials. Once the host dashboard is ready, the fragment sets the dashboard
 * header, shows a loader and asks the presenter for daily progress. onProgressLoaded then either
 * fills twelve progress bars and labels through bindProgress or shows the message, and hides the
 * loader in both cases. bindProgress stores the four repetition lists in lateinit fields, which
 * the graph buttons later pass to ExerciseProgressActivity. Coming back from any activity started
 * for a result runs the same load again, so the counts refresh after an exercise.
 */
package app.support

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity
import com.lanlero.features.commonfeatures.kneetochest.KneeToChestActivity
import com.lanlero.features.commonfeatures.sittingliftexercise.SittingLiftActivity
import com.lanlero.features.commonfeatures.sittostandexercise.SitToStandActivity
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity
import com.lanlero.features.patient.exerciseprogress.ExerciseProgressActivity
import com.lanlero.features.patient.exercisetutorial.ExerciseTutorialActivity
import com.lanlero.models.dailyexercise.DailyExerciseProgressResult
import com.lanlero.models.dailyexercise.ExerciseRepModel
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView

/**
 * Acts as the ExerciseProgressView2 for its own presenter, so onProgressLoaded and showError are
 * the callbacks through which load results reach the screen.
 */
class ExerciseFragment : BaseFragment(), ExerciseProgressView2 {

    companion object {
        /**
         * Attaches an empty arguments Bundle, and nothing in this class reads from it.
         */
        fun newInstance() = ExerciseFragment().apply { arguments = Bundle() }
    }

    /**
     * Built during construction with this fragment as its view, so it exists before any lifecycle
     * callback runs. It is released in onDestroy.
     */
    val presenter = ExercisePresenterImpl(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_excercise, container, false)
    }

    /**
     * Runs after onCreateView has returned, so requireView in bindClickListeners finds the
     * inflated layout. Every call here casts the host to PatientDashboardActivity, so hosting this
     * fragment in any other activity throws ClassCastException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as PatientDashboardActivity).findViewById<ConsensusTextView>(R.id.screenTitle)?.text =
            getString(R.string.exercise_title)
        (activity as PatientDashboardActivity).setProfileImageVisible(true)
        (activity as PatientDashboardActivity).setSyncIconVisible(false)
        (activity as PatientDashboardActivity).updateQosAlerts(status = false)
        (activity as PatientDashboardActivity).setBackButtonVisible(true)
        // The loader goes up before the request so that it covers the whole fetch.
        // onProgressLoaded hides it on success and on failure alike.
        showLoading(cancellable = false)
        presenter.fetchDailyProgress()
        // Listeners are bound before any data arrives. Only the graph buttons depend on loaded
        // data, and they guard with isInitialized.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Each of the four exercise buttons starts its activity for a result, which is what lets
        // onActivityResult refresh the counts afterwards.
        requireView().findViewById<AppCompatButton>(R.id.sittingLiftExercise).setOnClickListener {
            openSittingLift()
        }
        requireView().findViewById<AppCompatButton>(R.id.heelSlideExercise).setOnClickListener {
            openHeelSlide()
        }
        requireView().findViewById<AppCompatButton>(R.id.sitToStandExercise).setOnClickListener {
            openSitToStand()
        }
        requireView().findViewById<AppCompatButton>(R.id.kneeToChestExercise).setOnClickListener {
            openKneeToChest()
        }
        // Graph ids 1 to 4 (the server's exercise ids) stand for sitting lift, heel slide, sit to stand and knee to chest.
        // A tap before the matching lateinit list has been assigned does nothing.
        requireView().findViewById<AppCompatButton>(R.id.viewSittingLiftProgress).setOnClickListener {
            if (::sittingLiftReps.isInitialized) openProgress(1, sittingLiftReps)
        }
        requireView().findViewById<AppCompatButton>(R.id.viewHeelSlideProgress).setOnClickListener {
            if (::heelSlideReps.isInitialized) openProgress(2, heelSlideReps)
        }
        requireView().findViewById<AppCompatButton>(R.id.viewSitToStandProgress).setOnClickListener {
            if (::sitToStandReps.isInitialized) openProgress(3, sitToStandReps)
        }
        requireView().findViewById<AppCompatButton>(R.id.viewKneeToChestProgress).setOnClickListener {
            if (::kneeToChestReps.isInitialized) openProgress(4, kneeToChestReps)
        }
        // The tutorial opener uses plain startActivity, so returning from the tutorials does not
        // refetch progress.
        requireView().findViewById<AppCompatTextView>(R.id.btnExerciseTutorials).setOnClickListener {
            openTutorial()
        }
    }

    /**
     * On success with a null result, nothing is bound and the graph buttons stay inert, because
     * the lateinit lists remain unassigned. A failure shows the supplied message in a dialog
     * instead.
     */
    override fun onProgressLoaded(success: Boolean, message: String, result: DailyExerciseProgressResult?) {
        if (success) {
            result?.let { bindProgress(it) }
        } else {
            // requireActivity throws IllegalStateException if the fragment has already detached
            // when the failure arrives.
            showMessageDialog(requireActivity(), message, true)
        }
        hideLoading()
    }

    /**
     * Assigned only in bindProgress and replaced on every successful load. Each list is read at
     * indices 0 to 2 there, one entry per bar-and-label row.
     */
    lateinit var sittingLiftReps: ArrayList<ExerciseRepModel>
    lateinit var heelSlideReps: ArrayList<ExerciseRepModel>
    lateinit var sitToStandReps: ArrayList<ExerciseRepModel>
    lateinit var kneeToChestReps: ArrayList<ExerciseRepModel>

    @SuppressLint("SetTextI18n")
    fun bindProgress(result: DailyExerciseProgressResult) {
        // Each !! throws NullPointerException if exerciseRepetitions or that exercise's list is
        // null, and this happens before any bar is changed.
        sittingLiftReps = result.exerciseRepetitions?.sittingLift!!
        heelSlideReps = result.exerciseRepetitions?.heelSlide!!
        sitToStandReps = result.exerciseRepetitions?.sitToStand!!
        kneeToChestReps = result.exerciseRepetitions?.kneeToChest!!

        // Each bar takes max from the target and progress from the actual count. It starts with
        // the orange drawable and switches to the default indicator once the target is met. For
        // example, 6 of 10 stays orange with the bar at 60 percent, while 10 of 10 or 12 of 10
        // switches to the default drawable. ProgressBar clamps the shown progress to max.
        requireView().findViewById<ProgressBar>(R.id.pbSittingLift1).apply {
            max = sittingLiftReps[0].targetedRepetions!!
            progress = sittingLiftReps[0].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            // This findViewById returns the same bar the apply block is configuring, so the
            // assignment replaces the orange drawable set just above.
            if (sittingLiftReps[0].actualRepetitions!! >= sittingLiftReps[0].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbSittingLift1).progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        // The label prints the raw numbers as actual/target, for example 12/10, without the
        // clamping that the bar applies.
        requireView().findViewById<AppCompatTextView>(R.id.tvSittingLift1).text =
            "${sittingLiftReps[0].actualRepetitions}/${sittingLiftReps[0].targetedRepetions}"

        requireView().findViewById<ProgressBar>(R.id.pbSittingLift2).apply {
            max = sittingLiftReps[1].targetedRepetions!!
            progress = sittingLiftReps[1].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (sittingLiftReps[1].actualRepetitions!! >= sittingLiftReps[1].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbSittingLift2).progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvSittingLift2).text =
            "${sittingLiftReps[1].actualRepetitions}/${sittingLiftReps[1].targetedRepetions}"

        requireView().findViewById<ProgressBar>(R.id.pbSittingLift3).apply {
            max = sittingLiftReps[2].targetedRepetions!!
            progress = sittingLiftReps[2].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (sittingLiftReps[2].actualRepetitions!! >= sittingLiftReps[2].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbSittingLift3).progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvSittingLift3).text =
            "${sittingLiftReps[2].actualRepetitions}/${sittingLiftReps[2].targetedRepetions}"

        // The heel slide, sit to stand and knee to chest blocks repeat the sitting lift pattern
        // with their own list and view ids. The heel slide bar ids use a lowercase h, unlike its
        // label ids.
        requireView().findViewById<ProgressBar>(R.id.pbheelSlide1).apply {
            max = heelSlideReps[0].targetedRepetions!!
            progress = heelSlideReps[0].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (heelSlideReps[0].actualRepetitions!! >= heelSlideReps[0].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbheelSlide1)
                    .progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvHeelSlide1).text =
            "${heelSlideReps[0].actualRepetitions}/${heelSlideReps[0].targetedRepetions}"

        requireView().findViewById<ProgressBar>(R.id.pbheelSlide2).apply {
            max = heelSlideReps[1].targetedRepetions!!
            progress = heelSlideReps[1].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (heelSlideReps[1].actualRepetitions!! >= heelSlideReps[1].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbheelSlide2)
                    .progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvHeelSlide2).text =
            "${heelSlideReps[1].actualRepetitions}/${heelSlideReps[1].targetedRepetions}"

        requireView().findViewById<ProgressBar>(R.id.pbheelSlide3).apply {
            max = heelSlideReps[2].targetedRepetions!!
            progress = heelSlideReps[2].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (heelSlideReps[2].actualRepetitions!! >= heelSlideReps[2].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbheelSlide3)
                    .progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvHeelSlide3).text =
            "${heelSlideReps[2].actualRepetitions}/${heelSlideReps[2].targetedRepetions}"

        // Sit to stand rows read sitToStandReps entries 0 to 2 into pbSitToStand1 to 3 and
        // tvSitToStand1 to 3.
        requireView().findViewById<ProgressBar>(R.id.pbSitToStand1).apply {
            max = sitToStandReps[0].targetedRepetions!!
            progress = sitToStandReps[0].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (sitToStandReps[0].actualRepetitions!! >= sitToStandReps[0].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbSitToStand1)
                    .progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvSitToStand1).text =
            "${sitToStandReps[0].actualRepetitions}/${sitToStandReps[0].targetedRepetions}"

        requireView().findViewById<ProgressBar>(R.id.pbSitToStand2).apply {
            max = sitToStandReps[1].targetedRepetions!!
            progress = sitToStandReps[1].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (sitToStandReps[1].actualRepetitions!! >= sitToStandReps[1].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbSitToStand2)
                    .progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvSitToStand2).text =
            "${sitToStandReps[1].actualRepetitions}/${sitToStandReps[1].targetedRepetions}"

        requireView().findViewById<ProgressBar>(R.id.pbSitToStand3).apply {
            max = sitToStandReps[2].targetedRepetions!!
            progress = sitToStandReps[2].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (sitToStandReps[2].actualRepetitions!! >= sitToStandReps[2].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbSitToStand3)
                    .progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvSitToStand3).text =
            "${sitToStandReps[2].actualRepetitions}/${sitToStandReps[2].targetedRepetions}"

        // Knee to chest rows read kneeToChestReps entries 0 to 2 into pbKneeToChest1 to 3 and
        // tvKneeToChest1 to 3.
        requireView().findViewById<ProgressBar>(R.id.pbKneeToChest1).apply {
            max = kneeToChestReps[0].targetedRepetions!!
            progress = kneeToChestReps[0].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (kneeToChestReps[0].actualRepetitions!! >= kneeToChestReps[0].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbKneeToChest1)
                    .progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvKneeToChest1).text =
            "${kneeToChestReps[0].actualRepetitions}/${kneeToChestReps[0].targetedRepetions}"

        requireView().findViewById<ProgressBar>(R.id.pbKneeToChest2).apply {
            max = kneeToChestReps[1].targetedRepetions!!
            progress = kneeToChestReps[1].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (kneeToChestReps[1].actualRepetitions!! >= kneeToChestReps[1].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbKneeToChest2)
                    .progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvKneeToChest2).text =
            "${kneeToChestReps[1].actualRepetitions}/${kneeToChestReps[1].targetedRepetions}"

        requireView().findViewById<ProgressBar>(R.id.pbKneeToChest3).apply {
            max = kneeToChestReps[2].targetedRepetions!!
            progress = kneeToChestReps[2].actualRepetitions!!
            progressDrawable =
                requireActivity().getDrawable(R.drawable.exercise_progress_indicator_orange)
            if (kneeToChestReps[2].actualRepetitions!! >= kneeToChestReps[2].targetedRepetions!!)
                requireView().findViewById<ProgressBar>(R.id.pbKneeToChest3)
                    .progressDrawable =
                    requireActivity().getDrawable(R.drawable.exercise_progress_indicator)
        }
        // This is the last row bound. Nothing in this method changes visibility, so every row
        // stays shown whatever the list contents.
        requireView().findViewById<AppCompatTextView>(R.id.tvKneeToChest3).text =
            "${kneeToChestReps[2].actualRepetitions}/${kneeToChestReps[2].targetedRepetions}"
    }

    /**
     * getOpenGraph is the exercise number 1 to 4 passed by bindClickListeners and travels under
     * the extra key openGraph. The list travels under progressData as a parcelable list, which
     * requires ExerciseRepModel to be Parcelable. The activity is started without a request code,
     * so no result comes back here.
     */
    fun openProgress(getOpenGraph: Int, data: ArrayList<ExerciseRepModel>) {
        requireActivity().startActivity(Intent(requireActivity(), ExerciseProgressActivity::class.java).apply {
            putExtra("openGraph", getOpenGraph)
            putParcelableArrayListExtra("progressData", data)
        })
    }

    /**
     * Plain start with no request code, so onActivityResult does not run when the user returns.
     */
    fun openTutorial() {
        startActivity(
            Intent(
                requireActivity(),
                ExerciseTutorialActivity::class.java
            )
        )
    }

    /**
     * All four exercise openers share request code 1001. onActivityResult does not check the code,
     * so it makes no difference which exercise returned.
     */
    fun openHeelSlide() {
        startActivityForResult(
            Intent(
                requireActivity(),
                HeelSlideActivity::class.java
            ), 1001
        )
    }

    fun openKneeToChest() {
        startActivityForResult(
            Intent(
                requireActivity(),
                KneeToChestActivity::class.java
            ), 1001
        )
    }

    fun openSitToStand() {
        startActivityForResult(
            Intent(
                requireActivity(),
                SitToStandActivity::class.java
            ), 1001
        )
    }

    fun openSittingLift() {
        startActivityForResult(
            Intent(
                requireActivity(),
                SittingLiftActivity::class.java
            ), 1001
        )
    }

    /**
     * Error text from the presenter goes to showErrorDialog, unlike load failures in
     * onProgressLoaded, which use showMessageDialog.
     */
    override fun showError(errorMessage: String) {
        showErrorDialog(requireActivity(), errorMessage)
    }

    /**
     * Releases the presenter, which holds this fragment as its view, after the fragment's own
     * teardown has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Runs for any returning activity, whatever the request or result code, so a cancelled
     * exercise also triggers a reload. It shows the loader again and refetches so the bars reflect
     * repetitions just done. onProgressLoaded then rebinds every bar and replaces all four lists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        showLoading(false)
        presenter.fetchDailyProgress()
    }
}
