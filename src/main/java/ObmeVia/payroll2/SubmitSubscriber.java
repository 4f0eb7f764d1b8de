package ObmeVia.payroll2;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTrackerImpl;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTrackerImpl;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTrackerImpl;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics;
import mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment.InformationCreditPayrollFragment;
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.RendirSolicitudView;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.RendirSolicitudResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import rx.Subscriber;

/** Suscriptor que procesa las respuestas de la solicitud. */
class SubmitSubscriber extends Subscriber<RendirSolicitudResponse> {
    // region Atributos de la entidad.
    /** Presentador para el control del flujo. */
    final CreditPayrollPresenter presenter;

    /** Contrato de vista con su presentador. */
    final RendirSolicitudView view;

    /** Modelo de inicialización para inicializar el flujo de la pantalla. */
    final InformationCreditPayrollFragment.CreditPayrollInit init;

    /** Tipo de crédito nómina del cliente seleccionado. */
    final int clientType;
    // endregion

    /**
     * Constructor para esta clase.
     *
     * @param presenter Presentador para el control del flujo.
     * @param view      Contrato de vista con su interactuable.
     * @param init      Objeto de inicio para el flujo de la pantalla.
     * @param clientType   Tipo de crédito nómina del cliente seleccionado.
     */
    SubmitSubscriber(CreditPayrollPresenter presenter, RendirSolicitudView view,
                     InformationCreditPayrollFragment.CreditPayrollInit init, int clientType) {
        // Keeps the presenter so callbacks and dialogs can reach its context, which is cast to
        // FragmentActivity.
        this.presenter = presenter;
        this.view = view;
        // Model whose finishFlow closes the flow when a dialog is answered.
        this.init = init;
        // Credit type: 1 payroll, 2 portability, 3 employee, 4 bienestar; any other value records
        // no analytics event.
        this.clientType = clientType;
    }

    /**
     * The loader is turned off on every end path (completion, error, response) so it never stays
     * visible.
     */
    @Override
    public void onCompleted() {
        // Se desactiva el cargador de la vista.
        view.setLoading(0);
    }

    /**
     * Transport or service failure: shows a generic error dialog; ErrorDialogListener finishes the
     * flow on accept or the activity on cancel.
     */
    @Override
    public void onError(Throwable e) {
        // Se desactiva el cargador de la vista.
        view.setLoading(0);
        Utils.Companion.showDialog(
                ((FragmentActivity) presenter.context).getSupportFragmentManager(),
                "Operación no realizada", presenter.context.getString(R.string.general_error_service),
                "",
                true, "ACEPTAR", false, "CANCELAR", new ErrorDialogListener(this));
    }

    /**
     * A response arrived; the operation code inside it decides success or business error.
     */
    @Override
    public void onNext(RendirSolicitudResponse response) {
        // Se desactiva el cargador de la vista.
        view.setLoading(0);

        // Code 0 means success; any other code is recorded in analytics and shown to the user with
        // the service's own description.
        if (response.getCodigoOperacion() == 0) {
            view.showRefundRequest(response.getData(), response.getFolio());
        } else {
            // Se registra el evento de error en el analytics según el tipo de crédito.
            if (clientType == 1) {
                // Each credit type has its own tracker; the failing operation code is sent as
                // text, for example code 5 is sent as "5".
                CreditPayrollTrackerImpl analytics = new CreditPayrollTrackerImpl(presenter.context);
                analytics.trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_16,
                        String.valueOf(response.getCodigoOperacion()), "", "", "");
            } else if (clientType == 2) {
                CreditPortabilityAnalytics analytics = new CreditPortabilityAnalytics(presenter.context);
                analytics.trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_20,
                        String.valueOf(response.getCodigoOperacion()), "", "", "");
            } else if (clientType == 3) {
                CreditEmployeeTrackerImpl analytics = new CreditEmployeeTrackerImpl(presenter.context);
                analytics.trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_11,
                        String.valueOf(response.getCodigoOperacion()), "", "", "");
            } else if (clientType == 4) {
                CreditBienestarTrackerImpl analytics = new CreditBienestarTrackerImpl(presenter.context);
                analytics.trackCreditBienestarEvent(CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_15,
                        String.valueOf(response.getCodigoOperacion()), "", "", "");
            }
            // Shown after the event is recorded, whatever the credit type; TrackedDialogListener
            // finishes the flow from either button.
            Utils.Companion.showDialog(
                    ((FragmentActivity) presenter.context).getSupportFragmentManager(),
                    "Operación no realizada", response.getDescripcion(),
                    "",
                    true, "ACEPTAR", false, "CANCELAR", new TrackedDialogListener(this));
        }
    }
}
