/*
 * Shows the contact screen inside the patient dashboard: the provider's name, organization and
 * photo, plus call and email buttons for the provider and for support. On activity creation it
 * adjusts the dashboard toolbar, wires the buttons and asks ContactPresenter for provider details.
 * The ProviderContactView callbacks then fill the fields, which the click handlers read at click
 * time. A call that needs CALL_PHONE is parked in pendingCallNumber and retried from
 * onPermissionResult once PermissionManager reports a grant.
 */
package app.support

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity
import com.lanlero.models.providerdetails.ProviderDetailsResponse
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView
import de.hdodenhof.circleimageview.CircleImageView

class ContactFragment : BaseFragment(), ProviderContactView, PermissionManager.Callback {
    /**
     * The presenter reports back through ProviderContactView and is released in onDestroy.
     */
    private val presenter: ContactPresenter = ContactPresenterImpl(this)
    /**
     * The provider fields stay null until bindProviderDetails runs; until then, taps on the
     * provider buttons do nothing.
     */
    private var mobileNumber: String? = null
    private var providerEmail: String? = null
    /**
     * Starts as an empty string, not null, so callNumber's null check never skips the support
     * number.
     */
    private var supportPhone: String? = ""
    /**
     * Never null; an empty value makes sendEmail show the not-available dialog.
     */
    private var supportEmail: String = ""
    /**
     * Holds the number whose call is waiting on the CALL_PHONE permission.
     */
    private var pendingCallNumber: String? = null

    companion object {
        fun newInstance(): ContactFragment {
            return ContactFragment().apply {
                // Arguments are set to an empty bundle; the screen takes no parameters.
                arguments = Bundle()
            }
        }

        @JvmStatic
        fun setPendingCallNumber(fragment: ContactFragment, number: String?) {
            fragment.pendingCallNumber = number
        }

        @JvmStatic
        fun `access$getSupportPhone2$p`(fragment: ContactFragment): String? = fragment.supportPhone

        @JvmStatic
        fun `access$getDashboard$p`(fragment: ContactFragment): BaseActivity = fragment.baseActivity()

        @JvmStatic
        fun `access$startCall`(fragment: ContactFragment, number: String?) = fragment.callNumber(number)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is told after the fragment's own teardown.
        presenter.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast requires the host to be PatientDashboardActivity and throws a
        // ClassCastException otherwise.
        val patientActivity = activity as PatientDashboardActivity
        val screenTitleTextView = patientActivity.findViewById<ConsensusTextView>(ViewIds.screenTitle)
        // The title view is looked up in the activity, and its text is set only when the activity
        // has one.
        if (screenTitleTextView != null) {
            screenTitleTextView.text = getString(R.string.bottom_bar_menu_contact)
        }
        patientActivity.setProfileImageVisible(false)
        patientActivity.setSyncIconVisible(false)
        patientActivity.updateQosAlerts(false)
        patientActivity.setBackButtonVisible(true)
        // Listeners are attached before the fetch; they read the fields only when tapped, so they
        // see values bound later.
        setClickListeners()
        loadSupportImage()
        updateQosAlerts(false)
        // The result comes back through onProviderDetails or onError.
        presenter.fetchProviderDetails()
    }

    private fun setClickListeners() {
        val providerCallButton = requireView().findViewById<LinearLayout>(ViewIds.providerCallButton)
        providerCallButton.setOnClickListener { callNumber(mobileNumber) }

        val providerEmailButton = requireView().findViewById<LinearLayout>(ViewIds.providerEmailButton)
        providerEmailButton.setOnClickListener { sendEmail(providerEmail) }

        val supportCallButton = requireView().findViewById<LinearLayout>(ViewIds.supportCallButton)
        supportCallButton.setOnClickListener { callNumber(supportPhone) }

        val supportEmailButton = requireView().findViewById<LinearLayout>(ViewIds.supportEmailButton)
        supportEmailButton.setOnClickListener { sendEmail(supportEmail) }
    }

    private fun loadSupportImage() {
        val options = RequestOptions().placeholder(R.mipmap.profile_avtar).fitCenter()
        Glide.with(this@ContactFragment)
            .load(R.drawable.ic_svg_customersupport)
            .apply(options)
            .into(requireView().findViewById<CircleImageView>(ViewIds.supportImageView))
    }

