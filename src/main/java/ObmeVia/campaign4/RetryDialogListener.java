/*
 * Answers the dialog shown after a transport error during a campaign payment. Retrying resubmits
 * the payment with the arguments stored in the CampaignSubscriber and tracks no event. Exiting
 * tracks TAG_19, the same event the rejection dialog uses, and then closes the view.
 */
package ObmeVia.campaign4;

import ObmeVia.dialog.DialogCallbacks;

import android.app.Dialog;

import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker.CampaingEvent;
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker;

class RetryDialogListener implements DialogCallbacks {
    final CampaignSubscriber subscriber;
    RetryDialogListener(final CampaignSubscriber subscriber){
        this.subscriber = subscriber;
    }

    @Override
    public void onStart(Dialog dialog) {
        dialog.dismiss();
        // Passes back every stored argument in the same order that submitCampaign declares them,
        // including the account number and type used for tracking.
        subscriber.presenter.submitCampaign(subscriber.folioPago,
                subscriber.codAutorti,
                subscriber.numTarjeta,
                subscriber.nombrePromocion,
                subscriber.keyPago,
                subscriber.periodo,
                subscriber.ejecutivo,
                subscriber.tipoProductoXML,
                subscriber.nombredomicilio,
                subscriber.keyDomicilio,
                subscriber.promo,
                subscriber.keyProteccion,
                subscriber.tipoProductoOrigen,
                subscriber.tipoProductoDestino,
                subscriber.numCuenta,
                subscriber.tipoCuenta);
    }

    @Override
    public void onCancel(Dialog dialog) {
        new CollectionEventTracker(subscriber.presenter.context).trackCampaingEvent(CampaingEvent.TAG_19);
        dialog.dismiss();
        subscriber.presenter.view.finishWithSuccess();
    }
}
