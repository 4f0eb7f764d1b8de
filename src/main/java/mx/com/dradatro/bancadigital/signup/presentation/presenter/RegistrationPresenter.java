/*
 * Drives a sign-up screen: each request method marks the view busy with onDecline, starts a remote
 * call on the io scheduler, and routes its result on the main thread to a private handler. That
 * handler calls onAccept and then shows info, a failure, a response or an error dialog. Results
 * reach the view through thirtyinch's deliverLatestToView, and each subscription is registered
 * with the presenter's subscription handler so it is released with the presenter. Device
 * coordinates are fetched once at construction and kept as strings for submitRegistration, which
 * picks between plain registration and device change by its last argument. The dialog paths cast
 * the context to FragmentActivity.
 */
package mx.com.dradatro.bancadigital.signup.presentation.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.service.ElectorIdServiceImpl;
import ObmeVia.dialog.DialogCallbacks;
import ObmeVia.catalog.CatalogInteractor;
import ObmeVia.catalog.CatalogInteractorImpl;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.forms2.RecordIdRequest;
import rx.schedulers.Schedulers;
import ObmeVia.model6.BaseResponse;
import ObmeVia.model8.ActivationRequest;
import ObmeVia.model8.CodeRequest;
import ObmeVia.personal.AccountInfo;
import ObmeVia.session2.SessionApi;
import ObmeVia.session2.SessionApiImpl;
import ObmeVia.session2.SessionPushApi;
import ObmeVia.session2.SessionPushApiImpl;
import ObmeVia.branch.BranchResponse;
import ObmeVia.request.DataRequest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.devicechangeV2.data.domain.DeviceChangeV2Interactor;
import mx.com.dradatro.bancadigital.devicechangeV2.data.domain.DeviceChangeV2InteractorImpl;
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractor;
import mx.com.dradatro.bancadigital.dontgostore.domain.DontGoStoreInteractorImpl;
import mx.com.dradatro.bancadigital.location.LocationService2;
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker;
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTracker;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker;
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpResultView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Handlers call getView() without a null check and rely on deliverLatestToView to emit only while
 * a view is attached.
 */
public class RegistrationPresenter extends TiPresenter<SignUpResultView> {

    private final CatalogInteractor verificationService;
    /**
     * Compared with getCodigoOperacion in handleValidationResponse; a response with this code
     * shows its whole description as an error message instead of info.
     */
    private final int errorCodeValue = -5286;
    private final SessionPushApi remoteService;
    private final RxTiPresenterSubscriptionHandler subscriptions;
    private final SessionApi deviceChangeService;
    private final DeviceChangeV2Interactor deviceChangeInteractor;
    private final String tag = RegistrationPresenter.class.getCanonicalName();
    private final DontGoStoreInteractor dontGoStoreInteractor;
    /**
     * Kept for the presenter's lifetime and used for services, analytics and dialogs; the dialog
     * handlers cast it to FragmentActivity, so those paths need an activity context.
     */
    Context context;
    /**
     * Holds only the most recently started call; earlier calls stay tracked by subscriptions, so
     * overwriting this field does not cancel them.
     */
    private rx.Subscription subscription;
    /**
     * Filled asynchronously by loadLocation; they stay null until saveLocation or onLocationError
     * runs, and become "0.0" when location cannot be read.
     */
    private String latitude, longitude;
    private boolean deviceChange = false;

    public RegistrationPresenter(Context context) {
        // Created first because every request method registers its subscription here.
        subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.context = context;
        verificationService = new CatalogInteractorImpl();
        dontGoStoreInteractor = new DontGoStoreInteractorImpl();
        remoteService = new SessionPushApiImpl(context);
        deviceChangeService = new SessionApiImpl();
        deviceChangeInteractor = new DeviceChangeV2InteractorImpl();
        // Starts the coordinate lookup as soon as the presenter exists, so coordinates can be
        // ready before submitRegistration reads them.
        loadLocation();
    }

    private void loadLocation() {
        try {
            LocationService2 mLocationService = new LocationService2(context);
            // This location subscription is not registered with subscriptions; its callbacks only
            // write the two coordinate fields.
            mLocationService.getLastLocation()
                    .subscribe(location -> saveLocation(location)
                            , throwable -> onLocationError(throwable));
        } catch (SecurityException e) {
            latitude = "0.0";
            longitude = "0.0";
        }
    }

    /**
     * Stores coordinates as decimal strings to match DataRequest's String setters, e.g. a latitude
     * of 19.43 becomes "19.43".
     */
    private void saveLocation(Location location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
    }

    /**
     * Logs the failure and falls back to the same "0.0" pair used for a SecurityException.
     */
    private void onLocationError(Throwable throwable) {
        AppLogger.logException("MobileVerificationPresenter", throwable.getMessage(), throwable.getCause());
        latitude = "0.0";
        longitude = "0.0";
    }

    /**
     * The record id in the response is not read; success only clears the busy state and empties
     * the info text, just as handleN4RemoteError does.
     */
    private void onRegistrationSuccess(RecordIdRequest response) {
        getView().onAccept();
        getView().showInfo("");
    }

