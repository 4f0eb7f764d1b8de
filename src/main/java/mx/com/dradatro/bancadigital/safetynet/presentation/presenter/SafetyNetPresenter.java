/*
 * Runs a SafetyNet device-integrity check whenever a view attaches and reports a failed check or
 * an error back to that view. Each attach takes the interactor from the view and builds a
 * SafetyNet client from the view's context. The check runs on an IO thread, and its result is
 * handled on the main thread.
 */
package mx.com.dradatro.bancadigital.safetynet.presentation.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.safetynet.SafetyNet;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.safetynet.interactor.SafetyNetInteractor;
import mx.com.dradatro.bancadigital.safetynet.presentation.view.SafetyNetView;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SafetyNetPresenter extends TiPresenter<SafetyNetView> {

    private static final String TAG = "SafetyNetPresenter";

    /**
     * Holds the check subscription so that it follows this presenter's lifecycle.
     */
    private final RxTiPresenterSubscriptionHandler mSubscriptionHandler = new RxTiPresenterSubscriptionHandler(this);

    private SafetyNetInteractor mSafetyNetInteractor;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Runs on every attach and replaces both fields, so a reattached view gets a new, unconnected
     * client.
     */
    private void initDependencies(final SafetyNetView view) {
        mSafetyNetInteractor = view.getSafetyNetInteractor();
        mGoogleApiClient = new GoogleApiClient.Builder(view.getContext())
                .addApi(SafetyNet.API)
                .build();
    }

    private void subscribeSafetyNetCheck(final SafetyNetView view) {
        // Warn the user when the device fails either SafetyNet integrity check
        mSubscriptionHandler.manageSubscription(mSafetyNetInteractor.fetchSafetyData()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(data -> {
                    // Either failing flag is enough: a CTS profile match with failed basic
                    // integrity still shows the warning. Only both flags true shows nothing.
                    if (!data.isCtsProfileMatch() || !data.isBasicIntegrity()) {
                        getView().showUnsafeDevice();
                    }
                }, error -> {
                    error.getMessage();
                    error.getCause();
                    AppLogger.logException(TAG, error.getMessage(), error.getCause());
                    getView().showError(2);
                }));
    }

    /**
     * The guard skips a second connect. mGoogleApiClient stays null until a view has attached, so
     * call this only after onAttachView.
     */
    public void connect() {
        if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    public void disconnect() {
        if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onAttachView(SafetyNetView view) {
        super.onAttachView(view);
        // Must come first, because the subscription reads mSafetyNetInteractor.
        initDependencies(view);
        subscribeSafetyNetCheck(view);
    }
}
