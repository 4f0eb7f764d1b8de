/*
 * Presenter contract for the beneficiaries screen, with load, refresh, add and edit operations
 * that each take the whole list.
 */
package mx.com.dradatro.bancadigital.configuration.beneficiaries.presentation.presenter

import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary

interface BeneficiariesPresenter {
    fun loadBeneficiaries()
    fun addBeneficiaries(beneficiaries: List<Beneficiary>)
    fun editBeneficiaries(beneficiaries: List<Beneficiary>)
    fun refreshBeneficiaries()
}
