/*
 * Drives the patient home screen: it inflates the tile layout, sets the host
 * PatientDashboardActivity's title and toolbar icons, wires each tile to a fragment, an activity
 * or the wound photo flow, and attaches a BleConnectionPresenter that registers the FCM token on
 * creation, connects on every resume and is torn down in onDestroy. The wound photo flow runs in a
 * fixed order: camera permission, then storage permission, then a source dialog, then camera or
 * gallery, and finally onActivityResult hands the image to WoundCareActivity. As the
 * AppVersionListener it shows update dialogs from the version check result. The host must be a
 * PatientDashboardActivity, since several calls cast to it.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity
import com.lanlero.features.patient.painscore.PainScoreActivity
import com.lanlero.features.patient.woundcare.WoundCareActivity
import com.lanlero.models.appversioning.AppVersionResult
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView
import kotlinx.android.synthetic.main.fragment_dashboard.*
import java.io.File

class DashboardFragment : BaseFragment(), AppVersionListener, PermissionManager.Callback {

    companion object {
        /**
         * Request codes that let onActivityResult tell camera results from gallery results.
         */
        private const val CAMERA_CAPTURE = 3456
        private const val GALLERY_CAPTURE = 3457

        /**
         * The arguments bundle is empty; nothing in the fragment reads arguments.
         */
        fun newInstance(): DashboardFragment {
            val args = Bundle()
            val fragment = DashboardFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Exposes the private survey-list opener to callers outside the fragment.
         */
        @JvmStatic
        fun onProgress(fragment: DashboardFragment) = fragment.showProgressFragment()
    }

    /**
     * Holds the update dialog so another version result is ignored while it is showing.
     */
    private var dialog: MaterialDialog? = null
    private val presenter = BleConnectionPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title view lives in the host activity's layout, not the fragment's, so it is looked
        // up there.
        val view: TextView? = (baseActivity() as PatientDashboardActivity).findViewById<ConsensusTextView>(R.id.screenTitle)
        view?.text = getString(R.string.home_title)
        (baseActivity() as PatientDashboardActivity).setProfileImageVisible(true)
        (baseActivity() as PatientDashboardActivity).setSyncIconVisible(false)
        (baseActivity() as PatientDashboardActivity).updateQosAlerts(false)
        (baseActivity() as PatientDashboardActivity).setBackButtonVisible(false)
        setDashboardClickListeners()
        // The presenter is attached here, before the connect in onResume, since onActivityCreated
        // comes earlier in the lifecycle.
        presenter.attach(baseActivity())
        presenter.registerFcmToken()
    }

    override fun onResume() {
        super.onResume()
        presenter.connect(baseActivity())
    }

    fun setDashboardClickListeners() {
        // The tile views come from the synthetic layout import, so this must run after
        // onCreateView has inflated the layout.
        dashItemStatus.setOnClickListener { openStatusFragment() }
        dashItemExercise.setOnClickListener(DashboardSecondClickListener(this))
        dashItemContact.setOnClickListener(DashboardThirdClickListener(this))
        dashItemPainScore.setOnClickListener { openPainScore() }
        // The wound photo tile starts the permission chain rather than the camera directly.
        dashItemWoundPhoto.setOnClickListener { requestCameraPermission() }
        dashItemSurvey.setOnClickListener { showProgressFragment() }
        dashItemFAQ.setOnClickListener { showStatusFragment() }
        dashItemProgress.setOnClickListener { showExerciseFragment() }
        dashItemSteps.setOnClickListener { (baseActivity() as PatientDashboardActivity).openTypedFragment(1) }
    }

    override fun onAppVersionResult(response: AppVersionResult?) {
        // A null result or a dialog already on screen ends the call, which keeps update prompts
        // from stacking.
        if (response == null || dialog?.isShowing == true) {
            return
        }
        // normal
        if (1 == response.messageCategory) {
            // Minimum update
            if (response.messageFlag == 2) {
                // Flag 2 offers an optional update: Cancel closes the dialog, Update dismisses it
                // and opens the store, and cancelable(false) stops back presses and outside taps
                // from closing it.
                dialog = MaterialDialog(context).message(text = response.message)
                        .cancelable(false)
                        .negativeButton(R.string.cancel)
                        .positiveButton(R.string.dialog_update, click = { dialog ->
                            dialog.dismiss()
                            AppUtils.openPlayStorePage(context)
                        })
                dialog?.show()
            } else if (response.messageFlag == 3) {
                // Forced update
                dialog = MaterialDialog(context).message(text = response.message)
                        .cancelable(false)
                        .positiveButton(R.string.dialog_update, click = { dialog ->
                            AppUtils.openPlayStorePage(context)
                        })
                // For flag 3 the non-cancelable dialog has only the Update button; any other
                // category or flag shows nothing.
                dialog?.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Returns the host activity as a non-null Context, which the update dialogs and store link
     * use.
     */
    override fun getContext(): Context {
        return baseActivity()
    }

    override fun getAppContext(): Context {
        return baseActivity().applicationContext
    }

    private fun openStatusFragment() {
        // Each opener first checks the container's current fragment so repeated taps do not stack
        // a duplicate; add places the new fragment over the dashboard, which stays in the
        // container, tagged with its class name.
        if (baseActivity().supportFragmentManager.findFragmentById(R.id.fragmentContainer) is StatusFragment) {
            return
        }
        val fragment = StatusFragment.newInstance()
        val transaction = baseActivity().supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
        transaction.commit()
    }

    private fun showStatusFragment() {
        // Opens FaqFragment, using the same duplicate check.
        val currentFrag = baseActivity().supportFragmentManager.findFragmentById(
                R.id.fragmentContainer)
        if (currentFrag is FaqFragment) {
            return
        }
        val fragment = FaqFragment.newInstance()
        val transaction = baseActivity().supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
        transaction.commit()
    }

    private fun showExerciseFragment() {
        // Opens ProgressTestsFragment, built through create rather than newInstance.
        val currentFrag = baseActivity().supportFragmentManager.findFragmentById(
                R.id.fragmentContainer)
        if (currentFrag is ProgressTestsFragment) {
            return
        }
        val fragment = ProgressTestsFragment.create()
        val transaction = baseActivity().supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
        transaction.commit()
    }

    private fun showProgressFragment() {
        // Opens SurveyListFragment; the companion onProgress also leads here.
        val currentFrag = baseActivity().supportFragmentManager.findFragmentById(
                R.id.fragmentContainer)
        if (currentFrag is SurveyListFragment) {
            return
        }
        val fragment = SurveyListFragment.newInstance()
        val transaction = baseActivity().supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
        transaction.commit()
    }

    private fun openPainScore() {
        startActivity(Intent(baseActivity(), PainScoreActivity::class.java))
    }

    private fun captureImage() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The target path is stored in prefs before the camera starts, because onActivityResult
        // reads it back from there rather than from the result intent; when no file is created,
        // the path stored earlier is left as is.
        val file = MediaFiles.createImageFile()
        if (file != null) {
            prefs().imagePath = file.absolutePath
        }
        // EXTRA_OUTPUT makes the camera write the full image to this URI instead of returning a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaFiles.getFileUri(baseActivity().applicationContext, file))
        startActivityForResult(intent, CAMERA_CAPTURE)
    }

    private fun pickImage() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        // The chooser lets the user pick which app supplies an image from the external media
        // store.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.picker_title)), GALLERY_CAPTURE)
    }

    fun requestCameraPermission() {
        PermissionUtils.requestCameraPermission(baseActivity(), this)
    }

    override fun onPermissionResult(granted: Boolean, requestCode: Int) {
        // Each grant moves one step: a camera grant asks for storage, and a storage grant opens
        // the source dialog; a denial at either step, or any other code, ends the flow with
        // nothing shown.
        if (PermissionUtils.cameraRequestCode == requestCode && granted) {
            PermissionUtils.requestStoragePermission(baseActivity(), this)
        } else if (PermissionUtils.storageRequestCode == requestCode && granted) {
            openPhotoSourceDialog()
        }
    }

    fun openPhotoSourceDialog() {
        // Records in prefs that file writing is allowed; the permission chain reaches this dialog
        // only after a storage grant.
        prefs().isFileWritingPermitted = true
        val dialog = MaterialDialog(baseActivity())
        dialog.listItems(R.array.dialog_options, selection = { _, index, _ ->
            if (index == 0) {
                captureImage()
            } else {
                pickImage()
            }
        })
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bundle = Bundle()
        if (requestCode == CAMERA_CAPTURE) {
            logger().d("WOUND", "URI: ${prefs().imagePath}")
            // Wound care opens only when the capture succeeded and the file from captureImage exists.
            if (resultCode == Activity.RESULT_OK && File(prefs().imagePath).exists()) {
                // imageuri false tells WoundCareActivity the value is a file path, while the
                // gallery branch sets true for a content URI string.
                bundle.putString("imagepath", prefs().imagePath)
                bundle.putBoolean("imageuri", false)
                openWoundCare(bundle)
            }
        } else if (requestCode == GALLERY_CAPTURE) {
            val path = data?.data?.toString()
            logger().d("WOUND", "URI: $path")
            // Only a result intent carrying a URI leads on to wound care.
            if (path != null) {
                bundle.putString("imagepath", path)
                bundle.putBoolean("imageuri", true)
                openWoundCare(bundle)
            }
        }
    }

    fun openWoundCare(bundle: Bundle) {
        // The imagepath and imageuri keys are passed on unchanged as the activity's extras.
        val intent = Intent(baseActivity(), WoundCareActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
