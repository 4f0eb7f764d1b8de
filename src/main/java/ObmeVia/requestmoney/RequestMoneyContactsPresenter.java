/*
 * Sends a request-money operation to several phone destinations and reports the outcome to a
 * dialog-style view. sendMoneyRequest builds the request and runs the service call on the IO
 * scheduler. It handles the single response on the main thread, either showing the folio or
 * opening a failure dialog. The view's error-code flag is set to 1 before the call and reset to 0
 * on every result path. The last subscription is kept so onDestroy can cancel a pending call.
 */
package ObmeVia.requestmoney;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;
import ObmeVia.requestmoneyapi.RequestMoneyService;
import ObmeVia.requestmoneyapi.RequestMoneyServiceImpl;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.recievecontacts.data.model.PhoneErrorsModel;
import mx.com.dradatro.bancadigital.recievecontacts.data.model.RequestMoneyContactsReq;
import mx.com.dradatro.bancadigital.recievecontacts.view.ContactsRequestMoneyDialogView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

public class RequestMoneyContactsPresenter extends TiPresenter<ContactsRequestMoneyDialogView> {

    private final SessionDataRepositoryImpl dataSource;
    private final DefaultUserAgentProvider dialogHelper;
    public final String tag = RequestMoneyContactsPresenter.class.getCanonicalName();
    private Context context;
    private RequestMoneyService moneyRequestService;
    private ContactsRequestMoneyDialogView view;
    /**
     * Starts as an empty subscription, so onDestroy can unsubscribe even when no request was ever
     * sent.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Calls go to the view given here rather than to the one ThirtyInch attaches, and the service
     * and helpers are created here instead of being passed in.
     */
    public RequestMoneyContactsPresenter(Context context, ContactsRequestMoneyDialogView view){
        this.context = context;
        this.view = view;
        this.dataSource = new SessionDataRepositoryImpl();
        this.dialogHelper = new DefaultUserAgentProvider();
        moneyRequestService = new RequestMoneyServiceImpl();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before the base teardown stops a late response from reaching the view or
        // the context after the presenter is destroyed.
        subscription.unsubscribe();
        super.onDestroy();
    }


    /**
     * The amount, date and token are passed through as strings without any parsing or validation
     * in this method. The destination phone list is handed to the request as given.
     */
    public void sendMoneyRequest(String descripcion,
            ArrayList<String> destinos,
            String referencia,
            String cuenta,
            String monto,
            String token,
            String fecha){
        // Setting the code to 1 marks the request as in progress. onNext and onError both set it
        // back to 0, while onCompleted leaves it unchanged.
        view.showErrorCode(1);
        // The service observable is subscribed on the IO scheduler and observed on the Android
        // main thread, so the callbacks below can touch the view and the FragmentManager directly.
        subscription = moneyRequestService.sendRequest(new RequestMoneyContactsReq()
                .setDescripcion(descripcion)
                .setTelefonoDestino(destinos)
                .setReferencia(referencia)
                .setToken(cuenta)
                .setMontoSolicitado(monto)
                .setCuentaDestino(token)
                .setFecha(fecha)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<PhoneErrorsModel>() {
                    // For a transport or service failure, the exception is logged and the
                    // in-progress flag is cleared. A dialog then shows the generic service-error
                    // string resource with an empty folio.
                    @Override
                    public void onError(Throwable throwable) {
                        AppLogger.logException(tag,throwable.getMessage(), throwable.getCause());
                        view.showErrorCode(0);
                        // The context is cast to FragmentActivity to get its support
                        // FragmentManager, so it must be one, or a ClassCastException is thrown
                        // here.
                        Utils.Companion.showDialog(
                                ((FragmentActivity)context).getSupportFragmentManager(),
                                "Operación no realizada",
                                context.getString(R.string.general_error_service),
                                "",
                                true,
                                "Editar Operación",
                                true,
                                "SALIR",
                                new DialogCallbacks() {
                                    // The onStart callback only dismisses the dialog, leaving the
                                    // form as it was.
                                    @Override
                                    public void onStart(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    // The onCancel callback switches the view to its empty state.
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        view.showEmptyState();
                                    }
                                }
                        );
                    }

                    // All handling happens in onNext and onError, so completion needs no action.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(PhoneErrorsModel response) {
                        view.showErrorCode(0);
                        // An operation code of 0 means success, and only the folio is shown. Any
                        // other code, for example 5, opens the failure dialog with the server's
                        // description and folio.
                        if(response.getCodigoOperacion() == 0){
                            view.showMessage(response.getFolio());
                        } else {
                            Utils.Companion.showDialog(
                                    ((FragmentActivity)context).getSupportFragmentManager(),
                                    "Operación no realizada",
                                    response.getDescripcion(),
                                    response.getFolio(),
                                    true,
                                    "Editar Operación",
                                    true,
                                    "SALIR",
                                    new DialogCallbacks() {
                                        @Override
                                        public void onStart(Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            view.showEmptyState();
                                        }
                                    }
                            );
                        }
                    }
                });
    }

}
