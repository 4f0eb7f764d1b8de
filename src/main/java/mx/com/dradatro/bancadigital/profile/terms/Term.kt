/*
 * Lists the legal documents the terms screen shows, each pairing a string resource id for its
 * title with the address of its document. The address comes either from a property or from a
 * function call on LegalLinks.links, and each is read once, when the enum is first loaded.
 * TermsActivity lists the entries in the order they are declared here, so reordering them reorders
 * the screen.
 */
package mx.com.dradatro.bancadigital.profile.terms

import mx.com.dradatro.bancadigital.signup.presentation.view.LegalLinks
import mx.com.dradatro.bazdigitalmovil.R

/**
 * nameP is a string resource id passed to getString, not display text, and path is the address
 * given to the HTML viewer.
 */
enum class Term(var nameP: Int, var path: String) {
    TERM_BUREAU_CREDIT(R.string.terms_bureau_credit, LegalLinks.links.creditBureauUrl),
    TERM_CARGO_AUTOMATICO(R.string.terms_cargo_automatico, LegalLinks.links.automaticChargeUrl),
    TERMS_PRIVACY_ELEKTRA(R.string.terms_privacy_elektra, LegalLinks.links.privacyElektra()),
    TERMS_PRIVACY_INTRA(R.string.terms_privacy_intra, LegalLinks.links.privacyIntra()),
    TERMS_PRIVACY(R.string.notices_privacy, LegalLinks.links.privacyUrl),
    TERM_ELECTRONIC_BANKING(R.string.terms_electronic_banking_gral,
            LegalLinks.links.electronicBankingUrl),
    TERM_CREDIT_INSO(R.string.contract_credit_nomina, LegalLinks.links.nominaCreditUrl),
    TERM_CREDIT(R.string.contract_credit, LegalLinks.links.credimaxUrl),
    TERM_DEBITO_DIGITAL(R.string.term_debito_digital, LegalLinks.links.debitCardUrl),
    TERM_CATCHMENT(R.string.terms_contract_catchment_prompt, LegalLinks.links.catchment()),
    FOREIGN_EXCHANGES(R.string.terms_foreign_exchange, LegalLinks.links.foreignExchanges()),
    TERMS_CODI(R.string.terms_prompt_codi, LegalLinks.links.codiTermsUrl),
    TERMS(R.string.terms_prompt_gral, LegalLinks.links.termsAndConditionsUrl),
    TERMS_SEND_MONEY_ELEKTRA(R.string.terms_send_money_elektra, LegalLinks.links.sendMoneyElektra()),
    TERMS_SEND_MONEY_INTRA(R.string.terms_send_money_intra, LegalLinks.links.sendMoneyIntra()),
    TERMS_DOLAR_PESO(R.string.terms_dolar_peso,LegalLinks.links.dollarSaleTermsUrl),
    TERMS_PESO_DOLAR(R.string.terms_peso_dolar,LegalLinks.links.pesoDolar())
}
