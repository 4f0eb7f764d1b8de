package ObmeVia.presenter

import ObmeVia.afore4.AforePresenter
import android.content.Context
import mx.com.dradatro.bancadigital.sendmoney.afore.voluntarycontribution.presentation.view.AforeView

/**
 * Presenter of the Afore voluntary contribution flow: sends the contribution (NSS, origin account,
 * encrypted amount, authentication token) through the Afore presenter's request, which shows the
 * ticket with the folio on success.
 */
class AforeVoluntaryContributionPresenter(context: Context, view: AforeView) : AforePresenter(context, view) {

    fun submitContribution(nss: String, accountNumber: String?, amount: String, token: String?, targetView: AforeView) {
        submitIdentity(nss, accountNumber, amount, token, targetView)
    }
}
