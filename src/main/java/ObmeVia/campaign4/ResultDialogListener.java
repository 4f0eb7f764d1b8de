/*
 * Answers the dialog shown when the payment service rejects a campaign payment with a non-zero
 * operation code. Retrying tracks TAG_18 with the rejected code and resubmits the payment with the
 * arguments stored in the CampaignSubscriber. Exiting tracks TAG_19 and closes the view through
 * finishWithSuccess.
 */
package ObmeVia.campaign4;

import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.model6.BaseResponse;

import android.app.Dialog;

import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker.CampaingEvent;
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker;

class ResultDialogListener implements DialogCallbacks {

    final CampaignSubscriber subscriber;
    /**
     * Held only so the retry event can report the operation code that caused the rejection.
     */
    final BaseResponse response;

    ResultDialogListener(final CampaignSubscriber subscriber, final BaseResponse response){
        this.subscriber = subscriber;
        this.response = response;
    }

    @Override
    public void onStart(Dialog dialog) {
        new CollectionEventTracker(subscriber.presenter.context).trackStepEvent(CampaingEvent.TAG_18,
                response.getCodigoOperacion());
        // The dialog is dismissed before resubmitting; submitCampaign then cancels the finished
        // subscription and builds a new CampaignSubscriber.
        dialog.dismiss();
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
