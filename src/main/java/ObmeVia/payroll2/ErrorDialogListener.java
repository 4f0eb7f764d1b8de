package ObmeVia.payroll2;

import ObmeVia.dialog.DialogCallbacks;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

/** Controlador de eventos para presionar los botones en el diálogo. */
class ErrorDialogListener implements DialogCallbacks {
    /** Suscriptor que procesa las respuestas de la operación. */
    final SubmitSubscriber subscriber;

    /**
     * Constructor para esta clase.
     *
     * @param subscriber Suscriptor que procesa las respuestas de la operación.
     */
    ErrorDialogListener(SubmitSubscriber subscriber) {
        // Gives access to the model and the presenter context.
        this.subscriber = subscriber;
    }

    /**
     * Accept button: closes the dialog and ends the flow through the model.
     */
    @Override
    public void onStart(Dialog dialog) {
        // Dismissed before leaving so no dialog outlives the flow.
        dialog.dismiss();
        subscriber.init.finishFlow();
    }

    /**
     * Cancel button closes the whole activity, not just the flow.
     */
    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        ((FragmentActivity) subscriber.presenter.context).finish();
    }
}
