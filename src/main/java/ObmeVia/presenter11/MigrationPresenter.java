/*
 * Runs the account migration screens: each public method starts one request through MigrationApi
 * on the IO scheduler and hands the result back on the Android main thread to MigrationView2
 * methods or to alert dialogs. Requests answered through getView() pass through
 * deliverLatestToView and the scopeHelper, so they wait for an attached view and end with the
 * presenter. Requests that take an explicit view share the single activeSubscription, so starting
 * one cancels whichever of them is still running, and onDestroy cancels the last. Operation code 0
 * counts as success; any other code shows the service's description. setBienestarDigitalFlag must
 * be called before sendPhoneCode runs or a phone result arrives, because both read that field when
 * they execute.
 */
package ObmeVia.presenter11;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;
import ObmeVia.session3.MigrationApi;
import ObmeVia.session3.MigrationRepository;
import ObmeVia.analytics.AnalyticsHelper;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.catalog.OperationResult;
import ObmeVia.profile3.ProfileResponse;
import ObmeVia.request3.CardSeedsData;
import ObmeVia.service12.LoginService;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.dialog.DialogCallbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;
import mx.com.dradatro.bancadigital.common.util.ItemDescription;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl;
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalEventTracker;
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalTracker.BienestarDigitalEvent;
import mx.com.dradatro.bancadigital.migration.data.database.analitics.Bienestar.BienestarDigitalTracker;
import mx.com.dradatro.bancadigital.migration.data.model.BareMigrationResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationCardResponse;
import mx.com.dradatro.bancadigital.migration.data.model.MigrationSmsResponse;
import mx.com.dradatro.bancadigital.migration.data.model.datauser.UserData;
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationAnalytics;
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationTracker;
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationView2;
import mx.com.dradatro.bancadigital.signup.presentation.presenter.PhoneNumberPresenter;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Observable;
import rx.Subscriber;

public class MigrationPresenter extends TiPresenter<MigrationView2> {

    /**
     * Used for strings, dialogs and the analytics trackers; the -5254 branches also cast it to
     * FragmentActivity, so on those paths it must be one.
     */
    Context context;
    MigrationApi dataService;
    AnalyticsHelper codeProvider;

    /**
     * Log tag passed to AppLogger by the handlers that take an explicit view; the getView()-based
     * handlers pass an empty tag instead.
     */
    private final String className = PhoneNumberPresenter.class.getCanonicalName();
    private boolean migrationFlag = false;
    /**
     * Read when onPhoneSent picks its tracker and as the request flag in sendPhoneCode, not by
     * sendPhone, which takes its own argument.
     */
    private boolean bienestarDigitalFlag = false;

    /**
     * Subscriptions handed to manageSubscription are unsubscribed by this thirtyinch handler when
     * the presenter is destroyed, so the methods using it need no cleanup of their own.
     */
    private final RxTiPresenterSubscriptionHandler scopeHelper = new RxTiPresenterSubscriptionHandler(this);
    private Subscription requestSubscription;
    /**
     * Holds at most one running explicit-view request. It starts as an empty subscription rather
     * than null, so the isUnsubscribed checks and onDestroy can call it before any request has
     * run.
     */
    private Subscription activeSubscription = Subscriptions.empty();

    /**
     * Of everything built here, only the repository and the analytics helper are stored in fields:
     * every request below goes through dataService, and codeProvider supplies the name and
     * password streams.
     */
    public MigrationPresenter(Context applicationContext) {
        context = applicationContext;
        SessionDataRepositoryImpl credentialProvider = new SessionDataRepositoryImpl();
        new DeviceInfo(applicationContext);
        LocationCache cache = new LocationCache();
        new CombinedLocationProvider(applicationContext, cache);
        new DefaultUserAgentProvider();
        new LogInRepositoryImpl(
                new LoginService.Builder(credentialProvider)
                        .build()
        );
         dataService = new MigrationRepository(applicationContext);
         codeProvider = new AnalyticsHelperImpl();
    }

    public void setMigrationFlag(boolean flag) {
        this.migrationFlag = flag;
    }

