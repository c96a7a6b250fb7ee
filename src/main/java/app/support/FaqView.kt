package app.support

import com.lanlero.models.faq.FAQQestions

/**
 * The FAQ screen as FaqPresenterImpl hands it the questions.
 */
interface FaqView {
    fun showFaqs(faqQuestions: ArrayList<FAQQestions>?)
}