    private void handleN4RemoteError(Throwable error) {
        getView().onAccept();
        getView().showInfo("");
    }

    /**
     * Code 0 shows the text after the first colon, e.g. "Codigo: 4821" splits into "Codigo" and "
     * 4821" and shows "4821", so the description is expected to contain a colon. errorCodeValue
     * shows the full description as an error; any other code empties the info.
     */
    private void handleValidationResponse(BaseResponse response) {
        getView().onAccept();
        if (response.getCodigoOperacion() == 0) {
            getView().showInfo(response.getDescripcion().split(":")[1].trim());
        } else if (response.getCodigoOperacion() == errorCodeValue) {
            getView().showErrorMessage(response.getDescripcion());
        } else {
            getView().showInfo("");
        }
    }

    private void handleValidationError(Throwable error) {
        getView().onAccept();
        AppLogger.logException("", error.getMessage(), error.getCause());
        getView().showInfo("");
    }

    /**
     * Handles code 0 like handleValidationResponse, but every non-zero code just empties the info.
     */
    private void handleWhatsappResponse(CodeRequest response) {
        getView().onAccept();
        if (response.getCodigoOperacion() == 0) {
            getView().showInfo(response.getDescripcion().split(":")[1].trim());
        } else {
            getView().showInfo("");
        }
    }

    /**
     * The waiting state is cleared, the error is logged and the info text is emptied.
     */
    private void handleWhatsappError(Throwable error) {
        getView().onAccept();
        AppLogger.logException("", error.getMessage(), error.getCause());
        getView().showInfo("");
    }

