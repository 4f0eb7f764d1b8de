/*
 * Submits a phone number to request a code and reacts to the operation code in the reply. On code
 * 0 the number is saved into a RealmSessionStore before the reply's description is shown. Code 1
 * opens a dialog whose buttons both close the activity, and any other code opens the same error
 * dialog without callbacks. Network failures are logged and shown in a plain alert.
 */
package ObmeVia.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.personal.PlainRecord;
import ObmeVia.remote3.RemoteService;
import ObmeVia.remote3.RemoteServiceImpl;
import ObmeVia.repository.RealmSessionStore;
import ObmeVia.repository.SessionStore;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.welfare.presentation.view.WelfareMessageView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

public class CellPhoneNumberPresenter extends TiPresenter<WelfareMessageView> {

    public CellPhoneNumberPresenter(Context context){
        this.context = context;
        service = new RemoteServiceImpl();
    }

    private final String tag = CellPhoneNumberPresenter.class.getCanonicalName();
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    /**
     * Cast to FragmentActivity for dialogs and finishing, so it must be one.
     */
    Context context;
    /**
     * Holds only the latest request; earlier ones stay managed by subscriptions.
     */
    private Subscription subscription;
    private final RemoteService service;

    private void handleSendResult(String phoneNumber, PlainRecord result) {
        WelfareMessageView view = getView();
        view.showProgress();

        if (result.getCodigoOperacion() == 0) {

            // SignUpUsernamePresenter reads getRefreshToken and getAccessToken from a
            // RealmSessionStore when it builds the saved login profile. Here the fixed string "52"
            // is stored as the refresh token and the phone number as the access token.
            SessionStore session = new RealmSessionStore();
            session.setRefreshToken("52");
            session.setAccessToken(phoneNumber);
            view.showText(result.getDescripcion());

        } else if (result.getCodigoOperacion() == 1) {

            Utils.Companion.showServiceErrorFragment(
                    ((FragmentActivity)context).getSupportFragmentManager(),
                    "Operación no realizada",
                    result.getDescripcion(),
                    "",
                    true,
                    "SALIR",
                    false,
                    "",
                    new DialogCallbacks() {
                        // Both buttons dismiss and finish the activity, so the user leaves this
                        // screen whichever callback fires.
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();

                            ((FragmentActivity)context).finish();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();

                            ((FragmentActivity)context).finish();
                        }
                    });

        } else {
            // Codes other than 0 and 1 get the same dialog with empty button text, a null value
            // and null callbacks; nothing here finishes the activity.
            Utils.Companion.showServiceErrorFragment(
                    ((FragmentActivity)context).getSupportFragmentManager(),
                    "Operación no realizada",
                    result.getDescripcion(),
                    "",
                    true,
                    "",
                    false,
                    null,
                    null
            );

        }
    }

    private void handleSendError(Throwable error) {
        getView().showProgress();
        AppLogger.logException("",error.getMessage(),error.getCause());

        // Only an OK button is given, and it just dismisses the alert, leaving the user on this
        // screen.
        Utils.Companion.showAlertDialog(context,
                 "Envio de número de celular",
                this.context.getResources().getString(R.string.general_error_service),
                "OK",
                (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                },
                "",
                null,
                null
        );
    }

    /**
     * Returns early with no view attached, because the handlers call getView() without a null check.
     */
    public void sendCellPhoneNumber(String phoneNumber) {

        if (getView() == null) return;
        WelfareMessageView view = getView();
        view.hideProgress();

        // requestPhoneCode runs on an IO thread. Results come back on the main thread and, through
        // deliverLatestToView, only while a view is attached.
        subscription = service.requestPhoneCode(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(result -> {
                    handleSendResult(phoneNumber, result);
                }, error -> handleSendError(error));

        subscriptions.manageSubscription(subscription);
    }
}
