/*
 * Polls for a fresh authentication token once a second while a LoginTokenView is attached, and
 * pushes each result to the view. Attaching shows the loading dialog and starts polling, and
 * detaching unsubscribes. Failed fetches are logged and skipped, so polling continues.
 */
package mx.com.dradatro.bancadigital.login.presentation.presenter;

import ObmeVia.account.AccountIdProviderImpl;
import rx.schedulers.Schedulers;
import ObmeVia.interactor.ConfirmNipInteractor;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.AuthTokenContracts.AuthResult;

import java.util.concurrent.TimeUnit;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginTokenView;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Observable;
import rx.Subscription;

public class LogInPresenter extends TiPresenter<LoginTokenView> {

    private static final String logTag = "mx.com.dradatro.bancadigital.login.presentation.presenter.d";

    /**
     * Built with a new AccountIdProviderImpl; its fetchToken is called on every poll tick.
     */
    private final ConfirmNipInteractor loginRequester;

    private Subscription pollingSubscription;

    public LogInPresenter() {
        AccountIdProviderImpl accountIdProvider = new AccountIdProviderImpl();
        this.loginRequester = new ConfirmNipInteractor(accountIdProvider);

    }

    /**
     * The tick count is ignored. Resuming with an empty observable lets flatMap drop a failed
     * fetch instead of ending the interval, so one error costs one tick of updates.
     */
    private Observable<AuthResult> fetchStatus(Long aLong) {
        return loginRequester.fetchToken()
                .doOnError(error -> AppLogger.logError(logTag, error.getMessage(), error.getCause()))
                .onErrorResumeNext(Observable.empty());
    }


    @Override
    protected void onAttachView(LoginTokenView view) {
        super.onAttachView(view);
        // Code 1 asks the view to show its loading dialog; the first delivered token hides it
        // again.
        view.toggleLoading(1);
        startPolling(view);

    }

    @Override
    protected void onDetachView() {
        if (pollingSubscription != null) {
            // Without this, the one-second ticks would keep running after the view is gone.
            pollingSubscription.unsubscribe();
            pollingSubscription = null;
        }
        super.onDetachView();
    }

    public void startPolling(LoginTokenView view) {
        // Emits every second and fetches a fresh token each time; the bind transformer ends
        // polling with the presenter lifecycle; the subscription is released when the view detaches.
        pollingSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                .flatMap(this::fetchStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(view::showToken, error -> AppLogger.logError(logTag, error.getMessage(), error.getCause()));

    }
}
