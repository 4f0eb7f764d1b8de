/*
 * Declares the ThirtyInch view contract for the screen. It has separate show and hide pairs for
 * progress and for loading, and plain text messages as error, warning or info. It also covers a
 * titled dialog and the rendering of a diagnosis response and a validation response.
 */
package ObmeVia.afore3

import mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico.ConsultaDiagnosticoAforeResponse
import mx.com.dradatro.bancadigital.afore.data.model.validarTramite.ValidarTramiteAforeResponse
import net.grandcentrix.thirtyinch.TiView

interface AforeView : TiView {

    fun showErrorMessage(message: String)

    fun hideProgress()

    fun showProgress()

    fun showWarning(message: String)

    fun showLoading()

    fun hideLoading()

    fun showDiagnosis(result : ConsultaDiagnosticoAforeResponse)

    fun showDialog(title: String, message: String)

    fun showValidation(data: ValidarTramiteAforeResponse)

    fun showInfo(message : String)
}
