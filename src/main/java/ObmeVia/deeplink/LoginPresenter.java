/*
 * Presenter for a DeepLinkView that logs the user in again with stored credentials, checks for
 * promotions, requests access codes, loads transaction data for a scanned code, and requests a
 * token before opening a support contact. The login path runs loadCredentials, then loginFromMap
 * and performLogin, which saves the credentials and hands the result to handleDeviceChange or
 * showLoginError. Login and promotion subscriptions go through an RxTiPresenterSubscriptionHandler
 * tied to the presenter lifecycle, while the other calls hand their Subscribers straight to the
 * login gateway. Later callbacks read two pieces of shared state: the requestCode stored by
 * loadCredentials and the DeepLinkActivity set through setDeepLinkActivity.
 */
package ObmeVia.deeplink;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.deeplinkui.DeepLinkView;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.views4.TravelPaymentView;
import ObmeVia.qr.OperationResult;
import ObmeVia.qr.QrResponse;
import ObmeVia.qr.TransactionResponse;
import ObmeVia.repository3.ProductRepository;
import ObmeVia.repository3.ProductRepositoryImpl;
import ObmeVia.service12.LoginService;
import ObmeVia.analytics.AnalyticsHelper;
import ObmeVia.analytics.AnalyticsHelperImpl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.availableproducts.data.model.AvailableProductsResponse;
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion;
import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError;
import mx.com.dradatro.bancadigital.common.data.service.exception.FakeLocationError;
import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.deeplinks.DeepLinkActivity;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.data.analytics.LoginEventTracker;
import mx.com.dradatro.bancadigital.login.data.analytics.LoginTracker.LoginEvent;
import mx.com.dradatro.bancadigital.login.data.analytics.LoginTracker;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl;
import mx.com.dradatro.bancadigital.login.domain.LogInGateway;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.login.domain.UnlockUserException;
import mx.com.dradatro.bancadigital.login.domain.UpdateAppException;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class LoginPresenter extends TiPresenter<DeepLinkView> {
    /**
     * Used as the log tag when login errors are recorded.
     */
    public final String tag = LoginPresenter.class.getCanonicalName();

    /**
     * Saved by loadCredentials and passed back to the view in onLoginCompleted once login
     * succeeds.
     */
    private int requestCode;
    /**
     * Ties the login and promotion subscriptions to the presenter lifecycle through
     * manageSubscription.
     */
    private final RxTiPresenterSubscriptionHandler sessionLoader;
    private ProductRepository promotionService;
    /**
     * Stores and returns the saved user name and password; loadCredentials reads the values that
     * saveCredentials writes.
     */
    private AnalyticsHelper credentialStore;
    private LogInGateway loginUseCase;
    private Context context;
    /**
     * Set from outside through setDeepLinkActivity; loadAccountInfo and contactSupport use it to
     * open screens and to show or hide the loader.
     */
    private DeepLinkActivity deepLinkActivity;

    public LoginPresenter(Context context) {
        this.context = context;
        sessionLoader = new RxTiPresenterSubscriptionHandler(this);
        promotionService = new ProductRepositoryImpl(context);
        credentialStore = new AnalyticsHelperImpl();

        // The gateway is built once here and reused for every login, access code, device info and
        // token request.
        loginUseCase = createLoginUseCase();

    }

    private LogInGateway createLoginUseCase() {
        // One session repository is shared by the login service and the gateway.
        SessionDataRepositoryImpl restRepository = new SessionDataRepositoryImpl();
        LoginService loginService = (new LoginService.Builder(restRepository)).build();
        LogInRepositoryImpl dataRepository = new LogInRepositoryImpl(loginService);
        LocationCache locationCache = new LocationCache();
        // Location is read through a combined provider backed by a new cache, and that provider is
        // handed to the gateway.
        CombinedLocationProvider mobilityProvider = new CombinedLocationProvider(context, locationCache);
        DefaultUserAgentProvider userAgentProvider = new DefaultUserAgentProvider();
        return new LogInGatewayImpl(dataRepository, restRepository, mobilityProvider, userAgentProvider);
    }


    /**
     * Called from doOnNext after a successful login, so the credentials are written before
     * handleDeviceChange runs.
     */
    private void saveCredentials(String username, String password, LogIn login) {
        credentialStore.saveName(username);
        credentialStore.savePassword(password);
    }

    private void handleDeviceChange(LogIn login) {
        // Login completes only when the response reports no device change and the EXIST_LOGIN
        // preference is true; if either condition fails, the alert below is shown. For example, a
        // device whose EXIST_LOGIN preference is false always gets the alert.
        if (!login.isChangeMobile() && PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getBoolean("EXIST_LOGIN", false)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
            // Clears the hasLock flag; apply writes asynchronously, and the view is notified
            // without waiting for the write.
            editor.putBoolean("hasLock", false);
            editor.apply();

            if (getView() != null) {
                getView().hideLoading();
                // Hands back the request code saved by loadCredentials.
                getView().onLoginCompleted(requestCode);
            }
        } else {
            if (getView() != null) {
                getView().hideLoading();
            }

            // The message says a device change was detected and a login is needed first; both
            // accepting and cancelling close the view.
            Utils.Companion.showAlertDialog(context, context.getString(R.string.app_name),

                    "Detectamos que cambiaste de dispositivo, es necesario iniciar sesión antes de ingresar a esta opción.",
                    context.getString(R.string.btn_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getView().closeView();
                        }
                    }, "", null, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            getView().closeView();
                        }
                    });
        }
    }

    /**
     * Logs the error, hides loading and picks a dialog by error type. The types are checked in
     * order, so the first matching branch wins, and the accept action of each dialog closes the
     * view.
     */
    private void showLoginError(Throwable error) {
        AppLogger.logException(tag, error.getMessage(), error.getCause());
        if (getView() != null) {
            getView().hideLoading();
        }

        if (error instanceof UnlockUserException) {
            Utils.Companion.showAlertDialog(context, context.getString(R.string.app_name), error.getMessage(),
                    context.getString(R.string.btn_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getView().closeView();
                        }
                    }, "", null, null);
        } else if (error instanceof FakeLocationError) {

            // Both callbacks dismiss the dialog and close the view, whichever one the fragment
            // calls.
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Permiso de ubicación", context.getString(R.string.location_is_fake), "", true, "ACEPTAR", false,"", new DialogCallbacks() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    getView().closeView();
                }

                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                    getView().closeView();
                }
            });
        } else if (error instanceof EmptyLocationError) {
            // An empty location is shown with the same title, text and callbacks as a fake one.
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Permiso de ubicación", context.getString(R.string.location_is_fake), "", true, "ACEPTAR", false, "", new DialogCallbacks() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    getView().closeView();
                }

                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                    getView().closeView();
                }
            });

        } else if (error instanceof ServiceError) {
            // Service, unlock and update errors show their own message text; any other throwable
            // falls to the generic dialog below.
            Utils.Companion.showAlertDialog(context, context.getString(R.string.app_name), error.getMessage(),
                    context.getString(R.string.btn_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getView().closeView();
                        }
                    }, "", null, null);
        } else if (error instanceof UpdateAppException) {
            Utils.Companion.showAlertDialog(context, context.getString(R.string.app_name), error.getMessage(),
                    context.getString(R.string.btn_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getView().closeView();
                        }
                    }, "", null, null);
        } else {
            // Unknown errors show the generic title and message instead of the throwable's text.
            Utils.Companion.showAlertDialog(context, context.getString(R.string.something_wrong_title),
                    context.getString(R.string.something_wrong_message),
                    "Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getView().closeView();
                        }
                    }, "", null, null);
        }

    }

    /**
     * Reads the credentials by the keys that loadCredentials put in the map; a missing key passes
     * null on to performLogin.
     */
    private void loginFromMap(String username, String password, Map map) {
        String user = (String) map.get(username);
        String pass = (String) map.get(password);
        performLogin(user, pass);
    }

    /**
     * If either stored credential cannot be read, the view closes and no login is attempted.
     */
    private void onCredentialsError(Throwable e) {
        getView().closeView();
    }

    /**
     * Runs through doOnError before the subscriber's onError, so loading is hidden first.
     */
    private void onPromotionError(Throwable t) {
        getView().hideLoading();
    }


    /**
     * Loading is shown before the call. The request runs on the computation scheduler, while
     * saving the credentials and checking the device happen on the main thread.
     */
    protected void performLogin(String username, String password) {
        if (getView() != null) {
            getView().showLoading();
        }

        sessionLoader.manageSubscription(loginUseCase.logInWithLocation(username, password).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(login -> saveCredentials(username, password, login))
                .subscribe(login -> handleDeviceChange(login), error -> showLoginError(error)));
    }


    /**
     * Must run before a login completes, since handleDeviceChange reports the requestCode saved
     * here.
     */
    public void loadCredentials(int requestCode) {
        this.requestCode = requestCode;

        // zip waits for both the stored name and the stored password and pairs them into one map;
        // an error in either source goes to onCredentialsError.
        sessionLoader.manageSubscription(rx.Observable.zip(credentialStore.getName(), credentialStore.getPassword(), (username, password) -> {
            Map map = new HashMap<>();
            map.put("user", username);
            map.put("pass", password);
            return map;
        }).subscribe(map -> loginFromMap("user", "pass", map), error -> onCredentialsError(error)));

    }


    /**
     * Asks for the available products and either shows a matching promotion or continues with the
     * response folio; a request error continues with an empty folio.
     */
    public void checkPromotions() {
        if (getView() != null) {
            getView().showLoading();
        }
        rx.Subscriber subscriber = new rx.Subscriber<AvailableProductsResponse>() {
            @Override
            public void onError(Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().continueWithFolio("");
                }
            }

            @Override
            public void onNext(AvailableProductsResponse response) {
                if (getView() != null) {
                    getView().hideLoading();
                }

                // Only operation code 0 is searched for promotions; any other code continues
                // straight with the folio.
                if (response.getCodigoOperacion() == 0) {
                    CardPromotion promotion = null;
                    if (response.getCarousel() != null && response.getCarousel().size() > 0) {
                        for (int index = 0; index < response.getCarousel().size(); index++) {
                            CardPromotion item = response.getCarousel().get(index);

                            // Items with empty keys are skipped, and items are checked in carousel
                            // order, so if several match one of these three fixed keys, the
                            // earliest is shown.
                            if (!TextUtils.isEmpty(item.getPromotionKey()) && (item.getPromotionKey().equals("BDMMensajes-000079") ||
                                    item.getPromotionKey().equals("BDMMensajes-000061") || item.getPromotionKey().equals("BDMMensajes-000021"))) {
                                promotion = item;
                                break;
                            }

                        }
                    }

                    // If no item matches, including when the carousel is empty or missing, the
                    // flow continues with the folio.
                    if (promotion == null) {
                        getView().continueWithFolio(response.getFolio());
                    } else {
                        getView().showPromotion(promotion);
                    }


                } else {
                    getView().continueWithFolio(response.getFolio());
                }
            }

            @Override
            public void onCompleted() {

            }
        };

        // The request runs on the computation scheduler, and results arrive on the main thread,
        // where the view is updated.
        sessionLoader.manageSubscription(this.promotionService.getProductStatus()

                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> onPromotionError(error)
                ).subscribe(subscriber));
    }

    @Override
    protected void onAttachView(DeepLinkView view) {
        super.onAttachView(view);
    }

    /**
     * Updates the views passed as arguments, not the attached one. travelView shows step 0 while
     * the access code request runs and step 1 once it answers, on success or error.
     */
    public void validateLogin(String username, String password, DeepLinkView deepLinkView, TravelPaymentView travelView, Boolean flag) {
        if (deepLinkView != null) {
            deepLinkView.showLoading();
        }
        if (travelView != null) {
            travelView.showStep(0);
        }

        rx.Subscriber subescriber = new rx.Subscriber<QrResponse>() {
            @Override
            public void onError(Throwable error) {
                if (deepLinkView != null) {
                    deepLinkView.hideLoading();
                }
                if (travelView != null) {
                    travelView.showStep(1);
                }
                new LoginEventTracker(context).trackLoginEvent(LoginTracker.LoginEvent.LOGIN_TAG_16);
                // Request errors are tracked as the LOGIN_TAG_16 event and show the generic dialog
                // with no button action.
                Utils.Companion.showAlertDialog(context, context.getString(R.string.something_wrong_title),
                        context.getString(R.string.something_wrong_message), "Aceptar", null, "",
                        null, null);

            }

            @Override
            public void onNext(QrResponse response) {
                if (deepLinkView != null) {
                    deepLinkView.hideLoading();
                }
                if (travelView != null) {
                    travelView.showStep(1);
                }

                // Any non-negative operation code counts as success; the travel view is told when
                // present, otherwise the deep-link view is told.
                if (response.getCodigoOperacion() >= 0) {
                    if (travelView == null) {
                        deepLinkView.onAccessCodeRequested();
                    } else {
                        travelView.onAccessCodeSent();
                    }

                } else {
                    // A negative code is tracked as the same event as a request error and shows
                    // the server's description.
                    new LoginEventTracker(context).trackLoginEvent(LoginTracker.LoginEvent.LOGIN_TAG_16);
                    Utils.Companion.showAlertDialog(context, context.getString(R.string.something_wrong_title),
                            response.getDescripcion(), "Aceptar", null, "",
                            null, null);
                }


            }

            @Override
            public void onCompleted() {

            }
        };
        // The Subscriber is handed to the gateway, not to sessionLoader.
        loginUseCase.requestAccessCode(username, password, subescriber);
    }

    public void setDeepLinkActivity(DeepLinkActivity activity) {
        deepLinkActivity = activity;
    }

    /**
     * Loads transaction data for a scanned code and routes by requestType. Success needs both
     * operation code 0 and status code 200; anything else shows the folio and description as an
     * operation error.
     */
    public void loadAccountInfo(String qrCode, int requestType) {
        if (getView() != null) {
            getView().showLoading();
        }
        rx.Subscriber subscriber = new rx.Subscriber<TransactionResponse>() {
            @Override
            public void onError(Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                }
                Utils.Companion.showAlertDialog(context, context.getString(R.string.something_wrong_title),
                        context.getString(R.string.something_wrong_message), "Aceptar", null, "",
                        null, null);
                error.printStackTrace();
            }

            @Override
            public void onNext(TransactionResponse response) {
                if (getView() != null) {
                    getView().hideLoading();
                }

                if (response.getCodigoOperacion() == 0) {
                    if (response.getStatusCode() == 200) {
                        // Types 1, 2, 5 and 7 open the transaction target directly. Type 6 opens
                        // preactivation through deepLinkActivity, which must have been set. Other
                        // types open the target only when the detail reference is empty; for
                        // example, requestType 3 with reference "ABC" shows the detail screen
                        // instead.
                        if (requestType != 1 && requestType != 2 && requestType != 5 && requestType != 7) {

                            if (requestType == 6) {
                                deepLinkActivity.openPreactivation();
                            } else {
                                if (TextUtils.isEmpty(response.getTransaction().getDetail().getReference())) {
                                    getView().openTransaction(response.getTransaction().getTarget().getValue(), requestType);
                                } else {
                                    getView().showTransactionDetail(response);
                                }
                            }
                        } else {
                            getView().openTransaction(response.getTransaction().getTarget().getValue(), requestType);
                        }
                    } else {
                        getView().showOperationError(response.getFolio(), response.getDescripcion());
                    }
                } else {
                    getView().showOperationError(response.getFolio(), response.getDescripcion());
                }

            }

            @Override
            public void onCompleted() {

            }
        };
        loginUseCase.fetchDeviceInfo(qrCode, subscriber);
    }

    /**
     * Requests a token for the scanned code, then leads the user to a fixed support contact
     * through deepLinkActivity; the loader is shown and hidden only when that activity is set.
     */
    public void contactSupport(String token, int accountType, String qrCode, int requestType) {
        if (deepLinkActivity != null) {
            deepLinkActivity.initLoader();
        }
        rx.Subscriber subscriber = new rx.Subscriber<OperationResult>() {
            @Override
            public void onError(Throwable error) {
                if (deepLinkActivity != null) {
                    deepLinkActivity.hideLoader();
                }
                Utils.Companion.showAlertDialog(context, context.getString(R.string.something_wrong_title),
                        context.getString(R.string.something_wrong_message), "Aceptar", null, "",
                        null, null);
            }

            @Override
            public void onNext(OperationResult result) {
                if (deepLinkActivity != null) {
                    deepLinkActivity.hideLoader();
                }
                if (result.getOperationCode() == 0) {
                    if (result.getStatusCode() == 200) {


                        // On full success, type 6 does nothing more, and every other type opens
                        // the contact at once.
                        if (requestType != 6) {
                            deepLinkActivity.openWhatsApp("5215550000000", "");
                        }

                    } else {
                        // A non-200 status shows the result message, and a non-zero operation code
                        // below shows the description; in both cases, accepting the dialog opens
                        // the same contact.
                        Utils.Companion.showAlertDialog(context, context.getString(R.string.something_wrong_title),
                                result.getMessage(), "Aceptar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        deepLinkActivity.openWhatsApp("5215550000000", "");
                                    }
                                }, "", null, null);
                    }
                } else {
                    Utils.Companion.showAlertDialog(context, context.getString(R.string.something_wrong_title),
                            result.getDescription(), "Aceptar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deepLinkActivity.openWhatsApp("5215550000000", "");
                                }
                            }, "", null, null);
                }
            }

            @Override
            public void onCompleted() {

            }
        };
        // The Subscriber goes to the gateway together with the token and the code, not through
        // sessionLoader.
        loginUseCase.requestSpeiToken(token, subscriber, qrCode);
    }
}