    private fun callNumber(contactNumber: String?) {
        getLogger().d("Jordan", "Contact No: $contactNumber")
        // Only null is skipped. ACTION_CALL needs the CALL_PHONE permission, so without it the
        // number waits in pendingCallNumber until the permission is granted.
        contactNumber?.let {
            // callNumber checks again when the grant returns through onPermissionResult, so by
            // then the call proceeds.
            if (ContextCompat.checkSelfPermission(baseActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                pendingCallNumber = it
                PermissionUtils.requestCallPhonePermission(baseActivity(), this)
                return
            }
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:$contactNumber")
            startActivity(intent)
        }
    }

    private fun sendEmail(emailAddress: String?) {
        emailAddress?.let {
            // An empty address shows the not-available dialog, while a null one is ignored without
            // feedback.
            if (it.isNotEmpty()) {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:$it")
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                // resolveActivity is null when no app handles mailto:, and then the system email
                // error dialog is shown instead.
                if (emailIntent.resolveActivity(activity!!.packageManager) != null) {
                    startActivity(emailIntent)
                } else {
                    showMessageDialog(activity, getString(R.string.system_email_error_message), true)
                }
            } else {
                showMessageDialog(activity, getString(R.string.support_emailt_not_available), true)
            }
        }
    }

    private fun loadProviderImage(imagePath: String?) {
        // The clinic drawable shows until Glide finishes loading the provider's image path.
        val options = RequestOptions().placeholder(R.drawable.ic_svg_consensusclinic).fitCenter()
        Glide.with(this@ContactFragment)
            .load(imagePath)
            .apply(options)
            .into(requireView().findViewById<CircleImageView>(ViewIds.providerImageView))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionManager reports the outcome back through onPermissionResult.
        PermissionManager.Dispatch(activity, requestCode, permissions, grantResults)
    }

    override fun onPermissionResult(isGranted: Boolean, requestCode: Int) {
        // Only a granted CALL_PHONE request dials; a denial leaves pendingCallNumber set. A
        // granted camera request chains into a storage permission request.
        if (PermissionUtils.callPhoneRequestCode == requestCode && isGranted) {
            pendingCallNumber?.let { callNumber(it) }
        } else if (PermissionUtils.cameraRequestCode == requestCode && isGranted) {
            PermissionUtils.requestStoragePermission(baseActivity(), this)
        }
    }

    override fun onProviderDetails(isSuccess: Boolean, message: String?, response: ProviderDetailsResponse?) {
        // A success flag with no response body is handled as a failure.
        if (isSuccess && response != null) {
            bindProviderDetails(response)
            hideLoading()
        } else {
            hideLoading()
            // A failure with no message only hides the loading indicator.
            message?.let { showMessageDialog(activity, it, true) }
        }
    }

    /**
     * ProviderDetailsCallback routes status code 4004 here instead of to onProviderDetails.
     */
    override fun onError(message: String) {
        showErrorDialog(activity, message)
    }

    @SuppressLint("SetTextI18n")
    private fun bindProviderDetails(response: ProviderDetailsResponse) {
        var name = "${response.providerDetailsResult.firstName} ${response.providerDetailsResult.lastName}"
        // Example: prefix "Dr", first "A" and last "B" give "Dr.A B"; a null or empty prefix
        // leaves "A B".
        response.providerDetailsResult.prefix?.let {
            if (it.isNotEmpty()) name = "${it}.${name}"
        }

        val providerNameTextView = requireView().findViewById<AppCompatTextView>(ViewIds.providerNameTextView)
        providerNameTextView.text = name

        val organizationName = response.providerDetailsResult.organizationName
        // The organization goes on a second line of the same text view, replacing the name-only
        // text.
        if (!organizationName.isNullOrEmpty()) {
            val providerNameTextView = requireView().findViewById<AppCompatTextView>(ViewIds.providerNameTextView)
            providerNameTextView.text = "$name\n$organizationName"
        }

        mobileNumber = response.providerDetailsResult.mobileNo
        providerEmail = response.providerDetailsResult.emailAddress
        supportPhone = response.providerDetailsResult.supportPhone
        // A missing support email becomes empty, so tapping it shows the not-available dialog.
        supportEmail = response.providerDetailsResult.supportEmail ?: ""
        val providerImageUrl = response.providerDetailsResult.imagePath
        // Glide is skipped when the reply has no image path.
        if (!providerImageUrl.isNullOrEmpty()) {
            loadProviderImage(providerImageUrl)
        }
    }
}
