/*
 * Contract the FAQ presenter drives: a numeric loading state, with an alias, and the FAQ items to
 * list.
 */
package mx.com.dradatro.bancadigital.profile.help.faqs

import ObmeVia.faq.FaqItem
import net.grandcentrix.thirtyinch.TiView

interface FaqsView : TiView {

    fun setProgressState(state: Int)

    /** Same as setProgressState. */
    fun setLoadingState(state: Int) {
        setProgressState(state)
    }

    fun showFaqs(lstQuestions: List<FaqItem>)

}
