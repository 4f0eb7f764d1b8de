/*
 * Defines the ThirtyInch view contract that the savings box presenter drives. Only
 * showStatusMessage and showDisplayView are abstract. Every other callback defaults to throwing
 * UnsupportedOperationException, so a screen must override each one its presenter actually calls.
 * Three alias methods forward to showLiquidationDate or setInsuranceChecked.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import mx.com.dradatro.bancadigital.savingsboxplus.data.model.ConsultarAperturaCajaAhorroResponse
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.CotizarSeguroCajaAhorroResponse
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.GuardarProspectoCajaAhorroResponse
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.PeriodAmountRequest
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.Parentesco
import net.grandcentrix.thirtyinch.TiView

interface SavingsBoxPlusView : TiView {
    /**
     * Like the other defaults here, a screen that does not override this compiles fine but fails
     * when the presenter first calls it.
     */
    fun showOpeningStatus(consultarAperturaCajaAhorroResponse: ConsultarAperturaCajaAhorroResponse) {
        throw UnsupportedOperationException()
    }

    fun showRelationships(parentescos: List<Parentesco>) {
        throw UnsupportedOperationException()
    }

    fun showOpeningResponse(consultarAperturaCajaAhorroResponse: ConsultarAperturaCajaAhorroResponse) {
        throw UnsupportedOperationException()
    }

    fun showInsuranceQuote(cotizarSeguroCajaAhorroResponse: CotizarSeguroCajaAhorroResponse) {
        throw UnsupportedOperationException()
    }

    fun showCalculatedAmount(calculaImporte: PeriodAmountRequest) {
        throw UnsupportedOperationException()
    }

    fun showProspectSaved(guardarProspectoCajaAhorroResponse: GuardarProspectoCajaAhorroResponse) {
        throw UnsupportedOperationException()
    }

    /**
     * One of the two members without a body, so every implementer must supply it.
     */
    fun showStatusMessage(message: String)

    fun showLoadingFinished() {
        throw UnsupportedOperationException()
    }

    fun showError(error: String, folio: String) {
        throw UnsupportedOperationException()
    }

    fun showDialogMessage(message: String, folio: String) {
        throw UnsupportedOperationException()
    }

    /**
     * updateInsuranceChecked forwards here, so overriding this one covers both names.
     */
    fun setInsuranceChecked(checked: Boolean) {
        throw UnsupportedOperationException()
    }

    /**
     * Abstract like showStatusMessage; the presenter switches between form and loading states
     * through it.
     */
    fun showDisplayView(displayView: DisplayView)

    fun showEmailPrompt() {
        throw UnsupportedOperationException()
    }

    /**
     * showEmailError and showFechaLiquidacion both end here, so a screen that overrides only this
     * method handles all three names.
     */
    fun showLiquidationDate(fechaLiquidacion: String) {
        throw UnsupportedOperationException()
    }

    /**
     * The savings box was opened; fechaLiquidacion (yyyy-MM-dd) is its settlement date. The name
     * is the one the presenter calls; screens show the result card here.
     */
    fun showEmailError(fechaLiquidacion: String) = showLiquidationDate(fechaLiquidacion)

    /** The edit screen's name for [showLiquidationDate]. */
    fun showFechaLiquidacion(fechaLiquidacion: String) = showLiquidationDate(fechaLiquidacion)

    /** The edit screen's name for [setInsuranceChecked]. */
    fun updateInsuranceChecked(checked: Boolean) = setInsuranceChecked(checked)

    fun clearForm() {
        throw UnsupportedOperationException()
    }

    /**
     * The two states showDisplayView can reveal: the entry form or the loading state.
     */
    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }
}