    /**
     * Returns without starting anything while no view is attached, because the handlers further
     * down call getView() directly.
     */
    public void fetchLocationThenSubmit(String msisdn) {
        if (getView() == null) {
            return;
        }

        getView().hideLoader();

        LocationCache cache = new LocationCache();
        CombinedLocationProvider locationProvider = new CombinedLocationProvider(context, cache);

        // A fresh provider and cache are created on every call. Only the first location it emits
        // triggers submitWithLocation, so each call sends one registration request.
        // The provider emits on an IO thread, so results come back on the main thread and reach
        // the error dialog only while a view is attached.
        Subscription locationSubscription = locationProvider.observeLocation()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(location -> {
                    // The location is emitted once because of take(1), so this runs at most once
                    // per call; a failure in the location stream goes to the same migration error
                    // dialog as a failed request.
                    submitWithLocation(msisdn, location);
                }, throwable -> onMigrationError(throwable));
        scopeHelper.manageSubscription(locationSubscription);
    }

    private void submitWithLocation(String msisdn, SimpleLocation location) {
        // The msisdn and the emitted location go to registerMigrationAlt; deliverLatestToView
        // holds the result until a view is attached, which keeps getView() non-null in both
        // handlers.
        Subscription subscription = requestSubscription = dataService.registerMigrationAlt(msisdn, location, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        response -> onMigrationResponse(response),
                        throwable -> onMigrationError(throwable)
                );
        scopeHelper.manageSubscription(subscription);
    }

    /**
     * Code 0 fills the address fields from the response; for example, code 3 instead shows a
     * dialog titled "Migración de usuario" with the service's description and one OK button that
     * only dismisses it.
     */
    private void onMigrationResponse(CardSeedsData response) {
        getView().clearForm();
        if (response.getCodigoOperacion() == 0) {
            getView().showAddressData(response.getAddress(), response.getState(), response.getCity(), response.getPostalCode());
        } else {
            Utils.Companion.showAlertDialog(
                    context,
                    "Migración de usuario",
                    response.getDescripcion(),
                    "OK",
                    (dialog, which) -> dialog.dismiss(),
                    "",
                    null,
                    null
            );
        }
    }

    /**
     * Covers failures of both the location stream and the registration request, showing the
     * generic service error string rather than the exception's message.
     */
    private void onMigrationError(Throwable throwable) {
        getView().clearForm();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        Utils.Companion.showAlertDialog(
                context,
                "Migración de usuario",
                context.getString(R.string.general_error_service),
                "OK",
                (dialog, which) -> dialog.dismiss(),
                "",
                null,
                null
        );
    }

