/*
 * ThirtyInch login view: it exposes its LogInGateway and shows steps and progress.
 */
package ObmeVia.views4

import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import net.grandcentrix.thirtyinch.TiView

interface LoginView : TiView {
    fun getLoginDomain(): LogInGateway
    fun showStep(step: Int)
    fun showLoading5()
    fun hideProgress()
}
