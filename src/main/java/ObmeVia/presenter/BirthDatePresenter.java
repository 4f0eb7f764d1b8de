/*
 * Sends a birth date with a phone number to the remote service and routes the reply to the sign-up
 * confirmation view. submitBirthDate runs the request on an IO thread and receives it on the main
 * thread. A zero operation code fills the view with the returned person data; any other code
 * records an analytics event and opens an error dialog; a transport failure shows a generic
 * service error. The Context is used both for strings and as a FragmentActivity for dialogs and
 * finishing, so it must be one.
 */
package ObmeVia.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.personal.PersonInfo;
import ObmeVia.remote3.RemoteService;
import ObmeVia.remote3.RemoteServiceImpl;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.welfare.presentation.view.SignUpConfirmWelfareView;
import mx.com.dradatro.bancadigital.welfare.util.WelfareTracker;
import mx.com.dradatro.bancadigital.welfare.util.WelfareAnalytics;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

public class BirthDatePresenter extends TiPresenter<SignUpConfirmWelfareView> {

    private Context context;
    private final String tag = BirthDatePresenter.class.getCanonicalName();
    /**
     * Subscriptions handed to it are unsubscribed when the presenter is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    private final RemoteService service;

    public BirthDatePresenter(Context context){
        this.context = context;
        service = new RemoteServiceImpl();
    }

    /**
     * The birthday is not part of the reply; it is passed through from submitBirthDate so the view
     * can show what the user entered beside the returned data.
     */
    private void handleBirthDateResult(String birthday, PersonInfo result) {
        SignUpConfirmWelfareView view = getView();
        view.showProgress();

        if (result.getCodigoOperacion() == 0) {

            view.showSignUpData(
                    birthday,
                    result.getName(),
                    result.getPaternalSurname(),
                    result.getMaternalSurname(),
                    result.getBirthDate(),
                    result.getBirthPlace(),
                    result.getDocuments()
            );

        } else {

            // The code is turned into text once so the event label and the last field match; for
            // code 3 the label becomes erbn|nacimiento|p|3.
            String codigoOperacion = String.valueOf(result.getCodigoOperacion());

            new WelfareAnalytics(context).trackEvent(
                    WelfareTracker.WelfareEvent.ON_WELFARE_TAG_9,
                    "erbn" + "|" + "nacimiento" + "|" + "p" + "|" + codigoOperacion,
                    "",
                    "",
                    codigoOperacion
            );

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
                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                        // Cancelling repeats the analytics event already sent above, so a
                        // cancelled failure is recorded twice, then closes the dialog and finishes
                        // the whole activity.
                        @Override
                        public void onCancel(Dialog dialog) {
                            new WelfareAnalytics(context).trackEvent(
                                    WelfareTracker.WelfareEvent.ON_WELFARE_TAG_9,
                                    "erbn" + "|" + "nacimiento" + "|" + "p" + "|" + codigoOperacion,
                                    "",
                                    "",
                                    codigoOperacion);

                            dialog.dismiss();
                            ((FragmentActivity)context).finish();
                        }
                    }
            );

        }
    }

    private void handleBirthDateError(Throwable error) {
        getView().showProgress();
        getView().showError(context.getString(R.string.general_error_service));
    }

    public void submitBirthDate(String birthday, String lada, String cellphone) {

        SignUpConfirmWelfareView view = getView();
        // Progress is hidden before the request and shown again by both handlers.
        view.hideProgress();

        // deliverLatestToView holds the result until a view is attached and keeps only the newest
        // one, so the handlers run while a view is attached.
        Subscription subscription = service.requestTransfer(birthday, lada, cellphone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(result -> {
                    handleBirthDateResult(birthday, result);
                }, error -> {
                    handleBirthDateError(error);
                });

        subscriptions.manageSubscription(subscription);
    }
}
