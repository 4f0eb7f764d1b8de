/*
 * Handles the result of a campaign payment started by CampaignPresenter.submitCampaign. It keeps
 * the presenter and every original argument, so its dialog listeners can resubmit the same payment
 * or close the screen. A zero operation code tracks the product event and shows the receipt. A
 * non-zero code or a transport error shows a dialog offering retry or exit.
 */
package ObmeVia.campaign4;

import ObmeVia.model6.BaseResponse;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker.CampaingEvent;
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker;
import mx.com.dradatro.bazdigitalmovil.R;

import rx.Subscriber;

class CampaignSubscriber extends Subscriber<BaseResponse> {

    /**
     * Gives access to the presenter's package-private context and view and to its public logTag.
     */
    final CampaignPresenter presenter;
    final String folioPago;
    final String codAutorti;
    final String numTarjeta;
    final String nombrePromocion;
    final String keyPago;
    final String periodo;
    final Boolean ejecutivo;
    final int tipoProductoXML;
    final String nombredomicilio;
    final String keyDomicilio;
    final String promo;
    final String keyProteccion;
    final String tipoProductoOrigen;
    final int tipoProductoDestino;
    /**
     * Account number and type are not sent with the payment; they are used here for the TAG_11
     * success event and passed back into any retry.
     */
    final String numCuenta;
    final String tipoCuenta;
    CampaignSubscriber(final CampaignPresenter presenter,
                       final String folioPago,
                       final String codAutorti,
                       final String numTarjeta,
                       final String nombrePromocion,
                       final String keyPago,
                       final String periodo,
                       final Boolean ejecutivo,
                       final int tipoProductoXML,
                       final String nombredomicilio,
                       final String keyDomicilio,
                       final String promo,
                       final String keyProteccion,
                       final String tipoProductoOrigen,
                       final int tipoProductoDestino,
                       final String numCuenta,
                       final String tipoCuenta) {
        super();
        this.presenter = presenter;
        this.folioPago = folioPago;
        this.codAutorti = codAutorti;
        this.numTarjeta = numTarjeta;
        this.nombrePromocion = nombrePromocion;
        this.keyPago = keyPago;
        this.periodo = periodo;
        this.ejecutivo = ejecutivo;
        this.tipoProductoXML = tipoProductoXML;
        this.nombredomicilio = nombredomicilio;
        this.keyDomicilio = keyDomicilio;
        this.promo = promo;
        this.keyProteccion = keyProteccion;
        this.tipoProductoOrigen = tipoProductoOrigen;
        this.tipoProductoDestino = tipoProductoDestino;
        this.numCuenta = numCuenta;
        this.tipoCuenta = tipoCuenta;
    }

    /**
     * A transport failure shows the generic service error with an empty folio, and
     * RetryDialogListener resubmits the payment without tracking a retry event.
     */
    @Override
    public void onError(Throwable e) {
        AppLogger.logException(presenter.logTag, e.getMessage(), e.getCause());
        presenter.view.showLoading();
        Utils.Companion.showAlertDialog(
                ((FragmentActivity)presenter.context).getSupportFragmentManager(),
                "Operación no realizada",
                presenter.context.getString(R.string.general_error_service),
                "",
                true,
                "REINTENTAR",
                true,
                "SALIR",
                new RetryDialogListener(this));
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(BaseResponse response) {
        // Called first in each case, matching the presenter's hideLoading before the request.
        presenter.view.showLoading();
        // A code of 0 means the payment went through; for example, a response with code 0 and
        // folio F tracks TAG_11 with the account data and shows a receipt for F.
        if (response.getCodigoOperacion() == 0) {
            new CollectionEventTracker(presenter.context).trackProductEvent(CampaingEvent.TAG_11
                    , numCuenta, tipoCuenta);
            presenter.view.showReceipt(response.getFolio());
        } else {
            // The rejection code is recorded under TAG_17 before the dialog appears;
            // ResultDialogListener gets the same response so that it can report the code again on
            // retry.
            new CollectionEventTracker(presenter.context).trackStepEvent(CampaingEvent.TAG_17, response.getCodigoOperacion());
            Utils.Companion.showAlertDialog(
                    ((FragmentActivity)presenter.context).getSupportFragmentManager(),
                    "Operación no realizada",
                    response.getDescripcion(),
                    response.getFolio(),
                    true,
                    "REINTENTAR",
                    true,
                    "SALIR",
                    new ResultDialogListener(this, response));
        }
    }

}