    /**
     * Reports to the view passed in rather than getView(), so the result reaches that object even
     * while the presenter has no attached view.
     */
    public void loadMigrationCard(final MigrationView2 view) {
        // Cancels any explicit-view request still running (this one, submitMigration,
        // fetchUserData or submitCredit) so two of them never report at the same time.
        if (!activeSubscription.isUnsubscribed()) {
            activeSubscription.unsubscribe();
        }
        view.hideLoader();

        final Subscriber<MigrationCardResponse> observer = new Subscriber<MigrationCardResponse>() {
            @Override
            public void onError(Throwable e) {
                AppLogger.logException(className, e.getMessage(), e.getCause());
                view.clearForm();
                // A ServiceError's own message is shown as the title; any other exception, such as
                // a network failure, shows the generic service error string.
                if (e instanceof ServiceError) {
                    view.showTitle(e.getMessage());
                } else {
                    view.showTitle(context.getString(R.string.general_error_service));
                }
            }

            @Override
            public void onNext(MigrationCardResponse response) {
                view.clearForm();
                if (response.getCodigoOperacion() == 0) {
                    // Name, both surnames and birth date must all be present before the personal
                    // data is shown; email may be null and is passed through as is.
                    if (response.getName() != null && response.getPaternalSurname() != null && response.getBirthDate() != null && response.getMaternalSurname() != null) {
                        view.showPersonalData(response.getName(), response.getPaternalSurname(), response.getMaternalSurname(), response.getBirthDate(), response.getEmail());
                    } else {
                        view.showTitle("Algo salio mal con la verificación de su migración");
                    }
                } else {
                    view.showTitle(response.getDescripcion());
                }
            }

            @Override
            public void onCompleted() {

            }
        };

        // Not given to scopeHelper; only the next explicit-view request or onDestroy unsubscribes
        // it.
        activeSubscription = dataService.fetchMigrationStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * A new list is built on every call, so each response fills its own list and answers to
     * different catalogs never mix.
     */
    public void loadCatalog(String catalogId, String additionalParam) {
        List itemList = new ArrayList<>();
        Subscription catalogSubscription = dataService.fetchHousingCatalog(catalogId, additionalParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        catalogResult -> onCatalogResponse(catalogId, itemList, catalogResult),
                        e -> onCatalogError(e)
                );
        scopeHelper.manageSubscription(catalogSubscription);
    }

    private void onCatalogResponse(String catalogId, List itemList, OperationResult catalogResult) {
        // The operation code arrives as a string and is parsed here; a value that is not numeric
        // makes parseInt throw inside the result handler.
        if (Integer.parseInt(catalogResult.getOperationCode()) == 0) {
            // Only the four catalog ids below reach the view; any other id with a success code
            // falls to default and shows nothing.
            switch (catalogId) {
                case "TIPO_VIVIENDA":
                    for (ItemDescription item : catalogResult.getItems()) {
                        itemList.add(new ClsItemsAdapter().withLabel(item.getDescription()).withKey(item.getOrigin()));
                    }
                    getView().showTypeHouseCatalog(itemList);
                    break;
                case "OCUPACIONES":
                    // The occupation list alone starts with a "Seleccionar" entry keyed "-1", so
                    // three catalog items produce four entries with the placeholder first.
                    itemList.add(new ClsItemsAdapter().withLabel("Seleccionar").withKey("-1"));
                    for (ItemDescription item : catalogResult.getItems()) {
                        itemList.add(new ClsItemsAdapter().withLabel(item.getDescription()).withKey(item.getOrigin()));
                    }
                    getView().showJobCatalog(itemList);
                    break;
                case "ANTIGUEDAD_VIVIENDA":
                    for (ItemDescription item : catalogResult.getItems()) {
                        itemList.add(new ClsItemsAdapter().withLabel(item.getDescription()).withKey(item.getOrigin()));
                    }
                    getView().showAntiquityCatalog(itemList);
                    break;
                case "ESTADO_CIVIL":
                    for (ItemDescription item : catalogResult.getItems()) {
                        itemList.add(new ClsItemsAdapter().withLabel(item.getDescription()).withKey(item.getOrigin()));
                    }
                    getView().showCivilStatusCatalog(itemList);
                    break;
                default:
                    break;
            }
        } else {
            // Failure dialog with an accept button and a null listener, so the button just closes
            // it, and no second button text.
            Utils.Companion.showAlertDialog(context, "", catalogResult.getDescription(), context.getString(R.string.btn_accept), null, "", null, null);
        }
    }

    /**
     * Unlike the failure-code branch, a request error also calls clearForm before showing the
     * generic service error.
     */
    private void onCatalogError(Throwable throwable) {
        getView().clearForm();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service), context.getString(R.string.btn_accept), null, "", null, null);
    }

    /**
     * Returns without a request while no view is attached, since onPhoneSent and onPhoneError use
     * getView().
     */
    public void sendPhone(String phoneNumber, boolean isBienestarDigital) {
        if (getView() == null) {
            return;
        }

        getView().hideLoader();
        // The number goes out with the fixed value "52", and the isBienestarDigital argument sets
        // the request's flag.
        Subscription subscription = requestSubscription = dataService.fetchMigrationData(phoneNumber, "52", isBienestarDigital)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        response -> onPhoneSent(response),
                        throwable -> onPhoneError(throwable)
                );
        scopeHelper.manageSubscription(subscription);
    }

    private void onPhoneError(Throwable throwable) {
        getView().clearForm();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        // Records preactivation event 19 when the dialog opens; closing it with OK records event
        // 20 through onPreactivation20Dismiss.
        new PreactivationAnalytics(context).trackEvent(PreactivationTracker.PreactivationEvent.PREACTIVATION_EVENT_19, "", "", "", "", "");
        Utils.Companion.showAlertDialog(
                context,
                "Envío de número de celular",
                context.getString(R.string.general_error_service),
                "OK",
                (dialog, which) -> onPreactivation20Dismiss(dialog, which),
                "",
                null,
                null
        );
    }

    private void onPreactivation20Dismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
        new PreactivationAnalytics(context).trackEvent(PreactivationTracker.PreactivationEvent.PREACTIVATION_EVENT_20, "", "", "", "", "");
    }

    /**
     * Code 0 moves to the summary; any other code records one analytics event and shows the
     * service's description in a dialog.
     */
    private void onPhoneSent(BareMigrationResponse response) {

        getView().clearForm();
        if (response.getCodigoOperacion() == 0) {
            getView().showSummary();
        } else {
            // Chooses the tracker from the field set by setBienestarDigitalFlag, not from the
            // argument given to sendPhone, so the two can differ.
            if (bienestarDigitalFlag) {
                new BienestarDigitalEventTracker(context).trackEvent(
                        BienestarDigitalTracker.BienestarDigitalEvent.ON_BienestarDigital_TAG_12);
            } else {
                new PreactivationAnalytics(context).trackEvent(PreactivationTracker.PreactivationEvent.PREACTIVATION_EVENT_16, "", "", "", "", "");
            }
            // Pressing OK dismisses the dialog and records preactivation event 18 through
            // onPreactivationDismiss.
            Utils.Companion.showAlertDialog(
                    context,
                    "Envío de número de celular",
                    response.getDescripcion(),
                    "OK",
                    (dialog, which) -> onPreactivationDismiss(dialog, which),
                    "",
                    null,
                    null
            );
        }
    }

    private void onPreactivationDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
        new PreactivationAnalytics(context).trackEvent(PreactivationTracker.PreactivationEvent.PREACTIVATION_EVENT_18, "", "", "", "", "");
    }

    /**
     * Sends the user's mobile number (the user name stored on the device) with country code "52",
     * as sendPhone does, reporting to the given screen rather than an attached view: once it is
     * accepted the screen goes on to the data summary (showDatePicker); otherwise it shows the
     * service's description.
     */
    public void sendPhoneCode(final MigrationView2 view) {
        view.hideLoader();
        // Each name emitted by codeProvider starts one fetchMigrationData request through flatMap,
        // and bienestarDigitalFlag is read when that request is built.
        Subscription subscription = codeProvider.getName()
                .flatMap(phone -> dataService.fetchMigrationData(phone, "52", bienestarDigitalFlag))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.clearForm();
                    if (response.getCodigoOperacion() == 0) {
                        view.showDatePicker();
                    } else {
                        view.showTitle(response.getDescripcion());
                    }
                }, throwable -> {
                    view.clearForm();
                    AppLogger.logException(className, throwable.getMessage(), throwable.getCause());
                    view.showTitle(context.getString(R.string.general_error_service));
                });
        // Managed by scopeHelper but not passed through deliverLatestToView, so results go
        // straight to the view argument whether or not one is attached.
        scopeHelper.manageSubscription(subscription);
    }

    /**
     * Sends the migration's address, location, occupation, marital status and housing data (the
     * account data request, createCredit) and reports to the given screen: it finishes the
     * migration on success and shows the service's description otherwise. The arguments are in
     * createCredit's order; Kotlin screens call it as submitMigrationData with named arguments.
     */
    public void submitMigration(String street, String interiorNumber, String exteriorNumber,
                                String neighborhood, String postalCode, int delegationId,
                                String delegation, int stateId, String state, String latitude,
                                String longitude, String authLatitude, String authLongitude,
                                int location, String references, double income, boolean online,
                                String occupationId, String civilStatus, String housingType,
                                String housingSeniority, boolean needCredit, final MigrationView2 view) {
        // Shares activeSubscription with the other explicit-view methods, so starting this request
        // cancels a running card, user data or credit request.
        if (!activeSubscription.isUnsubscribed()) {
            activeSubscription.unsubscribe();
        }
        view.hideLoader();
        // The 22 values are passed to createCredit unchanged and in the same order; no field is
        // checked or reformatted here.
        activeSubscription = dataService.createCredit(street, interiorNumber, exteriorNumber,
                neighborhood, postalCode, delegationId, delegation, stateId, state, latitude,
                longitude, authLatitude, authLongitude, location, references, income, online,
                occupationId, civilStatus, housingType, housingSeniority, needCredit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.clearForm();
                    if (response.getCodigoOperacion() == 0) {
                        view.finishMigration();
                    } else {
                        view.showTitle(response.getDescripcion());
                    }
                }, throwable -> {
                    view.clearForm();
                    AppLogger.logException(className, throwable.getMessage(), throwable.getCause());
                    view.showTitle(context.getString(R.string.general_error_service));
                });
    }

    /**
     * Returns while no view is attached; otherwise the code emitted by getPassword is checked
     * against phoneNumber through fetchMigrationConfig.
     */
    public void verifyCodeAndValidate(String phoneNumber) {
        if (getView() == null) {
            return;
        }

        getView().hideLoader();
        Subscription subscription = requestSubscription = codeProvider.getPassword()
                .flatMap (
                    code ->
                    verifyCode(phoneNumber, code)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        response -> onValidateResponse(response),
                        throwable -> onValidateError(throwable)
                );
        scopeHelper.manageSubscription(subscription);
    }

    /**
     * Kept apart from the flatMap so that verifyCodeAndValidate reads as password stream then
     * check; validateOtp has the same shape but uses fetchMigrationConfigAlt.
     */
    private Observable<MigrationSmsResponse> verifyCode(String phoneNumber, String verificationCode) {
        return dataService.fetchMigrationConfig(phoneNumber, verificationCode);
    }

    private void onValidateError(Throwable throwable) {
        getView().clearForm();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        // The dialog's accept button has a null listener, so pressing it only closes the dialog.
        Utils.Companion.showAlertDialog(context, "Servicio valida código", context.getString(R.string.general_error_service), context.getString(R.string.btn_accept), null, "", null, null);
    }

    /**
     * Code 0 with a valid validation calls goNext. Otherwise a non-empty options flag decides the
     * second argument of showCodeResult: "1" gives true, while "2" or any other text gives false.
     * A missing options object or an empty flag also gives false.
     */
    private void onValidateResponse(MigrationSmsResponse response) {

        getView().clearForm();
        if (response.getCodigoOperacion() == 0) {
            if (response.getValidation() != null && response.getValidation().isValid()) {
                getView().goNext();
            } else if (response.getOptions() != null && !TextUtils.isEmpty(response.getOptions().getFlag())) {
                getView().showCodeResult(response.getDescripcion(), response.getOptions().getFlag().equals("1"));
            } else {
                getView().showCodeResult(response.getDescripcion(), false);
            }
        } else if (response.getCodigoOperacion() == -5254) {
            // Blocking error: every way of closing the dialog leaves the migration
            getView().clearForm();
            // The cast needs the constructor's Context to be a FragmentActivity; any other Context
            // throws here before the error fragment can show.
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Error", response.getDescripcion(), "", false, "", true, "SALIR", new DialogCallbacks() {
                @Override
                public void onShow(DialogInterface dialog) {
                    dialog.dismiss();
                    getView().finishMigration();
                }

                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                    getView().finishMigration();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    getView().finishMigration();
                }
            });
        } else {
            // Any code other than 0 and -5254 resets the code result to empty text and false, then
            // shows the description as the title.
            getView().showProgress();
            getView().clearForm();
            getView().showCodeResult("", false);
            getView().showTitle(response.getDescripcion());
        }
    }

    /**
     * Same steps as verifyCodeAndValidate, but the code is checked through fetchMigrationConfigAlt
     * and reported by onCheckResponse and onCheckError.
     */
    public void validateOtp(String phoneNumber) {
        if (getView() == null) {
            return;
        }

        getView().hideLoader();
        Subscription otpSubscription = requestSubscription = codeProvider.getPassword()
                .flatMap(
                        code ->
                                checkCode(phoneNumber, code)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        response -> onCheckResponse(response),
                        throwable -> onCheckError(throwable)
                );
        scopeHelper.manageSubscription(otpSubscription);
    }

    private Observable<MigrationSmsResponse> checkCode(String phoneNumber, String verificationCode) {
        return dataService.fetchMigrationConfigAlt(phoneNumber, verificationCode);
    }

    private void onCheckError(Throwable throwable) {
        getView().clearForm();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        Utils.Companion.showAlertDialog(context, "Servicio valida código", context.getString(R.string.general_error_service), context.getString(R.string.btn_accept), null, "", null, null);
    }

    /**
     * Follows the same branches as onValidateResponse, so a change to how one response is handled
     * usually belongs in both.
     */
    private void onCheckResponse(MigrationSmsResponse response) {

        getView().clearForm();
        if (response.getCodigoOperacion() == 0) {
            if (response.getValidation() != null && response.getValidation().isValid()) {
                getView().goNext();
            } else if (response.getOptions() != null && !TextUtils.isEmpty(response.getOptions().getFlag())) {
                getView().showCodeResult(response.getDescripcion(), response.getOptions().getFlag().equals("1"));
            } else {
                getView().showCodeResult(response.getDescripcion(), false);
            }
        } else if (response.getCodigoOperacion() == -5254) {
            // Blocking error: every way of closing the dialog leaves the migration
            getView().clearForm();
            // Same cast requirement as in onValidateResponse: the stored Context must be a
            // FragmentActivity.
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Error", response.getDescripcion(), "", false, "", true, "SALIR", new DialogCallbacks() {
                @Override
                public void onShow(DialogInterface dialog) {
                    dialog.dismiss();
                    getView().finishMigration();
                }

                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                    getView().finishMigration();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    getView().finishMigration();
                }
            });
        } else {
            getView().showProgress();
            getView().clearForm();
            getView().showCodeResult("", false);
            getView().showTitle(response.getDescripcion());
        }
    }

    public void setBienestarDigitalFlag(boolean flag) {
        this.bienestarDigitalFlag = flag;
    }

    /** Loads what the address step needs: the user's stored address and birth date. */
    public void loadCatalogs(MigrationView2 view) {
        fetchUserData(view);
    }

    /**
     * Always ends in showDomicilioAndBirthDate: with the stored address and birth date for code 0,
     * or with null and an empty date for any other code or for an error.
     */
    public void fetchUserData(MigrationView2 view) {

        // Cancels any explicit-view request still running, the same as loadMigrationCard does.
        if (!activeSubscription.isUnsubscribed()) {
            activeSubscription.unsubscribe();
        }
        view.hideLoader();
        Subscriber observer = new Subscriber<UserData>() {

            @Override
            public void onError(Throwable e) {
                AppLogger.logException(className, e.getMessage(), e.getCause());
                view.clearForm();
                // An error gives the same null address and empty date as a failure code, so the
                // view cannot tell them apart.
                view.showDomicilioAndBirthDate(null, "");

            }

            @Override
            public void onNext(UserData response) {
                view.clearForm();
                if (response.getCodigoOperacion() == 0) {
                    view.showDomicilioAndBirthDate(response.getDomicilio(), response.getBirthDate());
                } else {
                    view.showDomicilioAndBirthDate(null, "");
                }
            }

            @Override
            public void onCompleted() {

            }
        };

        // Runs on IO and reports on the main thread; held only in activeSubscription, not in
        // scopeHelper.
        activeSubscription = dataService.fetchDataUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    @Override
    protected void onAttachView(MigrationView2 view) {
        super.onAttachView(view);
    }

    /**
     * Cancels the last explicit-view request; the subscriptions in scopeHelper are ended by the
     * handler itself.
     */
    @Override
    protected void onDestroy() {
        activeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Sends the profile and applicant data in the given order through the 21-argument createCredit
     * overload and reports to the view passed in.
     */
    public void submitCredit(final String token, String migrationStatus,
                             String idCategoriaCuenta,
                             String idOferta,
                             String userFullName,
                             int gender,
                             String placeOfBirth,
                             int countryOfBirth,
                             String birthDate,
                             String rfc,
                             String curp,
                             String nationality,
                             String idProfession,
                             int civilStatus,
                             String applicantType,
                             double netMonthlyIncome,
                             boolean declaraPep,
                             final String userPhone,
                             String userCountryCode,
                             String userEmail, String contactPhone, boolean bienestarDigital,
                             final  MigrationView2 view) {
        if (!activeSubscription.isUnsubscribed()) {
            activeSubscription.unsubscribe();
        }
        view.hideLoader();
        // Every outcome, including an error or a non-zero code, ends in onCreditSubmitted after
        // clearForm, and nothing is logged.
        Subscriber observer = new Subscriber<ProfileResponse>() {

            @Override
            public void onError(Throwable e) {
                view.clearForm();
                view.onCreditSubmitted();

            }

            @Override
            public void onNext(ProfileResponse response) {
                view.clearForm();
                if (response.getCodigoOperacion() == 0) {
                    view.onCreditSubmitted();
                } else {
                    view.onCreditSubmitted();
                }
            }

            @Override
            public void onCompleted() {

            }
        };

        // Replaces activeSubscription, so an earlier explicit-view request still running is
        // cancelled first by the check above.
        activeSubscription = dataService.createCredit(token, migrationStatus,
                idCategoriaCuenta,
                idOferta,
                userFullName,
                gender,
                placeOfBirth,
                countryOfBirth,
                birthDate,
                rfc,
                curp,
                nationality,
                idProfession,
                civilStatus,
                applicantType,
                netMonthlyIncome,
                declaraPep,
                userPhone,
                userCountryCode,
                userEmail,
                contactPhone,
                bienestarDigital
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



}
