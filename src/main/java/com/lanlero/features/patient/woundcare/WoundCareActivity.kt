/*
 * Shows a wound photo passed in through the launching intent, lets the patient add a note, and
 * uploads both through a WoundImageUploader that holds this activity. onCreate inflates the
 * layout, wires the back and submit buttons, then reads the intent, so imagePath and isImageUri
 * are set before any submit click. submitWound hands the path, the URI flag, the patient id and
 * the note to the uploader. onUploadResult, the view callback, shows the message in a dialog whose
 * OK closes the screen only on success. The uploader is released in onDestroy before the
 * superclass tears down.
 */
package com.lanlero.features.patient.woundcare

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.support.BackButtonListener
import app.support.BaseActivity
import app.support.ImageUploadView as WoundCareView
import app.support.WoundImageUploader
import app.support.ImageUploadContract as WoundUploader
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.request.RequestOptions
import com.lanlero.patient.R
import com.lanlero.shared.customviews.edittext.ConsensusEditText
import com.lanlero.shared.customviews.textview.ConsensusTextView
import com.lanlero.shared.reusable.components.GTImageView
import de.hdodenhof.circleimageview.CircleImageView

class WoundCareActivity : BaseActivity(), WoundCareView {

    // -------------------------------------------------
    //                   Context
    // -------------------------------------------------
    override fun getHostContext(): Context = activity

    // -------------------------------------------------
    //                    Activity
    // -------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wound_care)
        setupViews()
        // imagePath and isImageUri come only from here, so if "imagepath" is absent every later
        // submit returns early.
        readIntent()
    }

    override fun onDestroy() {
        uploader.onDestroy()
        super.onDestroy()
    }

    private fun setupViews() {
        findViewById<ConsensusTextView>(R.id.screenTitle).text =
            getString(R.string.title_activity_wound_care)
        // INVISIBLE rather than GONE keeps the profile image's space in the header.
        findViewById<CircleImageView>(R.id.ivUserProfile).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.ivBackButton).visibility = View.VISIBLE
        findViewById<ConsensusTextView>(R.id.submitWoundPhoto).visibility = View.VISIBLE

        findViewById<AppCompatImageView>(R.id.ivBackButton).setOnClickListener(BackButtonListener(this))
        findViewById<ConsensusTextView>(R.id.submitWoundPhoto).setOnClickListener(SubmitButtonListener(this))
    }

    private fun readIntent() {
        // A missing "imageuri" flag defaults to false, so the path is loaded as a file path.
        isImageUri = intent.extras!!.getBoolean("imageuri", false)
        imagePath = intent.extras?.getString("imagepath")
        // The placeholder shows while loading, and override(500, 500) has Glide decode at 500 by
        // 500 pixels rather than at the source size.
        val requestOption = RequestOptions()
            .placeholder(R.mipmap.profile_avtar)
            .override(500, 500)
        if (!isImageUri) {
            // A null path on the file branch loads nothing, leaving the view as it was inflated.
            imagePath?.let {
                findViewById<GTImageView>(R.id.imageViewResult).loadPath(it, requestOption)
            }
        } else {
            val imageUri = Uri.parse(imagePath)
            findViewById<GTImageView>(R.id.imageViewResult).loadUri(imageUri, requestOption)
        }
    }
    // -------------------------------------------------
    //                 Upload ImageDataUri
    // -------------------------------------------------

    private val uploader: WoundUploader = WoundImageUploader(this)

    /**
     * Path of the wound image, or a URI string when [isImageUri] is set.
     */
    private var imagePath: String? = null
    private var isImageUri = false

    private fun submitWound() {
        // With no path there is nothing to upload, so the click does nothing and showLoading is
        // never called.
        val path = imagePath ?: return
        showLoading(false)
        val note = findViewById<ConsensusEditText>(R.id.editTextNote).text.toString()
        val patientId = userSecurePreferences.getPatientId().toString()
        uploader.upload(
            activity,
            path,
            isImageUri,
            patientId,
            note
        )
    }

    /**
     * The imagePath parameter shadows the field and is unused; a null message only calls
     * dismissDialog2, so no dialog appears and the activity stays open.
     */
    override fun onUploadResult(success: Boolean, message: String?, imagePath: String) {
        dismissDialog2()
        message?.let { showResultDialog(it, success) }
    }

    private fun showResultDialog(message: String, success: Boolean) {
        MaterialDialog(activity).show {
            title(text = "TracPatch")
            message(text = message)
            // Not cancelable, so the user leaves only through OK, which goes to DialogOkListener.
            cancelable(false)
            positiveButton(R.string.ok, click = DialogOkListener(this@WoundCareActivity, success))
        }
    }

    // -------------------------------------------------
    //               Listener: SubmitButton
    // -------------------------------------------------
    class SubmitButtonListener(private val activity: WoundCareActivity) : View.OnClickListener {

        /**
         * Being nested in the activity, this listener may call the private submitWound.
         */
        override fun onClick(view: View) {
            activity.submitWound()
        }
    }

    class DialogOkListener(private val activity: WoundCareActivity, private val success: Boolean) :
        (MaterialDialog) -> Unit {
        override fun invoke(dialog: MaterialDialog) {
            // On failure the screen stays open with the photo and note, so the user can submit
            // again.
            if (success) {
                activity.finish()
            }
        }
    }

    companion object
}
