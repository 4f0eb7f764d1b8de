/*
 * Turns the migration-status response into screen updates on the preactivation view, and always
 * hides progress first. Operation code 0 shows the retry screen and then a summary, but only when
 * the card, account, CLABE and seed token are all present. Otherwise a fixed message is shown, and
 * a non-zero code shows the backend description.
 */
package ObmeVia.creditcatalog2

import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError
import mx.com.dradatro.bancadigital.migration.data.model.MigrationCardResponse
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationView

import rx.Subscriber

class ConfirmationSubscriber(val view: PreactivationView) : Subscriber<MigrationCardResponse>() {

    override fun onError(throwable: Throwable) {
        view.hideProgress()
        if (throwable is ServiceError) {
            view.showMessage("")
        } else {
            view.showMessage("")
        }
    }

    override fun onCompleted() {}

    override fun onNext(confirmationResponse: MigrationCardResponse) {
        view.hideProgress()
        if (confirmationResponse.getCodigoOperacion() == 0) {
            // This runs before the field check, so the retry screen is shown even when the
            // fallback message follows.
            view.showRetryScreen()
            // All four values must be non-null; a single missing one leads to the fixed message
            // instead of the summary.
            if (confirmationResponse.getCardNumber() != null
                && confirmationResponse.getAccountNumber() != null
                && confirmationResponse.getSeedToken() != null
                && confirmationResponse.getClabeNumber() != null
            ) {
                val cardNumber = confirmationResponse.getCardNumber()
                val accountNumber = confirmationResponse.getAccountNumber()
                val clabeNumber = confirmationResponse.getClabeNumber()
                val seedToken = confirmationResponse.getSeedToken()
                // The argument order here (card, account, CLABE, seed) must match showSummary's
                // parameters. It differs from the order of the check above.
                view.showSummary(cardNumber, accountNumber, clabeNumber, seedToken)
            } else {
                view.showMessage("Algo salio mal con la verificación de su migración")
            }
        } else {
            view.showMessage(confirmationResponse.getDescripcion())
        }
    }
}
