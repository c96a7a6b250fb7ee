/*
 * Backs an expandable FAQ list in which each question is a group with exactly one child, its
 * answer rendered from HTML. filter rebuilds the adapter's own list from a separate full list and
 * then notifies the view. It keeps questions containing the query case-insensitively, or all of
 * them when the query is empty. Each group view bound also adds its accordion image to a public
 * list that callers can read.
 */
package app.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.appcompat.widget.AppCompatImageView
import com.lanlero.models.faq.FAQQestions
import com.lanlero.patient.R
import com.lanlero.shared.customviews.textview.ConsensusTextView
import java.util.Locale

class FaqExpandableAdapter(val context: Context, private val questionsList: ArrayList<FAQQestions>) : BaseExpandableListAdapter() {

    /**
     * Gets one entry for every getGroupView call, recycled views included, so the same view can
     * appear more than once.
     */
    var accordionViews: ArrayList<AppCompatImageView> = ArrayList()

    /**
     * questionsList is cleared first, so questionsListTemp must be a separate list holding the
     * full set. Example: "Pain" becomes "pain", which keeps "Is pain normal?" and drops "How
     * long?".
     */
    fun filter(filterQuery: String, questionsListTemp: ArrayList<FAQQestions>) {
        val query = filterQuery.lowercase(Locale.getDefault())
        questionsList.clear()
        if (query.isNotEmpty()){
            val listSize = questionsListTemp.size
            for (i in 0 until listSize){
                if (questionsListTemp[i].question.lowercase(Locale.getDefault()).contains(query)){
                    questionsList.add(questionsListTemp[i])
                }
            }
        } else {
            questionsList.addAll(questionsListTemp)
        }
        notifyDataSetChanged()
    }

    override fun getGroup(groupPosition: Int): Any {
        return questionsList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return questionsList[groupPosition].answers
    }

    override fun getGroupCount(): Int {
        return questionsList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Every group has one child, its answers object, so childPosition is always 0.
        return 1
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Ids are positions and hasStableIds is false, so ids shift whenever filter changes the
        // list.
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertViewNew = convertView
        val questionHeader = questionsList[groupPosition]

        if (convertViewNew == null) {
            val headerInfl = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A recycled convertView skips inflation; new views are inflated without a parent.
            convertViewNew = headerInfl.inflate(R.layout.list_item_question, null)
        }

        convertViewNew?.findViewById<ConsensusTextView>(R.id.faqQuestion)?.apply {
            text = questionHeader.question
        }

        accordionViews.add(convertViewNew!!.findViewById(R.id.faqAccordian))

        return convertViewNew
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertViewNew = convertView

        if (convertViewNew == null) {
            val headerInfl = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertViewNew = headerInfl.inflate(R.layout.list_item_answer, null)
        }

        convertViewNew?.findViewById<ConsensusTextView>(R.id.faqAnswer)?.apply {
            // The answer goes through htmlToSpanned so that markup in it is displayed as formatted
            // text.
            text = AppUtils.instance.htmlToSpanned(questionsList[groupPosition].answers.answer)
        }

        return convertViewNew!!
    }

    override fun onGroupCollapsed(groupPosition: Int) {
        super.onGroupCollapsed(groupPosition)
    }

    override fun onGroupExpanded(groupPosition: Int) {
        super.onGroupExpanded(groupPosition)
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

}
