/*
 * Runs three remote flows for an AforeView screen and switches the view between its loading and
 * form displays around each one. An account lookup for an amount goes through
 * FrequentPaymentsRepository, while a validation request and an identity submission go through
 * IdentityService. Replies reach the view as an account list, an alert, a ticket folio, or an
 * alert dialog whose cancel finishes the activity. The identity submission is held in
 * subscription, so a new submit or onDestroy cancels it, while the validation subscription is
 * handed to loader.
 */
package ObmeVia.afore4;

import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.identity.IdentityService;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;
import ObmeVia.account4.PaymentPlan;
import ObmeVia.presenter.rx.PresenterSubscriptions;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import ObmeVia.identitymodel.IdentityResponse;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import ObmeVia.face.request.ValidationResponse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.sendmoney.afore.voluntarycontribution.presentation.view.AforeView;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;
import rx.Subscription;

public class AforePresenter extends TiPresenter<AforeView> {

    private final String tag = AforePresenter.class.getCanonicalName();
    private final FrequentPaymentsService repository;
    private final IdentityService service;
    /**
     * View given to the constructor. loadAforeData and its handlers use it, loadAccountBalance
     * uses getView(), and submitIdentity uses the view passed in; onAttachView never replaces it.
     */
    private AforeView view;
    /**
     * Holds only the identity submission. It starts as an empty subscription so the isUnsubscribed
     * check and onDestroy's unsubscribe have an object to act on before any submit.
     */
    private Subscription subscription = Subscriptions.empty();
    private Subscription accountSubscription = Subscriptions.empty();

    /**
     * Built with this presenter and given the validation subscription through bindPresenter;
     * onDestroy does not cancel it directly.
     */
    private final PresenterSubscriptions loader = new PresenterSubscriptions(this);
    /**
     * Package-private and starts empty; whatever value it holds at submit time goes as the last
     * argument of requestIdentity.
     */
    String token = "";

    List<PaymentPlan> cards = null;
    /**
     * Also used as the dialog host and finished on cancel, so it must be a FragmentActivity; any
     * other context fails the casts in submitIdentity's handlers.
     */
    Context context;
    ArrayList<ClsItemsDestination> destinations = new ArrayList<>();

    /**
     * Builds its own repository from the context and a new IdentityServiceImpl, so neither service
     * can be supplied from outside.
     */
    public AforePresenter(Context context, AforeView view) {
        this.context = context;
        this.repository = new FrequentPaymentsRepository(context);
        this.view = view;
        this.service = new ObmeVia.identity.IdentityServiceImpl();
    }

    /**
     * Always returns to the form. The alert appears only when codigoOperacion is 0, so a reply
     * with code 1 leaves the form showing with no message.
     */
    private void showResult(ValidationResponse response) {
        view.showDisplayView(AforeView.DisplayView.FORM_VIEW);
        if (response.getCodigoOperacion() == 0) {
            view.showAlert(response.getTitle(), response.getMessage());
        }
    }

    /**
     * Logs the failure with an empty tag and returns to the form without showing the user
     * anything.
     */
    private void showError(Throwable throwable) {
        view.showDisplayView(AforeView.DisplayView.FORM_VIEW);
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
    }

    List<String> labels = new ArrayList<>();

    /**
     * Passes monto as the repository's last argument. Both handlers return early when getView() is
     * null, so a reply arriving after detach updates nothing; onCompleted does nothing.
     */
    public void loadAccountBalance(double monto) {
        getView().showDisplayView(AforeView.DisplayView.LOADING_VIEW);
        this.repository.fetchAccountsAbove(new Subscriber<AccountListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() == null) return;
                getView().showDisplayView(AforeView.DisplayView.FORM_VIEW);
                // The throwable's own message is shown to the user as is.
                getView().showMessage(throwable.getMessage());
            }

            @Override
            public void onNext(AccountListResponse accountListResponse) {
                if (getView() == null) return;
                getView().showDisplayView(AforeView.DisplayView.FORM_VIEW);

                accountListResponse.getCards();

                getView().showAccounts(accountListResponse.getCards());
            }
        }, monto);
    }

    /**
     * The chain is given Schedulers.io(), AndroidSchedulers.mainThread() and the
     * keepAllWhileViewAttached transformer. The resulting subscription is handed to loader, which
     * was built with this presenter.
     */
    public void loadAforeData(String afore) {
        view.showDisplayView(AforeView.DisplayView.LOADING_VIEW);
        loader.bindPresenter(service.requestValidation(afore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(response -> showResult(response), throwable -> showError(throwable)));
    }

    /** Accounts whose balance covers the amount typed (answered through showAccounts). */
    public void findAccountsForAmount(double amount) {
        loadAccountBalance(amount);
    }

    /** The customer's last contribution for the NSS (answered through showAlert). */
    public void loadLastContribution(String nss) {
        loadAforeData(nss);
    }

    @Override
    protected void onAttachView(AforeView view) {
        super.onAttachView(view);
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Progress and results go to targetView, not to the presenter's own view.
     */
    public void submitIdentity(String NSS, String CURP, String lastName, String name, AforeView targetView) {

        // Cancelling the previous request first means only the latest submission's reply can reach
        // the view.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        targetView.showDisplayView(AforeView.DisplayView.LOADING_VIEW);
        ILocationObject location = ILocationObject.INSTANCE;
        // Both coordinate strings must be numeric, e.g. "19.43" becomes 19.43. Null or other text
        // throws here, after the loading view is already showing and before any request is sent.
        double latitude = Double.parseDouble(location.getLatitude());
        double longitude = Double.parseDouble(location.getLongitude());

        // Subscribed on Schedulers.io() and observed on the Android main thread so the handlers
        // may update views; false and the empty string are fixed arguments.
        subscription = service.requestIdentity(NSS,
                CURP,
                lastName,
                name,
                latitude,
                longitude,
                false,
                "",
                token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<IdentityResponse>() {
                            @Override
                            public void onCompleted() {

                            }


                            @Override
                            public void onError(Throwable error) {
                                // Any error is logged, the form restored, and then a generic
                                // service-error dialog is shown whatever the error kind.
                                AppLogger.logException(tag, error.getMessage(), error.getCause());
                                targetView.showDisplayView(AforeView.DisplayView.FORM_VIEW);

                                Utils.Companion.showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service),
                                        "", true, "", true, "", new DialogCallbacks() {
                                            @Override
                                            public void onStart(Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            // Cancelling dismisses the dialog and finishes the
                                            // hosting activity, which requires context to be an
                                            // Activity.
                                            @Override
                                            public void onCancel(Dialog dialog) {
                                                dialog.dismiss();
                                                //Return to activity
                                                ((Activity) context).finish();
                                            }
                                        });
                            }

                            @Override
                            public void onNext(IdentityResponse response) {

                                targetView.showDisplayView(AforeView.DisplayView.FORM_VIEW);
                                // Code 0 shows the ticket with the folio. Any other code shows the
                                // response's descripcion and folio in a dialog that finishes the
                                // activity on cancel.
                                if (response.getCodigoOperacion() == 0) {

                                    targetView.showTicket(response.getFolio());

                                } else {

                                    Utils.Companion.showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", response.getDescripcion(),
                                            response.getFolio(), true, "", true, "", new DialogCallbacks() {
                                                @Override
                                                public void onStart(Dialog dialog) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancel(Dialog dialog) {
                                                    dialog.dismiss();
                                                    //Return to activity
                                                    ((Activity) context).finish();
                                                }
                                            });
                                }
                            }
                        });
    }
}
