/*
 * Runs the migration code request for a MigrationView2 screen. Each time a view attaches, the
 * presenter reads a TokenRenewalSource from the view, shows progress and asks for a code through
 * renewTokenWithPush, while checkStatus makes the same kind of call through renewToken. The work
 * runs on the io scheduler, and results come back on the main thread, held until a view is
 * attached. On success the operation description goes to validateCode; on failure the error is
 * logged and a fixed connection message is shown.
 */
package ObmeVia.presenter11;

import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.model3.OperationModel;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.schedulers.Schedulers;
import ObmeVia.session3.TokenRenewalSource;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationView2;

import net.grandcentrix.thirtyinch.TiPresenter;

public class MigrationCodePresenter extends TiPresenter<MigrationView2> {

    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    /**
     * Null until onAttachView runs, so requestCode and checkStatus need a view to have attached
     * first.
     */
    private TokenRenewalSource codeSettings;

    private void loadMigrationSettings() {
        codeSettings = getView().getMigrationState();
    }

    private void startMigration() {
        loadMigrationSettings();
        getView().showProgress();
        requestCode();
    }

    private void onCodeSuccess(OperationModel response) {
        getView().hideLoader();
        getView().validateCode(response.getDescription());
    }

    private void onCodeError(Throwable throwable) {
        AppLogger.logException("MigrationCodePresenter", throwable.getMessage(), throwable.getCause());
        getView().hideLoader();
        getView().showTitle("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o internet para volver a intentarlo.");
    }

    private void onStatusSuccess(OperationModel response) {
        getView().hideLoader();
        getView().validateCode(response.getDescription());
    }

    private void onStatusError(Throwable throwable) {
        AppLogger.logException("MigrationCodePresenter", throwable.getMessage(), throwable.getCause());
        getView().hideLoader();
        getView().showTitle("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o internet para volver a intentarlo.");
    }

    public void requestCode() {
        // manageViewSubscription ends this request when the view detaches, while the subscription
        // in checkStatus lasts until the presenter is destroyed.
        subscriptions.manageViewSubscription(codeSettings.renewTokenWithPush()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        this::onCodeSuccess,
                        this::onCodeError
                ));
    }

    public void checkStatus() {
        subscriptions.manageSubscription(codeSettings.renewToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        this::onStatusSuccess,
                        this::onStatusError
                ));
    }

    @Override
    protected void onAttachView(MigrationView2 view) {
        super.onAttachView(view);
        // onAttachView runs on every attach, so a recreated view triggers a fresh code request.
        startMigration();
    }
}
