/*
 * Cancels a payroll portability in two steps through the repository's createTransfer call.
 * validatePortability sends a request with "3" and no auth key or CLABE; only when the response
 * code is 0 and its status is "A" does it call sendCancel, which sends "4" with the auth key and
 * CLABE. A successful cancel loads login data to show a header with the folio. Failures show an
 * alert during validation, or an error fragment whose cancel button finishes the activity. The
 * validation and login requests share the subscription field released in onDestroy, while the
 * cancel request is tracked by the ThirtyInch subscription handler.
 */
package mx.com.dradatro.bancadigital.portability.presentation.cancelPortability;

import ObmeVia.accounts4.AccountRepository;
import ObmeVia.accounts4.AccountRepositoryImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import org.apache.commons.lang3.text.WordUtils;
import rx.schedulers.Schedulers;
import ObmeVia.payroll10.PayrollStatusResponse;
import rx.subscriptions.Subscriptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.portability.presentation.othertobaz.PortabilityView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

/**
 * Presenter for cancel portability from Azteca
 */

public class CancelPortabilityPresenter extends TiPresenter<PortabilityView> {

    /**
     * Built in the constructor and used for both the validation and the cancel request.
     */
    final AccountRepository repository;

    /**
     * Holds the validation request and later the login request, and is released in onDestroy.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * Tracks the cancel request's subscription so that ThirtyInch unsubscribes it when the
     * presenter is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler authenticator = new RxTiPresenterSubscriptionHandler(this);
    /**
     * Cast to FragmentActivity and Activity by the error fragments, so it must be a
     * FragmentActivity.
     */
    Context context;
    PortabilityView view;

    public final String tag = CancelPortabilityPresenter.class.getCanonicalName();

    /**
     * Creates new instance of CancelPortabilityPresenter
     * @param context host activity context
     * @param view view to update
     */
    public CancelPortabilityPresenter(Context context, PortabilityView view) {
        this.context = context;
        // Each presenter creates its own repository instance.
        this.repository = new AccountRepositoryImpl();
        this.view = view;
    }


    //internal methods

    private void requestLogIn(String folio) {
        // Replaces the validation subscription, which has already delivered by the time a cancel
        // succeeds.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // A login failure is only logged, so the header stays unset.
        subscription = new LogInGatewayImpl()
                .getLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(logInBAModel -> sendLogInData(folio, logInBAModel),
                        throwable -> AppLogger.logException("", throwable.getMessage(), throwable.getCause()));
    }

    private void handleCancelResponse(PayrollStatusResponse payrollStatusResponse) {
        // The loading state is cleared before either branch, ending the state that
        // validatePortability set.
        view.setLoading(0);

        // Code 0 is success, and the returned folio is passed on to the header.
        if (payrollStatusResponse.getCodigoOperacion() == 0) {
            requestLogIn(payrollStatusResponse.getFolio());
        }
        else {
            // The start callback only dismisses the dialog, while the cancel callback also
            // finishes the host activity.
            Utils.Companion.showServiceErrorFragment(((FragmentActivity)context).getSupportFragmentManager(),
                    "Operación no realizada",
                    payrollStatusResponse.getDescripcion(),
                    payrollStatusResponse.getFolio(),
                    true,
                    "",
                    true,
                    "",
                    new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            ((Activity)context).finish();
                        }
                    });
        }
    }

    /**
     * A failed cancel request shows the generic service error with no folio.
     */
    private void handleCancelError(Throwable throwable) {
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        view.setLoading(0);
        Utils.Companion.showServiceErrorFragment(((FragmentActivity)context).getSupportFragmentManager(),
                "Operación no realizada",
                context.getString(R.string.general_error_service),
                "",
                true,
                "",
                true,
                "",
                new DialogCallbacks() {
                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        ((Activity)context).finish();
                    }
                });
    }

    /**
     * Receives the credentials so it can forward them unchanged to sendCancel. On success, loading
     * stays on until the cancel response arrives.
     */
    private void handleValidateResponse(
            String authKey,
            String paysheetAccount,
            String accountClabe,
            PayrollStatusResponse payrollStatusResponse) {
        if (payrollStatusResponse.getCodigoOperacion() == 0) {
            // Any status other than "A" means cancellation is unavailable and no cancel request is
            // sent.
            if (payrollStatusResponse.getStatus().equals("A")) {
                sendCancel(authKey, paysheetAccount, accountClabe);
            }
            else {
                view.setLoading(0);
                Utils.Companion.showAlertDialog(context,
                        "",
                        context.getString(R.string.paysheet_portability_cancel_unavailable_msg),
                        context.getString(R.string.btn_accept),
                        null,
                        "",
                        null,
                        null);
            }
        }
        else {
            // A non-zero code shows the server's description instead of the unavailable message.
            view.setLoading(0);
            Utils.Companion.showAlertDialog(context,
                    "",
                    payrollStatusResponse.getDescripcion(),
                    context.getString(R.string.btn_accept),
                    null,
                    "",
                    null,
                    null);
        }
    }

    /**
     * A failed validation request uses a plain alert rather than the error fragment, so the
     * activity stays open.
     */
    private void handleValidateError(Throwable throwable) {
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        view.setLoading(0);
        Utils.Companion.showAlertDialog(context,
                "",
                context.getString(R.string.general_error_service),
                context.getString(R.string.btn_accept),
                null,
                "",
                null,
                null);
    }


    /**
     * The header is shown only when login data and a non-empty name exist. The name is capitalized
     * word by word, so "ALPHA BETA" becomes "Alpha Beta".
     */
    private void sendLogInData(String folio, LogIn loginBAModel) {
        if (loginBAModel != null && !android.text.TextUtils.isEmpty(loginBAModel.getNombre())) {
            String name = !android.text.TextUtils.isEmpty(loginBAModel.getNombre()) ? WordUtils.capitalizeFully(loginBAModel.getNombre(), ' ') : "";
            view.showHeader(folio, name);
        }
    }

    //public methods

    /**
     * Sends the cancel portability data to server
     */
    public void sendCancel(String authKey, String paysheetAccount, String accountClabe) {

        // Does not set loading and expects validatePortability to have done so. Runs on the
        // computation scheduler, and deliverLatestToView holds the latest result until a view is
        // attached.
        authenticator.manageSubscription(repository
                .createTransfer(
                        "01",
                        paysheetAccount,
                        "",
                        authKey,
                        "4",
                        "",
                        accountClabe)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        response -> handleCancelResponse(response),
                        throwable -> handleCancelError(throwable)));

    }

    /**
     * Validates that the portability can be cancelled (status "A"); if so, sends the cancel operation.
     */
    public void validatePortability(String authKey, String paysheetAccount, String accountClabe) {
        // Cleared by handleValidateError, by the non-cancel branches of handleValidateResponse, or
        // by the cancel handlers.
        view.setLoading(1);

        // Same call as the cancel request but with "3" and empty auth key and CLABE. The
        // response's code and status decide whether sendCancel runs.
        subscription = repository
                .createTransfer(
                        "01",
                        paysheetAccount,
                        "",
                        "",
                        "3",
                        "",
                        "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleValidateResponse(authKey, paysheetAccount, accountClabe, response),
                        throwable -> handleValidateError(throwable));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only the shared subscription; the cancel request is released through the
        // subscription handler.
        subscription.unsubscribe();
    }

}
