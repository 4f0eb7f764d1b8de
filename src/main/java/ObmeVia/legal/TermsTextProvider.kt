package ObmeVia.legal

import mx.com.dradatro.bancadigital.signup.presentation.view.LegalLinks

/**
 * The document the remote account opening asks the customer to accept: the deposit (catchment)
 * contract of the savings account it opens, shown from its address like the other legal terms.
 */
object TermsTextProvider {

    /** Address of the contract, for the terms list item's link. */
    @JvmStatic
    fun getTermsText(): String = LegalLinks.guardaditoUrl
}
