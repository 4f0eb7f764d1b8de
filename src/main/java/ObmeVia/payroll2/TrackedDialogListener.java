/*
 * Handles the two buttons of the dialog that SubmitSubscriber shows when a submit response carries
 * a nonzero codigoOperacion, reading clientType, the presenter's context and the init model
 * through that subscriber. Both buttons dismiss the dialog and end the flow with
 * init.finishFlow(). Only the start button also records an analytics event chosen by clientType.
 */
package ObmeVia.payroll2;

import ObmeVia.dialog.DialogCallbacks;

import android.app.Dialog;

import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditBienestarTrackerImpl;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTrackerImpl;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTrackerImpl;
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics;

/** Controlador de eventos para presionar los botones en el diálogo. */
class TrackedDialogListener implements DialogCallbacks {
    /** Suscriptor que procesa las respuestas de la operación. */
    final SubmitSubscriber subscriber;

    /**
     * Constructor para esta clase.
     *
     * @param subscriber Suscriptor que procesa las respuestas de la operación.
     */
    TrackedDialogListener(SubmitSubscriber subscriber) {
        // Only the subscriber is stored, so the client type, context and flow model are read when
        // a button is pressed, not when the listener is built.
        this.subscriber = subscriber;
    }

    /**
     * Each clientType from 1 to 4 maps to one tracker and one event, paired with the error event
     * SubmitSubscriber records for the same type. For example, clientType 2 sends
     * ON_CREDIT_PORTABILITY_TAG_21 through CreditPortabilityAnalytics. Any other value records
     * nothing.
     */
    @Override
    public void onStart(Dialog dialog) {
        dialog.dismiss();

        // Se registra el evento en el analytics según el tipo de crédito.
        if (subscriber.clientType == 1) {
            CreditPayrollTrackerImpl analytics = new CreditPayrollTrackerImpl(subscriber.presenter.context);
            analytics.trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_17,
                    "", "", "", "");
        } else if (subscriber.clientType == 2) {
            CreditPortabilityAnalytics analytics = new CreditPortabilityAnalytics(subscriber.presenter.context);
            analytics.trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_21,
                    "", "", "", "");
        } else if (subscriber.clientType == 3) {
            CreditEmployeeTrackerImpl analytics = new CreditEmployeeTrackerImpl(subscriber.presenter.context);
            analytics.trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_12,
                    "", "", "", "");
        } else if (subscriber.clientType == 4) {
            CreditBienestarTrackerImpl analytics = new CreditBienestarTrackerImpl(subscriber.presenter.context);
            analytics.trackCreditBienestarEvent(CreditBienestarTracker.CreditBienestarEvent.ON_CREDIT_BIENESTAR_TAG_16, "", "", "", "");
        }

        // This runs after the tracking branch whichever branch was taken, so the start button ends
        // the flow even when no event is recorded.
        subscriber.init.finishFlow();
    }

    @Override
    public void onCancel(Dialog dialog) {
        // Cancel records no analytics and only ends the flow. Unlike ErrorDialogListener's cancel,
        // it does not finish the activity.
        dialog.dismiss();
        subscriber.init.finishFlow();
    }
}
