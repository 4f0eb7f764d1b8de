package ObmeVia.presenter11;

import ObmeVia.androidschedulers.MainScheduler;
import ObmeVia.model3.OperationModel;
import ObmeVia.rxpresenter.LifecycleTransformers;
import ObmeVia.rxpresenter.SubscriptionManager;
import ObmeVia.rxschedulers.IoScheduler;
import ObmeVia.session3.TokenRenewalSource;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationView2;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Requests a migration code as soon as a view attaches; every result is routed back to the view.
 */
public class MigrationCodePresenter extends TiPresenter<MigrationView2> {

    private final SubscriptionManager subscriptions = new SubscriptionManager(this);
    private TokenRenewalSource codeSettings;

    /**
     * Must run before requestCode or checkStatus, since both dereference codeSettings.
     */
    private void loadMigrationSettings() {
        codeSettings = u().getMigrationState();
    }

    private void startMigration() {
        // Settings are reloaded on every attach, so each attached view supplies its own migration
        // state.
        loadMigrationSettings();
        u().showLoading();
        requestCode();
    }

    private void onCodeSuccess(OperationModel response) {
        u().hideLoading();
        // Success hands the response description to the view for validation; no result code is
        // checked here.
        u().validateCode(response.getDescription());
    }

    private void onCodeError(Throwable throwable) {
        AppLogger.logException("MigrationCodePresenter", throwable.getMessage(), throwable.getCause());
        u().hideLoading();
        u().showError("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o internet para volver a intentarlo.");
    }

    private void onStatusSuccess(OperationModel response) {
        u().hideLoading();
        u().validateCode(response.getDescription());
    }

    private void onStatusError(Throwable throwable) {
        AppLogger.logException("MigrationCodePresenter", throwable.getMessage(), throwable.getCause());
        u().hideLoading();
        u().showError("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o internet para volver a intentarlo.");
    }

    void requestCode() {
        // Work runs on the IO scheduler and results come back on the main thread. The binding to
        // the view lifecycle stops callbacks once the view detaches.
        subscriptions.add(codeSettings.requestMigrationCode()
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bindToView(this))
                .f0(
                        this::onCodeSuccess,
                        this::onCodeError
                ));
    }

    /**
     * Uses codeSettings from the last attach; calling it before any attach fails because the field
     * is still null.
     */
    public void checkStatus() {
        subscriptions.add(codeSettings.checkMigrationStatus()
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.bindToView(this))
                .f0(
                        this::onStatusSuccess,
                        this::onStatusError
                ));
    }

    @Override
    protected void onAttachView(MigrationView2 view) {
        super.onAttachView(view);
        startMigration();
    }
}
