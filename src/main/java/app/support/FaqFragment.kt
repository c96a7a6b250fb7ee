/*
 * Shows a searchable list of FAQ entries inside the patient dashboard. When the activity is
 * created it sets up the dashboard toolbar, wires the search field and clear button to listener
 * objects that hold this fragment, and attaches its presenter, which hands entries to showFaqs.
 * showFaqs keeps the full list, a separate copy used for filtering, and a new expandable adapter
 * built on the full list. Views are found through a cache keyed by id, emptied when the view is
 * destroyed.
 */
package app.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity
import com.lanlero.models.faq.FAQQestions
import com.lanlero.patient.R
import com.lanlero.shared.customviews.buttons.ConsensusButton
import com.lanlero.shared.customviews.edittext.ConsensusEditText
import com.lanlero.shared.customviews.textview.ConsensusTextView

class FaqFragment : BaseFragment(), FaqView{

    private val tag = FaqFragment::class.java.simpleName

    var adapter: FaqExpandableAdapter? = null
    private val presenter = FaqPresenterImpl(this)
    var allFaqs: ArrayList<FAQQestions>? = null
    var filteredFaqs: ArrayList<FAQQestions>? = null

    companion object Factory {
        fun newInstance(): FaqFragment {
            val args = Bundle()
            val fragment = FaqFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_faq, parent, false)
    }

    /**
     * Listeners must be wired after the view exists, since findCachedViewById returns null without
     * a view and the casts in setupListeners would then throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        setupToolbar()
        setupListeners()
        presenter.attachView(activity)
        super.onActivityCreated(savedInstanceState)
    }

    private fun setupToolbar() {
        // The cast throws if the host activity is not a PatientDashboardActivity.
        val dashBoardActivity = activity as PatientDashboardActivity
        dashBoardActivity.findViewById<ConsensusTextView>(R.id.screenTitle)?.text = getString(R.string.title_activity_faq)
        dashBoardActivity.setProfileImageVisible(true)
        dashBoardActivity.setSyncIconVisible(false)
        dashBoardActivity.updateQosAlerts(false)
        dashBoardActivity.setBackButtonVisible(true)
    }

    private fun setupListeners() {
        (findCachedViewById(R.id.searchFAQ) as ConsensusEditText)
            .addTextChangedListener(SearchTextWatcher(this))
        (findCachedViewById(R.id.searchFAQ) as ConsensusEditText)
            .setOnEditorActionListener(SearchEditorActionListener(this))
        (findCachedViewById(R.id.clearSearchButton) as ConsensusButton)
            .setOnClickListener(ClearSearchListener(this))
    }

    /**
     * A null list leaves the previous entries and adapter in place.
     */
    override fun showFaqs(faqQuestions: ArrayList<FAQQestions>?) {

        faqQuestions?.let {
            allFaqs = it
            // filteredFaqs is its own list holding the same entries, so adding to or removing from
            // it does not change allFaqs.
            filteredFaqs = ArrayList()
            filteredFaqs?.addAll(it)

            adapter = FaqExpandableAdapter(requireActivity(), it)
            if (adapter != null)
                (findCachedViewById(R.id.faqsExpandableListView) as ExpandableListView).setAdapter(adapter)
        }
    }

    /**
     * Created on first lookup by findCachedViewById.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks a view up under the fragment's root once and keeps it by id
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache?.get(id)
        if (cachedView == null) {
            // With no view nothing is cached; an id not found under the root is stored as null and
            // looked up again on the next call.
            val rootView = view ?: return null
            val foundView = rootView.findViewById<View>(id)
            viewCache?.put(id, foundView)
            cachedView = foundView
        }
        return cachedView
    }

    fun clearCache() {
        viewCache?.clear()
    }
    /**
     * Emptying the cache keeps views of the destroyed layout from being returned once the view is
     * recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
