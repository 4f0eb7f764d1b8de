/*
 * Contract for the plus partner form screen. It receives relationship lists, loading state and
 * typed errors, and showResult receives a URL and folio when the flow finishes.
 */
package mx.com.dradatro.bancadigital.socioplus.presentation.view

import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco

interface PlusPartnerView {

    enum class ErrorsPlusPartner{
        GENERAL_ERROR,
        RESPONSE_ERROR,
        NO_ACCOUNT_AVAILABLE_ERROR
    }

    fun showPartnerMessage(text: String, code: String)
    fun showRelationships(list: List<Parentesco>)
    fun hideLoading()
    fun showLoading()
    fun showError(text: String?, type: ErrorsPlusPartner)
    fun showResult(urlSeguro: String?, folio: String?)
    fun updateRelationships(relationShip: ArrayList<Parentesco>)
}