    /**
     * On a non-zero code the info is emptied and a RegisterN2Analytics event is tracked;
     * handleN2Error tracks the same event, so both failure paths are reported alike.
     */
    private void handleN2Response(CodeRequest response) {
        getView().onAccept();
        if (response.getCodigoOperacion() == 0) {
            getView().showInfo(response.getDescripcion().split(":")[1].trim());
        } else {
            getView().showInfo("");
            RegisterN2Analytics analytics = new RegisterN2Analytics(context);
            analytics.trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_24);
        }
    }

    private void handleN2Error(Throwable error) {
        getView().onAccept();
        AppLogger.logException("", error.getMessage(), error.getCause());
        getView().showInfo("");
        RegisterN2Analytics analytics = new RegisterN2Analytics(context);
        analytics.trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_24);

    }

    /**
     * Code 0 calls showFailure with the description. Codes -5254 and 2 open the same service-error
     * dialog with a "SALIR" button, and whichever callback fires dismisses it and calls
     * showSuccess. Any other code calls showFailure with empty text.
     */
    private void handleCodeResponse(BranchResponse response) {
        getView().onAccept();
        if (response.getCodigoOperacion() == 0) {
            getView().showFailure(response.getDescripcion());
        } else if (response.getCodigoOperacion() == -5254) {
            // The cast needs the context to be a FragmentActivity to reach its fragment manager.
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                    "Error", response.getDescripcion(), "", false, ""
                    , true, "SALIR", new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }
                    });
        } else if (response.getCodigoOperacion() == 2) {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                    "Error", response.getDescripcion(), "", false, ""
                    , true, "SALIR", new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }
                    });
        } else {
            getView().showFailure("");
        }
    }

    /**
     * Errors thrown by the call get a generic alert built from string resources, while codes
     * returned in a response are handled by handleCodeResponse.
     */
    private void handleCodeError(Throwable error) {
        getView().onAccept();
        AppLogger.logException("", error.getMessage(), error.getCause());
        Utils.Companion.showAlertDialog(context, "Servicio valida código"
                , context.getString(R.string.general_error_service)
                , context.getString(R.string.btn_accept), null
                , "", null, null);
    }

    /**
     * Code 0 passes the account data to showResponse and -1066 shows an empty failure. For -5254 a
     * dialog opens whose callbacks dismiss it and call showSuccess. Any other code opens the same
     * dialog, but its callbacks only dismiss it and leave the screen as it is.
     */
    private void handleDeviceChangeResponse(AccountInfo response) {
        getView().onAccept();
        if (response.getCodigoOperacion() == 0) {
            getView().showResponse(response);
        } else if (response.getCodigoOperacion() == -1066) {
            getView().showFailure("");
        } else if (response.getCodigoOperacion() == -5254) {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                    "Error", response.getDescripcion(), "", false, ""
                    , true, "SALIR", new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }
                    });
        } else {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                    "Error", response.getDescripcion(), "", false, ""
                    , true, "SALIR", new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void handleDeviceChangeError(Throwable error) {
        getView().onAccept();
        AppLogger.logException("", error.getMessage(), error.getCause());
        Utils.Companion.showAlertDialog(context, "Servicio valida código"
                , context.getString(R.string.general_error_service)
                , context.getString(R.string.btn_accept), null
                , "", null, null);
    }


    /**
     * Mirrors handleDeviceChangeResponse branch by branch, for the plain registration call.
     */
    private void handleRegisterResponse(AccountInfo response) {
        getView().onAccept();
        if (response.getCodigoOperacion() == 0) {
            getView().showResponse(response);
        } else if (response.getCodigoOperacion() == -1066) {
            getView().showFailure("");
        } else if (response.getCodigoOperacion() == -5254) {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                    "Error", response.getDescripcion(), "", false, ""
                    , true, "SALIR", new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            getView().showSuccess();
                        }
                    });
        } else {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(),
                    "Error", response.getDescripcion(), "", false, ""
                    , true, "SALIR", new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void handleRegisterError(Throwable error) {
        getView().onAccept();
        AppLogger.logException("", error.getMessage(), error.getCause());
        Utils.Companion.showAlertDialog(context, "Servicio valida código"
                , context.getString(R.string.general_error_service)
                , context.getString(R.string.btn_accept), null
                , "", null, null);
    }

    /**
     * Only stores the flag; submitRegistration chooses its path from its own dispositivo argument.
     */
    public void setDeviceChange(boolean deviceChange) {
        this.deviceChange = deviceChange;
    }

    /**
     * Tracks an N4 remote analytics event, then requests a record id; both outcomes end in the
     * same view update.
     */
    public void requestN4RemoteCode(String phone) {
        // Returns before any analytics or busy state when no view is attached.
        if (getView() == null)
            return;

        N4RemoteFlowTracker remoteRequestAnalytics = new N4RemoteFlowTracker(context);
        remoteRequestAnalytics.trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_58);

        // Marks the view busy; every handler reached from here calls onAccept first to undo it.
        getView().onDecline();
        // Work runs on io and results come back on the main thread; deliverLatestToView holds them
        // until a view is attached and keeps only the newest.
        subscription = new ElectorIdServiceImpl().requestRecordId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(recordIdRequest -> onRegistrationSuccess(recordIdRequest),
                        throwable -> handleN4RemoteError(throwable));
        // Registered so the call is unsubscribed when the presenter is destroyed.
        subscriptions.manageSubscription(subscription);
    }

    /**
     * Sends the entered code to the catalog interactor; the result goes to
     * handleValidationResponse.
     */
    public void requestCodeValidation(String code) {
        if (getView() == null)
            return;
        getView().onDecline();

        subscription = verificationService.validateCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> handleValidationResponse(response),
                        throwable -> handleValidationError(throwable));
        subscriptions.manageSubscription(subscription);
    }

    public void checkWhatsapp(String phone) {
        // The request records whether a package named com.whatsapp is installed. It is built
        // before the view check, so it is created even when no view is attached.
        ActivationRequest request = new ActivationRequest()
                .setPhone(phone)
                .setWhatsappExists(Utils.isPackageInstalled("com.whatsapp"));

        if (getView() == null)
            return;

        getView().onDecline();
        subscription = remoteService.sendCode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> handleWhatsappResponse(response),
                        throwable -> handleWhatsappError(throwable));
        subscriptions.manageSubscription(subscription);
    }

    /**
     * Sends the phone and whatsapp flag through the DontGoStore interactor; outcomes go to
     * handleN2Response or handleN2Error.
     */
    public void requestN2Registration(String phone, boolean whatsapp) {
        if (getView() == null)
            return;
        getView().onDecline();

        subscription = dontGoStoreInteractor.sendSmsCode(phone, whatsapp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> handleN2Response(response),
                        throwable -> handleN2Error(throwable));
        subscriptions.manageSubscription(subscription);
    }

    /**
     * Verifies a branch value with the catalog interactor; the dialog outcomes in
     * handleCodeResponse need an activity context.
     */
    public void requestVerificationCode(String branch) {
        if (getView() == null)
            return;
        getView().onDecline();

        subscription = verificationService.verifyBranch(branch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> handleCodeResponse(response),
                        throwable -> handleCodeError(throwable));
        subscriptions.manageSubscription(subscription);
    }

    /**
     * Builds the request before checking the view, using whatever latitude and longitude hold at
     * that moment. When dispositivo is false it calls remoteService.register, and when true it
     * calls deviceChangeService.changeDevice; each path feeds its own handlers. A null dispositivo
     * throws on unboxing.
     */
    public void submitRegistration(String cellphone, String version, String regmodel, String session, Boolean dispositivo) {
        DataRequest request = new DataRequest();
        request.setSession(session);
        request.setCellphone(cellphone);
        request.setVersion(version);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        // The model is sent with "00" appended, e.g. "A50" becomes "A5000".
        request.setModel(regmodel + "00");
        //device changeV2

        if (getView() == null)
            return;

        getView().onDecline();
        if (!dispositivo) {
            subscription = remoteService.register(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxTiPresenterUtils.deliverLatestToView(this))
                    .subscribe(response -> handleRegisterResponse(response),
                            throwable -> handleRegisterError(throwable));
        } else {
            subscription = deviceChangeService.changeDevice(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxTiPresenterUtils.deliverLatestToView(this))
                    .subscribe(response -> handleDeviceChangeResponse(response),
                            throwable -> handleDeviceChangeError(throwable));
        }
        // Shared by both branches, so whichever call was started is tied to the presenter's
        // lifecycle.
        subscriptions.manageSubscription(subscription);
    }


}
