/*
 * Lists the calls the renewal presenter makes on its screen: showing or dismissing the loading
 * dialog, and delivering either two offer amount responses or the validation with the Vidamax and
 * one-click flags.
 */
package mx.com.dradatro.bancadigital.credit.renewal

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import net.grandcentrix.thirtyinch.TiView

interface RenewalView: TiView {

    fun showDialog()

    fun dismissDialog()

    fun showOffers(initialValidationResponse: InitialValidationResponse, traditionalResponse: AmountsResponse, offerResponse: AmountsResponse)

    fun showInitialValidation(
        initialValidationResponse: InitialValidationResponse,
        amountsResponse: AmountsResponse,
        hasVidamax: Boolean,
        isOneClick: Boolean)

}
