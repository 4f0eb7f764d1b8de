/*
 * Declares the screen contract a ThirtyInch presenter drives in the personal-credit flow. The
 * presenter switches the loading state and the action button, and hands the view either the
 * current and earlier amounts or a full credit offer.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import net.grandcentrix.thirtyinch.TiView

interface PersonalCreditView: TiView {
    fun showLoading()
    fun hideLoading()
    fun showAmounts(code: Int, term: Int, validation: InitialValidationResponse, amounts: AmountsResponse, previusAmounts: AmountsResponse)
    fun showCreditOffer(creditType: Int, hasInsurance: Boolean, term: Int, code: Int, validation: InitialValidationResponse, informedAmounts: AmountsResponse, isRecovery: Boolean, isRenovationView: Boolean)
    fun setButtonEnabled(value: Boolean)
}
