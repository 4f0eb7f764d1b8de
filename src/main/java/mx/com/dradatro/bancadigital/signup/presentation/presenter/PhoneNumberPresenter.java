/*
 * Sends the applicant's cell phone number to the SMS-code service and turns the reply into view
 * messages, alerts and analytics events. sendPhoneNumber hides the current message and runs the
 * request on an IO thread. The result comes back on the main thread to handleSendResult or
 * onSendError, and each of them first clears the message. The request is registered with the
 * subscription handler, so it ends with the presenter.
 */
package mx.com.dradatro.bancadigital.signup.presentation.presenter;

import ObmeVia.repository.SessionStore;
import ObmeVia.repository.RealmSessionStore;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import ObmeVia.interactor.CatalogInteractor;
import ObmeVia.interactor.CatalogInteractorImpl;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.model8.CodeRequest;
import rx.schedulers.Schedulers;

import android.content.Context;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractor;
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractorImpl;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker.RegisterN2Event;
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpMessageView;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

public class PhoneNumberPresenter extends TiPresenter<SignUpMessageView> {

    private final String tag = PhoneNumberPresenter.class.getCanonicalName();
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    private Subscription pendingSubscription;
    private final CatalogInteractor service;
    private final DontGoStoreInteractor interactor;
    Context context;

    public PhoneNumberPresenter(Context context) {
        this.context = context;
        this.service = new CatalogInteractorImpl();
        this.interactor = new DontGoStoreInteractorImpl();
    }

    /**
     * Branches on the operation code. 0 writes the phone and a fixed refresh value into a new
     * RealmSessionStore and shows the description as the title. -1201 shows the description under
     * a fixed heading and records ON_REGISTRO_N2_TAG_24. Any other code shows the description in
     * an alert that can only be dismissed.
     */
    private void handleSendResult(String phone, CodeRequest response) {
        getView().clearMessage();
        switch (response.getCodigoOperacion()) {
            case 0:
                SessionStore sessionStore = new RealmSessionStore();
                sessionStore.setRefreshToken("52");
                sessionStore.setAccessToken(phone);
                getView().showTitle(response.getDescripcion());
                break;
            case -1201:
                getView().showMessage("Entidad Demo", response.getDescripcion());
                new RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_24);
                break;
            default:
                Utils.Companion.showAlertDialog(context, "Envío de número de celular", response.getDescripcion(),
                        "OK", (dialog, which) -> dialog.dismiss(), "", null, null);
        }
    }

    /**
     * Logs the throwable with its cause, shows a fixed connection alert and records the same event
     * as code -1201, so both outcomes count under one tag.
     */
    private void onSendError(Throwable e) {
        getView().clearMessage();
        AppLogger.logException("", e.getMessage(), e.getCause());
        Utils.Companion.showAlertDialog(context, "Envío de número de celular", "Revisa por favor tu conexión a datos o wifi para volver a intentarlo.",
                "OK", (dialog, which) -> dialog.dismiss(), "", null, null);

        new RegisterN2Analytics(context).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_24);

    }

    public void sendPhoneNumber(String phone, boolean reenvio){
        // hideMessage is called on the view before the request starts, so without a view the
        // number is never sent.
        if (getView() == null) {
            // No view attached, nothing to do
            return;
        }
        getView().hideMessage();
        // reenvio goes straight to the interactor. phone is captured by the success lambda, so the
        // value stored in the session is exactly the number that was sent.
        pendingSubscription = interactor.sendSmsCode(phone, reenvio).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(r -> handleSendResult(phone, r), this::onSendError);
        subscriptions.manageSubscription(pendingSubscription);
    }

}
